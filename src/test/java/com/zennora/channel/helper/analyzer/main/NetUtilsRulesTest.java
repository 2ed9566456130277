/*
 * Checks two NetUtils rules under Robolectric: a Wi-Fi scan is allowed only with fine location
 * granted and Wi-Fi enabled, and a byte count is shown as megabytes with one decimal.
 */
package com.zennora.channel.helper.analyzer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

import app.prefs.NetUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** NetUtils rules the screens rest on: scan access and the speed figure. */
@RunWith(RobolectricTestRunner.class)
public class NetUtilsRulesTest {

    @Test
    public void scanNeedsLocationAndWifiOn() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // Wi-Fi is on but location has not been granted yet, so scanning is refused.
        assertFalse(NetUtils.canScanWifi(app));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(NetUtils.canScanWifi(app));
        // The grant stays; switching Wi-Fi off alone makes the check fail again.
        wifi.setWifiEnabled(false);
        assertFalse(NetUtils.canScanWifi(app));
    }

    @Test
    public void speedIsMegabytesPerSecondWithOneDecimal() {
        Application app = RuntimeEnvironment.getApplication();
        // 4194304 is 4 × 1048576 bytes, giving 4.0; 1572864 is 1.5 × 1048576, giving 1.5.
        assertEquals("4.0", NetUtils.formatSpeed(app, 4194304L));
        assertEquals("1.5", NetUtils.formatSpeed(app, 1572864L));
        assertEquals("0.0", NetUtils.formatSpeed(app, 0L));
    }
}
