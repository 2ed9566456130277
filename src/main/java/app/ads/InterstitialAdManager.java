/*
 * Loads and caches interstitial ads in a primary and a secondary slot for a placement described by
 * ClAdData. loadAd applies the same gates in the same order as AdManager: expire old ads, skip
 * while loading or cached, require ids, honour showRefer and the per-placement and channel-wide
 * show and click caps. The load callback either stores the ad with its time or retries with the
 * next ad unit id. No listener is told of any outcome; a loaded ad is reachable only through the
 * public fields.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.data.ClAdData;

import app.util.NumberUtils;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdManager {

    /**
     * Each slot pairs an ad with the time it was stored; a time of 0 is past the 40-minute expiry,
     * so an empty slot stays empty.
     */
    public InterstitialAd primaryAd;
    public long primaryAdTime;
    public InterstitialAd secondaryAd;
    public long secondaryAdTime;
    public boolean loading = false;


    public final void loadAd(Context context, final ClAdData clAdData, final InterstitialAdManager adManager, final boolean secondary, final int i, final boolean wrapAround) {

        // Loaded ads expire after 40 minutes.
        if (System.currentTimeMillis() - this.primaryAdTime > 2400000) {
            primaryAd = null;
        }
        if (System.currentTimeMillis() - this.secondaryAdTime > 2400000) {
            secondaryAd = null;
        }

        // Cleared only by the load callbacks below; while set, every call returns.
        if (this.loading) {
            return;
        }

        if (this.secondaryAd != null) {
            return;
        }
        // A cached secondary ad blocks both kinds of request, while a cached primary ad blocks
        // only primary ones.
        if (!secondary && this.primaryAd != null) {
            return;
        }


        if (clAdData.getIds() == null || clAdData.getIds().isEmpty()) {
            return;
        }

        if (!Intrinsics.areEqual(clAdData.getShowRefer(), "off")) {
            if (Intrinsics.areEqual(clAdData.getShowRefer(), "refer")) {
                if (!InstallReferrerProvider.referEnabled) {
                    return;
                }
            }


            Integer showCount = NumberUtils.parseShowCount(clAdData.getAdLoca());
            Intrinsics.checkNotNull(showCount);
            // Stops at equality: with a cap of 5, a count of 4 still loads but 5 does not;
            // checkNotNull throws if the counter came back null.
            if (showCount >= clAdData.getS()) {
                return;
            }

            Integer globalShowCount = NumberUtils.parseShowCount(WifiApp.adBean.getChannelAll().getAdLoca());
            Intrinsics.checkNotNull(globalShowCount);
            if (globalShowCount >= WifiApp.adBean.getChannelAll().getS()) {
                return;
            }

            Integer clickCount = NumberUtils.parseClickCount(clAdData.getAdLoca());
            Intrinsics.checkNotNull(clickCount);
            if (clickCount >= clAdData.getC()) {
                return;
            }

            Integer globalClickCount = NumberUtils.parseClickCount(WifiApp.adBean.getChannelAll().getAdLoca());
            Intrinsics.checkNotNull(globalClickCount);

            if (globalClickCount >= WifiApp.adBean.getChannelAll().getC()) {
                return;
            }
            this.loading = true;

            clAdData.getAdLoca();
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            AdRequest newRequest = requestBuilder.build();

            InterstitialAd.load(context, clAdData.getIds().get(i), newRequest, new InterstitialAdLoadCallback() {
                @Override
                public final void onAdLoaded(InterstitialAd interstitialAd) {
                    clAdData.getAdLoca();
                    // Clearing loading lets the next loadAd proceed, and the stored time restarts
                    // the expiry clock for this slot.
                    loading = false;
                    long currentTimeMillis = System.currentTimeMillis();
                    if (secondary) {
                        secondaryAdTime = currentTimeMillis;
                        secondaryAd = interstitialAd;
                    } else {
                        primaryAdTime = currentTimeMillis;
                        primaryAd = interstitialAd;
                    }
                }

                @Override
                public final void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Must come before the retry, or the recursive loadAd would stop at the
                    // loading check. Starting at index 1 of three ids with wrapAround true tries
                    // 1, 2, 0, 1, 2, then stops with no callback.
                    loading = false;
                    clAdData.getAdLoca();
                    if (i < clAdData.getIds().size() - 1) {
                        loadAd(context, clAdData, adManager, secondary, i + 1, wrapAround);
                    } else if (i == clAdData.getIds().size() - 1 && wrapAround) {
                        loadAd(context, clAdData, adManager, secondary, 0, false);
                    }
                }
            });
        }
    }
}
