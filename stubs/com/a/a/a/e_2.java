package com.a.a.a;

/**
 * Stand-in for the video player inside the vivo ad SDK (its obfuscated names kept): a playback error.
 */
public class e_2 extends Exception {

    public e_2(String message) {
        super(message);
    }
}
