/*
 * Drives the Wi-Fi security flow through the Host helpers: each test sets the network state first
 * and then launches a screen. Robolectric only records activity starts, so the test polls for the
 * recorded intent and launches it itself. The scan screen uses its SCAN_TITLE extra for its
 * heading and to choose the next screen, and the security screen fills five report rows from the
 * network, which rows() flattens into one string for comparison.
 */
package com.zennora.channel.helper.analyzer.security;

import static com.zennora.channel.helper.analyzer.security.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.zennora.channel.helper.analyzer.R;
import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.WifiScanActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiSecurityRActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;

/** Wi-Fi security check: the "Wifi Security" scan, the security screen's report, scan again and back. */
@RunWith(RobolectricTestRunner.class)
public class SecurityCheckTest {

    /**
     * The five report rows in screen order; rows() walks them in this order, so the expected
     * strings list Network Setting first and Sever Communication last.
     */
    private static final int[] ROWS = {R.id.iv_wifi_item_net, R.id.iv_wifi_item_si, R.id.iv_wifi_item_dns,
            R.id.iv_wifi_item_nc, R.id.iv_wifi_item_sc};

    @Before
    public void vpnOff() {
        // The static flag outlives a test in the same process and another test sets it true, so
        // each test starts with the VPN counted as off.
        WifiApp.remoteConfigReady = false;
    }

    /** The scan screen's intent as the main screen's security button builds it. */
    private static Intent scan(String title) {
        return new Intent(app(), WifiScanActivity.class).putExtra("SCAN_TITLE", title);
    }


    private static String rows(WifiSecurityRActivity screen) {
        StringBuilder all = new StringBuilder();
        for (int id : ROWS) {
            View item = screen.findViewById(id);
            // Every row is the same included layout, so its title and detail are found inside the
            // row view; a row reads, for example, as DNS Status=Normal;.
            all.append(((android.widget.TextView) item.findViewById(R.id.tv_item_title)).getText()).append('=')
                    .append(((android.widget.TextView) item.findViewById(R.id.tv_wifi_security_detail)).getText())
                    .append(';');
        }
        return all.toString();
    }

    @Test
    public void scanLeadsToSecurityScreenReportingTheNetwork() throws Exception {
        onWifi();
        WifiScanActivity scan = launch(WifiScanActivity.class, scan("Wifi Security"));
        assertEquals("Wifi Security", text(scan, R.id.tv_wifi_scan_back));
        // getCreatedFromResId checks that the small icon was loaded from the security mipmap, not
        // just that some drawable is set.
        assertEquals(R.mipmap.ic_wifi_scan_security, shadowOf(((ImageView) scan.findViewById(R.id.iv_wifi_scan_small))
                .getDrawable()).getCreatedFromResId());

        // The scan moves on by itself; awaitStart checks every 100 ms of looper time for up to 25
        // seconds.
        Intent next = awaitStart(25);
        assertEquals("WifiSecurityRActivity", target(next));
        assertTrue(scan.isFinishing());

        // The captured intent is launched by hand, since the started screen is only recorded.
        WifiSecurityRActivity screen = launch(next);
        assertEquals("Normal Internet access", text(screen, R.id.tv_wifi_security_tips));
        // HomeNet is the SSID onWifi sets, and every check passes with that network and its DNS
        // server present.
        assertEquals("Network Setting=HomeNet;Single Intensity=Normal;DNS Status=Normal;"
                + "Network Connectivity=Normal;Sever Communication=Normal;", rows(screen));
        for (int id : ROWS) {
            assertNotNull(((ImageView) screen.findViewById(id).findViewById(R.id.iv_wifi_security_ic)).getDrawable());
        }
    }

    @Test
    public void withoutNetworkEveryRowIsBad() {
        // offline removes every network and clears the active one, so the report has nothing to
        // read.
        offline();
        WifiSecurityRActivity screen = launch(WifiSecurityRActivity.class, new Intent(app(), WifiSecurityRActivity.class));
        assertEquals("Bad Internet access", text(screen, R.id.tv_wifi_security_tips));
        assertEquals("Network Setting=not Connected;Single Intensity=Bad;DNS Status=Bad;"
                + "Network Connectivity=Bad;Sever Communication=Bad;", rows(screen));
    }

    /** DNS comes only from networks of the active network's type: a mobile network's servers do not count. */
    @Test
    public void dnsStatusReadsNetworksOfTheActiveType() throws Exception {
        ShadowConnectivityManager cm = connectivity();
        // The active Wi-Fi has no DNS servers and only the inactive mobile network has one, so the
        // row reads Bad.
        addNetwork(cm, 0, ConnectivityManager.TYPE_WIFI, true);
        addNetwork(cm, 102, ConnectivityManager.TYPE_MOBILE, false, "8.8.8.8");
        WifiSecurityRActivity screen = launch(WifiSecurityRActivity.class, new Intent(app(), WifiSecurityRActivity.class));
        assertTrue(rows(screen).contains("DNS Status=Bad;"));

        // A second, inactive Wi-Fi network with a server is enough for Normal; the screen is
        // launched again so the report is built with it present.
        addNetwork(cm, 103, ConnectivityManager.TYPE_WIFI, false, "10.0.0.1");
        screen = launch(WifiSecurityRActivity.class, new Intent(app(), WifiSecurityRActivity.class));
        assertTrue(rows(screen).contains("DNS Status=Normal;"));
    }

    @Test
    public void scanAgainOpensTheSecurityScan() throws Exception {
        onWifi();
        WifiSecurityRActivity screen = launch(WifiSecurityRActivity.class, new Intent(app(), WifiSecurityRActivity.class));
        // Scan again reopens the scan with the security title and closes this screen.
        screen.findViewById(R.id.tv_wifi_security_btn).performClick();
        Intent next = awaitStart(2);
        assertEquals("WifiScanActivity", target(next));
        assertEquals("Wifi Security", next.getStringExtra("SCAN_TITLE"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backLeavesTheSecurityScreen() throws Exception {
        onWifi();
        WifiSecurityRActivity screen = launch(WifiSecurityRActivity.class, new Intent(app(), WifiSecurityRActivity.class));
        screen.onBackPressed();
        // Two seconds of looper time let any delayed step run before checking that nothing else
        // was started.
        idle(2000);
        assertTrue(screen.isFinishing());
        assertNull(nextStarted());
    }

    /** The scan's title picks what follows: Game Speed opens the game-speed screen, an unknown title nothing. */
    @Test
    public void scanTitlePicksTheNextScreen() throws Exception {
        onWifi();
        launch(WifiScanActivity.class, scan("Game Speed"));
        assertEquals("WifiGameSpeedActivity", target(awaitStart(25)));

        WifiScanActivity other = launch(WifiScanActivity.class, scan("Other"));
        // An unknown title leads nowhere: after 25 seconds no screen was started and the scan is
        // still open.
        assertNull(awaitStart(25));
        assertFalse(other.isFinishing());

        WifiScanActivity leaving = launch(WifiScanActivity.class, scan("Wifi Security"));
        leaving.onBackPressed();
        idle(2000);
        assertTrue(leaving.isFinishing());
    }
}
