package com.a.a.a;

/**
 * Stand-in for the video player inside the vivo ad SDK (its obfuscated names kept): a player;
 * a is the listener of its events.
 */
public interface f_2 {
    interface a {
        void a(u_2 timeline, Object manifest);

        void a(com.a.a.a.g.i trackGroups, com.a.a.a.i.g trackSelections);

        void a(boolean isLoading);

        void a(boolean playWhenReady, int playbackState);

        void a(e_2 error);

        void a(o playbackParameters);

        void a();
    }
}
