/*
 * Tests app start-up against a remote config written to a temp JSON file, whose path goes into the
 * remote.config.file system property before any test runs. The first test launches the launcher
 * activity, waits up to 25 s of looper time for MainActivity, and checks the stored ad string and
 * the server profile names. The referrer tests answer through a Play Store service faked by
 * playStoreAnswering, which HotStartTest also calls.
 */
package com.zennora.channel.helper.analyzer.adsstart;

import static com.zennora.channel.helper.analyzer.adsstart.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.github.shadowsocks.database.PrivateDatabase;
import com.github.shadowsocks.database.Profile;
import com.zennora.channel.helper.analyzer.ui.activity.*;

import java.io.File;
import java.time.Duration;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.*;
import app.prefs.AppSettings;
import installreferrer.InstallReferrerListener;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * The same constant is written into the config and compared verbatim with the stored value, so
     * an edit here changes both sides.
     */
    private static final String AD_STRING = "{\"channelAll\":{\"adLoca\":\"channelAll\",\"s\":50,\"c\":10},"
            + "\"clLoading\":{\"adLoca\":\"clLoading\",\"ids\":[\"remote-loading\"]}}";
    private static File remote;

    /** The remote source is named before each test's application starts, so WifiApp's fetch reads it. */
    @BeforeClass
    public static void remoteSource() throws Exception {
        remote = File.createTempFile("remote", ".json");
        // ad_string and server_list are stored as JSON text inside the object, not as nested JSON;
        // the two servers' order is the order the test expects back.
        Files.writeString(remote.toPath(), new JSONObject()
                .put("ad_string", AD_STRING)
                .put("server_list", "[{\"cnname\":\"Remote One\",\"cnhost\":\"198.51.100.1\"},"
                        + "{\"cnname\":\"Remote Two\",\"cnhost\":\"198.51.100.2\"}]").toString());
        System.setProperty("remote.config.file", remote.getPath());
    }

    @AfterClass
    public static void noRemoteSource() {
        System.clearProperty("remote.config.file");
        // The property is cleared first, so nothing reads a path to a file that is already gone.
        remote.delete();
    }

    @Test
    public void remoteAdStringAndServerListTakeEffect() throws Exception {
        freshProcessState("{}");
        launch(launcher());
        List<Intent> started = runUntilStarted(MainActivity.class, 25);
        launch(last(started, MainActivity.class));

        assertEquals(AD_STRING, AppSettings.adString.getValue(AppSettings.properties[14]));
        List<String> servers = PrivateDatabase.m.a().c().stream().map(Profile::getR).collect(Collectors.toList());
        assertEquals(List.of("Remote One", "Remote Two"), servers);
    }

    @Test
    public void noPlayStoreKeepsReferOffAndReferPlacementsUnloaded() {
        // WifiApp.onCreate asked; with no Play Store the answer was SERVICE_UNAVAILABLE.
        assertFalse(InstallReferrerProvider.referEnabled);
        assertFalse((Boolean) AppSettings.isRefer.getValue(AppSettings.properties[8]));
        InterstitialAdManager scan = new InterstitialAdManager();
        // Gson parses leniently by default, so the single quotes and unquoted keys here are
        // accepted.
        scan.loadAd(app(), data("{adLoca:'clScan',ids:['scan-1'],showRefer:'refer'}"), scan, false, 0, true);
        idle(Duration.ofSeconds(1));
        // A placement marked showRefer 'refer' is expected not to load while refer is off, so
        // primaryAd is still null after a second of looper time.
        assertNull(scan.primaryAd);
    }

    @Test
    public void referralInstallOpensReferPlacements() {
        // Starting from false makes the later assertTrue show that the listener set the flag.
        InstallReferrerProvider.referEnabled = false;
        try {
            playStoreAnswering("utm_source=partner&utm_medium=cpc&utm_campaign=spring");
            InstallReferrerProvider.getReferrerClient().startConnection(new InstallReferrerListener());
            idle(Duration.ofSeconds(1));
            assertTrue(InstallReferrerProvider.referEnabled);
            assertTrue((Boolean) AppSettings.isRefer.getValue(AppSettings.properties[8]));
        } finally {
            // The finally puts the flag and the stored setting back even when an assertion fails,
            // since the sandbox keeps statics between tests.
            InstallReferrerProvider.referEnabled = false;
            AppSettings.isRefer.setValue(AppSettings.properties[8], false);
        }
    }

    /** Installs a Play Store whose referrer service answers with the given referrer. */
    static void playStoreAnswering(String referrer) {
        // Installing the store package, registering its service and adding a filter for the bind
        // action lets a bind to that action resolve to this component.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 83000000;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        ComponentName service = new ComponentName(store.packageName,
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        shadowOf(app().getPackageManager()).installPackage(store);
        shadowOf(app().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app().getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        // A bind to that component receives this stub; its override returns a Bundle whose
        // install_referrer is the given referrer string.
        shadowOf(app()).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle answer = new Bundle();
                answer.putString("install_referrer", referrer);
                return answer;
            }
        });
    }
}
