package com.a.a.a.g;

/**
 * Stand-in for the video player inside the vivo ad SDK (its obfuscated names kept): the track groups.
 */
public class i {
}
