/*
 * Second callback with the same effect: it stores its Boolean argument in WifiSecurityRActivity's
 * adShowing.
 */
package com.zennora.channel.helper.analyzer.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WifiSecurityRFlagSetterAlt extends Lambda implements Function1 {
   public final WifiSecurityRActivity this$0;

   public WifiSecurityRFlagSetterAlt(WifiSecurityRActivity activity) {
      super(1);
      this.this$0 = activity;
   }

   @Override
   public final Object invoke(Object value) {
      // The parameter is untyped Object, so a wrong type throws ClassCastException and null throws
      // NullPointerException before any write.
      boolean flag = (Boolean)value;
      this.this$0.adShowing = flag;
      return Unit.INSTANCE;
   }
}
