package com.zennora.channel.helper.analyzer.adsstart;

import static com.zennora.channel.helper.analyzer.adsstart.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.zennora.channel.helper.analyzer.R;

import com.zennora.channel.helper.analyzer.ui.activity.*;

import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import androidx.startup.InitializationProvider;

import app.ads.*;
import app.prefs.AppSettings;
import installreferrer.InstallReferrerListener;

/**
 * A sandbox of its own (the instrumented package named here holds no class): statics start as in a new
 * process, as ProcessLifecycleOwner (attached once per process) and the referrer client (closed once read)
 * need. The start-up test runs first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zennora.channel.helper.analyzer.adsstart.newprocess")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HotStartTest {

    @Test
    public void a_coldStartShowsRisingPercentOpensMainThenHotStartReturnsToIt() throws Exception {
        freshProcessState("{}");
        // Android creates the manifest's providers at process start; Robolectric does not, so the host
        // does (androidx.startup then attaches ProcessLifecycleOwner to this application).
        Robolectric.setupContentProvider(InitializationProvider.class);
        ActivityController<WifiSplashActivity> coldSplash = Robolectric.buildActivity(WifiSplashActivity.class, launcher()).create();
        List<Integer> seen = new ArrayList<>(); // every percentage the splash shows
        ((TextView) coldSplash.get().findViewById(R.id.tv_wifi_splash_percent)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence t, int a, int b, int c) { }
            public void onTextChanged(CharSequence t, int a, int b, int c) { }
            public void afterTextChanged(Editable t) { seen.add(Integer.parseInt(t.toString().replace("%", ""))); }
        });
        coldSplash.start().postCreate(null).resume().visible();
        List<Intent> started = runUntilStarted(MainActivity.class, 25);
        List<Integer> shown = new ArrayList<>(new LinkedHashSet<>(seen));
        List<Integer> rising = new ArrayList<>(shown);
        Collections.sort(rising);
        assertTrue(shown.toString(), shown.size() > 3 && shown.equals(rising));
        assertEquals(100, shown.get(shown.size() - 1).intValue());
        assertEquals(1, count(started, MainActivity.class));
        assertTrue(coldSplash.get().isFinishing());
        ActivityController<? extends Activity> main = launch(last(started, MainActivity.class));
        coldSplash.pause().stop().destroy(); // it finished: Android takes it down
        idle(Duration.ofSeconds(2));
        runUntilStarted(Object.class, 1); // drains the starts so far

        main.pause().stop(); // the user leaves the app
        idle(Duration.ofSeconds(5));
        main.restart().resume(); // and comes back
        started = runUntilStarted(WifiSplashActivity.class, 1);
        assertEquals(1, count(started, WifiSplashActivity.class));
        main.pause();
        Activity splash = launch(last(started, WifiSplashActivity.class)).get();

        started = runUntilStarted(MainActivity.class, 25);
        assertTrue(splash.isFinishing());
        assertEquals(0, count(started, MainActivity.class));
        main.resume();
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void b_organicInstallKeepsReferPlacementsClosed() {
        InstallReferrerProvider.referEnabled = true;
        StartUpTest.playStoreAnswering("utm_source=google-play&utm_medium=organic");
        InstallReferrerProvider.getReferrerClient().startConnection(new InstallReferrerListener());
        idle(Duration.ofSeconds(1));
        assertFalse(InstallReferrerProvider.referEnabled);
        assertFalse((Boolean) AppSettings.isRefer.getValue(AppSettings.properties[8]));
    }
}
