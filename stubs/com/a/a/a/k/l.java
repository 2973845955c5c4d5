package com.a.a.a.k;

import android.content.Context;

/**
 * Stand-in for the video player inside the vivo ad SDK (its obfuscated names kept): the default
 * factory of data sources.
 */
public class l implements f.a {

    public l(Context context, String userAgent, j bandwidthMeter) {
    }
}
