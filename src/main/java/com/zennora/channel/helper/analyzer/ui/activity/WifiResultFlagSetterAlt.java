/*
 * Second callback with the same effect: it writes its Boolean argument into WifiResultActivity's
 * adLoading.
 */
package com.zennora.channel.helper.analyzer.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WifiResultFlagSetterAlt extends Lambda implements Function1 {
   public final WifiResultActivity this$0;

   public WifiResultFlagSetterAlt(WifiResultActivity activity) {
      super(1);
      this.this$0 = activity;
   }

   @Override
   public final Object invoke(Object value) {
      // The argument is untyped Object. Null or a non-Boolean throws before adLoading is written.
      boolean flag = (Boolean)value;
      this.this$0.adLoading = flag;
      return Unit.INSTANCE;
   }
}
