/*
 * Robolectric tests of the ad flow, run against the shared NativeAdManager caches and the
 * "ch_ad_num" counts. They cover daily show and click caps, the refer gate, primary and secondary
 * slots, native ad expiry, id retries, the back interstitial and the splash screen's daily reset.
 * Each test begins from freshProcessState with BEAN as the ad config. The helpers loads and show
 * each drive one load or one native show and report the outcome, and counts reads the clBack and
 * channelAll counts as one string.
 */
package com.zennora.channel.helper.analyzer.adsstart;

import static com.zennora.channel.helper.analyzer.adsstart.Host.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.*;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zennora.channel.helper.analyzer.R;
import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.data.ClAdData;
import com.zennora.channel.helper.analyzer.ui.activity.*;

import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ads.*;
import app.prefs.AppSettings;
import app.util.NumberUtils;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * s and c are daily show and click caps, as loadsStopAtDailyCapsAndReferGate shows. channelAll
     * caps all placements together at 50 shows and 10 clicks; clBack and clMainNative are each
     * capped at 10 shows and 5 clicks.
     */
    private static final String BEAN = "{channelAll:{adLoca:'channelAll',s:50,c:10},"
            + "clBack:{adLoca:'clBack',ids:['back-1'],showRefer:'on',s:10,c:5},"
            + "clMainNative:{adLoca:'clMainNative',ids:['main-1'],s:10,c:5}}";

    @Before
    public void setUp() {
        freshProcessState(BEAN);
    }

    @Test
    public void mainNativeSlotShowsPlaceholderThenLoadedAd() throws Exception {
        // The screen is only created here, so the placeholder can be checked before start and
        // resume ask for the ad.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        NativeAdView slot = controller.get().findViewById(R.id.nv_main_native);
        // Before any ad arrives, the slot holds the default image view.
        assertNotNull(slot.findViewById(R.id.iv_native_default_img));
        controller.start().resume().visible();
        // The screen asks for the ad after 500 ms, timed in real time by kotlinx's own clock; it arrives.
        for (int i = 0; i < 100 && slot.findViewById(R.id.iv_native_default_img) != null; i++) {
            idle(Duration.ofMillis(100));
            // The sleep lets real time pass for that clock. The 100 rounds bound the wait at about
            // 2.5 s of sleep before the asserts fail.
            Thread.sleep(25);
        }
        // The loaded ad replaces the placeholder, and showing it counts one show of clMainNative.
        assertNull(slot.findViewById(R.id.iv_native_default_img));
        assertNotNull(slot.findViewById(R.id.tv_cl_native_name));
        assertEquals(1, NumberUtils.parseShowCount("clMainNative").intValue());
    }

    @Test
    public void backFromToolScreenShowsBackInterstitialCountsItThenLeaves() throws Exception {
        // setup() takes the main screen through create, start, resume and visible.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tv_wifi_main_game_speed).performClick(); // preloads the back ad
        main.pause();
        List<Intent> started = runUntilStarted(WifiScanActivity.class, 2);
        launch(last(started, WifiScanActivity.class)); // with no scan ad it passes on to the game list
        started = runUntilStarted(WifiGameSpeedActivity.class, 25);
        WifiGameSpeedActivity tool = (WifiGameSpeedActivity) launch(last(started, WifiGameSpeedActivity.class)).get();
        // The back ad preloaded by the game speed tap sits in the primary slot of searchCache.
        InterstitialAd backAd = NativeAdManager.searchCache.primaryAd;
        assertNotNull(backAd);

        tool.onBackPressed();
        assertFalse(tool.isFinishing()); // the ad comes first
        backAd.getFullScreenContentCallback().onAdClicked(); // the user taps the ad
        idle(Duration.ofSeconds(1));

        assertTrue(tool.isFinishing());
        assertTrue(counts().startsWith("1 1 ")); // clBack shows and clicks, read back from "ch_ad_num"
        // A shown interstitial leaves its slot, so the next back press needs a new load.
        assertNull(NativeAdManager.searchCache.primaryAd);
    }

    @Test
    public void anInterstitialThatCannotShowLeavesItsSlotAndTheFlowGoesOn() {
        // Uses a cache of its own, so the shared caches stay untouched.
        InterstitialAdManager cache = new InterstitialAdManager();
        cache.loadAd(app(), WifiApp.adBean.getClBack(), cache, false, 0, true);
        idle(Duration.ofMillis(100));
        Activity closing = Robolectric.buildActivity(Activity.class).setup().get();
        // A finishing activity cannot show the ad; showAd must still run the follow-up and drop
        // the ad.
        closing.finish();
        boolean[] dismissed = new boolean[1];
        NativeAdManager.INSTANCE.showAd(closing, WifiApp.adBean.getClBack(), cache, () -> {
            dismissed[0] = true;
            return Unit.INSTANCE;
        });
        idle(Duration.ofMillis(100));
        assertTrue(dismissed[0]);
        assertNull(cache.primaryAd);
    }

    @Test
    public void loadsStopAtDailyCapsAndReferGate() {
        // The caps are one show and one click, so a single counted show or click blocks the next
        // load.
        String capped = "{adLoca:'clCap',ids:['cap-1'],s:1,c:1}";
        assertTrue(loads(data(capped)));
        NumberUtils.logAdShow("clCap");
        assertFalse("show cap", loads(data(capped)));

        // The counts are cleared between cases so that each cap is checked alone.
        adNum().edit().clear().commit();
        NumberUtils.logAdClick("clCap");
        assertFalse("click cap", loads(data(capped)));

        adNum().edit().clear().commit();
        // With channelAll capped at 2 shows, two shows of another placement block clFree, even
        // though clFree has no caps of its own.
        WifiApp.adBean.getChannelAll().setS(2);
        NumberUtils.logAdShow("clOther");
        NumberUtils.logAdShow("clOther");
        assertFalse("channelAll show cap", loads(data("{adLoca:'clFree',ids:['free-1']}")));

        adNum().edit().clear().commit();
        // With showRefer 'off' the placement never loads; with 'refer' it loads only once
        // InstallReferrerProvider.referEnabled is set.
        assertFalse("off", loads(data("{adLoca:'clOff',ids:['off-1'],showRefer:'off'}")));
        ClAdData refer = data("{adLoca:'clRefer',ids:['refer-1'],showRefer:'refer'}");
        assertFalse("refer before referral", loads(refer));
        InstallReferrerProvider.referEnabled = true;
        assertTrue("refer after referral", loads(refer));
    }

    @Test
    public void nativeSlotFollowsVpnFlagAndExpiresAfter40Minutes() {
        AdManager cache = NativeAdManager.mainNativeCache;
        ClAdData data = WifiApp.adBean.getClMainNative();
        List<String> reports = new ArrayList<>();
        // Each load result is recorded as the placement, whether it was clicked, whether an ad
        // came, and whether it landed in the secondary slot.
        cache.resultCallback = (loca, clicked, ad, secondary) -> {
            reports.add(loca + " " + clicked + " " + (ad != null) + " " + secondary);
            return Unit.INSTANCE;
        };
        NativeAdView slot = new NativeAdView(app());
        boolean[] shown = new boolean[1];

        WifiApp.remoteConfigReady = true; // VPN connected: the secondary slot
        // Nothing is cached yet, so the show fails at once. The load it starts lands in the
        // secondary slot and produces one report.
        assertFalse(show(cache, data, true, slot, shown));
        idle(Duration.ofMillis(100));
        assertTrue(cache.secondaryAd != null && cache.primaryAd == null && !cache.loading);
        assertEquals(List.of("clMainNative false true true"), reports);

        // A secondaryAdTime 41 minutes back is past the 40-minute limit, so the ad is not shown;
        // at 39 minutes back it is shown.
        cache.secondaryAdTime = System.currentTimeMillis() - Duration.ofMinutes(41).toMillis();
        assertFalse("expired", show(cache, data, false, slot, shown));
        cache.secondaryAdTime = System.currentTimeMillis() - Duration.ofMinutes(39).toMillis();
        assertTrue(show(cache, data, false, slot, shown));
        assertNotNull(slot.findViewById(R.id.tv_cl_native_name));
        slot.getChildAt(0).performClick(); // a tap on the shown ad is its click

        // With the flag false, a fresh cache fills its primary slot instead.
        WifiApp.remoteConfigReady = false; // not connected: the primary slot
        AdManager idleCache = new AdManager();
        show(idleCache, data, true, slot, shown);
        idle(Duration.ofMillis(100));
        assertTrue(idleCache.primaryAd != null && idleCache.secondaryAd == null);
        NativeAdManager.INSTANCE.populateSmallNativeView(app(), data, idleCache.primaryAd, false, slot);
        slot.getChildAt(0).performClick();
        // Two clicks are counted: one on the secondary ad and one on the primary ad bound by
        // populateSmallNativeView.
        assertEquals(2, NumberUtils.parseClickCount("clMainNative").intValue());
    }

    @Test
    public void failedLoadsTryEachIdWrapOnceThenReportFailure() {
        List<String> reports = new ArrayList<>();
        AdManager allFail = new AdManager();
        allFail.resultCallback = (loca, clicked, ad, secondary) -> {
            reports.add(loca + " " + (ad != null));
            return Unit.INSTANCE;
        };
        // Neither id loads here, so the cache tries both and reports a single failure with no ad.
        allFail.loadAd(app(), data("{adLoca:'clTry',ids:['','']}"), allFail, false, 0, true);
        idle(Duration.ofSeconds(1));
        assertEquals(List.of("clTry false"), reports);

        ClAdData lastFails = data("{adLoca:'clTry',ids:['ok-0','']}");
        AdManager wraps = new AdManager();
        // Loading starts at index 1, which fails; the retry wraps to index 0 and fills the primary
        // slot.
        wraps.loadAd(app(), lastFails, wraps, false, 1, true);
        idle(Duration.ofSeconds(1));
        assertNotNull(wraps.primaryAd);

        // An interstitial retry keeps the caller's slot: a secondary load lands as secondary.
        InterstitialAdManager secondary = new InterstitialAdManager();
        secondary.loadAd(app(), data("{adLoca:'clTry',ids:['','ok-1']}"), secondary, true, 0, true);
        idle(Duration.ofSeconds(1));
        assertTrue(secondary.secondaryAd != null && secondary.primaryAd == null);
    }

    @Test
    public void dailyCountsPerPlacementAndChannelAllClearedBySplashAfter24Hours() {
        NumberUtils.logAdShow("clBack");
        NumberUtils.logAdClick("clBack");
        // channelAll is both the placement and the total here, so its show is counted once.
        // Together with the show of clBack, that makes 2.
        NumberUtils.logAdShow("channelAll"); // a channelAll show is counted once
        assertEquals("1 1 2 1", counts());

        long hour = Duration.ofHours(1).toMillis();
        // At 23 hours since newDayTime the splash screen keeps the counts; at 25 hours it clears
        // them.
        AppSettings.newDayTime.setValue(AppSettings.properties[15], System.currentTimeMillis() - 23 * hour);
        Robolectric.buildActivity(WifiSplashActivity.class).create();
        assertEquals("1 1 2 1", counts());

        AppSettings.newDayTime.setValue(AppSettings.properties[15], System.currentTimeMillis() - 25 * hour);
        Robolectric.buildActivity(WifiSplashActivity.class).create();
        assertEquals("0 0 0 0", counts());
    }

    private static String counts() {
        // The order is clBack shows, clBack clicks, channelAll shows, channelAll clicks.
        return NumberUtils.parseShowCount("clBack") + " " + NumberUtils.parseClickCount("clBack") + " "
                + NumberUtils.parseShowCount("channelAll") + " " + NumberUtils.parseClickCount("channelAll");
    }

    /**
     * Uses a fresh interstitial cache, the primary slot and id index 0. Returns true when an ad
     * sits in the primary slot after 100 ms.
     */
    private static boolean loads(ClAdData data) {
        InterstitialAdManager m = new InterstitialAdManager();
        m.loadAd(app(), data, m, false, 0, true);
        idle(Duration.ofMillis(100));
        return m.primaryAd != null;
    }

    private static boolean show(AdManager cache, ClAdData data, boolean load, NativeAdView slot, boolean[] shown) {
        NativeAdManager.INSTANCE.showNativeAd(app(), data, cache, load, slot, ok -> {
            shown[0] = ok;
            return Unit.INSTANCE;
        });
        // Returns whatever the callback had written when showNativeAd returned. The array is
        // shared across calls, so if the callback has not run, the value from the previous call
        // stays.
        return shown[0];
    }
}
