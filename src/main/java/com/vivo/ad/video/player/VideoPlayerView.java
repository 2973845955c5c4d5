/*
 * Plays a video from a path inside a RelativeLayout, with a centred player view and a progress
 * spinner on top of it. setVideoPath parses the URI, and preparePlayer drops any previous player,
 * requests audio focus, builds a player with g_2.a and hands it a source made from the URI and the
 * cached factories. eventListener turns player reports into VideoPlayCallBack calls and updates
 * currentState, which start, pause and resume also read or write. The code sets 2 with onPrepared,
 * 3 on start or a later ready report, 4 on pause, 5 with onCompletion and -1 on error. stop drops
 * the player and abandons audio focus.
 */
package com.vivo.ad.video.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.a.a.a.d.c_2;
import com.a.a.a.e_2;
import com.a.a.a.f_2;
import com.a.a.a.g_2;
import com.a.a.a.k.j;
import com.a.a.a.k.l;
import com.a.a.a.o;
import com.a.a.a.t;
import com.a.a.a.u_2;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VADUtils;

@TargetApi(16)
public class VideoPlayerView extends BaseVideoView{

    /**
     * Debug Tag
     */
    private static final String TAG = "ExoPlayerView";

    Handler handler = null;
    /**
     * Null until preparePlayer and again after releasePlayer; hasPlayer guards the public calls.
     */
    t player = null;
    com.a.a.a.j.c playerView = null;

    private Uri videoUri;

    private Context appContext;
    private View loadingView;
    /**
     * Written by pause and used by resume to seek back; it stays 0 if pause never ran.
     */
    private int savedPosition;
    private int currentState = 0;

    j bandwidthMeter;
    com.a.a.a.k.f.a dataSourceFactory;
    com.a.a.a.d.i extractorsFactory;
    /**
     * Never reset, so onFirstStart fires at most once for each view instance.
     */
    private boolean hasStarted = false;

    f_2.a eventListener = new f_2.a() {
        @Override
        public void a(u_2 timeline, Object manifest) {
            // Do nothing.
        }

        @Override
        public void a(com.a.a.a.g.i trackGroups, com.a.a.a.i.g trackSelections) {
            // Do nothing.
        }

        @Override
        public void a(boolean isLoading) {
            VADLog.d(TAG, "onLoadingChanged " + isLoading);
            if (isLoading) {
                showLoading();
            } else {
                hideLoading();
            }
        }

        @Override
        public void a(boolean playWhenReady, int playbackState) {
            // onPrepared fires on a ready report (3) while playing until the video is prepared
            // (state 0, or -1 after an error). Later ready reports, after rebuffering or a
            // resume, only mark the state as playing.
            VADLog.d(TAG, "playWhenReady " + playWhenReady + " playbackState: " + playbackState+" mCurrentState：" + currentState);
            if (videoPlayCallBack != null) {
                if (playWhenReady) {
                    if (3 == playbackState) {
                        if (currentState < 2) {
                            videoPlayCallBack.onPrepared();
                            currentState = 2;
                        } else if (currentState != 3) {
                            currentState = 3;
                        }
                    }
                    // Runs for every report with playWhenReady true, whatever the playbackState.
                    hideLoading();
                }
            }
            // This check does not depend on playWhenReady, so report 4 fires onCompletion even
            // while paused.
            if (videoPlayCallBack != null) {
                if (4 == playbackState) {
                    currentState = 5;
                    videoPlayCallBack.onCompletion();
                }
            }
        }

        @Override
        public void a(e_2 error) {
            VADLog.e(TAG, "onPlayerError", error);
            if (videoPlayCallBack != null) {
                // -1 is below 2, so a later ready report fires onPrepared again.
                currentState = -1;
                videoPlayCallBack.onError(0, 99, error.getMessage());
            }
        }

        @Override
        public void a(o manifest) {
            // Do nothing.
        }

        @Override
        public void a() {
            // Do nothing.
        }
    };

    public t getPlayer() {
        return player;
    }

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The spinner and AudioManager use the application context, while playerView is built with
        // the context passed in.
        appContext = context.getApplicationContext();
        initPlayerView(context);
    }

    protected void initPlayerView(Context context){
        // In the layout editor nothing is built, so playerView, handler and the spinner stay null.
        if (!isInEditMode()) {
            setBackgroundColor(Color.BLACK);
            playerView = new com.a.a.a.j.c(context);
            playerView.setResizeMode(0);
            playerView.setUseController(false);
            handler = new Handler();
            bandwidthMeter = new j();

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            playerView.setLayoutParams(layoutParams);
            addView(playerView);
            // The spinner is added after playerView, so the RelativeLayout draws it on top.
            createLoadingView();
        }
    }

    private void createLoadingView(){
        loadingView = new ProgressBar(appContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(params);
        loadingView.setVisibility(GONE);
        addView(loadingView);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setVideoPath(final String videoPath) {
        this.videoUri = Uri.parse(videoPath);
        preparePlayer();
        requestLayout();
        invalidate();
    }

    private void preparePlayer() {
        if (videoUri != null){
            // Releasing first means each path gets a new player, and the old player no longer has
            // this listener.
            releasePlayer(false);
            AudioManager audioManager = (AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE);
            // Focus is requested with a null listener, so focus changes are not reported to this
            // view.
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            try {
                com.a.a.a.i.a.a_2 videoTrackSelectionFactory = new com.a.a.a.i.a.a_2(bandwidthMeter);
                com.a.a.a.i.c trackSelector = new com.a.a.a.i.c(videoTrackSelectionFactory);

                if (player == null) {
                    player = g_2.a(appContext, trackSelector);
                }
                player.a(0.0F);
                player.a(true);
                // bandwidthMeter is normally created in initPlayerView; the factories are created
                // once and reused for later paths.
                if (bandwidthMeter == null){
                    bandwidthMeter = new j();
                }
                if (dataSourceFactory == null){
                    dataSourceFactory = new l(appContext, VADUtils.getUserAgent(), bandwidthMeter);
                }
                if (extractorsFactory == null){
                    extractorsFactory = new c_2();
                }
                playerView.setPlayer(player);
                com.a.a.a.g.b source = new com.a.a.a.g.b(videoUri, dataSourceFactory, extractorsFactory, null, null);
                // The spinner is shown before the source is handed over; the loading report in
                // eventListener hides it again.
                showLoading();
                player.a(eventListener);
                player.a(source);
            }catch (Exception e){
                if (videoPlayCallBack != null){
                    videoPlayCallBack.onError(1, 99, e.getMessage());
                }
            }
        }
    }

    private void releasePlayer(boolean save) {
        VADLog.e(TAG, "release");
        if (player != null) {
            player.c();
            // The listener is removed before the reference is dropped, so a discarded player
            // cannot drive the callbacks.
            player.b(eventListener);
            player = null;
            AudioManager audioManager = (AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(null);
        }
    }

    private void hideLoading(){
        if (loadingView != null){
            loadingView.setVisibility(GONE);
        }
        // Clears playerView's background each time loading ends.
        playerView.setBackgroundColor(Color.TRANSPARENT);
    }

    private void showLoading(){
        if (loadingView != null){
            loadingView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setVideoPlayCallBack(VideoPlayCallBack callBack) {
        this.videoPlayCallBack = callBack;
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void resume(){
        if (player != null){
            // onStart fires before the seek back to savedPosition.
            if (videoPlayCallBack != null){
                videoPlayCallBack.onStart();
            }
            player.a(true);
            VADLog.d(TAG, "RESUME  mCurrentPosition: " + savedPosition);
            seekTo(savedPosition);
        }
    }

    public void seekTo(int position){
        if (hasPlayer()){
            player.a((long)position);
        }
    }

    @Override
    public void start() {
        if (hasPlayer()){
            player.a(true);
            if ((videoPlayCallBack != null) && (currentState != 3) && !hasStarted) {
                hasStarted = true;
                currentState = 3;
                videoPlayCallBack.onFirstStart();
                videoPlayCallBack.onStart();
            }
        }
    }

    @Override
    public void pause() {
        if (hasPlayer()){
            VADLog.d(TAG, "PAUSE  mCurrentPosition: " + savedPosition);
            // The position is read from the player before it gets false, so resume can seek back
            // to it.
            savedPosition = getCurrentPosition();
            currentState = 4;
            if (player != null){
                player.a(false);
            }
        }
    }

    @Override
    public int getDuration() {
        // Returns 0 without a player; the long from the player is cast to int.
        return hasPlayer()?(int) player.f():0;
    }

    @Override
    public int getCurrentPosition() {
        return hasPlayer()?(int) player.g():0;
    }

    @Override
    public void stop() {
        // Only releases the player; another setVideoPath is needed to play again.
        releasePlayer(false);
    }

    private boolean hasPlayer(){
        return player != null;
    }
}
