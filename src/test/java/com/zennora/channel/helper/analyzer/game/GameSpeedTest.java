/*
 * Robolectric tests of the game speed flow. setUp fakes a Wi-Fi connection and installs four
 * packages, of which only two should appear in the list. One test walks from the list, through a
 * tap and WifiSpeedActivity, to the result, taking the next recorded start at each step and
 * starting it by hand. The other opens the result with no active network and checks its fallback
 * values and colours. The static helpers app, idle, start and text are shared with
 * NetTestFlowTest.
 */
package com.zennora.channel.helper.analyzer.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennora.channel.helper.analyzer.R;
import com.zennora.channel.helper.analyzer.ui.activity.WifiGameSpeedActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiGameSpeedRActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiSpeedActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Game speed: the installed-app list, the speed screen and the result with the picked app(). */
@RunWith(RobolectricTestRunner.class)
public class GameSpeedTest {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Moves the main looper's fake clock forward by ms; no real time passes.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static <T extends Activity> T start(Intent intent, Class<T> type) {
        // A null intent fails here with a readable message rather than a NullPointerException in
        // the next line; setup() runs the activity through to visible.
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity screen, int id) {
        // Searching from the decor view covers every view in the window.
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // The id must belong to a TextView, or the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void install(String pkg, String label, String appClass, int flags) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = pkg;
        // info.name carries the Application class; null gives an app that declares none, as the
        // Plain package does below.
        info.name = appClass;
        info.nonLocalizedLabel = label;
        info.flags = flags;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = info;
        shadowOf(app().getPackageManager()).installPackage(packageInfo);
    }

    @Before
    public void setUp() {
        NetTestFlowTest.connectWifi();
        install("com.example.racer", "Racer", "com.example.racer.RacerApp", 0);
        install("com.example.chess", "Chess Duel", "com.example.chess.ChessApp", 0);
        // The list leaves out system apps and apps that declare no Application class.
        install("com.example.sysgame", "System Game", "com.example.sysgame.App", ApplicationInfo.FLAG_SYSTEM);
        install("com.example.plain", "Plain", null, 0);
    }

    @Test
    public void listsAppsAndTapLeadsThroughSpeedToResult() {
        WifiGameSpeedActivity list = start(new Intent(app(), WifiGameSpeedActivity.class), WifiGameSpeedActivity.class);
        // 100 ms of looper time lets posted work fill the list before its rows are read.
        idle(100);
        RecyclerView rows = list.findViewById(R.id.rv_game_speed);
        Map<String, View> byName = new HashMap<>();
        // Rows are keyed by label, so two rows with the same label would keep only the later one.
        for (int i = 0; i < rows.getChildCount(); i++) {
            byName.put(text(rows.getChildAt(i), R.id.tv_game_speed_name), rows.getChildAt(i));
        }
        // This app itself is left out by its label.
        assertEquals(java.util.Set.of("Racer", "Chess Duel"), byName.keySet());
        View racer = byName.get("Racer");
        // The drawable object is kept so assertSame can check that the result screen shows this
        // same instance.
        Object racerIcon = ((ImageView) racer.findViewById(R.id.iv_game_speed_icon)).getDrawable();
        assertNotNull(racerIcon);

        racer.performClick();
        WifiSpeedActivity speed = start(shadowOf(app()).getNextStartedActivity(), WifiSpeedActivity.class);
        Intent next = null;
        // At most 70 steps of 100 ms, 7 s of looper time; the loop stops at the first recorded
        // start.
        for (int i = 0; i < 70 && next == null; i++) { // five turns of the speed animation
            idle(100);
            next = shadowOf(app()).getNextStartedActivity();
        }
        WifiGameSpeedRActivity result = start(next, WifiGameSpeedRActivity.class);
        idle(600);
        // After 600 ms of looper time the speed screen is expected to have finished.
        assertTrue(speed.isFinishing());

        assertSame(racerIcon, ((ImageView) result.findViewById(R.id.iv_wifi_app_icon)).getDrawable());
        assertEquals("Game Speed", text(result, R.id.tv_wifi_game_speed_result_back));
        assertTrue(text(result, R.id.tv_wifi_game_speed_tips).startsWith("Your network speed is "));
        int[] ids = {R.id.iv_wifi_game_speed_1, R.id.iv_wifi_game_speed_2, R.id.iv_wifi_game_speed_3, R.id.iv_wifi_game_speed_4};
        String[] names = {"internet latency", "Router latency", "Stability", "Packet Loss Rate"};
        // String.matches checks the whole text, so for example "12 ms" fits the first pattern,
        // "12ms" the second, and "stability " only with its trailing space.
        String[] details = {"\\d+ ms", "\\d+ms", "(stability|delay) ", "0%"};
        for (int i = 0; i < 4; i++) {
            View row = result.findViewById(ids[i]);
            assertEquals(names[i], text(row, R.id.tv_wifi_game_speed_result_name));
            assertTrue(text(row, R.id.tv_wifi_game_speed_result_detail), text(row, R.id.tv_wifi_game_speed_result_detail).matches(details[i]));
        }
    }

    @Test
    public void offlineResultIsBadWithRedRows() {
        // Clearing the active network before the result screen starts makes it take its offline
        // branch.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        WifiGameSpeedRActivity result = start(new Intent(app(), WifiGameSpeedRActivity.class), WifiGameSpeedRActivity.class);
        assertEquals("Your network speed is Bad", text(result, R.id.tv_wifi_game_speed_tips));
        // Rows 1, 2 and 4 are checked for exact values in red; row 3, stability, is checked below
        // only for not being red.
        int[] red = {R.id.iv_wifi_game_speed_1, R.id.iv_wifi_game_speed_2, R.id.iv_wifi_game_speed_4};
        String[] details = {"999ms", "999ms", "100%"};
        for (int i = 0; i < 3; i++) {
            TextView detail = result.findViewById(red[i]).findViewById(R.id.tv_wifi_game_speed_result_detail);
            assertEquals(details[i], detail.getText().toString());
            assertEquals(Color.RED, detail.getCurrentTextColor());
        }
        TextView stability = result.findViewById(R.id.iv_wifi_game_speed_3).findViewById(R.id.tv_wifi_game_speed_result_detail);
        assertFalse(Color.RED == stability.getCurrentTextColor());
        // The result screen is started directly and not from the list, so no app icon was picked.
        assertNull(((ImageView) result.findViewById(R.id.iv_wifi_app_icon)).getDrawable());
    }
}
