/*
 * Connects the host SDK singleton to the ad SDK's banner, interstitial, splash and rewarded-video
 * ads, with most public calls gated by ASCSDK.getAdInfoMsg switches. initSDK reads the IDs from
 * SDKParams, initializes the ad manager and hooks Activity destruction, then after 300 ms runs the
 * four init methods. Each ad type loads first and shows later: listener callbacks set state
 * (isLoadInters, mVideoADResponse, isBannerShowOk) that the show and get*Flag methods read, and a
 * failed load is retried after a delay. Interstitial shows can be redirected to splash or native
 * by isOpenForRatio, which keeps its weighted choice in save_type and save_back for the next
 * showInters call.
 */
package com.sollaza.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.sollaza.sdk.log.Log;
import com.sollaza.sdk.plugin.ASCAd;
import com.sollaza.sdk.plugin.ASCAdNative;
import com.sollaza.sdk.weight.WeightRandom;
import com.vivo.ad.video.VideoAD;
import com.vivo.ad.video.VideoADResponse;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.VivoInterstialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.VADLog;

public class AdVivoSDK {

    /**
     * Created by the first getInstance call and reused afterwards, so every field below is shared
     * by all callers.
     */
    private static AdVivoSDK instance;
    private String appID;//VIVO 平台申请的ID
    private String FloatBannerId = "";//VIVO 平台申请的横幅id
    private String SpotId = "";//VIVO 平台申请的插屏id
    private String SplashId = "";//VIVO 平台申请的开屏id
    private String VideoID = "";
    private boolean isVideoOk = false;
    /**
     * True only between the interstitial's onAdReady and its close, failure or a show attempt that
     * finds nothing ready.
     */
    private boolean isLoadInters = false;
    private boolean isFetchInters = false;
    private VivoBannerAd mVivoBanner;

    private ViewManager mWindowManager;
    private FrameLayout mBannerView;
    /**
     * Set in onAdShow and cleared 50 s after the banner is closed; while it is true,
     * showBannerView leaves the container as it is.
     */
    public boolean isBannerShowOk = false;
    /**
     * The retry counters are only ever incremented, so each ad type gets at most two delayed
     * retries after failures for the whole life of the instance.
     */
    private int bannerRetryCount = 0;
    private int intersRetryCount = 0;
    private int videoRetryCount = 0;

    private boolean isInitInters = false;
    private boolean isInitSplash = false;

    /**
     * Set by hideBanner and cleared by showBanner, so a banner that becomes ready after the game
     * hid it stays hidden.
     */
    private boolean isWait = false;
    /**
     * Defaults to true until parseSDKParams overwrites it. It chooses between an immediate and a 1
     * s delayed splash, and it is passed to getAdInfoMsg in getIntersFlag.
     */
    private boolean open_flag = true;

    private VivoInterstialAd mVivoInterstialAd;
    private VideoAD mVideoAD;
    private VideoADResponse mVideoADResponse;

    // 插屏交叉推广切换
    private boolean save_back = false;//true:切换为开屏或原生    false:插屏
    private int save_type = 0;//0:插屏    1:开屏    2:原生
    /**
     * Assigned in initSDK; isOpenForRatio uses it, so interstitial calls must come after initSDK.
     */
    private WeightRandom wr;

    public static AdVivoSDK getInstance() {
        if (instance == null) {
            instance = new AdVivoSDK();
        }
        return instance;
    }

    /**
     * appID has to be read here before initSDK passes it to the ad manager.
     */
    private void parseSDKParams(SDKParams sdkParams) {
        appID = sdkParams.getString("VIVO_AD_APPID");
        FloatBannerId = sdkParams.getString("VIVO_AD_BANNER");
        SpotId = sdkParams.getString("VIVO_AD_INTERS");
        SplashId = sdkParams.getString("VIVO_AD_SPLASH");
        VideoID = sdkParams.getString("VIVO_AD_VIDEO");
        open_flag = sdkParams.getBoolean("OPEN_FLAG");
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, normally the main thread. wr is assigned after the delayed task is posted but before it
     * runs 300 ms later.
     */
    public void initSDK(SDKParams sdkParams) {
        Log.d("ASCSDK", "initSDK ================= vivo");
        ASCAd.getInstance().reqAdControlJugde();
        parseSDKParams(sdkParams);
        VivoAdManager.getInstance().init(ASCSDK.getInstance().getContext(), appID);
        VADLog.fullLog(true);
        //接管Activity的销毁函数
        ASCSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

            @Override
            public void onDestroy() {
                AdVivoSDK.this.onDestroyAD();
            }
        });
        new Handler().postDelayed(new Runnable() {//延时300ms进行广告的创建
            @Override
            public void run() {
                initBanner();
                initInters();
                initSplash();
                initVideo();

            }

        }, 300);
        wr = new WeightRandom();
        Log.d("ASCSDK", "init ad with param === " + appID + " ==== " + FloatBannerId + " ==== " + SpotId);
    }


    // 广告 BEGIN
    public void initBanner() {
        Log.d("ASCSDK", "initBanner ================= 1");
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowManager = (WindowManager) ASCSDK.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        mBannerView = new FrameLayout(ASCSDK.getInstance().getContext());
        mWindowManager.addView(mBannerView, wmParams);
        //进行广告的请求
        new Handler().postDelayed(new Runnable() {//延时3s进行广告的创建
            @Override
            public void run() {
                loadBanner();
            }
        }, 3 * 1000);
    }

    /**
     * Does nothing while the banner switch is off. Otherwise it destroys the previous banner and
     * empties the container, then builds a new ad and puts its view in the container.
     */
    public void loadBanner() {
        Log.d("ASCSDK", "loadBanner =================");
        if (ASCSDK.getInstance().getAdInfoMsg("ad_banner")) {
            if (mVivoBanner != null) {
                mVivoBanner.destroy();
                mBannerView.removeAllViews();
            }
            mVivoBanner = new VivoBannerAd(ASCSDK.getInstance().getContext(), FloatBannerId, new IAdListener() {
                @Override
                public void onAdReady() {
                    // The switch is checked again because it can change between the request and
                    // the ad becoming ready.
                    if (ASCSDK.getInstance().getAdInfoMsg("ad_banner")) {
                        AdVivoSDK.this.showBannerView();
                    }
                    Log.d("ASCSDK", "initBanner ================= onAdReady");
                    ASCSDK.getInstance().setUserAdInfo(1, 1);
                }

                @Override
                public void onAdShow() {
                    AdVivoSDK.this.isBannerShowOk = true;
                    Log.d("ASCSDK", "initBanner ================= onAdShow");
                    ASCSDK.getInstance().setUserAdInfo(1, 2);
                }

                @Override
                public void onAdClick() {
                    Log.d("ASCSDK", "initBanner ================= onAdClick");
                    ASCSDK.getInstance().setUserAdInfo(1, 3);
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    Log.d("ASCSDK", "initBanner ================= onAdFailed" + vivoAdError);
                    // Trace: the first failure raises the count to 1 and reloads after 2 s, the
                    // second raises it to 2 and reloads, and the third is not retried.
                    if (AdVivoSDK.this.bannerRetryCount < 2) {
                        AdVivoSDK.this.bannerRetryCount++;
                        new Handler().postDelayed(new Runnable() {//延时2s重新加载
                            @Override
                            public void run() {
                                AdVivoSDK.this.loadBanner();
                            }
                        }, 2000);
                    }
                }

                @Override
                public void onAdClosed() {
                    Log.d("ASCSDK", "initBanner ================= onAdDismissed");
                    //重新加载广告
                    new Handler().postDelayed(new Runnable() {//延时50s重新加载
                        @Override
                        public void run() {
                            AdVivoSDK.this.isBannerShowOk = false;
                            AdVivoSDK.this.loadBanner();
                        }
                    }, 50 * 1000);
                }
            });
            mVivoBanner.setShowClose(true);
            mVivoBanner.setRefresh(30);
            View adContent = mVivoBanner.getAdView();
            if (adContent != null) {
                mBannerView.addView(adContent);
                Log.d("ASCSDK", "Banner ================= addView");
            }
            // The container stays hidden until onAdReady calls showBannerView.
            mBannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Unhides the container only when no banner has been shown yet and the game has not asked to
     * hide it.
     */
    public void showBannerView() {
        if (!isBannerShowOk) {
            if (!isWait) {
                mBannerView.setVisibility(View.VISIBLE);
                Log.d("ASCSDK", "showBannerView ================= true");
            } else {
                Log.d("ASCSDK", "showBannerView ================= false");
            }
        } else {
            Log.d("ASCSDK", "showBannerView ================= false");
        }
    }

    /**
     * The null check covers calls made before initBanner has built the container, which happens
     * 300 ms after initSDK.
     */
    public void showBanner() {
        if (!ASCSDK.getInstance().getAdInfoMsg("ad_banner")) {
            Log.d("ASCSDK", "showBanner ================= false");
        } else {
            Log.d("ASCSDK", "showBanner ================= true");
            isWait = false;
            if (mBannerView != null)
                mBannerView.setVisibility(View.VISIBLE);
        }
    }

    public void hideBanner() {
        if (!ASCSDK.getInstance().getAdInfoMsg("ad_banner")) {
            Log.d("ASCSDK", "hideBanner ================= false");
        } else {
            Log.d("ASCSDK", "hideBanner ================= true");
            isWait = true;
            if (mBannerView != null)
                mBannerView.setVisibility(View.GONE);
        }
    }

    public boolean getBannerFlag() {
        return isBannerShowOk;
    }

    /**
     * showInters does nothing until this flag is set.
     */
    public void initInters() {
        isInitInters = true;
        Log.d("ASCSDK", "initInters =================");
        fetchInters();
    }

    public void fetchInters() {
        // isLoadInters only turns true in onAdReady. isFetchInters keeps calls made while a
        // request is pending from building and loading another ad.
        if (!isLoadInters && !isFetchInters) {
            Log.d("ASCSDK", "fetchInters ================= ");
            isFetchInters = true;
            // Each fetch builds a new ad object and replaces the previous one, so only the latest
            // request can be shown.
            mVivoInterstialAd = new VivoInterstialAd(ASCSDK.getInstance().getContext(), SpotId, new IAdListener() {
                @Override
                public void onAdReady() {
                    isFetchInters = false;
                    isLoadInters = true;
                    Log.d("ASCSDK", "initInters ================= onAdReady");
                    ASCSDK.getInstance().setUserAdInfo(2, 1);
                }

                @Override
                public void onAdShow() {
                    Log.d("ASCSDK", "initInters ================= onAdShow");
                    ASCSDK.getInstance().setUserAdInfo(2, 2);
                }

                @Override
                public void onAdClick() {
                    Log.d("ASCSDK", "initInters ================= onAdClick");
                    ASCSDK.getInstance().setUserAdInfo(2, 3);
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    // Both flags are cleared so that the delayed retry can get past the guard in
                    // fetchInters.
                    isFetchInters = false;
                    isLoadInters = false;
                    Log.d("ASCSDK", "initInters ================= onAdFailed" + vivoAdError);
                    if (AdVivoSDK.this.intersRetryCount < 2) {
                        AdVivoSDK.this.intersRetryCount++;
                        new Handler().postDelayed(new Runnable() {//延时2s重新加载
                            @Override
                            public void run() {
                                AdVivoSDK.this.fetchInters();
                            }
                        }, 2000);
                    }
                }

                @Override
                public void onAdClosed() {
                    // The ready flag is cleared first so that the guard in fetchInters lets the
                    // next ad preload right after the close.
                    isLoadInters = false;
                    Log.d("ASCSDK", "initInters ================= onAdClosed");
                    AdVivoSDK.this.fetchInters();
                }
            });
            mVivoInterstialAd.load();
        }
    }

    /**
     * With type 2, isOpenForRatio draws nothing and only returns save_back, so the redirect
     * follows the draw made by the last getIntersFlag call. Example: if that draw was "B",
     * save_type is 1 and save_back is true, so the splash opens instead of an interstitial.
     */
    public void showInters() {
        if (ASCSDK.getInstance().getAdInfoMsg("ad_inters")) {
            if (isInitInters) {
                if (isOpenForRatio(2, false)) {
                    if (save_type == 1) {
                        showSplash();
                    } else if (save_type == 2) {
                        ASCAdNative.getInstance().showNativeAd("native_" + ASCSDK.getInstance().getNativeIndex());
                    }
                } else {
                    Log.d("ASCSDK", "showInters ================= ");
                    if (isLoadInters && mVivoInterstialAd != null) {
                        mVivoInterstialAd.showAd();
                    } else {
                        // With no ready interstitial, nothing is shown this time. A load is
                        // started for the next call, unless one is pending.
                        isLoadInters = false;
                        fetchInters();
                    }
                }
            }
        }
    }

    /**
     * Draws the redirect choice and returns true for a redirect. Otherwise it returns whether an
     * interstitial is ready, and if none is, it starts a fetch on the main thread so that a later
     * call can succeed.
     */
    public boolean getIntersFlag() {
        Log.d("ASCSDK", "getIntersFlag ================= " + isLoadInters);
        if (ASCSDK.getInstance().getAdInfoMsg("ad_inters", open_flag)) {
            if (isOpenForRatio(1, false)) {
                return true;
            } else {
                if (!isLoadInters) {
                    ASCSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            AdVivoSDK.this.fetchInters();
                        }
                    });
                }
                return isLoadInters;
            }
        }
        return false;
    }

    /**
     * fetchSplash launches the splash at once, so at startup the splash opens right after init
     * (after 1 s more when open_flag is false).
     */
    public void initSplash() {
        isInitSplash = true;
        Log.d("ASCSDK", "initSplash =================");
        fetchSplash();
    }

    public void fetchSplash() {
        Log.d("ASCSDK", "fetchSplash ================= ");
        if (open_flag) {
            showSplash();
        } else {
            new Handler().postDelayed(new Runnable() {//延时1s进行广告的创建
                @Override
                public void run() {
                    AdVivoSDK.this.showSplash();
                }
            }, 1000);
        }
    }

    /**
     * Opens the splash activity and hands it SplashId under the "SplashId" extra; nothing happens
     * before initSplash has run.
     */
    public void showSplash() {
        if (ASCSDK.getInstance().getAdInfoMsg("ad_splash")) {
            if (isInitSplash) {
                Log.d("ASCSDK", "showSplash ================= 1111111");
                Intent intent = new Intent(ASCSDK.getInstance().getContext(), VivoSplashActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("SplashId", SplashId);
                intent.putExtras(bundle);
                ASCSDK.getInstance().getContext().startActivity(intent);
                Log.d("ASCSDK", "showSplash ================= 2222222");
            }
        }
    }

    public boolean getSplashFlag() {
        return true;
    }

    public void initVideo() {
        fetchVideo();
    }

    /**
     * Each call builds a new video ad; the response saved in onAdLoad is what showVideo plays and
     * what getVideoFlag checks.
     */
    public void fetchVideo() {
        Log.d("ASCSDK", "fetchVideo ================= ");
        mVideoAD = new VideoAD(ASCSDK.getInstance().getContext(), VideoID, new VideoAdListener() {
            @Override
            public void onAdLoad(VideoADResponse videoADResponse) {
                Log.d("ASCSDK", "Video ================= onAdLoad msg = " + videoADResponse);
                mVideoADResponse = videoADResponse;
            }

            @Override
            public void onAdFailed(String msg) {
                Log.d("ASCSDK", "Video ================= onAdFailed msg = " + msg);
                mVideoADResponse = null;
                // Works like the banner retry but waits 10 s, with at most two retries overall.
                if (AdVivoSDK.this.videoRetryCount < 2) {
                    AdVivoSDK.this.videoRetryCount++;
                    new Handler().postDelayed(new Runnable() {//延时10s重新加载
                        @Override
                        public void run() {
                            AdVivoSDK.this.fetchVideo();
                        }
                    }, 10000);
                }
            }

            @Override
            public void onVideoStart() {
                Log.d("ASCSDK", "Video ================= onVideoStart");
            }

            @Override
            public void onVideoCompletion() {
                Log.d("ASCSDK", "Video ================= onVideoCompletion");
                // A completed video reports true. Network errors, playback errors and closes
                // report false.
                showVideoFlag(true);
            }

            @Override
            public void onNetError(String msg) {
                Log.d("ASCSDK", "Video ================= onNetError msg = " + msg);
                showVideoFlag(false);
            }

            @Override
            public void onVideoError(String msg) {
                Log.d("ASCSDK", "Video ================= onVideoError msg = " + msg);
                showVideoFlag(false);
            }

            @Override
            public void onVideoClose(int playTime) {
                Log.d("ASCSDK", "Video ================= onVideoClose msg = " + playTime);
                showVideoFlag(false);
            }

            @Override
            public void onFrequency() {
                Log.d("ASCSDK", "Video ================= onFrequency");
            }
        });
        mVideoAD.loadAd();
    }

    /**
     * If no response has loaded, the call returns without playing anything or reporting a result.
     */
    public void showVideo() {
        if (ASCSDK.getInstance().getAdInfoMsg("ad_video")) {
            Log.d("ASCSDK", "showVideo ================= ");
            if (mVideoADResponse != null) {
                mVideoADResponse.playVideoAD(ASCSDK.getInstance().getContext());
            }
        }
    }

    /**
     * Returns true only for a loaded response. Otherwise it starts a fetch on the main thread and
     * returns false.
     */
    public boolean getVideoFlag() {
        Log.d("ASCSDK", "getVideoFlag ================= ");
        if (ASCSDK.getInstance().getAdInfoMsg("ad_video")) {
            if (mVideoADResponse != null) {
                return true;
            }
            ASCSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AdVivoSDK.this.fetchVideo();
                }
            });
        }
        return false;
    }

    /**
     * Clears the response so the same video cannot play twice, reports "1" or "0" through
     * onResult, then preloads the next video. Nothing happens while the video switch is off.
     */
    public void showVideoFlag(boolean flag) {
        Log.d("ASCSDK", "showVideoFlag ================= ");
        if (ASCSDK.getInstance().getAdInfoMsg("ad_video")) {
            isVideoOk = false;
            mVideoADResponse = null;
            String param = "0";
            if (flag)
                param = "1";
            ASCSDK.getInstance().onResult(36, param);
            fetchVideo();
        }
    }

    /**
     * Returns false when combining is off or the ratio string is empty. With type 1 it parses
     * "A:B:C" weights, zeroes B if splash is off, and draws a letter. Example: "5:3:2" with splash
     * off and native on gives getRandomForInters(5, 0, 2); if that returns "C", save_type becomes
     * 2. Any other type just returns the save_back stored by the last draw.
     */
    public boolean isOpenForRatio(int type, boolean skipNative) {
        boolean isChange = false;
        if (ASCAd.getInstance().getIntersCombineFlag() && !ASCAd.getInstance().getIntersCombineRadio().equals("")) {
            if (type == 1) {
                String radios = ASCAd.getInstance().getIntersCombineRadio();
                String[] items = radios.split(":");
                // A part that is not an integer throws NumberFormatException, and fewer than three
                // parts throws ArrayIndexOutOfBoundsException.
                int A = Integer.parseInt(items[0]);
                int B = Integer.parseInt(items[1]);
                int C = Integer.parseInt(items[2]);
                if (!ASCSDK.getInstance().getAdInfoMsg("ad_splash")) {
                    B = 0;
                }
                // Native weight is zeroed when the native switch is off, or when the caller passes
                // skipNative as true.
                if (ASCSDK.getInstance().getAdInfoMsg("ad_nativeSwitch")) {
                    if (skipNative)
                        C = 0;
                } else {
                    C = 0;
                }
                String rt = wr.getRandomForInters(A, B, C);

                if (rt.equals("A")) {
                    save_type = 0;
                    save_back = false;
                } else if (rt.equals("B")) {
                    save_type = 1;
                    save_back = true;
                } else if (rt.equals("C")) {
                    save_type = 2;
                    // The native choice redirects only if a native ad is ready; otherwise
                    // save_back is false and the normal interstitial is used.
                    save_back = ASCAdNative.getInstance().getNativeFlag("native_" + ASCSDK.getInstance().getNativeIndex());
                }
            }
            isChange = save_back;
        }
        return isChange;
    }

    /**
     * Runs from the Activity's onDestroy. mWindowManager is set together with mBannerView in
     * initBanner, so the overlay window added there is removed here.
     */
    public void onDestroyAD() {
        if (mVivoBanner != null) {
            mVivoBanner.destroy();
        }
        if (mBannerView != null) {
            mWindowManager.removeView(mBannerView);
        }
    }
}
