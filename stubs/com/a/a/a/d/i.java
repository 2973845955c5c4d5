package com.a.a.a.d;

/**
 * Stand-in for the video player inside the vivo ad SDK (its obfuscated names kept): a factory of extractors.
 */
public interface i {
}
