package com.vivo.ad.video;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.video.player.VideoPlayCallBack;
import com.vivo.ad.video.player.VideoPlayerView;
import com.vivo.mobilead.StandIn;

/**
 * Stand-in for the vivo ad SDK: a loaded rewarded video, played full screen in VideoPlayerView
 * over the activity, with a close control.
 */
public class VideoADResponse {

    private final String videoPath;
    private final VideoAdListener listener;

    VideoADResponse(String videoPath, VideoAdListener listener) {
        this.videoPath = videoPath;
        this.listener = listener;
    }

    public void playVideoAD(Activity activity) {
        final VideoPlayerView player = new VideoPlayerView(activity);
        final FrameLayout screen = StandIn.adView(activity, "", "关闭", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int playTime = player.getCurrentPosition() / 1000;
                end(player);
                listener.onVideoClose(playTime);
            }
        });
        screen.addView(player, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.addContentView(screen, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.setVideoPlayCallBack(new VideoPlayCallBack() {
            @Override
            public void onPrepared() {
                player.start();
            }

            @Override
            public void onFirstStart() {
                listener.onVideoStart();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onCompletion() {
                end(player);
                listener.onVideoCompletion();
            }

            @Override
            public void onError(int what, int extra, String msg) {
                end(player);
                listener.onVideoError(msg);
            }
        });
        player.setVideoPath(videoPath);
    }

    private void end(VideoPlayerView player) {
        player.stop();
        View screen = (View) player.getParent();
        ((ViewGroup) screen.getParent()).removeView(screen);
    }
}
