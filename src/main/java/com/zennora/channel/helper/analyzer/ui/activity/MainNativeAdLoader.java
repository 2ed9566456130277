/*
 * Shows a native ad on the main screen, then asks for the next main native ad to be loaded into
 * the shared main cache. It runs as a coroutine body bound to the owning MainActivity. Each invoke
 * builds a fresh instance through create and runs invokeSuspend once with Unit. The body never
 * suspends, so everything happens in that first call, which returns Unit. The ad config comes from
 * WifiApp.adBean and the target view from the activity's findCachedView.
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
   c = "com.zennora.channel.helper.analyzer.ui.activity.MainActivity$initView$mainNative$1$3",
   f = "MainActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class MainNativeAdLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   // Owning activity. It is the context for both ad calls and the source of the cached ad view.
   public final MainActivity this$0;

   public MainNativeAdLoader(MainActivity activity, Continuation<? super MainNativeAdLoader> completion) {
      super(2, (Continuation)completion);
      this.this$0 = activity;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>)(Continuation)(new MainNativeAdLoader(this.this$0, (Continuation)completion));
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Every run starts on a new instance from create, so only the activity reference carries
      // over between runs.
      return ((MainNativeAdLoader)(Continuation)this.create(scope, (Continuation<?>)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      NativeAdManager manager = NativeAdManager.INSTANCE;
      MainActivity activity = this.this$0;
      WifiApp.Companion companion = WifiApp.Companion;
      ClAdData adData = WifiApp.adBean.getClMainNative();
      // If the view cached under nv_main_native is some other type, the cast throws
      // ClassCastException and neither ad call runs.
      NativeAdView adView = (NativeAdView)this.this$0.findCachedView(R.id.nv_main_native);
      // The view is filled first; the reload below starts only after this call returns.
      manager.populateBigNativeView(activity, adData, null, true, adView);
      AdManager cache = NativeAdManager.mainNativeCache;
      // mainNativeCache is passed both as the receiver and as the third argument. The slot config
      // is read from adBean again instead of reusing adData.
      cache.loadAd(this.this$0, WifiApp.adBean.getClMainNative(), cache, WifiApp.remoteConfigReady, 0, true);
      return Unit.INSTANCE;
   }
}
