/*
 * Stand-in for the ad service's interstitial: the ad service is not rebuilt here and no ad is
 * fetched or drawn. loadAd marks the ad loaded at once; show logs that it was shown and closes it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The load finishes before this returns, calling onAdLoaded at once and accepting an unset ad
     * unit id; the library loads in the background and calls onAdLoaded later.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The library shows a full-screen ad and calls onAdClosed only when the user dismisses it;
     * here onAdClosed runs before show returns.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i(TAG, "Interstitial shown: " + adUnitId + " in " + context.getPackageName());
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
