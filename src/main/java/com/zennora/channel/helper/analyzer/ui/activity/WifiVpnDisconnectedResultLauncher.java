/*
 * Opens WifiVpnResultActivity from the owning WifiVpnActivity, with the CONN_TYPE extra set to
 * false.
 */
package com.zennora.channel.helper.analyzer.ui.activity;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WifiVpnDisconnectedResultLauncher extends Lambda<Unit> implements Function0<Unit> {
   public final WifiVpnActivity this$0;

   public WifiVpnDisconnectedResultLauncher(WifiVpnActivity activity) {
      super(0);
      this.this$0 = activity;
   }

   @Override
   public final Unit invoke() {
      Intent intent = new Intent(this.this$0, WifiVpnResultActivity.class);
      // This is the same key the connected launcher sets to true. The owning activity is left
      // running because finish is not called.
      intent.putExtra("CONN_TYPE", false);
      this.this$0.startActivity(intent);
      return Unit.INSTANCE;
   }
}
