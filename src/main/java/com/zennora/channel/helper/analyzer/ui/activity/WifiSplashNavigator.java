/*
 * Ends the splash screen. When WifiApp.mInit is false, it makes sure a stored boolean preference
 * is true and opens MainActivity. In every case it then finishes the splash activity.
 */
package com.zennora.channel.helper.analyzer.ui.activity;

import android.content.Intent;

import com.zennora.channel.helper.analyzer.base.WifiApp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;
import app.prefs.AppSettings;
import app.prefs.PrefDelegate;

public final class WifiSplashNavigator extends Lambda<Unit> implements Function0<Unit> {
   public final WifiSplashActivity this$0;

   public WifiSplashNavigator(WifiSplashActivity activity) {
      super(0);
      this.this$0 = activity;
   }

   @Override
   public final Unit invoke() {
      WifiSplashActivity activity = this.this$0;
      WifiApp.Companion companion = WifiApp.Companion;
      if (!WifiApp.mInit) {
         PrefDelegate mainShownPref = AppSettings.startSaveTime;
         // The same property entry, properties[13], is used for both the read and the write.
         KProperty<Object>[] properties = AppSettings.properties;
         // set the stored flag once before the main screen is opened
         if (!(Boolean)mainShownPref.getValue(properties[13])) {
            mainShownPref.setValue(properties[13], Boolean.TRUE);
         }
         activity.startActivity(new Intent(activity, MainActivity.class));
      }
      // Runs whether or not MainActivity was started, so when mInit is true the splash closes
      // without opening another screen.
      activity.finish();
      return Unit.INSTANCE;
   }
}
