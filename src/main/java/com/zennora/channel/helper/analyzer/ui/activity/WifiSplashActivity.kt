/*
 * Runs the splash screen. On setup it clears the daily ad counters once 24 hours have passed,
 * parses the stored ad configuration JSON into WifiApp.adBean, and starts loading five native ad
 * caches from it. When the stored timestamp falls on a different calendar day it also resets two
 * permission flags and stores the current time. A 20-second progress animation then runs, and its
 * listener is given toMain, which shows the loading ad with a WifiSplashNavigator. Back presses
 * are ignored, and a progress that ended while paused restarts on resume.
 */
package com.zennora.channel.helper.analyzer.ui.activity

import app.ads.NativeAdManager
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import base.ActivityHolder
import com.google.gson.Gson
import com.zennora.channel.helper.analyzer.R
import com.zennora.channel.helper.analyzer.base.WifiApp
import com.zennora.channel.helper.analyzer.data.ClAdBean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.click.SplashAnimListener
import app.click.SplashProgressListener
import app.prefs.AppSettings
import java.text.SimpleDateFormat
import java.util.Calendar

class WifiSplashActivity : ActivityHolder(R.layout.activity_wifi_splash) {

    var progressAnimator: ValueAnimator? = null
    @JvmField var isResumed = false

    override fun setupViews() {

        // Clear the daily ad counters once a full day has passed
        val sinceReset = System.currentTimeMillis() - AppSettings.newDayTime.getValue(AppSettings.properties[15]) as Long
        // 86400000 ms is 24 hours of elapsed time, not a calendar day: a reset at 23:00 allows the
        // next one no sooner than 23:00 the following day.
        if (sinceReset >= 86400000) {
            val spp = WifiApp.instance?.getSharedPreferences("ch_ad_num", Context.MODE_PRIVATE)
            val editor = spp?.edit()
            // The `!!` assumes WifiApp.instance is set; commit writes synchronously before the
            // reset time is renewed.
            editor!!.clear()
            editor.commit()
            AppSettings.newDayTime.setValue(AppSettings.properties[15], System.currentTimeMillis())
        }

        // adBean has to be assigned here because loadAds and toMain both read its fields.
        WifiApp.adBean = Gson().fromJson(AppSettings.adString.getValue(AppSettings.properties[14]) as String, ClAdBean::class.java)

        loadAds()

        val now = System.currentTimeMillis().toString()
        val lastDay = AppSettings.channelSameDay.getValue(AppSettings.properties[6]) as String

        var isOneDay = false
        try {
            val c1 = Calendar.getInstance()
            val c2 = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")
            val sdf2 = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")
            // Formatting and then parsing the timestamps drops the milliseconds, and only era,
            // year and day of year are compared, so 23:59 on one day and 00:01 on the next give
            // isOneDay false.
            val date1 = sdf.format(now.toLong())
            val date2 = sdf2.format(lastDay.toLong())
            val d1 = sdf.parse(date1)
            val d2 = sdf2.parse(date2)
            c1.time = d1
            c2.time = d2
            if (c1.get(Calendar.ERA) == c2.get(Calendar.ERA) && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(
                    Calendar.DAY_OF_YEAR
                ) == c2.get(Calendar.DAY_OF_YEAR)
            ) {
                isOneDay = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A new day resets the daily flags and stores today's timestamp
        if (!isOneDay) {
            AppSettings.firstPermission.setValue(AppSettings.properties[3], false)
            AppSettings.firstPermissionAd.setValue(AppSettings.properties[2], false)
            AppSettings.channelSameDay.setValue(AppSettings.properties[6], System.currentTimeMillis().toString())
        }

        // This lambda does not run here; SplashAnimListener is the only code given it.
        val toMain = {
            NativeAdManager.showAd(this, WifiApp.adBean.clLoading, NativeAdManager.mainCache, WifiSplashNavigator(this))
        }
        progressAnimator = ValueAnimator.ofInt(0, 100)
        // The value goes from 0 to 100 over 20000 ms, about 5 units per second, and each update
        // goes to SplashProgressListener.
        progressAnimator?.duration = 20000
        progressAnimator?.addUpdateListener(SplashProgressListener(this))
        progressAnimator!!.addListener(SplashAnimListener(this, toMain))
        progressAnimator?.start()
    }

    /**
     * Each cache gets its own adBean field and passes itself as the cache argument, along with
     * remoteConfigReady, 0 and true.
     */
    fun loadAds() {
        NativeAdManager.mainCache.loadAd(this, WifiApp.adBean.clLoading, NativeAdManager.mainCache, WifiApp.remoteConfigReady, 0, true)
        NativeAdManager.joinCache.loadAd(this, WifiApp.adBean.clJoin, NativeAdManager.joinCache, WifiApp.remoteConfigReady, 0, true)
        NativeAdManager.pareCache.loadAd(this, WifiApp.adBean.clPare, NativeAdManager.pareCache, WifiApp.remoteConfigReady, 0, true)
        NativeAdManager.mainNativeCache.loadAd(
            this,
            WifiApp.adBean.clMainNative,
            NativeAdManager.mainNativeCache,
            WifiApp.remoteConfigReady,
            0,
            true
        )
        NativeAdManager.vHomeNativeCache.loadAd(
            this,
            WifiApp.adBean.clVHomeNative,
            NativeAdManager.vHomeNativeCache,
            WifiApp.remoteConfigReady,
            0,
            true
        )
    }

    /**
     * The empty body without a super call means back presses do nothing on this screen.
     */
    override fun onBackPressed() {}

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        lifecycleScope.launch {
            delay(500)
            // Only a progress that ended while the splash was paused starts again, with a fresh ad
            // request; a running one carries on.
            if (progressAnimator?.isRunning == false) {
                loadAds()
                progressAnimator?.start()
            }
        }
    }

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Ids that are not found are not cached, so they are looked up again on the next call.
     */
    override fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
