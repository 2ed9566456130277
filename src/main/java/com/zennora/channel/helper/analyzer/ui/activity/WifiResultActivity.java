/*
 * Shows the result of a WiFi signal test: the single_test_mun extra becomes a negative dBm reading
 * with a good or bad verdict, and follow-up tool items are bound to click listeners. A native ad
 * slot is filled in setupViews, refilled by ResumeAdLoader on each resume, and refilled by
 * AdEventHandler when either native cache reports a load. Both refill paths skip while adLoading
 * is true, and the event path also needs resumed.
 */
package com.zennora.channel.helper.analyzer.ui.activity;

import android.os.BaseBundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.NativeAdManager;
import base.ActivityHolder;
import app.click.ResultClickListener;
import app.click.ResultNavListener;
import app.click.ResultScanListener;
import app.click.ResultSpeedListener;
import app.listener.BackClickListener;
import app.listener.VpnClickListener;
import app.view.ViewRunnable;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zennora.channel.helper.analyzer.R;
import com.zennora.channel.helper.analyzer.base.WifiApp;

import java.util.LinkedHashMap;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WifiResultActivity extends ActivityHolder {

    public static final int NO_VALUE = 0;

    /**
     * Signal value from the intent, read once on first getValue: null if the intent has no extras,
     * 0 if extras lack single_test_mun, because Bundle.getInt defaults to 0.
     */
    public final Lazy singleTestNumber;

    /**
     * True from onResume until onPause; AdEventHandler shows a freshly loaded ad only while it is
     * set.
     */
    public boolean resumed;

    /**
     * Set through AdPendingStateSetter when ResumeAdLoader shows an ad and cleared in onDestroy;
     * while it is true, neither ResumeAdLoader nor AdEventHandler starts another show.
     */
    public boolean adLoading;

    public LinkedHashMap viewCache;

    public WifiResultActivity() {
        super(R.layout.activity_vpn_result);

        this.viewCache = new LinkedHashMap();

        this.singleTestNumber = LazyKt.lazy(new ExtraSingleTestNumber());

    }

    /**
     * Binds the ad slot, signal text, back label and tool items, then registers the cache handler.
     * An extra of 65 reads "-65 dBm" with "Single strength Good"; 80 gives "Single strength Bad",
     * since the cut-off is 79 inclusive.
     */
    @Override
    public void setupViews() {

        // Initial ad fill with the clResultNative config, made before any resume reload or cache
        // event can replace it.
        NativeAdManager.INSTANCE.populateBigNativeView(
                this, WifiApp.adBean.getClResultNative(), null, true, (NativeAdView) findCachedViewById(R.id.nv_v_result_native));

        ((TextView) findCachedViewById(R.id.tv_wifi_vpn_result_name)).setText("-" + (Integer) singleTestNumber.getValue() + " dBm");
        ((TextView) findCachedViewById(R.id.tv_wifi_vpn_result_tips)).setText(((int) singleTestNumber.getValue()) <= 79 ? "Single strength Good" : "Single strength Bad");
        // onBackPressed clicks this label, so BackClickListener decides what both the label and
        // system back do.
        TextView result_back = (TextView) findCachedViewById(R.id.tv_wifi_vpn_result_back);
        result_back.setText("WiFI Signal Test");
        result_back.setOnClickListener(new BackClickListener(this, 1));
        // The remote config flag picks the top item: Network Test when ready, VPN otherwise; only
        // the not-ready branch also binds the wifi_test item as Network Test.
        if (WifiApp.remoteConfigReady) {

            bindResultItem(
                    findCachedViewById(R.id.ic_overall_result_tui),
                    R.mipmap.ic_wifi_vpn_result_test,
                    "Network Test",
                    "Precise testing tools.",
                    "TEST",
                    R.drawable.shape_overall_result_btn_red
            );

            findCachedViewById(R.id.ic_overall_result_tui).setOnClickListener(new ResultClickListener(this));
        } else {

            bindResultItem(
                    findCachedViewById(R.id.ic_overall_result_tui),
                    R.mipmap.ic_wifi_vpn_result_net,
                    "VPN",
                    "Super Fast Speed Tool.",
                    "GO",
                    R.drawable.shape_overall_result_btn_red
            );

            findCachedViewById(R.id.ic_overall_result_tui).setOnClickListener(new VpnClickListener(this, 1));

            bindResultItem(
                    findCachedViewById(R.id.ic_overall_result_wifi_test),
                    R.mipmap.ic_wifi_vpn_result_test,
                    "Network Test",
                    "Precise testing tools.",
                    "TEST",
                    R.drawable.shape_overall_result_btn_green
            );

            findCachedViewById(R.id.ic_overall_result_wifi_test).setOnClickListener(new ResultNavListener(this));
        }



        bindResultItem(
                findCachedViewById(R.id.ic_overall_result_wifi_security),
                R.mipmap.ic_wifi_vpn_result_wifi,
                "WiFi Security",
                "Security guard network.",
                "SECURITY",
                R.drawable.shape_overall_result_btn_green
        );

        bindResultItem(
                findCachedViewById(R.id.ic_overall_game_speed),
                R.mipmap.ic_wifi_vpn_result_game,
                "Game Speed",
                "Test internet speed for gaming.",
                "SPEED",
                R.drawable.shape_overall_result_btn_green
        );


        findCachedViewById(R.id.ic_overall_result_wifi_security).setOnClickListener(new ResultScanListener(this));

        findCachedViewById(R.id.ic_overall_game_speed).setOnClickListener(new ResultSpeedListener(this));


        // Posting queues ViewRunnable on the UI thread, so it runs after the current setup pass
        // rather than inside it.
        TextView resultButton = (TextView) findCachedViewById(R.id.ic_overall_result_tui).findViewById(R.id.tv_overall_result_item_btn);
        resultButton.post(new ViewRunnable(resultButton, 1));

        // One handler instance receives load events from both resultNativeCache and
        // pareNativeCache and is also stored in cacheListener.
        AdEventHandler handler = new AdEventHandler();
        NativeAdManager.resultNativeCache.resultCallback = handler;
        NativeAdManager.pareNativeCache.resultCallback = handler;
        cacheListener = handler;

    }

    /**
     * Checks viewCache before calling findViewById; a null result is not stored, so a missing id
     * is looked up again on every call.
     */
    public View findCachedViewById(int id) {
        LinkedHashMap map = this.viewCache;
        View view = (View) map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        ((TextView) findCachedViewById(R.id.tv_wifi_vpn_result_back)).callOnClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adLoading = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // launchWhenResumed runs ResumeAdLoader once the lifecycle is at least RESUMED, and
        // resumed is already true by then.
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenResumed(new ResumeAdLoader(null));
    }

    /**
     * Coroutine block for the resume reload: invoke builds a new instance with the passed
     * continuation and runs invokeSuspend directly with Unit, so the body runs synchronously.
     */
    private final class ResumeAdLoader extends SuspendLambda implements Function2<Object, Object, Object> {

        @Override
        public Object invoke(Object obj, Object obj2) {
            ResumeAdLoader loader = new ResumeAdLoader((Continuation) obj2);
            loader.invokeSuspend(Unit.INSTANCE);
            return Unit.INSTANCE;
        }

        @Override
        public Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            // Shows from resultNativeCache into the result view, with AdPendingStateSetter writing
            // the callback's boolean into adLoading; when adLoading is already true the resume
            // does nothing.
            if (!adLoading) {
                NativeAdManager.INSTANCE.showNativeAd(
                        WifiResultActivity.this,
                        WifiApp.adBean.getClResultNative(),
                        NativeAdManager.resultNativeCache,
                        true,
                        (NativeAdView) findCachedViewById(R.id.nv_v_result_native),
                        new AdPendingStateSetter(WifiResultActivity.this)
                );
            }
            return Unit.INSTANCE;
        }
        private ResumeAdLoader(Continuation<? super ResumeAdLoader> completion) {
            super(2, (Continuation) completion);
        }

        @Override
        public final Continuation<Unit> create(Object result, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new ResumeAdLoader((Continuation) completion);
        }

    }

    /**
     * Makes the item visible and fills icon, title, subtitle and button; the icon is applied as a
     * background. itemView must contain all four child ids, or a null lookup throws.
     */
    public void bindResultItem(
            View itemView,
            int icon,
            String name,
            String content,
            String btnContent,
            int btnBackground) {

        itemView.setVisibility(View.VISIBLE);
        ((ImageView) itemView.findViewById(R.id.iv_over_result_item)).setBackgroundResource(icon);
        ((TextView) itemView.findViewById(R.id.tv_over_result_item_name)).setText(name);
        ((TextView) itemView.findViewById(R.id.tv_over_result_item_name_tips)).setText(content);
        ((TextView) itemView.findViewById(R.id.tv_overall_result_item_btn)).setBackgroundResource(btnBackground);
        ((TextView) itemView.findViewById(R.id.tv_overall_result_item_btn)).setText(btnContent);
    }

    /**
     * Supplier behind singleTestNumber; it reads getIntent only on first access, so later
     * setIntent calls are not seen.
     */
    private final class ExtraSingleTestNumber extends Lambda implements Function0 {

        ExtraSingleTestNumber() {
            super(0);
        }

        @Override
        public final Object invoke() {
            BaseBundle extras = getIntent().getExtras();
            return extras!=null ? Integer.valueOf(extras.getInt("single_test_mun")) : null;
        }

    }

    /**
     * Receives native cache events as (type, error, ad, flag); a null type fails
     * checkNotNullParameter and a null error or flag fails on unboxing.
     */
    private final class AdEventHandler extends Lambda implements Function4 {

        AdEventHandler() {
            super(4);
        }

        @Override
        public Object invoke(Object sType, Object error, Object loader, Object flag) {
            String sType2 = (String)sType;
            boolean error2 = ((Boolean)error).booleanValue();
            NativeAd adLoadRequest = (NativeAd)loader;
            ((Boolean)flag).booleanValue();
            Intrinsics.checkNotNullParameter(sType2, "type");

            // A successful clResultNative event picks a show path by whether an ad object came
            // with it; a success for any other type does nothing.
            if((!error2) && (Intrinsics.areEqual(sType2 ,"clResultNative"))){
                // With an ad present, it is shown from resultNativeCache with false as the fourth
                // argument, only while adLoading is false and resumed is true.
                if(adLoadRequest != null){
                    if((!adLoading)&&(resumed)){
                        NativeAdManager.INSTANCE.showNativeAd(
                                WifiResultActivity.this,
                                WifiApp.adBean.getClResultNative(),
                                NativeAdManager.resultNativeCache,
                                false,
                                (NativeAdView)findCachedViewById(R.id.nv_v_result_native),
                                new WifiResultFlagSetter(WifiResultActivity.this)
                        );
                    }
                }else{
                    // Without an ad, falls back to showPareNativeAd under the same adLoading and
                    // resumed guard.
                    if((!adLoading)&&(resumed)){
                        NativeAdManager.INSTANCE.showPareNativeAd(
                                WifiResultActivity.this,
                                WifiApp.adBean.getClResultNative(),
                                (NativeAdView)findCachedViewById(R.id.nv_v_result_native),
                                new WifiResultFlagSetterAlt(WifiResultActivity.this)
                        );
                    }
                }
            }else{
                // An error for any type schedules WifiResultFunctionNativeLoader to run once the
                // screen is resumed.
                if(error2){
                    LifecycleOwnerKt.getLifecycleScope(WifiResultActivity.this).launchWhenResumed(new WifiResultFunctionNativeLoader(WifiResultActivity.this, null));
                }
            }
            return Unit.INSTANCE;
        }
    }
}
