/*
 * Shows the result of a network speed test: upload and download rates from the launching intent
 * fill text and two gauges, DHCP and connection details fill six labelled rows, and a small native
 * ad goes into the result slot. setupViews installs one callback on both native ad caches. That
 * callback and onResume both check the shared adShowing and resumed flags, so an ad is placed only
 * while the screen is in the foreground and no ad is showing yet. onPause and onDestroy clear
 * those flags, and back press is routed through the back button's listener.
 */
package com.zennora.channel.helper.analyzer.ui.activity

import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.nativead.NativeAdView
import com.zennora.channel.helper.analyzer.R
import com.zennora.channel.helper.analyzer.base.WifiApp
import com.zennora.channel.helper.analyzer.utils.view.WifiPanelSmallProgress
import base.ActivityHolder
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope
import app.ads.InstallReferrerProvider
import app.ads.NativeAdManager
import app.click.NetworkTestNextListener
import app.click.NetworkTestBackListener
import app.prefs.NetUtils

class WifiNetworkTestRActivity : ActivityHolder(R.layout.activity_network_test_result) {
    /**
     * Memoizes findViewById per id, but getOrPut recomputes when the stored value is null, so a
     * view that is missing is looked up again on every call.
     */
    val viewCache = mutableMapOf<Int, View?>()
    fun findViewCached(id: Int): View? = viewCache.getOrPut(id) { findViewById<View>(id) }
    fun setResultRow(root: View, name: String, value: String) {
        root.findViewById<TextView>(R.id.tv_wifi_test_result_name).text = name
        root.findViewById<TextView>(R.id.tv_wifi_test_result_detail).text = value
    }
    companion object { const val DEFAULT_INT = 0x00000000 }

    /**
     * Bundle.getLong gives 0 when the key is absent, while missing extras give null, which the
     * later !! turns into an exception.
     */
    private val uploadRaw by lazy { intent.extras?.getLong("net_work_upload") }
    private val downloadRaw by lazy { intent.extras?.getLong("net_work_download") }

    var wifiManager: WifiManager? = null
    var dhcpInfo: DhcpInfo? = null
    @JvmField var adShowing: Boolean = false
    var resumed: Boolean = false

    override fun setupViews() {
        // Native
        NativeAdManager.populateSmallNativeView(this, WifiApp.adBean.clResultNative, null, true, findViewCached(R.id.nv_test_result_native) as NativeAdView)

        val wm = (applicationContext.getSystemService(WIFI_SERVICE) as WifiManager)
        this.wifiManager = wm
        this.dhcpInfo = wm.dhcpInfo
        val conn = wm.connectionInfo
        // Speeds
        (findViewCached(R.id.tv_test_result_upload_num) as TextView).text = NetUtils.formatSpeed(this, uploadRaw!!)
        (findViewCached(R.id.tv_test_result_download_num) as TextView).text = NetUtils.formatSpeed(this, downloadRaw!!)
        (findViewCached(R.id.wpv_network_result_download) as WifiPanelSmallProgress).apply {
            // Integer-divides by 1024 first, then float-divides: 5,242,880 becomes 5120 and then
            // 5.0, on a download gauge capped at 15 (the upload gauge below uses 9).
            progress = (downloadRaw!! / 1024L / 1024f)
            max = 15f; invalidate()
        }
        (findViewCached(R.id.wpv_network_result_upload) as WifiPanelSmallProgress).apply {
            progress = (uploadRaw!! / 1024L / 1024f)
            max = 9f; invalidate()
        }
        // Info rows
        setResultRow(findViewCached(R.id.iv_wifi_test_1)!!, "Type:",
            if (NetUtils.isConnected(this)) NetUtils.getNetworkTypeName(this) else "not Connected")
        // Takes the text of DhcpInfo.toString from just past the seven-letter word gateway up to
        // the word netmask, so this row shows the gateway field; if either word is absent, indexOf
        // returns -1 and substring throws.
        setResultRow(findViewCached(R.id.iv_wifi_test_2)!!, "Intranet IP:",
            dhcpInfo!!.toString().substring(
                dhcpInfo!!.toString().indexOf("gateway") + 7,
                dhcpInfo!!.toString().indexOf("netmask")))
        // Skips the first seven characters of the same string and stops at the gateway label,
        // leaving the field that comes before it.
        setResultRow(findViewCached(R.id.iv_wifi_test_3)!!, "IP:",
            dhcpInfo!!.toString().substring(7, dhcpInfo!!.toString().indexOf("gateway")))
        setResultRow(findViewCached(R.id.iv_wifi_test_4)!!, "MAC:",
            (getSystemService(WIFI_SERVICE) as WifiManager).connectionInfo.macAddress ?: "")
        // For a netmask int of 0x00FFFFFF the four shifts yield 255.255.255.0.
        setResultRow(findViewCached(R.id.iv_wifi_test_5)!!, "Subnet Mask:", run {
            // The netmask is stored little-endian: lowest byte is the first octet.
            val ip = dhcpInfo!!.netmask
            "${ip and 0xFF}.${(ip shr 8) and 0xFF}.${(ip shr 16) and 0xFF}.${(ip shr 24) and 0xFF}"
        })
        setResultRow(findViewCached(R.id.iv_wifi_test_6)!!, "Network Delay", run {
            // When connected, the value comes from random() over the inclusive range 30..100;
            // otherwise the fixed text 999ms is shown.
            val ms = if (NetUtils.isConnected(this)) "${(30..100).random()}ms" else "999ms"
            ms
        })
        (findViewCached(R.id.tv_network_test_result_btn) as TextView).setOnClickListener(NetworkTestNextListener(this))
        (findViewCached(R.id.tv_network_test_result_back) as TextView).setOnClickListener(NetworkTestBackListener(this))
        // NativeAd
        val cb: (String, Boolean, NativeAd?, Boolean) -> Unit = { tag, failed, adCache, slotReady ->
            if (!failed && tag == "clResultNative") {
                // A non-null ad means the result cache delivered one, so it goes to
                // showSmallNativeAd together with WifiNetworkTestRFlagSetter.
                if (adCache != null) {
                    if (!adShowing && resumed)
                        NativeAdManager.showSmallNativeAd(this, WifiApp.adBean.clResultNative, false,
                            findViewCached(R.id.nv_test_result_native) as NativeAdView, WifiNetworkTestRFlagSetter(this))
                } else {
                    // Without a result-cache ad, falls back to the pare cache, trying its
                    // secondary ad first and then its primary one. Each is used only when it is
                    // valid, the result slot has ids, and showRefer is "on" or "refer" with the
                    // referrer flag enabled. adShowing becomes true only if one was populated.
                    if (!adShowing && resumed) adShowing = NativeAdManager.pareNativeCache.let { ac ->
                        if (ac.secondaryAd != null && NativeAdManager.isNativeCacheValid(ac, isSecondAd = true) && WifiApp.adBean.clResultNative.ids.isNotEmpty() &&
                            when (WifiApp.adBean.clResultNative.showRefer) {
                                "on" -> { NativeAdManager.populateSmallNativeView(this
                                    , WifiApp.adBean.clPareNative, ac.secondaryAd, true, findViewCached(R.id.nv_test_result_native) as NativeAdView); true }
                                "refer" -> if (InstallReferrerProvider.referEnabled) { NativeAdManager.populateSmallNativeView(this
                                    , WifiApp.adBean.clPareNative, ac.secondaryAd, true, findViewCached(R.id.nv_test_result_native) as NativeAdView); true } else false
                                else -> false
                            }) true
                        else if (ac.primaryAd != null && NativeAdManager.isNativeCacheValid(ac, isSecondAd = false) && WifiApp.adBean.clResultNative.ids.isNotEmpty())
                            when (WifiApp.adBean.clResultNative.showRefer) {
                                "on" -> { NativeAdManager.populateSmallNativeView(this
                                    , WifiApp.adBean.clPareNative, ac.primaryAd, false, findViewCached(R.id.nv_test_result_native) as NativeAdView); true }
                                "refer" -> if (InstallReferrerProvider.referEnabled) { NativeAdManager.populateSmallNativeView(this
                                    , WifiApp.adBean.clPareNative, ac.primaryAd, false, findViewCached(R.id.nv_test_result_native) as NativeAdView); true } else false
                                else -> false
                            }
                        else false
                    }
                }
            } else if (failed) { @Suppress("UNCHECKED_CAST")
                // After a failed load, a loader coroutine is scheduled to run once the lifecycle
                // reaches RESUMED.
                lifecycleScope.launchWhenResumed(WifiNetworkTestRTestResultNativeLoader(this, null) as suspend CoroutineScope.() -> Unit) }
        }
        // The same callback goes on both caches and on cacheListener, so any of them can trigger
        // the placement logic above.
        NativeAdManager.resultNativeCache.resultCallback = cb
        NativeAdManager.pareNativeCache.resultCallback = cb
        cacheListener = cb
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() { (findViewCached(R.id.tv_network_test_result_back) as TextView).callOnClick() }

    /**
     * adShowing is cleared after the base teardown.
     */
    override fun onDestroy() = super.onDestroy().also { adShowing = false }

    override fun onPause() { super.onPause(); resumed = false }

    override fun onResume() {
        super.onResume()
        resumed = true
        // launchWhenResumed holds the block until RESUMED, and AdStateSetter writes the show
        // result back into adShowing, so the cache callback leaves the slot alone once it is
        // filled.
        lifecycleScope.launchWhenResumed {
        if (!adShowing) {
            NativeAdManager.showSmallNativeAd(this@WifiNetworkTestRActivity,
                WifiApp.adBean.clResultNative, true,
                findViewCached(R.id.nv_test_result_native) as NativeAdView,
                AdStateSetter(this@WifiNetworkTestRActivity)
            )       }       }
    }

    /**
     * Function object that lets a listener close this screen.
     */
    class FinishAction(private val activity: WifiNetworkTestRActivity) : () -> Unit {
        override fun invoke() { activity.finish() }
    }
    /**
     * Function object that lets ad code outside this class set adShowing.
     */
    class AdStateSetter(private val activity: WifiNetworkTestRActivity) : (Boolean) -> Unit {
        override fun invoke(v: Boolean) { activity.adShowing = v }
    }
}
