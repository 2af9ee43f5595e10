/*
 * Stand-in for the ad service's listener (no ad service is reached here). Only onAdLoaded is
 * called by the game.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
