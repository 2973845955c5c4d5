package com.a.a.a.i.a;

/**
 * Stand-in for the video player inside the vivo ad SDK (its obfuscated names kept): a factory of track selections.
 */
public class a_2 {

    public a_2(com.a.a.a.k.j bandwidthMeter) {
    }
}
