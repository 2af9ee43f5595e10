/*
 * Stand-in for the ad service's full-screen ad (no ad service is reached here, and nothing is put
 * on screen). loadAd completes later on the main thread, as a real load would: the ad is then
 * loaded and the listener set by then hears onAdLoaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Only logs; the real ad is displayed full screen.
     */
    public void show() {
        Log.i("Ads", "interstitial shown");
    }
}
