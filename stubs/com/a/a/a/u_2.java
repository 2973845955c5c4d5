package com.a.a.a;

/**
 * Stand-in for the video player inside the vivo ad SDK (its obfuscated names kept): a timeline.
 */
public class u_2 {
}
