package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.RemoteException;

import b5.AdLogHolder;
import b5.AdLogger;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.data.ClAdData;

import g5.AdLoadRequester;

import g6.NumberUtils;

import ma.Function4;

import v4.AdLoader;
import v4.FullScreenContentCallback;
import v4.LoadAdError;

import x5.AdAdapterFactory;
import x5.AdLoaderBuilder;
import x5.AdRequestBuilder;
import x5.AdRequestConfig;
import x5.AdRequestParams;
import x5.AdSdkCallbackWrapper;
import x5.AdSdkLoader;
import x5.AdSdkManager;
import x5.FullScreenCallbackWrapper;
import x5.Intrinsics;
import x5.MobileAdsService;
import x5.NativeAdAdapter;
import x5.NativeAdOptions;

import z9.Unit;

/**
 * Uses the same caching, expiry and cap checks as InterstitialAdManager, but loads through an SDK
 * loader. resultCallback is notified on each impression.
 */
public final class AdManager {
    public Function4<? super String, ? super Boolean, ? super AdLoadRequester, ? super Boolean, Unit> resultCallback;
    public AdLoadRequester primaryAd;
    public long primaryAdTime;
    public AdLoadRequester secondaryAd;
    public long secondaryAdTime;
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

        // Cleared only in onAdFailedToLoad below.
        if (this.loading) {
            return;
        }

        // A cached secondary ad blocks every load. A cached primary only blocks primary loads.
        if (this.secondaryAd != null) {
            return;
        }
        if (!secondary && this.primaryAd != null) {
            return;
        }


        if (clAdData.getIds() == null || clAdData.getIds().isEmpty()) {
            return;
        }

        // "off" skips the whole load. "refer" also needs referEnabled.
        if (!Intrinsics.areEqual(clAdData.getShowRefer(), "off")) {
            if (Intrinsics.areEqual(clAdData.getShowRefer(), "refer")) {
                if (!InstallReferrerProvider.referEnabled) {
                    return;
                }
            }


            Integer showCount = NumberUtils.parseShowCount(clAdData.getAdLoca());
            Intrinsics.checkNotNull(showCount);
            // Per-placement and global caps for shows and clicks. Reaching any one of them stops
            // the load.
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
            // i must be a valid index into getIds().
            String adUnitId = clAdData.getIds().get(i);

            AdSdkManager adSdkManager = MobileAdsService.instance.sdkManager;
            AdAdapterFactory adapterFactory = new AdAdapterFactory();
            AdSdkLoader adSdkLoader = new AdLoaderBuilder(adSdkManager, context, adUnitId, adapterFactory)
                    .build(context, false);

            AdLoadCallback mLoadCallback = new AdLoadCallback(clAdData, secondary, this);
            try {
                // Each setup call catches its own RemoteException, so later steps still run if one
                // fails.
                adSdkLoader.setAdSdkCallback(new AdSdkCallbackWrapper(mLoadCallback));
            } catch (RemoteException e) {
                AdLogger adLogger = AdLogHolder.logger;
            }

            FullScreenContentCallback callback = new FullScreenContentCallback() {
                @Override
                public final void onAdImpression() {

                    clAdData.getAdLoca();
                    // Counts the impression against this placement. The callback then gets the
                    // placement, true, no requester, and the secondary flag.
                    NumberUtils.recordImpression(clAdData.getAdLoca());
                    Function4<? super String, ? super Boolean, ? super AdLoadRequester, ? super Boolean, Unit> fNc = resultCallback;
                    if (fNc != null) {
                        fNc.invoke(clAdData.getAdLoca(), true, null, secondary);
                    }
                }


                @Override
                public final void onAdFailedToLoad(LoadAdError loadAdError) {
                    clAdData.getAdLoca();
                    AdManager.this.loading = false;
                    if (i < clAdData.getIds().size() - 1) {
                        // Retries keep the same secondary flag. After the last ID, a wrapAround
                        // run restarts once at 0 with wrapAround false, so each ID is tried at
                        // most twice.
                        AdManager.this.loadAd(context, clAdData, adManager, secondary, i + 1, wrapAround);
                    } else if (i == clAdData.getIds().size() - 1 && wrapAround) {
                        AdManager.this.loadAd(context, clAdData, adManager, secondary, 0, false);
                    }

                }

            };

            try {
                adSdkLoader.setFullScreenCallback(new FullScreenCallbackWrapper(callback));
            } catch (RemoteException e) {
                AdLogger adLogger = AdLogHolder.logger;
            }


            try {
                adSdkLoader.setRequestConfig(new AdRequestConfig(4, false, -1, false, 1, null, false, 0));
            } catch (RemoteException e) {
                AdLogger adLogger = AdLogHolder.logger;
            }

            AdLoader adLoader;
            try {
                // If the adapter cannot be fetched, a NativeAdAdapter with default options is used
                // so the request below still has an adapter.
                adLoader = new AdLoader(context, adSdkLoader.getAdapter());
            } catch (RemoteException e) {
                AdLogger adLogger = AdLogHolder.logger;
                NativeAdOptions options = new NativeAdOptions();
                adLoader = new AdLoader(context, new NativeAdAdapter(options));
            }


            AdRequestBuilder requestBuilder = new AdRequestBuilder();
            requestBuilder.testDevices.add("YOUR_TEST_DEVICE_ID");
            AdRequestParams request = new AdRequestParams(requestBuilder);

            try {
                adLoader.adapter.loadAd(adLoader.requestFactory.createRequest(adLoader.context, request));
            } catch (RemoteException e) {
                AdLogger adLogger = AdLogHolder.logger;
            }

        }
    }
}
