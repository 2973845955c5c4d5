/*
 * Base class for the SDK tests. Each test begins with a params map filled by defaultParams, may
 * change it, and calls start. start clears the singletons, builds a bare Activity and runs
 * ASCSDK.init with a listener that records each result in results as "code:msg". Time moves only
 * when a test calls idle. Log lines captured by ShadowLog serve as counters of SDK steps. Because
 * SDKParams keeps the map itself, changes to params after start are seen by the SDK.
 */
package com.sollaza.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollaza.sdk.plugin.ASCAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the game's part: starts the SDK on an activity with params for the stand-in ads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    /**
     * JUnit makes a new instance for every test, so these start empty each time.
     */
    protected final Map<String, String> params = new HashMap<>();
    protected final List<String> results = new ArrayList<>();
    protected Activity activity;

    /**
     * Sets no VIVO_AD_NATIVE_BANNER, so no native banner is created unless a test adds one.
     */
    @Before
    public void defaultParams() {
        params.put("VIVO_AD_APPID", "app_1");
        params.put("VIVO_AD_BANNER", "banner_1");
        params.put("VIVO_AD_INTERS", "inters_1");
        params.put("VIVO_AD_SPLASH", "splash_1");
        params.put("VIVO_AD_VIDEO", "video_1");
        params.put("VIVO_AD_NATIVE", "native_1");
        for (String key : new String[]{"ad_banner", "ad_inters", "ad_splash", "ad_video", "ad_nativeSwitch", "ad_nativeBanner"}) {
            params.put(key, "true");
        }
    }

    /** Clears the singletons that an earlier start left. */
    protected static void reset() throws Exception {
        // Each listed class must keep its singleton in a static field named instance. Without
        // this, a test would see the activity, params and ads left by an earlier test.
        for (Class<?> type : new Class<?>[]{ASCSDK.class, ASCAd.class, AdVivoSDK.class, AdVivoNativeSDK.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            // The receiver is null because the field is static.
            instance.set(null, null);
        }
    }

    protected void start() throws Exception {
        // Can run more than once in a test, as installTextFollowsAppStatus does; each call builds
        // a new activity and clean singletons.
        reset();
        results.clear();
        // A plain Activity, not GameActivity, set up to the resumed state.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ASCSDK.getInstance().init(activity, new SDKParams(params), (code, msg) -> results.add(code + ":" + msg));
    }

    protected static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every task due by then;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Counts the lines logged under tag during this test whose message begins with start.
     */
    protected static int logs(String tag, String start) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                count++;
            }
        }
        return count;
    }

    /** The first text view under view that shows text, or null. */
    protected static TextView find(View view, String text) {
        // contentEquals compares with the CharSequence from getText, which need not be a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Searches depth-first in child order, so the first match in that order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the activity shows last, over everything else. */
    protected View top() {
        // The last child of the content view is drawn over the others, which is where the video
        // screen is expected.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) throws Exception {
        // Looks only at the object's own class, not its superclasses. The unchecked cast fails at
        // the caller's assignment if T is wrong.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
