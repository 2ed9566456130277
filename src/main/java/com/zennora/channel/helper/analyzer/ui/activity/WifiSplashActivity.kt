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

    private var progressAnimator: ValueAnimator? = null
    private var isResumed = false

    override fun initViews() {

        // Clear the daily ad counters once a full day has passed
        val xx = System.currentTimeMillis() - AppSettings.newDayTime
        // 86400000 ms is 24 hours, counted from the last reset rather than by calendar day.
        if (xx >= 86400000) {
            val spp = WifiApp.instance?.getSharedPreferences("ch_ad_num", Context.MODE_PRIVATE)
            val editor = spp?.edit()
            // Throws if WifiApp.instance is null. commit() writes synchronously, so the counters
            // are cleared before ads load below.
            editor!!.clear()
            editor.commit()
            AppSettings.newDayTime = System.currentTimeMillis()
        }

        // Must run before loadAds and toMain, which read adBean's fields.
        WifiApp.adBean = Gson().fromJson(AppSettings.adString, ClAdBean::class.java)

        loadAds()

        val cc = System.currentTimeMillis().toString()
        val toString = AppSettings.channelSameDay

        var isOneDay = false
        try {
            val c1 = Calendar.getInstance()
            val c2 = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")
            val sdf2 = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")
            // Formatting then parsing drops the milliseconds; only the day fields matter below.
            val date1 = sdf.format(cc.toLong())
            // A non-numeric stored value throws here and is caught, which leaves isOneDay false,
            // so the flags get reset.
            val date2 = sdf2.format(toString.toLong())
            val d1 = sdf.parse(date1)
            val d2 = sdf2.parse(date2)
            c1.time = d1
            c2.time = d2
            // Same era, year and day of year in the default time zone means the same calendar day.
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
            AppSettings.firstPermission = false
            AppSettings.firstPermissionAd = false
            AppSettings.channelSameDay = System.currentTimeMillis().toString()
        }

        val toMain = {
            NativeAdManager.showAd(this, WifiApp.adBean.clLoading, NativeAdManager.cacheA, WifiSplashNavigator(this))
        }
        progressAnimator = ValueAnimator.ofInt(0, 100)
        // 0 to 100 over 20000 ms is about one step every 200 ms.
        progressAnimator?.duration = 20000
        progressAnimator?.addUpdateListener(SplashProgressListener(this))
        progressAnimator!!.addListener(SplashAnimListener(this, toMain))
        progressAnimator?.start()
    }

    fun loadAds() {
        NativeAdManager.cacheA.loadAd(this, WifiApp.adBean.clLoading, NativeAdManager.cacheA, WifiApp.pp, 0, true)
        NativeAdManager.cacheJoin.loadAd(this, WifiApp.adBean.clJoin, NativeAdManager.cacheJoin, WifiApp.pp, 0, true)
        NativeAdManager.cachePare.loadAd(this, WifiApp.adBean.clPare, NativeAdManager.cachePare, WifiApp.pp, 0, true)
        NativeAdManager.cacheB.loadAd(
            this,
            WifiApp.adBean.clMainNative,
            NativeAdManager.cacheB,
            WifiApp.pp,
            0,
            true
        )
        NativeAdManager.cacheAVHome.loadAd(
            this,
            WifiApp.adBean.clVHomeNative,
            NativeAdManager.cacheAVHome,
            WifiApp.pp,
            0,
            true
        )
    }

    /**
     * Back presses are ignored while the splash is shown.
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
            if (progressAnimator != null) {
                loadAds()
                // start() on a running ValueAnimator restarts it from 0, so each resume restarts
                // the 20-second progress and requests the ads again.
                progressAnimator?.start()
            }
        }
    }

    private val viewCache = mutableMapOf<Int, View>()
    fun <T : View> findCachedView(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        @Suppress("UNCHECKED_CAST")
        return view as T
    }
}
