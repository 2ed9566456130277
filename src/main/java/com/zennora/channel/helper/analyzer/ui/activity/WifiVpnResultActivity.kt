package com.zennora.channel.helper.analyzer.ui.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.zennora.channel.helper.analyzer.R
import com.zennora.channel.helper.analyzer.base.WifiApp
import app.ads.NativeAdManager
import app.click.MainOrVpnResultClick
import app.click.RateOrVpnResultClick
import app.click.ShareOrVpnResultClick
import app.click.VpnResultClickListener
import base.ActivityHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.view.ViewRunnable
import wifi.channel.dialog.GuideClickListener

/**
 * Result screen shown after a VPN connect attempt. Only an explicit true "CONN_TYPE" shows the
 * success state; false, a missing key or missing extras all show the failed state.
 */
class WifiVpnResultActivity : ActivityHolder(R.layout.activity_vpn_result) {
    /** Whether a big-native ad is currently shown on this screen. */
    @JvmField
    var adShowing = false

    /** True while the activity is in foreground (used to gate delayed ad display). */
    private var resumed = false

    /** Connection state from the "CONN_TYPE" extra; null when the intent has no extras. */
    private val connectedFlag by lazy { intent.extras?.getBoolean("CONN_TYPE") }

    /** Prepare result UI content, tips, quick guides and interactions. */
    override fun setupViews() {
        // Populate the result native ad view
        NativeAdManager.populateBigNativeView(
            this,
            WifiApp.adBean.clVResultNative,
            null,
            true,
            findViewById<NativeAdView>(R.id.nv_v_result_native)
        )


        // Preload the back, pare, join and loading interstitial caches after a short delay
        lifecycleScope.launch {
            // Delay is cancellable, so if the screen is destroyed within 500 ms none of these
            // preloads start. Otherwise the four loads are issued in order.
            delay(500L)
            NativeAdManager.searchCache.loadAd(
                this@WifiVpnResultActivity,
                WifiApp.adBean.clBack,
                NativeAdManager.searchCache,
                WifiApp.remoteConfigReady,
                0,
                true
            )
            NativeAdManager.pareCache.loadAd(
                this@WifiVpnResultActivity,
                WifiApp.adBean.clPare,
                NativeAdManager.pareCache,
                WifiApp.remoteConfigReady,
                0,
                true
            )
            NativeAdManager.joinCache.loadAd(
                this@WifiVpnResultActivity,
                WifiApp.adBean.clJoin,
                NativeAdManager.joinCache,
                WifiApp.remoteConfigReady,
                0,
                true
            )
            NativeAdManager.mainCache.loadAd(
                this@WifiVpnResultActivity,
                WifiApp.adBean.clLoading,
                NativeAdManager.mainCache,
                WifiApp.remoteConfigReady,
                0,
                true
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
        // Back shows the back ad, each tile the join ad, before the nested actions below
        findViewById<TextView>(R.id.tv_wifi_vpn_result_back).setOnClickListener(GuideClickListener(this, 1))
        infoAlsoltion.setOnClickListener(MainOrVpnResultClick(this, 1))
        infoWifi.setOnClickListener(RateOrVpnResultClick(this, 1))
        gameResult.setOnClickListener(ShareOrVpnResultClick(this, 1))
        infoSingle.setOnClickListener(VpnResultClickListener(this))

        // Post a task on the first tile's action button
        val resultMaxWidth = findViewById<View>(R.id.ic_overall_result_tui)
            .findViewById<TextView>(R.id.tv_overall_result_item_btn)
        // post queues the task on the UI thread, so it runs after initView returns and the button
        // has been attached.
        resultMaxWidth.post(ViewRunnable(resultMaxWidth, 1))

        // Wire the native ad load callbacks
        val nativeCacheCallback: (String, Boolean, NativeAd?, Boolean) -> Unit =
            { type, expired, loader, _ ->
                if (!expired && type == "clVResultNative") {
                    // The callback is shared by two caches, so only non-expired "clVResultNative"
                    // events act here. A null loader falls back to the pare-style ad instead of
                    // the cache.
                    if (loader != null) {
                        // Shows only while in foreground and when nothing is on screen yet. The
                        // completion stores the result, so a failed show leaves adShowing false
                        // for the next attempt.
                        if (!adShowing && resumed) NativeAdManager.showNativeAd(
                            this@WifiVpnResultActivity,
                            WifiApp.adBean.clVResultNative,
                            NativeAdManager.vResultNativeCache,
                            false,
                            findViewById<NativeAdView>(R.id.nv_v_result_native)
                        ) { adShowing = it }
                    } else if (!adShowing && resumed) {
                        NativeAdManager.showPareNativeAd(
                            this@WifiVpnResultActivity,
                            WifiApp.adBean.clVResultNative,
                            findViewById<NativeAdView>(R.id.nv_v_result_native)
                        ) { adShowing = it }
                    }
                } else if (expired) {
                    // launchWhenResumed suspends until RESUMED, so an expiry reported while paused
                    // is shown on return instead of being dropped.
                    lifecycleScope.launchWhenResumed {
                        if (!adShowing) {
                            NativeAdManager.showNativeAd(
                                this@WifiVpnResultActivity,
                                WifiApp.adBean.clVResultNative,
                                NativeAdManager.vResultNativeCache,
                                true,
                                findViewById<NativeAdView>(R.id.nv_v_result_native)
                            ) { adShowing = it }
                        }
                    }
                }
            }
        // Both caches report through this one callback. The type check inside keeps other
        // placements from touching this view.
        NativeAdManager.vResultNativeCache.resultCallback = nativeCacheCallback
        NativeAdManager.pareNativeCache.resultCallback = nativeCacheCallback
        cacheListener = nativeCacheCallback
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
        // Routes through the back button's listener so hardware back and on-screen back both show
        // the back ad and then finish().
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
                NativeAdManager.showNativeAd(
                    this@WifiVpnResultActivity,
                    WifiApp.adBean.clVResultNative,
                    NativeAdManager.vResultNativeCache,
                    true,
                    findViewById<NativeAdView>(R.id.nv_v_result_native)
                ) { adShowing = it }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adShowing = false
    }

    /** Network Test tile, run after the join ad (MainOrVpnResultClick mode 1). */
    class MainOrVpnResultAction(private val activity: WifiVpnResultActivity) : () -> Unit {
        override fun invoke() = with(activity) {
            startActivity(Intent(this, NetWorkTestActivity::class.java))
            // Each tile finishes this screen after starting its target, so back from the target
            // does not return here.
            finish()
        }
    }

    /** WiFi Security tile, run after the join ad (RateOrVpnResultClick mode 1). */
    class RateOrVpnResultAction(private val activity: WifiVpnResultActivity) : () -> Unit {
        override fun invoke() = with(activity) {
            val intent = Intent(this, WifiScanActivity::class.java)
            // WifiScanActivity serves two tiles; SCAN_TITLE is the only thing telling the flows
            // apart.
            intent.putExtra("SCAN_TITLE", "Wifi Security")
            startActivity(intent)
            finish()
        }
    }

    /** Game Speed tile, run after the join ad (ShareOrVpnResultClick mode 1). */
    class ShareOrVpnResultAction(private val activity: WifiVpnResultActivity) : () -> Unit {
        override fun invoke() = with(activity) {
            val intent = Intent(this, WifiScanActivity::class.java)
            intent.putExtra("SCAN_TITLE", "Game Speed")
            startActivity(intent)
            finish()
        }
    }

    /** Wifi Signal Test tile, run after the join ad (VpnResultClickListener). */
    class VpnResultAction(private val activity: WifiVpnResultActivity) : () -> Unit {
        override fun invoke() = with(activity) {
            startActivity(Intent(this, WifiSignalTestActivity::class.java))
            finish()
        }
    }

    /** Back, run after the back ad (GuideClickListener mode 1). */
    class ResultExitGuard(private val activity: WifiVpnResultActivity) : () -> Unit {
        override fun invoke() {
            activity.finish()
        }
    }

    companion object { const val DEFAULT_FLAG = 0 }
}
