package com.zennora.channel.helper.analyzer.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Same as WifiGameSpeedRFlagSetter: it stores its Boolean argument in adShowing, and null throws
 * on unboxing.
 */
public final class WifiGameSpeedRFlagSetterAlt extends Lambda<Unit> implements Function1<Boolean, Unit> {
   public final WifiGameSpeedRActivity this$0;

   public WifiGameSpeedRFlagSetterAlt(WifiGameSpeedRActivity activity) {
      super(1);
      this.this$0 = activity;
   }

   @Override
   public final Unit invoke(Boolean value) {
      boolean flag = (Boolean)value;
      this.this$0.adShowing = flag;
      return Unit.INSTANCE;
   }
}
