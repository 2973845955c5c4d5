/*
 * Checks the rewarded video, both through AdVivoSDK and through VideoPlayerView directly. The
 * first two tests read the results recorded by GameTest's listener: "36:1" after a full play,
 * "36:0" when the video cannot play or is closed early. The player tests attach a callback that
 * records each event's name in calls. They give the view an empty temporary .mp4 file.
 */
package com.sollaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.a.a.a.f_2;
import com.a.a.a.t;
import com.vivo.ad.video.player.VideoPlayCallBack;
import com.vivo.ad.video.player.VideoPlayerView;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoTest extends GameTest {

    @Test
    public void rewardedVideoPlaysToTheEndAndRewards() throws Exception {
        start();
        idle(500);
        assertTrue(AdVivoSDK.getInstance().getVideoFlag());
        AdVivoSDK.getInstance().showVideo();
        // After a second, the video screen is on top of the content and holds a view showing 关闭.
        idle(1000);
        View screen = top();
        assertTrue(find(screen, "关闭") != null);
        // The test expects the player's duration to be t.CLIP_MS. Idling that long again must
        // leave exactly one result, the screen detached, a second fetchVideo logged and a video
        // ready.
        idle(t.CLIP_MS);
        assertEquals(Arrays.asList("36:1"), results);
        assertNull(screen.getParent());
        assertEquals(2, logs("ASCSDK", "fetchVideo"));
        assertTrue(AdVivoSDK.getInstance().getVideoFlag());
    }

    @Test
    public void unplayableOrClosedVideoReportsZero() throws Exception {
        params.put("VIVO_AD_VIDEO", "video_unplayable");
        start();
        idle(500);
        AdVivoSDK.getInstance().showVideo();
        // The unplayable id is expected to report 36:0 within 100 ms and fetch again.
        idle(100);
        assertEquals(Arrays.asList("36:0"), results);
        assertEquals(2, logs("ASCSDK", "fetchVideo"));

        // start clears results and the singletons, so this half sees only its own result.
        params.put("VIVO_AD_VIDEO", "video_1");
        start();
        idle(500);
        AdVivoSDK.getInstance().showVideo();
        idle(3000);
        View screen = top();
        // Closing at 3 s, before the end, is expected to report 36:0 and remove the screen.
        find(screen, "关闭").performClick();
        assertEquals(Arrays.asList("36:0"), results);
        assertNull(screen.getParent());
    }

    /**
     * Filled by the callback in player(); a new test instance per test keeps it empty at the
     * start.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Calls start so an activity exists. idle(0) runs the queued work, so onPrepared is already
     * recorded when the view is returned.
     */
    private VideoPlayerView player() throws Exception {
        start();
        VideoPlayerView view = new VideoPlayerView(activity);
        view.setVideoPlayCallBack(new VideoPlayCallBack() {
            @Override
            public void onPrepared() {
                calls.add("prepared");
            }

            @Override
            public void onFirstStart() {
                calls.add("firstStart");
            }

            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onCompletion() {
                calls.add("completion");
            }

            @Override
            public void onError(int what, int extra, String msg) {
                calls.add("error");
            }
        });
        // deleteOnExit removes the empty file when the JVM ends.
        File clip = File.createTempFile("clip", ".mp4");
        clip.deleteOnExit();
        view.setVideoPath(clip.getPath());
        idle(0);
        return view;
    }

    @Test
    public void playerReportsPreparedStartAndCompletion() throws Exception {
        VideoPlayerView view = player();
        assertEquals(Arrays.asList("prepared"), calls);
        view.start();
        assertEquals(Arrays.asList("prepared", "firstStart", "start"), calls);
        // The duration is expected to equal t.CLIP_MS while loaded, and 0 after stop.
        assertEquals(t.CLIP_MS, view.getDuration());
        idle(4000);
        // The position follows the looper's virtual clock: 4000 ms idled gives 4000.
        assertEquals(4000, view.getCurrentPosition());
        idle(t.CLIP_MS);
        assertEquals(Arrays.asList("prepared", "firstStart", "start", "completion"), calls);
        view.stop();
        assertEquals(0, view.getDuration());
    }

    @Test
    public void playerStartsOnceAndResumesAtTheSavedPosition() throws Exception {
        VideoPlayerView view = player();
        view.start();
        // The second start, and the listener call on the line after it, must not repeat
        // firstStart. That call reads the view's private eventListener field and invokes it with
        // playWhenReady true and playbackState 3.
        view.start();
        ((f_2.a) field(view, "eventListener")).a(true, 3);
        assertEquals(1, calls.stream().filter("firstStart"::equals).count());
        idle(3000);
        view.pause();
        // A seek while paused is expected to leave the position at 0 until resume, which returns
        // to the 3000 ms held at pause.
        view.seekTo(0);
        idle(1000);
        assertEquals(0, view.getCurrentPosition());
        view.resume();
        assertEquals(3000, view.getCurrentPosition());
        // Resume adds a second start event but no second firstStart.
        assertEquals(Arrays.asList("prepared", "firstStart", "start", "start"), calls);
    }
}
