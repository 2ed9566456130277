/*
 * Runs MainActivity under Robolectric and checks the home screen from outside. It covers the
 * network banner driven by connectivity broadcasts, the Wi-Fi list and its empty notice around the
 * location grant, the connect dialog with its password and remember box, the drawer, the rate,
 * share and policy intents, the 500 ms tap guard, the tool buttons, and when the guide dialog
 * shows. setUp resets static WifiApp and AppSettings state. Each test then starts the activity and
 * moves the main looper's clock by hand with idle, so that posted and delayed work runs when the
 * screen expects it.
 */
package com.zennora.channel.helper.analyzer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zennora.channel.helper.analyzer.R;
import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.MainActivity;
import com.zennora.channel.helper.analyzer.ui.activity.NetWorkTestActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiScanActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiSignalTestActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiVpnActivity;

import java.time.Duration;
import java.util.Arrays;

import app.config.Links;
import app.prefs.AppSettings;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** The main screen: banner, Wi-Fi list, connect and guide dialogs, drawer and tool buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Application app;
    private WifiManager wifi;
    /**
     * Set by start and replaced on each restart; tearDown closes whichever activity is current.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        idle(0); // the remote-config completion the app posted at start
        // A fresh process: no tap yet, VPN off; the location question was already asked.
        WifiApp.lastClickTime = 0L;
        // Static fields outlive a single test, so each one is reset before every test.
        WifiApp.remoteConfigReady = false;
        // Each setting is paired with its entry in AppSettings.properties; the values set here are
        // the baseline that single tests change.
        AppSettings.firstPermissionAd.setValue(AppSettings.properties[2], true);
        AppSettings.guideDialog.setValue(AppSettings.properties[5], "b");
        AppSettings.isRefer.setValue(AppSettings.properties[8], false);
        AppSettings.defaultPage.setValue(AppSettings.properties[4], "a");
        AppSettings.savePassword.setValue(AppSettings.properties[7], "");
    }

    @After
    public void tearDown() {
        // Tests that have already destroyed the activity skip this teardown.
        if (controller != null && !main.isDestroyed()) controller.pause().stop().destroy();
    }

    private void start() {
        // setup takes the activity through create, start, post-create, resume and visible, so work
        // posted on resume is already scheduled when idle runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // 100 ms runs work posted right away; the delayed list refresh needs a longer idle.
        idle(100);
    }

    private static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward and runs every task that falls due
        // by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void network(Integer type, String ssid) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null type clears the active network, so the screen sees no connection.
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        // With a null ssid the new WifiInfo keeps its default SSID, which the banner shows as
        // "unknown".
        if (ssid != null) shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    private void scan(String... ssids) {
        // Wi-Fi is switched on here; the connect test that needs it off turns it off later.
        wifi.setWifiEnabled(true);
        // All results share one BSSID, security string, level -50 and frequency 2412, so only the
        // SSID tells the rows apart.
        shadowOf(wifi).setScanResults(Arrays.asList(Arrays.stream(ssids)
                .map(s -> ShadowScanResult.newInstance(s, "00:11:22:33:44:55", "[WPA2]", -50, 2412))
                .toArray(android.net.wifi.ScanResult[]::new)));
    }

    /** Location granted before the start: the refresh 2 s after resume fills the list. */
    private void startListing(String... ssids) {
        scan(ssids);
        // Both location permissions are granted before start, so the first refresh already has
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        start();
        // 2500 ms covers the 2 s delay with room to spare.
        idle(2500);
    }

    /** Frames as the display would draw them (the host draws nothing by itself); the drawer slides in them. */
    private void frames(long millis) {
        View decor = main.getWindow().getDecorView();
        // The bitmap matches the decor's size, so each draw covers the whole view tree.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // One draw per 16 ms step, about one display frame, so the drawer's animation advances
        // with the clock.
        for (long t = 0; t < millis; t += 16) {
            idle(16);
            decor.draw(canvas);
        }
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static View in(DialogFragment dialog, int id) {
        return dialog.requireView().findViewById(id);
    }

    private void click(int id) {
        idle(600); // past the 500 ms repeated-tap guard
        main.findViewById(id).performClick();
        // The extra 100 ms runs whatever the click posted, such as a dialog transaction.
        idle(100);
    }

    private Intent nextStarted() {
        // Each call takes one started intent off the queue, so later assertions see only newer
        // starts; null means nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    private DialogFragment openDialog(int row) {
        RecyclerView list = main.findViewById(R.id.rv_wifi_main_list);
        // Rows are picked by child position, which matches list position while every row fits on
        // screen.
        list.getChildAt(row).performClick();
        idle(100);
        // The dialog is looked up by the tag it was shown with; null means none is showing.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ConnectDialogFragment");
    }

    @Test
    public void bannerFollowsTheNetworkAndTheReceiverStopsWithTheScreen() {
        network(ConnectivityManager.TYPE_WIFI, "HomeNet");
        start();
        assertEquals("Current Network", text(main, R.id.tv_wifi_main_name));

        network(null, null);
        // The broadcast reaches the screen's registered receiver, which reads the network again
        // and finds it cleared.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        assertEquals("No Notwork", text(main, R.id.tv_wifi_main_name));

        network(ConnectivityManager.TYPE_WIFI, null); // SSID hidden
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        idle(2500); // and the refresh onResume started
        assertEquals("unknown", text(main, R.id.tv_wifi_main_name));

        controller.pause().stop().destroy();
        // No NetworkChangeReceiver is left registered on the application once the screen is
        // destroyed.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(w -> w.broadcastReceiver instanceof receiver.NetworkChangeReceiver));
    }

    @Test
    public void listShowsScanResultsOnceLocationIsGranted() {
        // With this flag cleared, the screen asks for location at start.
        AppSettings.firstPermissionAd.setValue(AppSettings.properties[2], false);
        scan("Alpha", "Beta");
        start();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The same request code is fed back to onRequestPermissionsResult below.
        assertEquals(2, asked.requestCode);
        // The permission checked is the one asked for.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked.requestedPermissions[0]);
        idle(2500); // no location yet: the list is hidden, the empty notice shown
        assertEquals(View.GONE, main.findViewById(R.id.rv_wifi_main_list).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_wifi_main_notwork).getVisibility());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not deliver permission results itself, so the callback is called by
        // hand after the grant.
        main.onRequestPermissionsResult(2, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(100);
        RecyclerView list = main.findViewById(R.id.rv_wifi_main_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_wifi_main_notwork).getVisibility());
        // Two scan results give two row views.
        assertEquals(2, list.getChildCount());
        assertEquals("Alpha", text(list.getChildAt(0).findViewById(R.id.tv_wifi_item_name)));
        assertEquals("Beta", text(list.getChildAt(1).findViewById(R.id.tv_wifi_item_name)));
    }

    @Test
    public void emptyScanShowsTheNoticeInsteadOfTheList() {
        startListing();
        assertEquals(View.GONE, main.findViewById(R.id.rv_wifi_main_list).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_wifi_main_notwork).getVisibility());
    }

    @Test
    public void tappingANetworkOpensTheConnectDialogTitledWithIt() {
        startListing("Alpha", "Beta");
        DialogFragment dialog = openDialog(1);
        assertNotNull(dialog);
        assertEquals("Beta", text(in(dialog, R.id.tv_wifi_dialog_name)));
    }

    @Test
    public void connectWithoutPasswordAsksForOne() {
        startListing("Alpha");
        DialogFragment dialog = openDialog(0);
        in(dialog, R.id.tv_wifi_dialog_connect).performClick();
        idle(100);
        // The toast text is compared exactly, including its full-width exclamation mark.
        assertEquals("Please input a password！", ShadowToast.getTextOfLatestToast());
        // Without a password nothing is started.
        assertNull(nextStarted());
    }

    @Test
    public void connectWithWifiOffOpensWifiSettingsAndCloses() {
        startListing("Alpha");
        DialogFragment dialog = openDialog(0);
        ((TextView) in(dialog, R.id.act_wifi_edit)).setText("secret12");
        // Wi-Fi is turned off only after the list is filled, so only the connect action sees it
        // off.
        wifi.setWifiEnabled(false);
        in(dialog, R.id.tv_wifi_dialog_connect).performClick();
        idle(100);
        assertEquals("android.settings.WIFI_SETTINGS", nextStarted().getAction());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ConnectDialogFragment"));
    }

    @Test
    public void rememberBoxKeepsItsStatePerNetworkAndARememberedPasswordIsFilledIn() {
        startListing("Alpha", "Beta");
        DialogFragment dialog = openDialog(0);
        // Ticking remember before connecting makes the dialog keep Alpha's password.
        in(dialog, R.id.cb_remember_ps).performClick();
        ((TextView) in(dialog, R.id.act_wifi_edit)).setText("secret12");
        in(dialog, R.id.tv_wifi_dialog_connect).performClick(); // Wi-Fi on
        idle(100);
        assertEquals("android.settings.WIFI_SETTINGS", nextStarted().getAction()); // Android 10+
        // Cancel closes the dialog, so the next tap opens a fresh one that has to load the saved
        // state.
        in(dialog, R.id.tv_wifi_dialog_cancel).performClick();
        idle(100);

        dialog = openDialog(0);
        assertTrue(in(dialog, R.id.cb_remember_ps).isSelected());
        assertEquals("secret12", text(in(dialog, R.id.act_wifi_edit)));
        in(dialog, R.id.tv_wifi_dialog_cancel).performClick();
        idle(100);
        // Beta was never remembered, so its box starts clear: the state is kept per network.
        dialog = openDialog(1);
        assertFalse(in(dialog, R.id.cb_remember_ps).isSelected());
    }

    @Test
    public void rightLogoOpensTheDrawerAndBackClosesIt() {
        start();
        DrawerLayout drawer = main.findViewById(R.id.dl_main);
        // click waits out the tap guard first.
        click(R.id.iv_wifi_main_right_logo);
        // The drawer slides only while frames are drawn, so advancing the clock alone would not
        // open it.
        frames(700);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        main.onBackPressed();
        frames(700);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        main.onBackPressed(); // Back with the drawer closed keeps the home screen
        assertFalse(main.isFinishing());
    }

    @Test
    public void rateShareAndPolicyStartTheirIntents() {
        start();
        click(R.id.tv_wifi_main_rating);
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate intent is tied to the store app's package, so the link opens there.
        assertEquals(Links.APP_LINK, rate.getDataString());
        assertEquals("com.android.vending", rate.getPackage());

        click(R.id.tv_wifi_main_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser and read back from its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Links.APP_LINK, share.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.tv_wifi_main_pro);
        Intent policy = nextStarted();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertTrue(policy.getDataString().startsWith("https://"));

        // Without the store app, rating opens the link in the browser.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(Links.APP_LINK));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(link, browser);
        // checkActivities makes starting an unresolvable intent throw, so the intent tied to the
        // store package fails and the screen falls back to the plain link that the browser
        // resolves.
        shadowOf(app).checkActivities(true);
        click(R.id.tv_wifi_main_rating);
        rate = nextStarted();
        assertEquals(Links.APP_LINK, rate.getDataString());
        // The fallback intent names no package, so any app that handles the link can take it.
        assertNull(rate.getPackage());
    }

    @Test
    public void aSecondTapWithinHalfASecondIsDropped() {
        // setUp set lastClickTime to 0, so the first tap after start is accepted without waiting.
        start();
        main.findViewById(R.id.tv_wifi_main_rating).performClick(); // first tap after a start
        assertNotNull(nextStarted());
        // 300 ms is inside the 500 ms guard, so the next tap is dropped.
        idle(300);
        main.findViewById(R.id.tv_wifi_main_rating).performClick();
        assertNull(nextStarted());
        idle(300); // 600 ms after the accepted tap
        main.findViewById(R.id.tv_wifi_main_rating).performClick();
        assertNotNull(nextStarted());
    }

    @Test
    public void eachToolButtonReachesItsScreen() {
        start();
        // Two tools share WifiScanActivity and are told apart by the title each one passes.
        reaches(R.id.tv_wifi_main_vpn, WifiVpnActivity.class, null);
        reaches(R.id.tv_wifi_main_wifi_security, WifiScanActivity.class, "Wifi Security");
        reaches(R.id.tv_wifi_main_wifi_single, WifiSignalTestActivity.class, null);
        reaches(R.id.tv_wifi_main_game_speed, WifiScanActivity.class, "Game Speed");
        reaches(R.id.tv_wifi_main_net_test, NetWorkTestActivity.class, null);
    }

    private void reaches(int button, Class<? extends Activity> screen, String title) {
        click(button);
        Intent intent = nextStarted();
        // The intent is checked by its target class, then launched so the screen has to accept the
        // extras it carries.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> next = Robolectric.buildActivity(screen, intent).setup();
        if (title != null) assertEquals(title, text(next.get(), R.id.tv_wifi_scan_back));
        next.pause().stop().destroy(); // back to the home screen
    }

    @Test
    public void guideLeadsToTheVpnScreen() {
        // Variant "a" shows the guide at start, with the other values left as setUp set them.
        AppSettings.guideDialog.setValue(AppSettings.properties[5], "a");
        start();
        DialogFragment guide = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("GuideDialogFragment");
        in(guide, R.id.tv_wifi_guide_btn).performClick();
        idle(100);
        Intent intent = nextStarted();
        assertEquals(WifiVpnActivity.class.getName(), intent.getComponent().getClassName());
        // GUIDE_D marks a start that came from the guide.
        assertTrue(intent.getBooleanExtra("GUIDE_D", false));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("GuideDialogFragment"));
    }

    @Test
    public void guideShowsOnlyForItsVariantsWhileTheVpnIsOff() {
        // Variant "b" shows the guide only when isRefer is set; variant "a" shows it unless
        // remoteConfigReady is set, which this test treats as the VPN being on.
        assertFalse(guideShown("b", false, false));
        assertTrue(guideShown("b", true, false));
        assertFalse(guideShown("a", false, true));
        assertTrue(guideShown("a", false, false));
        // The last guideShown call leaves its activity running, so its guide can be closed here.
        DialogFragment guide = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("GuideDialogFragment");
        in(guide, R.id.iv_wifi_guide_close).performClick();
        idle(100);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("GuideDialogFragment"));
        // Closing the guide, unlike its button, starts nothing.
        assertNull(nextStarted());
    }

    private boolean guideShown(String variant, boolean refer, boolean vpnOn) {
        // The previous activity is destroyed before the settings change, so only the new
        // activity's start decides the result.
        if (controller != null) controller.pause().stop().destroy();
        AppSettings.guideDialog.setValue(AppSettings.properties[5], variant);
        AppSettings.isRefer.setValue(AppSettings.properties[8], refer);
        WifiApp.remoteConfigReady = vpnOn;
        start();
        return main.getSupportFragmentManager().findFragmentByTag("GuideDialogFragment") != null;
    }
}
