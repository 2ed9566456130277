/*
 * Checks the signal test from its live readings to the dBm result, plus the result tiles and the
 * gauge view. The readings loop waits with delay() on the coroutine library's real-time timer.
 * Tests that watch it therefore use live() and awaitStartLive(), which sleep as well as run the
 * looper. Result screens are launched directly, with the reading in the single_test_mun extra.
 */
package com.zennora.channel.helper.analyzer.security;

import static com.zennora.channel.helper.analyzer.security.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zennora.channel.helper.analyzer.R;
import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.WifiResultActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiSignalTestActivity;
import com.zennora.channel.helper.analyzer.utils.view.WifiPanelSingleProgress;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Signal test: live readings, the completion screen, the dBm result and its tiles. */
@RunWith(RobolectricTestRunner.class)
public class SignalTestTest {

    @Before
    public void vpnOff() {
        // Static flag that vpnConnectedPutsNetworkTestFirst sets true; cleared so the result tiles
        // start in their VPN-off layout.
        WifiApp.remoteConfigReady = false;
    }

    private static WifiSignalTestActivity signalTest() {
        return launch(WifiSignalTestActivity.class, new Intent(app(), WifiSignalTestActivity.class));
    }

    private static WifiResultActivity result(int reading) {
        // The extra holds the reading as a positive number; the screen shows it negated with dBm,
        // e.g. 79 as -79 dBm.
        return launch(WifiResultActivity.class,
                new Intent(app(), WifiResultActivity.class).putExtra("single_test_mun", reading));
    }

    @Test
    public void readingsThenCompletionThenDbmResult() throws Exception {
        onWifi();
        WifiSignalTestActivity test = signalTest();
        // With a network the test starts as soon as the screen is set up, so the button offers to
        // stop it.
        assertEquals("Stop Detection", text(test, R.id.tv_single_test_btn));
        Set<String> readings = new HashSet<>();
        for (int tick = 0; tick < 10; tick++) {
            live(400);
            String reading = text(test, R.id.tv_single_test_num);
            // Each reading is a minus sign and 1 to 100: -7, -55 and -100 match, -0 and -101 do
            // not.
            assertTrue(reading, reading.matches("-([1-9][0-9]?|100)"));
            readings.add(reading);
        }
        // At least two different values over ten ticks of 400 ms show that the reading changes
        // while the test runs.
        assertTrue(readings.size() > 1);

        Intent complete = awaitStartLive(30);
        assertEquals("WifiSTCompleteActivity", target(complete));
        // The completion intent carries the final reading as a positive number, and the screen's
        // last number is that value negated.
        int reading = complete.getIntExtra("single_test_mun", -1);
        assertEquals("-" + reading, text(test, R.id.tv_single_test_num));

        launch(complete);
        // The completion screen forwards on its own to the result screen within three seconds of
        // looper time.
        Intent shown = awaitStart(3);
        assertEquals("WifiResultActivity", target(shown));
        WifiResultActivity result = launch(shown);
        assertEquals("-" + reading + " dBm", text(result, R.id.tv_wifi_vpn_result_name));
        // 79 and below count as good, 80 and above as bad.
        assertEquals(reading <= 79 ? "Single strength Good" : "Single strength Bad",
                text(result, R.id.tv_wifi_vpn_result_tips));
    }

    @Test
    public void goodUpTo79DbmBadBeyond() {
        assertEquals("-79 dBm", text(result(79), R.id.tv_wifi_vpn_result_name));
        assertEquals("Single strength Good", text(result(79), R.id.tv_wifi_vpn_result_tips));
        assertEquals("Single strength Bad", text(result(80), R.id.tv_wifi_vpn_result_tips));
    }

    @Test
    public void withoutNetworkAsksToConnect() {
        offline();
        WifiSignalTestActivity test = signalTest();
        assertEquals("Start Detection", text(test, R.id.tv_single_test_btn));
        assertEquals("0", text(test, R.id.tv_single_test_num));
        assertEquals("Please connect to the Internet", ShadowToast.getTextOfLatestToast());
    }

    /** The button: offline it only warns; online it starts a test; while one runs it closes the screen. */
    @Test
    public void detectionButtonFollowsTheNetworkAndTheRunningTest() throws Exception {
        offline();
        WifiSignalTestActivity test = signalTest();
        // Any toast from opening offline is cleared, so the toast checked next comes from the
        // click.
        idle(1000);
        ShadowToast.reset();
        test.findViewById(R.id.tv_single_test_btn).performClick();
        assertEquals("Please connect to the Internet", ShadowToast.getTextOfLatestToast());
        // No detection loop was created, so detectionJob is still null.
        assertNull(test.detectionJob);

        // The network appears without a relaunch; the next click sees the current state.
        onWifi();
        test.findViewById(R.id.tv_single_test_btn).performClick();
        live(1500);
        assertTrue(text(test, R.id.tv_single_test_num).startsWith("-"));
        assertFalse(test.isFinishing());
        // A tap while a test runs closes the screen instead of starting another test.
        test.findViewById(R.id.tv_single_test_btn).performClick();
        assertTrue(test.isFinishing());
    }

    /** setupViews and onResume both start a detection loop: only one completion may follow. */
    @Test
    public void twoDetectionLoopsGiveOneCompletion() throws Exception {
        onWifi();
        signalTest();
        // The first completion arrives within 30 seconds, and five more seconds bring no second
        // one.
        assertEquals("WifiSTCompleteActivity", target(awaitStartLive(30)));
        assertNull(awaitStartLive(5));
    }

    private static Intent clickTile(int tile) {
        // A fresh result screen each time, because a tile click finishes the screen it is on.
        WifiResultActivity result = result(50);
        View item = result.findViewById(tile);
        // performClick would still reach a hidden tile, so visibility is checked first.
        assertEquals(View.VISIBLE, item.getVisibility());
        item.performClick();
        Intent next = awaitStart(3);
        assertTrue(result.isFinishing());
        return next;
    }

    private static String title(WifiResultActivity result, int tile) {
        return ((TextView) result.findViewById(tile).findViewById(R.id.tv_over_result_item_name)).getText().toString();
    }

    @Test
    public void resultTilesOpenTheirScreensAndBackLeaves() {
        assertEquals("VPN", title(result(50), R.id.ic_overall_result_tui));
        assertEquals("WifiVpnActivity", target(clickTile(R.id.ic_overall_result_tui)));
        assertEquals("NetWorkTestActivity", target(clickTile(R.id.ic_overall_result_wifi_test)));
        // Security and Game Speed both open the scan screen and differ only in SCAN_TITLE.
        Intent security = clickTile(R.id.ic_overall_result_wifi_security);
        assertEquals("WifiScanActivity", target(security));
        assertEquals("Wifi Security", security.getStringExtra("SCAN_TITLE"));
        Intent game = clickTile(R.id.ic_overall_game_speed);
        assertEquals("WifiScanActivity", target(game));
        assertEquals("Game Speed", game.getStringExtra("SCAN_TITLE"));

        WifiResultActivity result = result(50);
        result.onBackPressed();
        // Two seconds let any delayed step run; after that, nothing may have been started.
        idle(2000);
        assertTrue(result.isFinishing());
        assertNull(nextStarted());
    }

    /** With the VPN connected the first tile is Network Test and the separate Network Test tile stays hidden. */
    @Test
    public void vpnConnectedPutsNetworkTestFirst() {
        // True stands for a connected VPN here.
        WifiApp.remoteConfigReady = true;
        WifiResultActivity result = result(50);
        assertEquals("Network Test", title(result, R.id.ic_overall_result_tui));
        // GONE rather than INVISIBLE, so the hidden tile takes no room.
        assertEquals(View.GONE, result.findViewById(R.id.ic_overall_result_wifi_test).getVisibility());
        assertEquals("NetWorkTestActivity", target(clickTile(R.id.ic_overall_result_tui)));
    }

    /** The gauge reads its arc colour, pointer colour and tick count from the layout's attributes. */
    @Test
    public void gaugeReadsItsAttributes() {
        // The attributes are built in code, with colours as #AARRGGBB strings and the tick count
        // as text.
        WifiPanelSingleProgress gauge = new WifiPanelSingleProgress(app(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.panelMeterColor, "#FF112233")
                .addAttribute(R.attr.panelPointerColor, "#FF445566")
                .addAttribute(R.attr.panelTickCount, "7")
                .build());
        assertEquals(Color.parseColor("#FF112233"), gauge.arcColor);
        assertEquals(Color.parseColor("#FF445566"), gauge.pointerColor);
        assertEquals(7, gauge.tickCount);
        // Width is UNSPECIFIED with size 0 and height EXACTLY 300: the gauge takes the display
        // width and keeps the exact height.
        gauge.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        assertEquals(app().getResources().getDisplayMetrics().widthPixels, gauge.getMeasuredWidth());
        assertEquals(300, gauge.getMeasuredHeight());
    }
}
