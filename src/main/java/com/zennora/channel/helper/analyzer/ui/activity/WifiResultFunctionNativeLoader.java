/*
 * Clears WifiResultActivity's adLoading flag, fills its result native ad view from the result ad
 * config, then asks resultNativeCache to load another result ad. It runs as a coroutine body. Each
 * invoke creates a fresh instance through create and runs invokeSuspend once. The body never
 * suspends, so it returns Unit in that call.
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
   c = "com.zennora.channel.helper.analyzer.ui.activity.WifiResultActivity$initView$functionResultNative$1$3",
   f = "WifiResultActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class WifiResultFunctionNativeLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   // Owning activity. It holds adLoading, supplies the context and finds the cached ad view.
   public final WifiResultActivity this$0;

   public WifiResultFunctionNativeLoader(WifiResultActivity activity, Continuation<? super WifiResultFunctionNativeLoader> completion) {
      super(2, (Continuation)completion);
      this.this$0 = activity;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>)(Continuation)(new WifiResultFunctionNativeLoader(this.this$0, (Continuation)completion));
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((WifiResultFunctionNativeLoader)(Continuation)this.create(scope, (Continuation<?>)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // This screen's flag is adLoading, not adShowing like the sibling loaders. It is cleared
      // before any ad call, so it stays false if one throws.
      this.this$0.adLoading = false;
      NativeAdManager manager = NativeAdManager.INSTANCE;
      WifiResultActivity activity = this.this$0;
      WifiApp.Companion companion = WifiApp.Companion;
      ClAdData adData = WifiApp.adBean.getClResultNative();
      // If the view cached under nv_v_result_native is some other type, the cast throws
      // ClassCastException.
      NativeAdView adView = (NativeAdView)this.this$0.findCachedView(R.id.nv_v_result_native);
      manager.populateBigNativeView(activity, adData, null, true, adView);
      AdManager cache = NativeAdManager.resultNativeCache;
      // resultNativeCache is passed as receiver and as argument. It is the same cache the
      // game-speed, network-test and security loaders refill.
      cache.loadAd(this.this$0, WifiApp.adBean.getClResultNative(), cache, WifiApp.remoteConfigReady, 0, true);
      return Unit.INSTANCE;
   }
}
