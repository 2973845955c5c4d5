package com.a.a.a.i;

/**
 * Stand-in for the video player inside the vivo ad SDK (its obfuscated names kept): the track selections.
 */
public class g {
}
