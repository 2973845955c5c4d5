package com.a.a.a.k;

/**
 * Stand-in for the video player inside the vivo ad SDK (its obfuscated names kept): a bandwidth meter.
 */
public class j {
}
