/*
 * Clears adShowing, fills the VPN home screen's native ad view from the v-home ad config, then
 * asks vHomeNativeCache to load another ad. It runs as a coroutine body bound to WifiVpnActivity.
 * Each invoke builds a fresh instance through create and runs invokeSuspend once. The body never
 * suspends, so it returns Unit in that first call.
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
   c = "com.zennora.channel.helper.analyzer.ui.activity.WifiVpnActivity$initView$vHomeNative$1$3",
   f = "WifiVpnActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class WifiVpnHomeNativeLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   // Owning activity. It holds adShowing, supplies the context and finds the cached ad view.
   public final WifiVpnActivity this$0;

   public WifiVpnHomeNativeLoader(WifiVpnActivity activity, Continuation<? super WifiVpnHomeNativeLoader> completion) {
      super(2, (Continuation)completion);
      this.this$0 = activity;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>)(Continuation)(new WifiVpnHomeNativeLoader(this.this$0, (Continuation)completion));
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((WifiVpnHomeNativeLoader)(Continuation)this.create(scope, (Continuation<?>)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The flag is cleared before any ad call, so it stays false if one of them throws.
      this.this$0.adShowing = false;
      NativeAdManager manager = NativeAdManager.INSTANCE;
      WifiVpnActivity activity = this.this$0;
      WifiApp.Companion companion = WifiApp.Companion;
      ClAdData adData = WifiApp.adBean.getClVHomeNative();
      // If the view cached under nv_v_home_native is some other type, the cast throws
      // ClassCastException.
      NativeAdView adView = (NativeAdView)this.this$0.findCachedView(R.id.nv_v_home_native);
      manager.populateBigNativeView(activity, adData, null, true, adView);
      AdManager cache = NativeAdManager.vHomeNativeCache;
      // vHomeNativeCache is both the receiver and the third argument. The config is read from
      // adBean again rather than reusing adData.
      cache.loadAd(this.this$0, WifiApp.adBean.getClVHomeNative(), cache, WifiApp.remoteConfigReady, 0, true);
      return Unit.INSTANCE;
   }
}
