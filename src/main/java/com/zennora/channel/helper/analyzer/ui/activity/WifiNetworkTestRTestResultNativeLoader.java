/*
 * Clears adShowing, fills the test-result native ad view with the small layout from the result ad
 * config, then asks resultNativeCache to load another result ad. It runs as a coroutine body bound
 * to WifiNetworkTestRActivity. Each invoke creates a fresh instance through create and runs
 * invokeSuspend once. The body never suspends, so it completes and returns Unit immediately.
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
   c = "com.zennora.channel.helper.analyzer.ui.activity.WifiNetworkTestRActivity$initView$testResultNative$1$3",
   f = "WifiNetworkTestRActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class WifiNetworkTestRTestResultNativeLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   // Owning activity. It holds the adShowing flag, supplies the context and finds the cached view.
   public final WifiNetworkTestRActivity this$0;

   public WifiNetworkTestRTestResultNativeLoader(WifiNetworkTestRActivity activity, Continuation<? super WifiNetworkTestRTestResultNativeLoader> completion) {
      super(2, (Continuation)completion);
      this.this$0 = activity;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>)(Continuation)(new WifiNetworkTestRTestResultNativeLoader(this.this$0, (Continuation)completion));
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((WifiNetworkTestRTestResultNativeLoader)(Continuation)this.create(scope, (Continuation<?>)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Reset first, so the flag is false even if the cast or an ad call below throws.
      this.this$0.adShowing = false;
      NativeAdManager manager = NativeAdManager.INSTANCE;
      WifiNetworkTestRActivity activity = this.this$0;
      WifiApp.Companion companion = WifiApp.Companion;
      ClAdData adData = WifiApp.adBean.getClResultNative();
      // If the view cached under nv_test_result_native is some other type, the cast throws
      // ClassCastException.
      NativeAdView adView = (NativeAdView)this.this$0.findCachedView(R.id.nv_test_result_native);
      // This is the only result loader in this package that uses populateSmallNativeView; the
      // others call populateBigNativeView with the same remaining arguments.
      manager.populateSmallNativeView(activity, adData, null, true, adView);
      AdManager cache = NativeAdManager.resultNativeCache;
      // The cache is both the receiver and the third argument. It is shared with the other
      // result-screen loaders that read getClResultNative.
      cache.loadAd(this.this$0, WifiApp.adBean.getClResultNative(), cache, WifiApp.remoteConfigReady, 0, true);
      return Unit.INSTANCE;
   }
}
