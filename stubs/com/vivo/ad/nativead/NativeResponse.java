package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;

import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.util.VADLog;

/**
 * Stand-in for the vivo ad SDK: one native ad, as the catalogue gives it.
 */
public class NativeResponse {

    private final String[] ad;

    public NativeResponse(String[] ad) {
        this.ad = ad;
    }

    public int getAdType() {
        return Integer.parseInt(ad[1]);
    }

    public int getAPPStatus() {
        return Integer.parseInt(ad[2]);
    }

    public String getTitle() {
        return ad[3];
    }

    public String getDesc() {
        return ad[4];
    }

    public String getIconUrl() {
        return StandIn.file(ad[5]);
    }

    public String getImgUrl() {
        return StandIn.file(ad[6]);
    }

    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(0xFFFF6F00);
        return logo;
    }

    public void onExposured(View view) {
        VADLog.d("NativeResponse", "exposure of " + getTitle());
    }

    public void onClicked(View view) {
        VADLog.d("NativeResponse", "click on " + getTitle());
    }
}
