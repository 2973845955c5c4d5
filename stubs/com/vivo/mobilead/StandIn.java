package com.vivo.mobilead;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in for the vivo ad server and the shared parts of the stand-in vivo ad SDK: ads are
 * answered from the catalogue vivo_ads.properties on the class path.
 */
public final class StandIn {

    private static Properties catalogue;

    private StandIn() {
    }

    /**
     * The fields of the ad of this kind under posId, the kind first; null when there is none.
     */
    public static synchronized String[] find(String posId, String kind) {
        if (catalogue == null) {
            catalogue = new Properties();
            try (InputStream in = StandIn.class.getResourceAsStream("/vivo_ads.properties")) {
                catalogue.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("vivo_ads.properties unreadable", e);
            }
        }
        String ad = posId == null ? null : catalogue.getProperty(posId);
        return ad != null && ad.startsWith(kind + "|") ? ad.split("\\|") : null;
    }

    /**
     * A file that an ad names: its path when it lies beside the catalogue, else the name.
     */
    public static String file(String name) {
        URL url = StandIn.class.getResource("/" + name);
        return url == null ? name : url.getPath();
    }

    /**
     * Posts an answer to the main thread, as the answer to a network request would come.
     */
    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /**
     * The view of an ad: its text on a plain ground that takes the clicks, and a close control
     * with the given word, none when the word is null.
     */
    public static FrameLayout adView(Context context, String text, String closeWord,
                                     View.OnClickListener onClick, View.OnClickListener onClose) {
        FrameLayout view = new FrameLayout(context);
        TextView content = new TextView(context);
        content.setText(text);
        content.setTextColor(Color.WHITE);
        content.setBackgroundColor(0xFF1565C0);
        content.setGravity(Gravity.CENTER);
        content.setPadding(48, 24, 48, 24);
        content.setOnClickListener(onClick);
        view.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (closeWord != null) {
            Button close = new Button(context);
            close.setText(closeWord);
            close.setOnClickListener(onClose);
            view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return view;
    }

    /**
     * The view of a banner, interstitial or splash ad: clicks on it call onAdClick, and its close
     * control runs onClose (when given), then calls onAdClosed.
     */
    public static FrameLayout adView(Context context, String text, String closeWord,
                                     final IAdListener listener, final Runnable onClose) {
        return adView(context, text, closeWord, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClose != null) {
                    onClose.run();
                }
                listener.onAdClosed();
            }
        });
    }
}
