// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served
// here. Only the members the app calls; loads complete on the main looper with a plain, blank ad.
package com.google.android.gms.ads;

/** Events of ads loaded through an AdLoader. */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
