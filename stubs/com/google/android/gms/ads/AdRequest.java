// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served
// here. Only the members the app calls; loads complete on the main looper with a plain, blank ad.
package com.google.android.gms.ads;

/** An ad request; the stand-in carries no targeting. */
public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
