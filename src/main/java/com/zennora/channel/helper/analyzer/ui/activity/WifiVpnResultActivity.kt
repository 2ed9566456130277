package com.zennora.channel.helper.analyzer.ui.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.nativead.NativeAdView
import com.zennora.channel.helper.analyzer.R
import com.zennora.channel.helper.analyzer.base.WifiApp
import app.ads.NativeAdManager
import adloader.AdLoadRequester
import core.ActivityHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tasks.SsidChangeRunnable

/**
 * Result screen shown after a VPN connect attempt. Only an explicit true "CONN_TYPE" shows the
 * success state; false, a missing key or missing extras all show the failed state.
 */
class WifiVpnResultActivity : ActivityHolder(R.layout.activity_vpn_result) {
    /** Whether a big-native ad is currently shown on this screen. */
    private var adShowing = false

    /** True while the activity is in foreground (used to gate delayed ad display). */
    private var resumed = false

    /** Connection state from the "CONN_TYPE" extra; null when the intent has no extras. */
    private val connectedFlag by lazy { intent.extras?.getBoolean("CONN_TYPE") }

    /** Prepare result UI content, tips, quick guides and interactions. */
    override fun initView() {
        // Populate the result native ad view
        NativeAdManager.populateBigNativeView(
            this,
            WifiApp.adConfig.clVResultNative,
            null,
            showFallback = true,
            adView = findViewById<NativeAdView>(R.id.nv_v_result_native)
        )


        // Preload the other native ad caches after a short delay
        lifecycleScope.launch {
            // Delay is cancellable, so if the screen is destroyed within 500 ms none of these
            // preloads start. Otherwise the four loads are issued in order.
            delay(500L)
            NativeAdManager.searchNativeCache.loadAd(
                this@WifiVpnResultActivity,
                WifiApp.adConfig.clBack,
                NativeAdManager.searchNativeCache,
                WifiApp.remoteConfigReady,
                0,
                showFallback = true
            )
            NativeAdManager.pareNativeCache.loadAd(
                this@WifiVpnResultActivity,
                WifiApp.adConfig.clPare,
                NativeAdManager.pareNativeCache,
                WifiApp.remoteConfigReady,
                0,
                showFallback = true
            )
            NativeAdManager.joinNativeCache.loadAd(
                this@WifiVpnResultActivity,
                WifiApp.adConfig.clJoin,
                NativeAdManager.joinNativeCache,
                WifiApp.remoteConfigReady,
                0,
                showFallback = true
            )
            NativeAdManager.mainNativeCache.loadAd(
                this@WifiVpnResultActivity,
                WifiApp.adConfig.clLoading,
                NativeAdManager.mainNativeCache,
                WifiApp.remoteConfigReady,
                0,
                showFallback = true
            )
        }

        // Bind result title/description based on caller-provided connection state
        if (connectedFlag == true) {
            // Compared with == true because connectedFlag is Boolean?, so null takes the failed
            // branch.
            findViewById<TextView>(R.id.tv_wifi_vpn_result_name).text = "Connected"
            findViewById<TextView>(R.id.tv_wifi_vpn_result_tips).text = "VPN Connection Successful"
            findViewById<ConstraintLayout>(R.id.cl_vpn_result_top)
                .setBackgroundResource(R.drawable.shape_wifi_main_top_bg)
        } else {
            findViewById<TextView>(R.id.tv_wifi_vpn_result_name).text = "Disconnected"
            findViewById<TextView>(R.id.tv_wifi_vpn_result_tips).text = "VPN Connection Failed"
            findViewById<ConstraintLayout>(R.id.cl_vpn_result_top)
                .setBackgroundResource(R.drawable.shape_wifi_main_top_not_bg)
        }
        // Swap the result icon accordingly
        findViewById<ImageView>(R.id.iv_vpn_result_type).setImageResource(
            if (connectedFlag == true) R.mipmap.ic_wifi_vpn_result_success
            else R.mipmap.ic_wifi_vpn_result_filed
        )
        // Fill in the four quick-guide tiles
        val infoAlsoltion = findViewById<View>(R.id.ic_overall_result_tui)
        bindResultItem(
            infoAlsoltion,
            R.mipmap.ic_wifi_vpn_result_test,
            "Network Test",
            "Precise testing tools.",
            "TEST",
            R.drawable.shape_overall_result_btn_red
        )
        val infoWifi = findViewById<View>(R.id.ic_overall_result_wifi_security)
        bindResultItem(
            infoWifi,
            R.mipmap.ic_wifi_vpn_result_wifi,
            "WiFi Security",
            "Security guard network.",
            "SECURITY",
            R.drawable.shape_overall_result_btn_green
        )
        val gameResult = findViewById<View>(R.id.ic_overall_game_speed)
        bindResultItem(
            gameResult,
            R.mipmap.ic_wifi_vpn_result_game,
            "Game Speed",
            "Test internet speed for gaming.",
            "SPEED",
            R.drawable.shape_overall_result_btn_green
        )
        val infoSingle = findViewById<View>(R.id.ic_overall_single_test)
        bindResultItem(
            infoSingle,
            R.mipmap.ic_wifi_vpn_result_single,
            "Wifi Signal Test",
            "Enhance your WiFi signal.",
            "TEST",
            R.drawable.shape_overall_result_btn_green
        )
        // Wire clicks
        findViewById<TextView>(R.id.tv_wifi_vpn_result_back).setOnClickListener {
            finish()
        }
        infoAlsoltion.setOnClickListener {
            startActivity(Intent(this, NetWorkTestActivity::class.java))
            // Each tile finishes this screen after starting its target, so back from the target
            // does not return here.
            finish()
        }
        infoWifi.setOnClickListener {
            val intent = Intent(this, WifiScanActivity::class.java)
            // WifiScanActivity serves two tiles; SCAN_TITLE is the only thing telling the flows
            // apart.
            intent.putExtra("SCAN_TITLE", "Wifi Security")
            startActivity(intent)
            finish()
        }
        gameResult.setOnClickListener {
            val intent = Intent(this, WifiScanActivity::class.java)
            intent.putExtra("SCAN_TITLE", "Game Speed")
            startActivity(intent)
            finish()
        }
        infoSingle.setOnClickListener {
            startActivity(Intent(this, WifiSignalTestActivity::class.java))
            finish()
        }

        // Post a task on the first tile's action button
        val resultMaxWidth = findViewById<View>(R.id.ic_overall_result_tui)
            .findViewById<TextView>(R.id.tv_overall_result_item_btn)
        // post queues the task on the UI thread, so it runs after initView returns and the button
        // has been attached.
        resultMaxWidth.post(SsidChangeRunnable(resultMaxWidth, 1))

        // Wire the native ad load callbacks
        val nativeCacheCallback: (String, Boolean, AdLoadRequester?, Boolean) -> Unit =
            { type, expired, loader, _ ->
                if (!expired && type == "clVResultNative") {
                    // The callback is shared by two caches, so only non-expired "clVResultNative"
                    // events act here. A null loader falls back to the pare-style ad instead of
                    // the cache.
                    if (loader != null) {
                        // Shows only while in foreground and when nothing is on screen yet. The
                        // completion stores the result, so a failed show leaves adShowing false
                        // for the next attempt.
                        if (!adShowing && resumed) NativeAdManager.showBigNativeAd(
                            this@WifiVpnResultActivity,
                            WifiApp.adConfig.clVResultNative,
                            NativeAdManager.vResultNativeCache,
                            useAnim = false,
                            adView = findViewById<NativeAdView>(R.id.nv_v_result_native)
                        ) { adShowing = it }
                    } else if (!adShowing && resumed) {
                        NativeAdManager.showBigNativePareAd(
                            this@WifiVpnResultActivity,
                            WifiApp.adConfig.clVResultNative,
                            adView = findViewById<NativeAdView>(R.id.nv_v_result_native)
                        ) { adShowing = it }
                    }
                } else if (expired) {
                    // launchWhenResumed suspends until RESUMED, so an expiry reported while paused
                    // is shown on return instead of being dropped.
                    lifecycleScope.launchWhenResumed {
                        if (!adShowing) {
                            NativeAdManager.showBigNativeAd(
                                this@WifiVpnResultActivity,
                                WifiApp.adConfig.clVResultNative,
                                NativeAdManager.vResultNativeCache,
                                useAnim = true,
                                adView = findViewById<NativeAdView>(R.id.nv_v_result_native)
                            ) { adShowing = it }
                        }
                    }
                }
            }
        // Both caches report through this one callback. The type check inside keeps other
        // placements from touching this view.
        NativeAdManager.vResultNativeCache.cacheCallback = nativeCacheCallback
        NativeAdManager.vResultSecondaryCache.cacheCallback = nativeCacheCallback
    }

    /** Render one quick-guide tile (icon, title, subtitle, action button). */
    fun bindResultItem(
        item: View,
        icon: Int,
        name: String,
        tips: String,
        btnName: String,
        btnBg: Int
    ) {
        // Tiles become visible only once bound.
        item.visibility = View.VISIBLE
        item.findViewById<ImageView>(R.id.iv_over_result_item).setBackgroundResource(icon)
        item.findViewById<TextView>(R.id.tv_over_result_item_name).text = name
        item.findViewById<TextView>(R.id.tv_over_result_item_name_tips).text = tips
        item.findViewById<TextView>(R.id.tv_overall_result_item_btn).setBackgroundResource(btnBg)
        item.findViewById<TextView>(R.id.tv_overall_result_item_btn).text = btnName
    }

    /** Back press behaves like the on-screen back button. */
    override fun onBackPressed() {
        // Routes through the back button's listener so hardware back and on-screen back both just
        // finish().
        findViewById<TextView>(R.id.tv_wifi_vpn_result_back).callOnClick()
    }

    override fun onPause() {
        super.onPause()
        // Cleared here so ad callbacks arriving in background do not show immediately.
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // (Re)populate the big-native card on every return to the screen
        lifecycleScope.launchWhenResumed {
            // Skips when an ad is already shown, so returning to the screen does not replace a
            // displayed ad.
            if (!adShowing) {
                NativeAdManager.showBigNativeAd(
                    this@WifiVpnResultActivity,
                    WifiApp.adConfig.clVResultNative,
                    NativeAdManager.vResultNativeCache,
                    useAnim = true,
                    adView = findViewById<NativeAdView>(R.id.nv_v_result_native)
                ) { adShowing = it }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adShowing = false
    }
}
