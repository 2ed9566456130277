/*
 * Callback that stores its argument in WifiResultActivity's adLoading field and returns Unit.
 */
package com.zennora.channel.helper.analyzer.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WifiResultFlagSetter extends Lambda implements Function1 {
   public final WifiResultActivity this$0;

   public WifiResultFlagSetter(WifiResultActivity activity) {
      super(1);
      this.this$0 = activity;
   }

   @Override
   public final Object invoke(Object value) {
      // A non-Boolean argument throws ClassCastException and null throws NullPointerException. In
      // both cases adLoading is not changed.
      boolean flag = (Boolean)value;
      this.this$0.adLoading = flag;
      return Unit.INSTANCE;
   }
}
