// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served
// here. Only the members the app calls; loads complete on the main looper with a plain, blank ad.
package com.google.android.gms.ads;

/** Events of a full-screen ad being shown. */
public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
