package com.a.a.a.g;

import android.net.Uri;
import android.os.Handler;

import com.a.a.a.d.i;
import com.a.a.a.k.f;

/**
 * Stand-in for the video player inside the vivo ad SDK (its obfuscated names kept): a media
 * source read from a file.
 */
public class b {

    public final Uri uri;

    public b(Uri uri, f.a dataSourceFactory, i extractorsFactory, Handler eventHandler, Object eventListener) {
        this.uri = uri;
    }
}
