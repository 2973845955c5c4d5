/*
 * Shows a native ad as a banner-style layout added to the host Activity, filling its title,
 * description, image or icon, ad logo and button text from the first loaded NativeResponse. init
 * inflates the layout once, starts the first load, then starts a 20 s repeating timer that reloads
 * the ad. After the user closes the banner, the timer skips reloads for a few ticks, and it stops
 * for good once limit_cnt goes above 2. A failed load, or a load that succeeds while
 * AdVivoNativeSDK reports native banners disabled, raises limit_cnt; hideNativeBanner sets it to
 * 3, so the timer stops at its next tick.
 */
package com.sollaza.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.sollaza.sdk.log.Log;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NativeBanner {
    private View view;
    private final String TAG = "ASCSDK_NATIVE_BANNER";
    private VivoNativeAd mVivoNativeAd;
    private Activity _activity;//当前界面的Activity实例
    private NativeResponse adItem;//广告数据item对象
    protected AQuery mAQuery;//广告布局查询对象
    private boolean isShowBanner = false;
    /**
     * Example: three failed loads raise it to 3, and the next timer tick cancels the timer.
     */
    private int limit_cnt = 0;
    private String native_id = "0";

    private ViewGroup mAppBannerAdView;//展示横幅广告模板控件
    private boolean isCloseBanner = false;
    private int isCloseBannerCnt = 0;//关闭后不显示banner的次数

    /**
     * Layouts and ids are looked up by name in the host package, so "activity_native_banner" and
     * the ids used below must exist there. view has to be set before the load starts because
     * onADLoaded uses it.
     */
    public void init(String NativeId) {
        Log.d(TAG, "initNativeAd ================= NativeId === " + NativeId);
        native_id = NativeId;
        _activity = ASCSDK.getInstance().getContext();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(_activity);
        view = inflater.inflate(_activity.getResources().getIdentifier("activity_native_banner", "layout", _activity.getPackageName()), null);
        _activity.addContentView(view, params);
        mAppBannerAdView = (ViewGroup) view.findViewById(_activity.getResources().getIdentifier("app_layout_banner", "id", _activity.getPackageName()));
        mAQuery = new AQuery(_activity);
        loadNativeBanner(NativeId);
        view.setVisibility(View.GONE);
        TimerTaskSave();
    }

    public void loadNativeBanner(String NativeId) {
        // Each call replaces the previous request object; only the first response of a successful
        // load is kept.
        mVivoNativeAd = new VivoNativeAd(ASCSDK.getInstance().getContext(), NativeId, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                //当获取到广告数据成功时触发
                Log.d(TAG, "onADLoaded ================= msg === " + list);
                if (list != null && list.size() > 0) {
                    adItem = list.get(0);
                    if (AdVivoNativeSDK.getInstance().getNativeBannerEnable()) {
                        showNativeBannerByView();//当数据获取成功时调用对应的方法
                    } else {
                        limit_cnt++;
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                //当获取数据失败时触发
                Log.d(TAG, "onNoAD ================= msg === " + adError);
                limit_cnt++;
            }
        });
        //广告请求接口
        mVivoNativeAd.loadAd();
    }

    /**
     * Does nothing until an ad has loaded. Type 1 shows the large image and type 2 shows the icon;
     * the install button text is set only for type 2. Exposure is reported each time the layout is
     * filled.
     */
    public void showNativeBannerByView() {
        if (adItem != null) {
            view.setVisibility(View.VISIBLE);
            mAppBannerAdView.setVisibility(View.VISIBLE);
            isShowBanner = true;
            if (adItem.getAdType() == 1) {
                //加载单图
                mAQuery.id(_activity.getResources().getIdentifier("app_icon_view_banner", "id", _activity.getPackageName())).image(adItem.getImgUrl(), false, true)
                        .getView().setVisibility(View.VISIBLE);
            } else if (adItem.getAdType() == 2) {
                mAQuery.id(_activity.getResources().getIdentifier("app_icon_view_banner", "id", _activity.getPackageName())).image(adItem.getIconUrl(), false, true)
                        .getView().setVisibility(View.VISIBLE);
            }
            mAQuery.id(_activity.getResources().getIdentifier("app_title_view_banner", "id", _activity.getPackageName())).text(adItem.getTitle()).getView().setVisibility(View.VISIBLE);
            mAQuery.id(_activity.getResources().getIdentifier("app_desc_view_banner", "id", _activity.getPackageName())).text(adItem.getDesc()).getView().setVisibility(View.VISIBLE);
            //上报曝光事件
            adItem.onExposured(mAppBannerAdView);
            //根据广告类型设置广告下载按钮文本
            Button installbt = (Button) _activity.findViewById(_activity.getResources().getIdentifier("install_btn_banner", "id", _activity.getPackageName()));
            if (adItem.getAdType() == 2) {
                Log.d(TAG, "APPStatus ================= msg === " + adItem.getAPPStatus());
                switch (adItem.getAPPStatus()) {
                    case 0:
                        installbt.setText("点击安装");
                        break;
                    case 1:
                        installbt.setText("查看详情");
                        break;
                    default:
                        installbt.setText("游戏下载");
                        break;
                }
            }
            //获取广告标识
            mAQuery.id(_activity.getResources().getIdentifier("app_ad_logo_banner", "id", _activity.getPackageName())).image(adItem.getAdLogo());
            mAppBannerAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick ================= mAppBannerAdView");
                    // The listener reads the adItem field when clicked, so a click goes to the
                    // most recently loaded ad.
                    adItem.onClicked(v);
                }
            });

            mAQuery.id(_activity.getResources().getIdentifier("install_btn_banner", "id", _activity.getPackageName())).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick ================= install_btn");
                    adItem.onClicked(v);
                }
            });


            mAQuery.id(_activity.getResources().getIdentifier("native_banner_close", "id", _activity.getPackageName())).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick ================= native_close");
                    hideNativeBannerClose();
                }
            });
        }
    }

    /**
     * Re-shows only after one successful fill; the filled views stay in place while hidden.
     */
    public void showNativeBanner() {
        if (isShowBanner) {
            mAppBannerAdView.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        } else {
            Log.d(TAG, "showNativeBanner ================= not show");
        }
    }

    /**
     * limit_cnt = 3 makes the timer stop at its next tick, so no more reloads happen. isShowBanner
     * stays true, so showNativeBanner can still bring the banner back.
     */
    public void hideNativeBanner() {
        mAppBannerAdView.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        limit_cnt = 3;
    }

    /**
     * isCloseBanner makes the timer skip reloads until its counter runs out.
     */
    public void hideNativeBannerClose() {
        isCloseBanner = true;
        mAppBannerAdView.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
    }

    /**
     * java.util.Timer runs the task on its own background thread, so loadNativeBanner is called
     * from that thread every 20 s, starting 20 s after init. Close trace: the ticks after a close
     * set the count to 1, 2, 3 and 4; at 4 it resets without loading, so the fifth tick reloads.
     */
    public void TimerTaskSave() {
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "TimerTaskSave ================= limit_cnt : " + limit_cnt);
                if (limit_cnt > 2) {
                    // cancel() does not stop this run, so the tick ends here without another load.
                    timer.cancel();
                    return;
                }
                //关闭广告后一定时间内不显示，重新加载广告
                if (isCloseBanner) {
                    isCloseBannerCnt++;
                    if (isCloseBannerCnt > 3) {
                        isCloseBannerCnt = 0;
                        isCloseBanner = false;
                    }
                } else {
                    loadNativeBanner(native_id);
                }
            }
        };
        timer.scheduleAtFixedRate(task, 20 * 1000, 20 * 1000);// 延时执行
    }
}
