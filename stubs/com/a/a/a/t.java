package com.a.a.a;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video player inside the vivo ad SDK (its obfuscated names kept). It decodes
 * nothing: a source whose file exists reports loading, then ready (state 3); while playWhenReady
 * is on, the position runs on the main thread's clock up to a clip of CLIP_MS, then the state is
 * ended (4). A source whose file does not exist reports an error.
 */
public class t {

    public static final long CLIP_MS = 15000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<f_2.a> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int state = 1;
    private long position;
    private long positionTime;

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            position = CLIP_MS;
            state = 4;
            reportState();
        }
    };

    /**
     * The volume is ignored in this stub, whereas a real player applies it to the audio it plays.
     */
    public void a(float volume) {
    }

    public void a(f_2.a listener) {
        listeners.add(listener);
    }

    public void b(f_2.a listener) {
        listeners.remove(listener);
    }

    public void a(final com.a.a.a.g.b source) {
        handler.removeCallbacksAndMessages(null);
        state = 2;
        setPosition(0);
        for (f_2.a listener : new ArrayList<>(listeners)) {
            listener.a(true);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (f_2.a listener : new ArrayList<>(listeners)) {
                    listener.a(false);
                }
                // Only the file's existence is checked and nothing is decoded, so a file that
                // holds no playable video still reaches the ready state here, where a real player
                // would report an error.
                if (new File(source.uri.getPath()).exists()) {
                    state = 3;
                    setPosition(0);
                    reportState();
                    scheduleEnd();
                } else {
                    state = 1;
                    e_2 error = new e_2("no video at " + source.uri);
                    for (f_2.a listener : new ArrayList<>(listeners)) {
                        listener.a(error);
                    }
                }
            }
        });
    }

    public void a(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            setPosition(g());
            this.playWhenReady = playWhenReady;
            reportState();
            scheduleEnd();
        }
    }

    public void a(long positionMs) {
        setPosition(Math.min(positionMs, CLIP_MS));
        scheduleEnd();
    }

    public void c() {
        handler.removeCallbacksAndMessages(null);
        state = 1;
    }

    /**
     * This stub gives a fixed CLIP_MS once ready, whereas a real player reports the length of the
     * media it loaded.
     */
    public long f() {
        return state >= 3 ? CLIP_MS : 0;
    }

    public long g() {
        return playing() ? Math.min(CLIP_MS, position + SystemClock.uptimeMillis() - positionTime) : position;
    }

    private boolean playing() {
        return playWhenReady && state == 3;
    }

    private void setPosition(long positionMs) {
        position = positionMs;
        positionTime = SystemClock.uptimeMillis();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(end);
        if (playing()) {
            handler.postDelayed(end, CLIP_MS - position);
        }
    }

    private void reportState() {
        for (f_2.a listener : new ArrayList<>(listeners)) {
            listener.a(playWhenReady, state);
        }
    }
}
