/*
 * Stand-in for the ad service's banner (no ad service is reached here). Inflated from the layout,
 * it shows only what the layout gives it, and logs each request it takes.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only logs, unlike the real banner, which fetches an ad.
     */
    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner request taken");
    }
}
