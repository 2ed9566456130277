/*
 * Robolectric tests of the network test screen. connectWifi fakes an active Wi-Fi network with
 * DHCP addresses and a MAC; setUp applies it before each test, and GameSpeedTest reuses it. The
 * gauge test samples the shown figure, the selected upload or download tab and the gauge maximum
 * once per gauge change, until a start is recorded, then opens the result with that intent.
 * tearDown gives WifiApp.adBean a new empty ClAdBean, because the back-ad test replaces that
 * static and it outlives the test.
 */
package com.zennora.channel.helper.analyzer.game;

import static com.zennora.channel.helper.analyzer.game.GameSpeedTest.app;
import static com.zennora.channel.helper.analyzer.game.GameSpeedTest.idle;
import static com.zennora.channel.helper.analyzer.game.GameSpeedTest.start;
import static com.zennora.channel.helper.analyzer.game.GameSpeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.gson.Gson;
import com.zennora.channel.helper.analyzer.R;
import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.data.ClAdBean;
import com.zennora.channel.helper.analyzer.ui.activity.NetWorkTestActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiGameSpeedActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiGameSpeedRActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiNetworkTestRActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiSpeedActivity;
import com.zennora.channel.helper.analyzer.utils.view.WifiPanelProgressView;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import app.ads.NativeAdManager;

/** Network test: the running gauge, its end on the result screen, no network, and the back ads. */
@RunWith(RobolectricTestRunner.class)
public class NetTestFlowTest {

    /** The host on Wi-Fi 192.168.1.2/24 with gateway 192.168.1.1 (DhcpInfo holds addresses little-endian). */
    static void connectWifi() {
        // The arguments give detailed state CONNECTED, type TYPE_WIFI, subtype 0, available true
        // and state CONNECTED.
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The result screen's Type row is expected to read exactly this name.
        ReflectionHelpers.setField(network, "mTypeName", "WIFI"); // as the platform names the type
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        WifiManager wifi = app().getSystemService(WifiManager.class);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0201A8C0;
        dhcp.gateway = 0x0101A8C0;
        dhcp.netmask = 0x00FFFFFF;
        shadowOf(wifi).setDhcpInfo(dhcp);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // This MAC is expected verbatim on the result screen's MAC row.
        shadowOf(info).setMacAddress("0a:1b:2c:3d:4e:5f");
        shadowOf(wifi).setConnectionInfo(info);
    }

    private static void disconnect() {
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * The test's 200 ms steps wait inside whenResumed, whose delay keeps wall-clock time (kotlinx's
     * default delay thread, as on a device), so this waits in real time for the gauge's next reading.
     */
    private static void nextStep(WifiPanelProgressView gauge) throws InterruptedException {
        // If progress never changes, the loop gives up after 500 rounds, about 5 s of real time
        // and 5 s of looper time, and returns without failing; the caller's checks then see the
        // same reading.
        float before = gauge.progress;
        for (int i = 0; i < 500 && gauge.progress == before; i++) {
            Thread.sleep(10);
            idle(10);
        }
    }

    @Before
    public void setUp() {
        connectWifi();
    }

    @After
    public void tearDown() {
        WifiApp.adBean = new ClAdBean();
    }

    @Test
    public void testShowsSpeedsThenResultWithBothSpeedsTypeAndAddresses() throws InterruptedException {
        NetWorkTestActivity test = start(new Intent(app(), NetWorkTestActivity.class), NetWorkTestActivity.class);
        // Half a second of looper time lets the test begin before its button text is read.
        idle(500);
        assertEquals("Stop Test", text(test, R.id.tv_network_test_btn));
        WifiPanelProgressView gauge = test.findViewById(R.id.wtp_test_progress);
        Set<String> shown = new HashSet<>();
        String lastUpload = null;
        String lastDownload = null;
        int uploads = 0;
        Intent next = null;
        // Each step waits for one gauge change and records that reading; the loop ends on the step
        // where the result screen's start is recorded, or after 60 steps.
        for (int step = 0; step < 60 && next == null; step++) {
            nextStep(gauge);
            next = shadowOf(app()).getNextStartedActivity();
            String num = text(test, R.id.tv_test_num);
            shown.add(num);
            assertEquals("Mbps", text(test, R.id.tv_net_work_tips));
            assertTrue(num, num.matches("\\d+\\.\\d"));
            // At every sample the gauge reads above 1 and no more than its maximum, which is 9
            // during upload and 15 during download.
            assertTrue(gauge.progress > 1f && gauge.progress <= gauge.max);
            boolean upload = test.findViewById(R.id.tv_test_upload).isSelected();
            // Exactly one of the two tabs is selected at any sample.
            assertEquals(!upload, test.findViewById(R.id.tv_test_download).isSelected());
            assertEquals(upload ? 9f : 15f, gauge.max, 0f);
            if (upload) {
                // Once a download sample is seen, no upload sample may follow it.
                assertNull("upload comes before download", lastDownload);
                lastUpload = num;
                uploads++;
            } else {
                lastDownload = num;
            }
        }
        assertTrue("the speed figure keeps changing", shown.size() > 10);
        // The window of 39 to 41 allows one step either side of 40.
        assertTrue("40 upload steps, then download: " + uploads, uploads >= 39 && uploads <= 41);
        assertTrue(test.isFinishing());

        WifiNetworkTestRActivity result = start(next, WifiNetworkTestRActivity.class);
        // The result must show the figures from the last sample of each phase.
        assertEquals(lastUpload, text(result, R.id.tv_test_result_upload_num));
        assertEquals(lastDownload, text(result, R.id.tv_test_result_download_num));
        int[] rows = {R.id.iv_wifi_test_1, R.id.iv_wifi_test_2, R.id.iv_wifi_test_3, R.id.iv_wifi_test_4,
                R.id.iv_wifi_test_5, R.id.iv_wifi_test_6};
        String[] names = {"Type:", "Intranet IP:", "IP:", "MAC:", "Subnet Mask:", "Network Delay"};
        // null marks the Network Delay row, which is matched against \d+ms instead of an exact
        // value; the addresses are the ones connectWifi set.
        String[] values = {"WIFI", "192.168.1.1", "192.168.1.2", "0a:1b:2c:3d:4e:5f", "255.255.255.0", null};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(names[i], text(result.findViewById(rows[i]), R.id.tv_wifi_test_result_name));
            // The text is trimmed, so spaces around the detail do not affect the match.
            String value = text(result.findViewById(rows[i]), R.id.tv_wifi_test_result_detail).trim();
            assertTrue(value, values[i] == null ? value.matches("\\d+ms") : value.equals(values[i]));
        }
    }

    @Test
    public void withoutNetworkShowsStartTestAndZero() throws InterruptedException {
        disconnect();
        // The controller is kept so that the test can pause and resume this same activity later.
        ActivityController<NetWorkTestActivity> controller =
                org.robolectric.Robolectric.buildActivity(NetWorkTestActivity.class).setup();
        NetWorkTestActivity test = controller.get();
        idle(1000);
        assertEquals("Start Test", text(test, R.id.tv_network_test_btn));
        // With no network, a tap shows a toast and leaves the figure at 0.
        test.findViewById(R.id.tv_network_test_btn).performClick();
        assertEquals("Please connect to the Internet", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(test, R.id.tv_test_num));

        // Start Test with a network runs the test; losing it while away resets the screen on return.
        connectWifi();
        test.findViewById(R.id.tv_network_test_btn).performClick();
        assertEquals("Stop Test", text(test, R.id.tv_network_test_btn));
        // One gauge change shows that the test is now running.
        nextStep(test.findViewById(R.id.wtp_test_progress));
        assertFalse("0".equals(text(test, R.id.tv_test_num)));
        // Pausing, dropping the network and resuming makes the screen reset within 3 s of looper
        // time while staying open.
        controller.pause();
        disconnect();
        controller.resume();
        idle(3000);
        assertEquals("Start Test", text(test, R.id.tv_network_test_btn));
        assertEquals("0", text(test, R.id.tv_test_num));
        assertEquals(0f, ((WifiPanelProgressView) test.findViewById(R.id.wtp_test_progress)).progress, 0f);
        assertFalse(test.isFinishing());

        // While a test runs, Stop Test leaves the screen.
        connectWifi();
        test.findViewById(R.id.tv_network_test_btn).performClick();
        idle(400);
        // The second tap, 400 ms after the first, is the stop: the screen finishes and starts no
        // other activity.
        test.findViewById(R.id.tv_network_test_btn).performClick();
        assertTrue(test.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void backButtonsShowTheBackAdThenLeave() {
        // The remote ad config as the server would send it: a back ad unit that always shows.
        WifiApp.adBean = new Gson().fromJson("{\"clBack\":{\"adLoca\":\"clBack\",\"ids\":[\"ca-app-pub-0000000000000000/0000000099\"],"
                + "\"showRefer\":\"on\",\"s\":10,\"c\":2}}", ClAdBean.class);

        // Test Again preloads the back ad; the test screen's back shows it, then leaves.
        Intent done = new Intent(app(), WifiNetworkTestRActivity.class).putExtra("net_work_upload", 4194304L)
                .putExtra("net_work_download", 8388608L);
        WifiNetworkTestRActivity netResult = start(done, WifiNetworkTestRActivity.class);
        netResult.findViewById(R.id.tv_network_test_result_btn).performClick();
        assertTrue(netResult.isFinishing());
        NetWorkTestActivity test = start(shadowOf(app()).getNextStartedActivity(), NetWorkTestActivity.class);
        idle(100);
        // After Test Again, the test screen has the back ad loaded in searchCache within 100 ms.
        assertNotNull(NativeAdManager.searchCache.primaryAd);
        test.findViewById(R.id.tv_wifi_network_test_back).performClick();
        // The back tap does not finish the screen at once; 100 ms of looper time later it has
        // finished, and the ad has been taken from the cache.
        assertFalse("leaves only after the ad", test.isFinishing());
        idle(100);
        assertTrue(test.isFinishing());
        assertNull("the shown ad is used up", NativeAdManager.searchCache.primaryAd);

        // Speed Again preloads it too; the speed screen's back shows it, then leaves.
        WifiGameSpeedRActivity gameResult = start(new Intent(app(), WifiGameSpeedRActivity.class), WifiGameSpeedRActivity.class);
        gameResult.findViewById(R.id.tv_wifi_game_speed_result_btn).performClick();
        WifiSpeedActivity speed = start(shadowOf(app()).getNextStartedActivity(), WifiSpeedActivity.class);
        idle(100);
        assertNotNull(NativeAdManager.searchCache.primaryAd);
        speed.findViewById(R.id.tv_wifi_speed_back).performClick();
        assertFalse(speed.isFinishing());
        // The speed screen is given 500 ms of looper time before it is expected to have finished.
        idle(500);
        assertTrue(speed.isFinishing());
        // The game result screen has finished as well, after its Speed Again tap.
        assertTrue(gameResult.isFinishing());

        // With no back ad loaded, the other back buttons leave at once.
        WifiGameSpeedActivity list = start(new Intent(app(), WifiGameSpeedActivity.class), WifiGameSpeedActivity.class);
        list.findViewById(R.id.tv_wifi_security_back).performClick();
        assertTrue(list.isFinishing());
        WifiGameSpeedRActivity again = start(new Intent(app(), WifiGameSpeedRActivity.class), WifiGameSpeedRActivity.class);
        again.findViewById(R.id.tv_wifi_game_speed_result_back).performClick();
        assertTrue(again.isFinishing());
        // The same done intent is reused; start builds a new activity instance from it.
        WifiNetworkTestRActivity netAgain = start(done, WifiNetworkTestRActivity.class);
        netAgain.findViewById(R.id.tv_network_test_result_back).performClick();
        assertTrue(netAgain.isFinishing());
    }
}
