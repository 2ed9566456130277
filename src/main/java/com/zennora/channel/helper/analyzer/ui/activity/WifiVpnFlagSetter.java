/*
 * Callback that copies its argument into WifiVpnActivity's adShowing field and returns Unit.
 */
package com.zennora.channel.helper.analyzer.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WifiVpnFlagSetter extends Lambda implements Function1 {
   public final WifiVpnActivity this$0;

   public WifiVpnFlagSetter(WifiVpnActivity activity) {
      super(1);
      this.this$0 = activity;
   }

   @Override
   public final Object invoke(Object value) {
      // Null throws NullPointerException and a non-Boolean throws ClassCastException. Either way
      // adShowing is unchanged.
      boolean flag = (Boolean)value;
      this.this$0.adShowing = flag;
      return Unit.INSTANCE;
   }
}
