package com.a.a.a.i;

/**
 * Stand-in for the video player inside the vivo ad SDK (its obfuscated names kept): a track selector.
 */
public class c {

    public c(com.a.a.a.i.a.a_2 trackSelectionFactory) {
    }
}
