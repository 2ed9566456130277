/*
 * Clears adShowing, fills the security screen's native ad view from the result ad config, then
 * asks resultNativeCache to load another result ad. It runs as a coroutine body bound to
 * WifiSecurityRActivity. Each invoke builds a fresh instance through create and runs invokeSuspend
 * once. The body never suspends, so it returns Unit immediately.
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
   c = "com.zennora.channel.helper.analyzer.ui.activity.WifiSecurityRActivity$initView$securityResultNative$1$3",
   f = "WifiSecurityRActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class WifiSecurityRResultNativeLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   // Owning activity. It holds adShowing, supplies the context and finds the cached ad view.
   public final WifiSecurityRActivity this$0;

   public WifiSecurityRResultNativeLoader(WifiSecurityRActivity activity, Continuation<? super WifiSecurityRResultNativeLoader> completion) {
      super(2, (Continuation)completion);
      this.this$0 = activity;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>)(Continuation)(new WifiSecurityRResultNativeLoader(this.this$0, (Continuation)completion));
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((WifiSecurityRResultNativeLoader)(Continuation)this.create(scope, (Continuation<?>)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The flag is reset before the ad calls, so it is false even if one of them throws.
      this.this$0.adShowing = false;
      NativeAdManager manager = NativeAdManager.INSTANCE;
      WifiSecurityRActivity activity = this.this$0;
      WifiApp.Companion companion = WifiApp.Companion;
      ClAdData adData = WifiApp.adBean.getClResultNative();
      // The security screen reads view nv_security_native but still uses the result ad config. A
      // view of some other type throws ClassCastException.
      NativeAdView adView = (NativeAdView)this.this$0.findCachedView(R.id.nv_security_native);
      manager.populateBigNativeView(activity, adData, null, true, adView);
      AdManager cache = NativeAdManager.resultNativeCache;
      // Refills resultNativeCache, which other result screens here share. The cache is both the
      // receiver and the third argument.
      cache.loadAd(this.this$0, WifiApp.adBean.getClResultNative(), cache, WifiApp.remoteConfigReady, 0, true);
      return Unit.INSTANCE;
   }
}
