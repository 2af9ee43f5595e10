/*
 * Stand-in for the ad service's request (no ad service is reached here): a plain value built by
 * its Builder.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
