/*
 * Runs the main Wi-Fi screen. setupViews seeds proxy profiles, registers a connectivity receiver,
 * binds the scan list and click handlers, and draws a network banner that is redrawn whenever
 * NetUtils.networkStatus emits. Native ads go through one listener shared by mainNativeCache and
 * pareNativeCache, gated by two flags: resumed, true only between onResume and onPause, and
 * adShowing, cleared on pause so the next resume may show an ad again. onResume preloads four ad
 * caches, shows a cached main native ad after 500 ms and asks for location at most once; the
 * permission result then refills scanResults, which the adapter renders in place.
 */
package com.zennora.channel.helper.analyzer.ui.activity

import adapters.WifiScanAdapter
import app.ads.NativeAdManager
import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.ActivityHolder
import click.MainWifiSecurityClick
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.zennora.channel.helper.analyzer.R
import com.zennora.channel.helper.analyzer.base.WifiApp
import wifi.channel.dialog.ConnectDialogFragment
import wifi.channel.dialog.GuideDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.click.EmptyClickListener
import app.click.MainAdClick
import app.click.MainJoinClick
import app.click.MainOrVpnResultClick
import app.click.MainScanClick
import app.click.MainToJoinClick
import app.click.PrivacyPolicyClick
import app.click.RateOrVpnResultClick
import app.click.ShareOrVpnResultClick
import profile.ProfileRegistry
import proxy.ProxyConfig
import receiver.NetworkChangeReceiver
import session.MainSession
import app.prefs.AppSettings
import app.prefs.NetUtils

class MainActivity : ActivityHolder(R.layout.activity_main) {
    /**
     * Created on first need in setupViews and reused for later shows.
     */
    private var wifiInfoDialog: GuideDialogFragment? = null
    internal var adapter: WifiScanAdapter? = null

    /**
     * Set from the ad-show callbacks and cleared in onPause; while it is true, every show path in
     * this class skips drawing another main native ad.
     */
    @JvmField
    var adShowing: Boolean = false
    /**
     * True only between onResume and onPause; the non-cached branches of nativeListener need it,
     * so an ad that arrives while paused is not drawn.
     */
    private var resumed: Boolean = false

    /**
     * Points at a new fragment after each list tap.
     */
    private var detailDialog: ConnectDialogFragment? = null
    /**
     * The adapter reads this same instance, so it is changed in place and each change must be
     * followed by notifyDataSetChanged.
     */
    internal val scanResults = ArrayList<ScanResult>()

    override fun setupViews() {
        NativeAdManager.populateBigNativeView(
            this,
            WifiApp.adBean.clMainNative,
            null,
            true,
            findViewById<NativeAdView>(R.id.nv_main_native)
        )

        PrivateDatabase.m.a().e()

        ProxyConfig.prepare()

        // A non-empty server list turns each entry into a Profile on port 5694 with
        // chacha20-ietf-poly1305, passed to PrivateDatabase.m.a().b, whose result is written back
        // to q; a null or empty list falls through to run and adds the two built-in profiles to
        // ProfileRegistry instead.
        WifiApp.serverList?.takeIf { it.isNotEmpty() }?.let { list ->
            list.forEach { bean ->
                Profile(
                    bean.cnname,
                    bean.cnhost,
                    5694,
                    "YOUR_SERVER_PASSWORD",
                    "chacha20-ietf-poly1305",
                    2097089
                ).also {
                    it.q = 0L
                    it.J = PrivateDatabase.m.a().f() ?: 0L
                    it.q = PrivateDatabase.m.a().b(it)
                }
            }
        } ?: run {
            // No servers delivered: fall back to the built-in ones
            ProfileRegistry.add(Profile("Los Angeles", "203.0.113.10", 5694, "YOUR_SERVER_PASSWORD", "chacha20-ietf-poly1305", 2097089))
            ProfileRegistry.add(Profile("Chicago", "203.0.113.20", 5694, "YOUR_SERVER_PASSWORD", "chacha20-ietf-poly1305", 2097089))
        }

        val wifiChangeReceiver = NetworkChangeReceiver()
        // Covers connectivity, Wi-Fi on/off, network state and location-provider changes, because
        // all of them affect whether a scan can run.
        val filter = IntentFilter().apply{
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        }
        registerReceiver(wifiChangeReceiver, filter)
        // MainSession.hold keeps the receiver with this activity; onDestroy calls
        // MainSession.release.
        MainSession.hold(this, wifiChangeReceiver)

        // Each row tap drops the previous dialog reference and shows a new ConnectDialogFragment
        // for that row's SSID.
        adapter = WifiScanAdapter(this, scanResults) { scanResult ->
            detailDialog = null

            detailDialog = ConnectDialogFragment(scanResult.SSID)
            detailDialog?.show(supportFragmentManager, "ConnectDialogFragment")
        }

        findViewById<RecyclerView>(R.id.rv_wifi_main_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_wifi_main_list).adapter = adapter
        // The guide shows when the setting is "a", or when it is "b" and isRefer is true, and then
        // only if remote config is not ready yet; for example "b" with isRefer false never shows
        // it.
        if (AppSettings.guideDialog.getValue(AppSettings.properties[5]) == "a" || (AppSettings.guideDialog.getValue(AppSettings.properties[5]) == "b" && AppSettings.isRefer.getValue(AppSettings.properties[8]) as Boolean)) {
            if (!WifiApp.remoteConfigReady) {
                (wifiInfoDialog ?: GuideDialogFragment().also {
                    wifiInfoDialog = it
                }).show(supportFragmentManager, "GuideDialogFragment")
            }
        }

        // With default page "b" the VPN screen opens straight away on top of this one.
        if (AppSettings.defaultPage.getValue(AppSettings.properties[4]) == "b") {
            startActivity(Intent(this, WifiVpnActivity::class.java))
        }

        val netConnStatus = NetUtils.isConnected(this)
        if (netConnStatus) {
            findViewById<ConstraintLayout>(R.id.cl_wifi_main_top).setBackgroundResource(R.drawable.shape_wifi_main_top_bg)
            // The real SSID is never shown: UNKNOWN_SSID becomes "unknown" and any other value
            // becomes "Current Network".
            var wifiSSID = NetUtils.getWifiSsid(this)
            if (wifiSSID == WifiManager.UNKNOWN_SSID) {
                wifiSSID = "unknown"
            } else {
                wifiSSID = "Current Network"
            }
            findViewById<TextView>(R.id.tv_wifi_main_name).text = wifiSSID
            findViewById<ImageView>(R.id.iv_wifi_main_type).setBackgroundResource(R.mipmap.ic_wifi_main_work_conn)
            findViewById<ImageView>(R.id.iv_wifi_main_work_type).setBackgroundResource(R.mipmap.ic_wifi_main_work)
        } else {
            findViewById<ConstraintLayout>(R.id.cl_wifi_main_top).setBackgroundResource(R.drawable.shape_wifi_main_top_not_bg)
            findViewById<TextView>(R.id.tv_wifi_main_name).text = "No Notwork"
            findViewById<ImageView>(R.id.iv_wifi_main_type).setBackgroundResource(R.mipmap.ic_wifi_main_work_disconn)
            findViewById<ImageView>(R.id.iv_wifi_main_work_type).setBackgroundResource(R.mipmap.ic_wifi_main_not_work)
        }

        findViewById<ImageView>(R.id.iv_wifi_main_right_logo).setOnClickListener(MainOrVpnResultClick(this, INITIAL_INDEX))
        findViewById<TextView>(R.id.tv_wifi_main_rating).setOnClickListener(RateOrVpnResultClick(this, INITIAL_INDEX))
        findViewById<TextView>(R.id.tv_wifi_main_share).setOnClickListener(ShareOrVpnResultClick(this, INITIAL_INDEX))
        findViewById<TextView>(R.id.tv_wifi_main_pro).setOnClickListener(PrivacyPolicyClick(this))
        findViewById<TextView>(R.id.tv_wifi_dialog_pre_btn).setOnClickListener(EmptyClickListener.instance)
        findViewById<TextView>(R.id.tv_wifi_main_vpn).setOnClickListener(MainToJoinClick(this))
        findViewById<TextView>(R.id.tv_wifi_main_wifi_security).setOnClickListener(MainWifiSecurityClick(this))
        findViewById<TextView>(R.id.tv_wifi_main_wifi_single).setOnClickListener(MainAdClick(this))
        findViewById<TextView>(R.id.tv_wifi_main_game_speed).setOnClickListener(MainJoinClick(this))
        findViewById<TextView>(R.id.tv_wifi_main_net_test).setOnClickListener(MainScanClick(this))

        // Any non-null status only triggers a fresh isConnected check; the status value itself is
        // not read, and the banner logic repeats the startup branch.
        NetUtils.networkStatus().observe(this) { status ->
            if (status != null) {
                lifecycleScope.launch {
                    if (NetUtils.isConnected(this@MainActivity)) {
                        findViewById<ConstraintLayout>(R.id.cl_wifi_main_top).setBackgroundResource(R.drawable.shape_wifi_main_top_bg)
                        findViewById<TextView>(R.id.tv_wifi_main_name).text =
                            if (NetUtils.getWifiSsid(this@MainActivity) == WifiManager.UNKNOWN_SSID) "unknown" else "Current Network"
                        findViewById<ImageView>(R.id.iv_wifi_main_type).setBackgroundResource(R.mipmap.ic_wifi_main_work_conn)
                        findViewById<ImageView>(R.id.iv_wifi_main_work_type).setBackgroundResource(R.mipmap.ic_wifi_main_work)
                    } else {
                        findViewById<ConstraintLayout>(R.id.cl_wifi_main_top).setBackgroundResource(R.drawable.shape_wifi_main_top_not_bg)
                        findViewById<TextView>(R.id.tv_wifi_main_name).text = "No Notwork"
                        findViewById<ImageView>(R.id.iv_wifi_main_type).setBackgroundResource(R.mipmap.ic_wifi_main_work_disconn)
                        findViewById<ImageView>(R.id.iv_wifi_main_work_type).setBackgroundResource(R.mipmap.ic_wifi_main_not_work)
                    }
                }
            }
        }

        // Non-cached "clMainNative" results draw only while resumed and nothing is showing: a
        // non-null ad uses showNativeAd with caching off, a null one falls back to
        // showPareNativeAd. Any cached result, whatever its type, takes the later branch.
        val nativeListener: (String, Boolean, NativeAd?, Boolean) -> Unit =
            { adType: String, useCache: Boolean, requester: NativeAd?, isResume: Boolean ->
                if (!useCache && adType == "clMainNative") {
                    if (requester != null) {
                        if (!adShowing && resumed) {
                            NativeAdManager.showNativeAd(
                                this,
                                WifiApp.adBean.clMainNative,
                                NativeAdManager.mainNativeCache,
                                false,
                                findViewById<NativeAdView>(R.id.nv_main_native),
                                MainActivityResultFlagSetter(this)
                            )
                        }
                    } else if (!adShowing && resumed) {
                        NativeAdManager.showPareNativeAd(
                            this,
                            WifiApp.adBean.clMainNative,
                            findViewById<NativeAdView>(R.id.nv_main_native),
                            MainActivityFlagSetter(this)
                        )
                    }
                } else if (useCache) {
                    // Waits until the screen is resumed, then draws the cached main ad and records
                    // from the callback whether it is now showing.
                    lifecycleScope.launchWhenResumed {
                        if (!adShowing) {
                            NativeAdManager.showNativeAd(
                                this@MainActivity,
                                WifiApp.adBean.clMainNative,
                                NativeAdManager.mainNativeCache,
                                true,
                                findViewById<NativeAdView>(R.id.nv_main_native)
                            ) {
                                adShowing = it
                            }
                        }
                    }
                }
            }
        // One listener serves both caches and is also kept in cacheListener.
        NativeAdManager.mainNativeCache.resultCallback = nativeListener
        NativeAdManager.pareNativeCache.resultCallback = nativeListener
        cacheListener = nativeListener
    }

    /**
     * Back only closes an open right-hand drawer; super is not called, so with the drawer closed
     * the press does nothing more.
     */
    override fun onBackPressed() {
        val layout = findViewById<DrawerLayout>(R.id.dl_main)
        if (layout.isDrawerOpen(Gravity.RIGHT)) {
            layout.closeDrawer(Gravity.RIGHT)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the app-wide flags so the next MainActivity starts from a state with no remote
        // config and no completed init.
        WifiApp.remoteConfigReady = false
        WifiApp.mInit = false
        MainSession.release()
    }

    override fun onResume() {
        super.onResume()
        // Set before the loads below, so results that arrive during them can pass the resumed
        // check in nativeListener.
        resumed = true

        // Preloads the scan, join, pair and pair-native caches on every resume, each with the
        // current remoteConfigReady and INITIAL_INDEX.
        NativeAdManager.resultCache.apply {
            loadAd(this@MainActivity, WifiApp.adBean.clScan, this, WifiApp.remoteConfigReady, INITIAL_INDEX, true)
        }

        NativeAdManager.joinCache.apply {
            loadAd(this@MainActivity, WifiApp.adBean.clJoin, this, WifiApp.remoteConfigReady, INITIAL_INDEX, true)
        }

        NativeAdManager.pareCache.apply {
            loadAd(this@MainActivity, WifiApp.adBean.clPare, this, WifiApp.remoteConfigReady, INITIAL_INDEX, true)
        }
        NativeAdManager.pareNativeCache.apply {
            loadAd(this@MainActivity, WifiApp.adBean.clPareNative, this, WifiApp.remoteConfigReady, INITIAL_INDEX, true)
        }

        // After a 500 ms delay, if no ad is showing yet, draws the cached main native ad;
        // launchWhenResumed pauses this while the screen is not resumed.
        lifecycleScope.launchWhenResumed {
            delay(500L)
            if (!adShowing) {
                NativeAdManager.showNativeAd(
                    this@MainActivity,
                    WifiApp.adBean.clMainNative,
                    NativeAdManager.mainNativeCache,
                    true,
                    findViewById<NativeAdView>(R.id.nv_main_native)
                ){
                    adShowing = it
                }
            }
        }

        // Refreshes the banner and the Wi-Fi list 2 s on, so a permission or Wi-Fi state that changed
        // while the screen was away shows up.
        lifecycleScope.launch { updateMainStatus(this@MainActivity) }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The flag is saved before asking, so location is requested once at most; after a
            // denial later resumes do not ask again.
            if (!(AppSettings.firstPermissionAd.getValue(AppSettings.properties[2]) as Boolean)){
                AppSettings.firstPermissionAd.setValue(AppSettings.properties[2], true)
                requestPermissions(
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ), 2
                )
            }
        }
        // Marks the first resume as done; onDestroy clears it again.
        WifiApp.mInit = true
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        // Clearing adShowing lets the next onResume draw a fresh ad.
        adShowing = false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 2 matches the location request made in onResume.
        if (requestCode == 2) {
            // Only the first result, coarse location, is checked.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val netConnStatus = NetUtils.isConnected(this)
                if (netConnStatus) {
                    findViewById<ConstraintLayout>(R.id.cl_wifi_main_top).setBackgroundResource(R.drawable.shape_wifi_main_top_bg)
                    // Unlike setupViews, the label is always "Current Network" here, with no SSID
                    // check.
                    findViewById<TextView>(R.id.tv_wifi_main_name).text = "Current Network"
                    findViewById<ImageView>(R.id.iv_wifi_main_type).setBackgroundResource(R.mipmap.ic_wifi_main_work_conn)
                    findViewById<ImageView>(R.id.iv_wifi_main_work_type).setBackgroundResource(R.mipmap.ic_wifi_main_work)
                }
                if (NetUtils.canScanWifi(this)) {
                    NetUtils.getScanResults(this)
                    // An empty scan keeps the old list and the current visibility; a non-empty one
                    // replaces the whole list.
                    if (NetUtils.getScanResults(this).size > 0) {
                        scanResults.clear()
                        scanResults.addAll(NetUtils.getScanResults(this))
                        adapter?.notifyDataSetChanged()
                        // updateMainStatus may have hidden the list while location was not granted.
                        findViewById<RecyclerView>(R.id.rv_wifi_main_list).visibility = View.VISIBLE
                        findViewById<Group>(R.id.gp_wifi_main_notwork).visibility = View.GONE
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Passed as the index argument to the ad loads and the shared click handlers.
         */
        const val INITIAL_INDEX: Int = 0
    }
}
