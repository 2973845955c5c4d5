package com.a.a.a;

/**
 * Stand-in for the video player inside the vivo ad SDK (its obfuscated names kept): playback parameters.
 */
public class o {
}
