/*
 * Clears adShowing, fills the VPN result screen's native ad view from the v-result ad config, then
 * asks vResultNativeCache to load another ad. It runs as a coroutine body bound to
 * WifiVpnResultActivity. Each invoke creates a fresh instance through create and runs
 * invokeSuspend once. The body never suspends, so it returns Unit immediately.
 */
package com.zennora.channel.helper.analyzer.ui.activity;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.zennora.channel.helper.analyzer.R;
import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.data.ClAdData;

import app.ads.AdManager;
import app.ads.NativeAdManager;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "com.zennora.channel.helper.analyzer.ui.activity.WifiVpnResultActivity$initView$vResultNative$1$3",
   f = "WifiVpnResultActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class WifiVpnResultNativeLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   // Owning activity. It holds adShowing, supplies the context and finds the cached ad view.
   public final WifiVpnResultActivity this$0;

   public WifiVpnResultNativeLoader(WifiVpnResultActivity activity, Continuation<? super WifiVpnResultNativeLoader> completion) {
      super(2, (Continuation)completion);
      this.this$0 = activity;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>)(Continuation)(new WifiVpnResultNativeLoader(this.this$0, (Continuation)completion));
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((WifiVpnResultNativeLoader)(Continuation)this.create(scope, (Continuation<?>)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The flag is reset before the ad calls, so it is false even if the cast or a call throws.
      this.this$0.adShowing = false;
      NativeAdManager manager = NativeAdManager.INSTANCE;
      WifiVpnResultActivity activity = this.this$0;
      WifiApp.Companion companion = WifiApp.Companion;
      ClAdData adData = WifiApp.adBean.getClVResultNative();
      // This view id, nv_v_result_native, is also read by the WifiResultActivity loader. Here it
      // is filled from the v-result config instead.
      NativeAdView adView = (NativeAdView)this.this$0.findCachedView(R.id.nv_v_result_native);
      manager.populateBigNativeView(activity, adData, null, true, adView);
      AdManager cache = NativeAdManager.vResultNativeCache;
      // vResultNativeCache is passed as both the receiver and the third argument. This keeps VPN
      // result ads apart from the shared resultNativeCache.
      cache.loadAd(this.this$0, WifiApp.adBean.getClVResultNative(), cache, WifiApp.remoteConfigReady, 0, true);
      return Unit.INSTANCE;
   }
}
