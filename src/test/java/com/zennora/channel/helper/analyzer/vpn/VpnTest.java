/*
 * Runs the VPN screen, its server list and its result screen against a real VpnService from the
 * shadowsocks core, created once per test and bound by answering bindService with its binder.
 * run() advances the main looper in 100 ms steps, lets a little real time pass for coroutine
 * delays, and hands every recorded service start to that service, counting them. Robolectric only
 * records activity starts. Helpers therefore take the recorded intent, pause the screen underneath
 * and open the new one. Once it finishes, they resume the screen below before stopping it, as
 * Android would. Every controller is kept so that closeScreens can close it after the test.
 */
package com.zennora.channel.helper.analyzer.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.bg.VpnService;
import com.zennora.channel.helper.analyzer.R;
import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.MainActivity;
import com.zennora.channel.helper.analyzer.ui.activity.NetWorkTestActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiScanActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiServerLineActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiSignalTestActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiVpnActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiVpnResultActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import app.prefs.AppSettings;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import connection.VpnServiceConnection;
import state.ConnectionState;

/** The VPN screen, its server list and its result screen, with the host delivering the core's service. */
@RunWith(RobolectricTestRunner.class)
public class VpnTest {
    private Application app;
    /**
     * Created in host(); run() passes each recorded start intent to it with startCommand.
     */
    private ServiceController<VpnService> service;
    /**
     * Starts handed to the service; also used as the startId of each startCommand.
     */
    private int serviceStarts;
    /**
     * Every controller open() has built, so closeScreens reaches each one even when a test fails
     * midway.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void host() {
        // Each test is a new process: app-wide flags and the settings of the last test's app start afresh.
        WifiApp.remoteConfigReady = false;
        WifiApp.lastFetchTime = 0;
        WifiApp.lastClickTime = 0;
        WifiApp.debug = false;
        // The connection state lives in the companion object, so it also outlives the last test
        // and is set back to Idle.
        WifiVpnActivity.Companion.setConnectionState(ConnectionState.Idle);
        ((SharedPreferences) AppSettings.isRandomLine.prefs.getValue()).edit().clear().commit();
        app = RuntimeEnvironment.getApplication();
        // The user allowed the app's VPN earlier, so Android does not ask again.
        ShadowVpnService.setPrepareResult(null);
        // Android creates the service on bind and hands its binder to the connection.
        service = Robolectric.buildService(VpnService.class).create();
        // Any bind to VpnService gets this binder, so the screen's connection talks to the service
        // created above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnService.class),
                service.get().onBind(new Intent(BaseService.ACTION_SERVICE)));
    }

    @After
    public void closeScreens() {
        // Gone screens cancel their coroutines, so nothing of this test runs on into the next.
        for (ActivityController<?> screen : screens) screen.close();
    }

    @Test
    public void connectShowsConnectedWithRunningTimerThenSuccessResult() {
        ActivityController<WifiVpnActivity> vpn = openVpnScreen();
        WifiVpnActivity screen = vpn.get();
        assertEquals("Connect", text(screen, R.id.tv_wifi_vpn_btn));
        // From now on, prepare returns an intent, so the tap must ask for the VPN permission
        // first.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        screen.findViewById(R.id.tv_wifi_vpn_btn).performClick();
        run(100);
        // Android asks once; the user allows it.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        // Reset before the result arrives, so the app's next prepare check finds the permission
        // granted.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, null);
        run(400);
        assertEquals("Connecting…", text(screen, R.id.tv_wifi_vpn_btn));
        assertEquals(1, serviceStarts);
        // runUntil gives the connection up to 300 steps of 100 ms.
        runUntil(() -> "Connected".equals(text(screen, R.id.tv_wifi_vpn_btn)));
        int before = seconds(screen);
        run(2000);
        // The counter ticks with the looper clock, so two seconds of run add exactly two.
        assertEquals(before + 2, seconds(screen));

        ActivityController<WifiVpnResultActivity> result = openResult(vpn, true);
        assertEquals("Connected", text(result.get(), R.id.tv_wifi_vpn_result_name));
        assertEquals("VPN Connection Successful", text(result.get(), R.id.tv_wifi_vpn_result_tips));
        // The VPN screen stays paused under the result for three seconds.
        run(3000);
        closeResult(result, vpn);
        // The counter goes on from the moment of connecting, one timer after the resume.
        assertTrue(seconds(screen) >= before + 5);
        assertEquals("Connected", text(screen, R.id.tv_wifi_vpn_btn));
        // queued finds exactly one pending run of the timer task: coming back to the screen did
        // not add a second timer.
        assertEquals(1, queued(screen.getTimerTask()));
    }

    @Test
    public void destroyedWhileConnectedStopsItsTimerAndLeavesTheService() {
        ActivityController<WifiVpnActivity> vpn = openVpnScreen();
        WifiVpnActivity screen = vpn.get();
        screen.findViewById(R.id.tv_wifi_vpn_btn).performClick();
        runUntil(() -> "Connected".equals(text(screen, R.id.tv_wifi_vpn_btn)));
        VpnServiceConnection connection = screen.getVpnConnection();
        vpn.pause().stop().destroy();
        // No run of the timer task is left in the queue after destroy.
        assertEquals(0, queued(screen.getTimerTask()));
        // The screen unbound its connection and cleared that connection's callback.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));
        assertNull(connection.getCallback());
    }

    @Test
    public void tapWhileConnectedDisconnectsThenFailedResultAndIdleScreen() {
        ActivityController<WifiVpnActivity> vpn = openVpnScreen();
        WifiVpnActivity screen = vpn.get();
        screen.findViewById(R.id.tv_wifi_vpn_btn).performClick();
        runUntil(() -> "Connected".equals(text(screen, R.id.tv_wifi_vpn_btn)));
        // The success result is dismissed first, so the VPN screen is on top again for the next
        // tap.
        closeResult(openResult(vpn, true), vpn);

        // A tap while connected disconnects rather than connecting again.
        screen.findViewById(R.id.tv_wifi_vpn_btn).performClick();
        run(400);
        assertEquals("Disconnecting…", text(screen, R.id.tv_wifi_vpn_btn));
        ActivityController<WifiVpnResultActivity> result = openResult(vpn, false);
        assertEquals("Disconnected", text(result.get(), R.id.tv_wifi_vpn_result_name));
        assertEquals("VPN Connection Failed", text(result.get(), R.id.tv_wifi_vpn_result_tips));
        closeResult(result, vpn);
        assertEquals("Connect", text(screen, R.id.tv_wifi_vpn_btn));
        assertEquals("00:00:00", text(screen, R.id.tv_wifi_home_time));
        // Disconnecting sets the app-wide flag back to false.
        assertFalse(WifiApp.remoteConfigReady);
        // The stop went to the service: 1 start, 1 stop.
        assertEquals(2, serviceStarts);
    }

    @Test
    public void deniedPermissionShowsToastAndIdleScreen() {
        // Set before the screen opens, so even the first tap asks.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        ActivityController<WifiVpnActivity> vpn = openVpnScreen();
        WifiVpnActivity screen = vpn.get();
        screen.findViewById(R.id.tv_wifi_vpn_btn).performClick();
        run(100);
        // Android asks the user, who declines.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(asked);
        // receiveResult delivers the refusal to the screen as the system's reply.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Permission denied to create a VPN service", ShadowToast.getTextOfLatestToast());
        // Waits until the screen makes the button clickable again.
        runUntil(() -> screen.findViewById(R.id.tv_wifi_vpn_btn).isClickable());
        assertEquals("Connect", text(screen, R.id.tv_wifi_vpn_btn));
        assertEquals("00:00:00", text(screen, R.id.tv_wifi_home_time));
        assertTrue(screen.findViewById(R.id.tv_wifi_vpn_btn).isClickable());
        assertEquals(0, serviceStarts);
    }

    @Test
    public void serverScreenListsSeededProfilesAndPickingChicagoShowsIt() {
        ActivityController<WifiVpnActivity> vpn = openVpnScreen();
        // The default label while no single server is chosen.
        assertEquals("Fastest Server", text(vpn.get(), R.id.tv_wifi_vpn_server));
        ActivityController<WifiServerLineActivity> servers = openServers(vpn);
        RecyclerView list = servers.get().findViewById(R.id.rv_wifi_server_list);
        // getChildCount counts the row views laid out, here the two seeded profiles.
        assertEquals(2, list.getChildCount());
        assertEquals("Los Angeles", row(list, 0).getText().toString());
        assertEquals("Chicago", row(list, 1).getText().toString());
        // The Fastest Servers entry is marked selected while no single server is chosen.
        assertTrue(servers.get().findViewById(R.id.tv_faster_servers).isSelected());
        list.getChildAt(1).performClick();
        closeServers(servers, vpn);
        // The picked server's name replaces the label once the VPN screen is back on top.
        assertEquals("Chicago", text(vpn.get(), R.id.tv_wifi_vpn_server));
    }

    @Test
    public void fastestServerShowsFastestServerAndIsKept() {
        ActivityController<WifiVpnActivity> first = openVpnScreen();
        ActivityController<WifiServerLineActivity> servers = openServers(first);
        ((RecyclerView) servers.get().findViewById(R.id.rv_wifi_server_list)).getChildAt(1).performClick();
        closeServers(servers, first);
        first.pause().stop().destroy();
        // Out of random-line mode a new VPN screen takes the first stored server, and the list marks it.
        ActivityController<WifiVpnActivity> vpn = open(WifiVpnActivity.class, null);
        run(1000);
        assertEquals("Los Angeles", text(vpn.get(), R.id.tv_wifi_vpn_server));
        servers = openServers(vpn);
        // The server shown is also the row marked selected in the list.
        assertTrue(row(servers.get().findViewById(R.id.rv_wifi_server_list), 0).isSelected());
        servers.get().findViewById(R.id.tv_faster_servers).performClick();
        closeServers(servers, vpn);
        // Picking Fastest Servers brings the label back.
        assertEquals("Fastest Server", text(vpn.get(), R.id.tv_wifi_vpn_server));
        // The choice is kept for the next VPN screen.
        WifiVpnActivity next = open(WifiVpnActivity.class, null).get();
        assertEquals("Fastest Server", text(next, R.id.tv_wifi_vpn_server));
    }

    @Test
    public void resultTilesOpenTheirTools() {
        // Parallel arrays: tile i should open tools[i] with SCAN_TITLE titles[i]; null is used
        // where the tool gets no title extra, since getStringExtra returns null for a missing key.
        Class<?>[] tools = {NetWorkTestActivity.class, WifiScanActivity.class, WifiScanActivity.class, WifiSignalTestActivity.class};
        String[] titles = {null, "Wifi Security", "Game Speed", null};
        int[] tiles = {R.id.ic_overall_result_tui, R.id.ic_overall_result_wifi_security, R.id.ic_overall_game_speed, R.id.ic_overall_single_test};
        for (int i = 0; i < tiles.length; i++) {
            // A new connected-result screen each round, because a tile click finishes the screen.
            Intent intent = new Intent(app, WifiVpnResultActivity.class).putExtra("CONN_TYPE", true);
            WifiVpnResultActivity result = open(WifiVpnResultActivity.class, intent).get();
            result.findViewById(tiles[i]).performClick();
            run(500);
            // started throws if no recorded start targets the expected class.
            Intent tool = started(tools[i]);
            assertEquals(titles[i], tool.getStringExtra("SCAN_TITLE"));
            assertTrue(result.isFinishing());
        }
    }

    @Test
    public void backWaitsWhileConnectingAndLeavesOnceDone() {
        ActivityController<WifiVpnActivity> vpn = openVpnScreen();
        WifiVpnActivity screen = vpn.get();
        screen.findViewById(R.id.tv_wifi_vpn_btn).performClick();
        run(400);
        screen.onBackPressed();
        run(500);
        // While connecting, back only shows this toast.
        assertEquals("Connecting,will try later", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        runUntil(() -> "Connected".equals(text(screen, R.id.tv_wifi_vpn_btn)));
        screen.onBackPressed();
        run(500);
        // Once connected, back leaves the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void openedFromGuideConnectsAtOnce() {
        // The main screen is opened first, so the profiles are seeded.
        open(MainActivity.class, null);
        // GUIDE_D marks an arrival from the guide; the screen then connects without a tap, and
        // with prepare returning null nothing asks for permission.
        Intent fromGuide = new Intent(app, WifiVpnActivity.class).putExtra("GUIDE_D", true);
        WifiVpnActivity screen = open(WifiVpnActivity.class, fromGuide).get();
        run(400);
        assertEquals("Connecting…", text(screen, R.id.tv_wifi_vpn_btn));
        assertEquals(1, serviceStarts);
    }

    @Test
    public void storeIsSeededAfreshOnEachMainStart() {
        // A second start of the main screen clears the store and seeds it again.
        open(MainActivity.class, null);
        // openVpnScreen opens the main screen a second time.
        ActivityController<WifiVpnActivity> vpn = openVpnScreen();
        RecyclerView list = openServers(vpn).get().findViewById(R.id.rv_wifi_server_list);
        // The adapter holds two profiles, not four, so the second seeding replaced the first
        // instead of adding to it.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Los Angeles", row(list, 0).getText().toString());
        assertEquals("Chicago", row(list, 1).getText().toString());
    }

    /** The main screen (which seeds the profiles), then its VPN button. */
    private ActivityController<WifiVpnActivity> openVpnScreen() {
        ActivityController<MainActivity> main = open(MainActivity.class, null);
        // One second of running lets the main screen settle before its VPN button is tapped.
        run(1000);
        main.get().findViewById(R.id.tv_wifi_main_vpn).performClick();
        run(1000);
        Intent intent = started(WifiVpnActivity.class);
        // The main screen is paused before the VPN screen opens over it, as Android orders it.
        main.pause();
        ActivityController<WifiVpnActivity> vpn = open(WifiVpnActivity.class, intent);
        run(1000);
        return vpn;
    }

    private ActivityController<WifiServerLineActivity> openServers(ActivityController<WifiVpnActivity> vpn) {
        vpn.get().findViewById(R.id.tv_wifi_vpn_server).performClick();
        run(1000);
        Intent intent = started(WifiServerLineActivity.class);
        vpn.pause();
        ActivityController<WifiServerLineActivity> servers = open(WifiServerLineActivity.class, intent);
        run(500);
        return servers;
    }

    /** After a pick the server screen closes and the VPN screen is on top again. */
    private void closeServers(ActivityController<WifiServerLineActivity> servers, ActivityController<WifiVpnActivity> vpn) {
        // Half a second lets the pick finish the server screen.
        run(500);
        assertTrue(servers.get().isFinishing());
        // Pause the top screen, resume the one below, then stop and destroy the top one: Android's
        // order when an activity finishes.
        servers.pause();
        vpn.resume();
        run(500);
        servers.stop().destroy();
    }

    /** Waits for the VPN screen to open its result screen, which then covers it. */
    private ActivityController<WifiVpnResultActivity> openResult(ActivityController<WifiVpnActivity> vpn, boolean connected) {
        // A one-element array lets the lambda keep the intent it found.
        Intent[] intent = new Intent[1];
        // Each check takes one recorded start, so starts of other screens are dropped along the
        // way.
        runUntil(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null
                && intent[0].getComponent() != null && intent[0].getComponent().getClassName().equals(WifiVpnResultActivity.class.getName()));
        // The default is the opposite of what is expected, so a missing CONN_TYPE extra fails.
        assertEquals(connected, intent[0].getBooleanExtra("CONN_TYPE", !connected));
        vpn.pause();
        ActivityController<WifiVpnResultActivity> result = open(WifiVpnResultActivity.class, intent[0]);
        run(500);
        return result;
    }

    /** Back on the result screen, then the VPN screen is on top again. */
    private void closeResult(ActivityController<WifiVpnResultActivity> result, ActivityController<WifiVpnActivity> vpn) {
        result.get().onBackPressed();
        run(500);
        assertTrue(result.get().isFinishing());
        result.pause();
        vpn.resume();
        // One and a half seconds let the resumed VPN screen refresh before the result screen is
        // torn down.
        run(1500);
        result.stop().destroy();
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() takes the screen through create to resumed and visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }

    private Intent started(Class<?> type) {
        Intent intent;
        // Drains recorded starts until one targets the class; any starts before it are thrown
        // away.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) return intent;
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /**
     * Runs the main looper, handing each service start to the service as Android would. A delay inside
     * launchWhenResumed runs on kotlinx's own timer thread in real time (unless kotlinx.coroutines.main.delay
     * is set), so each step also lets a little real time pass.
     */
    private void run(long millis) {
        // Steps of 100 ms; a length that is not a multiple of 100 rounds up, so run(150) runs two
        // steps, 200 ms.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // 25 ms of real time per step, so run(2000) sleeps about half a second.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            Intent start;
            while ((start = shadowOf(app).getNextStartedService()) != null) {
                if (BaseService.ACTION_SERVICE.equals(start.getAction())) continue; // the bind, not a start
                serviceStarts++;
                // Each start reaches the service as a start command, numbered by the running
                // count.
                service.withIntent(start).startCommand(0, serviceStarts);
            }
        }
    }

    private void runUntil(BooleanSupplier done) {
        // At most 300 steps of 100 ms: 30 seconds of looper time and about 7.5 seconds of sleep.
        for (int t = 0; t < 300; t++) {
            if (done.getAsBoolean()) return;
            run(100);
        }
        throw new AssertionError("timed out");
    }

    /** How many runs of the task wait in the main looper's queue. */
    private static int queued(Runnable task) {
        StringBuilder queue = new StringBuilder();
        // The main queue is dumped as text, and the task's class name is counted in it.
        Looper.getMainLooper().dump(line -> queue.append(line).append('\n'), "");
        // The limit -1 keeps trailing empty pieces, so n matches give n + 1 pieces even at the
        // end, and Pattern.quote makes dots and dollar signs literal; one match splits into 2
        // pieces, giving 1.
        return queue.toString().split(Pattern.quote(task.getClass().getName()), -1).length - 1;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static TextView row(RecyclerView list, int position) {
        return list.getChildAt(position).findViewById(R.id.tv_server_line_name);
    }

    private static int seconds(WifiVpnActivity screen) {
        String[] hms = text(screen, R.id.tv_wifi_home_time).split(":");
        // 00:01:05 gives 0·3600 + 1·60 + 5 = 65 seconds.
        return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }
}
