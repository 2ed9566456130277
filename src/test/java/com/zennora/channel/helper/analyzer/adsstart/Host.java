/*
 * Helpers shared by the start-up tests: reading the application, advancing the main looper's fake
 * clock, launching activities from recorded intents, and setting statics back to what a new
 * process has. A test calls freshProcessState first, then launches the launcher intent.
 * runUntilStarted then collects the starts recorded by the shadow application, and last and count
 * pick out those whose component names a given class.
 */
package com.zennora.channel.helper.analyzer.adsstart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.os.Looper;

import com.google.gson.Gson;
import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.data.ClAdBean;
import com.zennora.channel.helper.analyzer.data.ClAdData;

import java.time.Duration;
import java.util.*;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ads.*;
import cache.InterstitialCache;

/** The host's side: time, starting recorded intents, and a new process's flags. */
final class Host {
    private Host() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * idleFor advances the main looper's clock by d and runs each task that falls due in that
     * span, with no real-time wait.
     */
    static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    static Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** Starts the activity an intent names, as Android would. */
    static ActivityController<? extends Activity> launch(Intent intent) throws Exception {
        // The intent must name a component, since the class is read from it; setup() carries the
        // activity through create, start, postCreate, resume and visible.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main looper in steps until an activity of the type is started; returns every start seen. */
    static List<Intent> runUntilStarted(Class<?> type, int seconds) {
        List<Intent> started = new ArrayList<>();
        // Each step is 250 ms of looper time, so seconds = 25 gives 100 steps (25 s). Passing
        // Object.class never matches an activity, so every step runs and the call only drains
        // pending starts.
        for (int step = 0; step < seconds * 4; step++) {
            idle(Duration.ofMillis(250));
            // getNextStartedActivity removes each start it returns, so a later call sees only
            // starts recorded after this one.
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) started.add(i);
            if (count(started, type) > 0) break;
        }
        return started;
    }

    static Intent last(List<Intent> started, Class<?> type) {
        // reduce keeps the later of each pair, so the newest matching intent wins; with no match
        // orElseThrow fails the test.
        return started.stream().filter(i -> names(i, type)).reduce((a, b) -> b).orElseThrow();
    }

    static long count(List<Intent> started, Class<?> type) {
        return started.stream().filter(i -> names(i, type)).count();
    }

    private static boolean names(Intent i, Class<?> type) {
        // Implicit intents, which have no component, never match.
        return i.getComponent() != null && i.getComponent().getClassName().equals(type.getName());
    }

    static SharedPreferences adNum() {
        return app().getSharedPreferences("ch_ad_num", Context.MODE_PRIVATE);
    }

    static ClAdData data(String json) {
        return new Gson().fromJson(json, ClAdData.class);
    }

    /** What a new process starts with: the sandbox keeps statics (and in-flight "loading") between tests. */
    static void freshProcessState(String adBeanJson) {
        WifiApp.debug = false;
        WifiApp.mInit = false;
        WifiApp.remoteConfigReady = false;
        WifiApp.lastClickTime = 0L;
        InstallReferrerProvider.referEnabled = false;
        InterstitialCache.instance.clear();
        // Only the loading flag of these managers is set back; their other fields are left as they
        // are.
        for (InterstitialAdManager m : new InterstitialAdManager[]{NativeAdManager.mainCache, NativeAdManager.resultCache,
                NativeAdManager.vHomeCache, NativeAdManager.vResultCache, NativeAdManager.searchCache,
                NativeAdManager.joinCache, NativeAdManager.pareCache}) m.loading = false;
        for (AdManager m : new AdManager[]{NativeAdManager.mainNativeCache, NativeAdManager.resultNativeCache,
                NativeAdManager.vHomeNativeCache, NativeAdManager.vResultNativeCache, NativeAdManager.pareNativeCache}) {
            m.loading = false;
        }
        // Tests pass "{}" for a bean whose fields are not set from JSON.
        WifiApp.adBean = new Gson().fromJson(adBeanJson, ClAdBean.class);
    }
}
