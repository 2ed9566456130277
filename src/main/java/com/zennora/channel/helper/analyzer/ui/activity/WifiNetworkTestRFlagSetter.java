/*
 * Callback that copies its Boolean argument into the network-test result activity's adShowing
 * field and returns Unit.
 */
package com.zennora.channel.helper.analyzer.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WifiNetworkTestRFlagSetter extends Lambda<Unit> implements Function1<Boolean, Unit> {
   public final WifiNetworkTestRActivity this$0;

   public WifiNetworkTestRFlagSetter(WifiNetworkTestRActivity activity) {
      super(1);
      this.this$0 = activity;
   }

   @Override
   public final Unit invoke(Boolean value) {
      // A null argument throws NullPointerException on unboxing, so adShowing keeps its old value.
      boolean flag = (Boolean)value;
      this.this$0.adShowing = flag;
      return Unit.INSTANCE;
   }
}
