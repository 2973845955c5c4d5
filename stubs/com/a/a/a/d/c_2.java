package com.a.a.a.d;

/**
 * Stand-in for the video player inside the vivo ad SDK (its obfuscated names kept): the default factory of extractors.
 */
public class c_2 implements i {
}
