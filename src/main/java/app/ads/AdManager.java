/*
 * Loads a native ad into a primary or secondary slot for a placement described by ClAdData,
 * walking its ad unit ids in order. Each loadAd call drops expired ads and returns early while a
 * load runs, while an ad is cached or once a limit is reached; otherwise it sets loading and
 * starts an SDK load. AdLoadCallback stores a loaded ad, and the listener here handles clicks and
 * failures, retrying through loadAd with the next id.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.data.ClAdData;

import app.util.NumberUtils;

import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * Uses the same caching, expiry and cap checks as InterstitialAdManager, but loads through an SDK
 * loader. resultCallback is notified of each loaded ad, each click and a load that finally fails.
 */
public final class AdManager {
    /**
     * Receives the placement, whether the event was a click, the ad (null on a click or a final
     * failure) and the secondary flag.
     */
    public Function4<? super String, ? super Boolean, ? super NativeAd, ? super Boolean, Unit> resultCallback;
    public NativeAd primaryAd;
    public long primaryAdTime;
    public NativeAd secondaryAd;
    public long secondaryAdTime;
    /**
     * Set just before an SDK load starts; while true, loadAd returns at once.
     */
    public boolean loading = false;

    @SuppressLint("MissingPermission")
    public final void loadAd(Context context, final ClAdData clAdData, final AdManager adManager, final boolean secondary, final int i, final boolean wrapAround) {

        // Loaded ads expire after 40 minutes.
        if (System.currentTimeMillis() - this.primaryAdTime > 2400000) {
            primaryAd = null;
        }
        if (System.currentTimeMillis() - this.secondaryAdTime > 2400000) {
            secondaryAd = null;
        }

        // Cleared by AdLoadCallback on success and in onAdFailedToLoad below.
        if (this.loading) {
            return;
        }

        // Any call returns while a secondary ad is cached, whichever slot is asked for; a cached
        // primary ad only blocks primary requests.
        if (this.secondaryAd != null) {
            return;
        }
        if (!secondary && this.primaryAd != null) {
            return;
        }


        // No ids means nothing to request, and this also keeps getIds().get(i) below off an empty
        // list; otherwise i must still be in range.
        if (clAdData.getIds() == null || clAdData.getIds().isEmpty()) {
            return;
        }

        // When showRefer is "off" the whole block is skipped and nothing loads; "refer" also needs
        // referEnabled, and any other value goes straight to the limits.
        if (!Intrinsics.areEqual(clAdData.getShowRefer(), "off")) {
            if (Intrinsics.areEqual(clAdData.getShowRefer(), "refer")) {
                if (!InstallReferrerProvider.referEnabled) {
                    return;
                }
            }


            // Each limit stops at equality: with getS() of 3, a show count of 2 still loads but 3
            // does not. The same test then runs on the WifiApp.adBean.getChannelAll() counters,
            // and checkNotNull throws if a count is null.
            Integer showCount = NumberUtils.parseShowCount(clAdData.getAdLoca());
            Intrinsics.checkNotNull(showCount);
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
            String adUnitId = clAdData.getIds().get(i);

            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context, adUnitId);

            AdLoadCallback mLoadCallback = new AdLoadCallback(clAdData, secondary, this);
            adLoaderBuilder.forNativeAd(mLoadCallback);

            AdListener callback = new AdListener() {
                @Override
                public final void onAdClicked() {

                    clAdData.getAdLoca();
                    // Counts the click against this placement. The callback then gets the
                    // placement, true, no requester, and the secondary flag.
                    NumberUtils.logAdClick(clAdData.getAdLoca());
                    Function4<? super String, ? super Boolean, ? super NativeAd, ? super Boolean, Unit> fNc = resultCallback;
                    if (fNc != null) {
                        fNc.invoke(clAdData.getAdLoca(), true, null, secondary);
                    }
                }


                @Override
                public final void onAdFailedToLoad(LoadAdError loadAdError) {
                    clAdData.getAdLoca();
                    // Cleared before retrying, or the recursive loadAd would return at the loading
                    // check. With three ids and wrapAround true, starting at 0 tries 0, 1, 2, then
                    // 0, 1, 2 again with wrapAround false, and only that last failure reaches
                    // resultCallback.
                    AdManager.this.loading = false;
                    if (i < clAdData.getIds().size() - 1) {
                        AdManager.this.loadAd(context, clAdData, adManager, secondary, i + 1, wrapAround);
                    } else if (i == clAdData.getIds().size() - 1 && wrapAround) {
                        AdManager.this.loadAd(context, clAdData, adManager, secondary, 0, false);
                    } else if (resultCallback != null) {
                        // No id left to try: the screens show the pare ad instead.
                        resultCallback.invoke(clAdData.getAdLoca(), false, null, secondary);
                    }

                }

            };

            adLoaderBuilder.withAdListener(callback);

            adLoaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().build());

            AdLoader adLoader;
            adLoader = adLoaderBuilder.build();

            AdRequest request = new AdRequest.Builder().build();

            adLoader.loadAd(request);

        }
    }
}
