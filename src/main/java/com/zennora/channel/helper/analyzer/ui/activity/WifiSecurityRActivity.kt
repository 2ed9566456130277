/*
 * Shows a network security summary of five status rows, a tip line and a native ad slot, all
 * filled in setupViews. Most rows read only NetUtils.isConnected. The DNS row is Normal only when
 * at least one DNS server is found, first from getprop output and otherwise from networks that
 * share the active network's type. onResume shows the cached result ad, and a callback registered
 * on both NativeAdManager caches shows later results, with resumed and adShowing gating both
 * paths.
 */
package com.zennora.channel.helper.analyzer.ui.activity

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.ads.NativeAdManager
import app.click.SecurityBackClick
import app.click.SecurityToScanClick
import app.click.WifiSecurityClick
import app.prefs.NetUtils
import com.zennora.channel.helper.analyzer.R
import com.zennora.channel.helper.analyzer.base.WifiApp
import base.ActivityHolder
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.net.InetAddress
import java.util.LinkedList

class WifiSecurityRActivity : ActivityHolder(R.layout.activity_wifi_security) {

    /**
     * True between onResume and onPause; the callback's path without p1 shows an ad only while
     * this holds, so a result that arrives while the screen is covered is not shown.
     */
    var resumed = false
    /**
     * Set from the show callbacks of NativeAdManager and checked before every show request in this
     * class, so a later result does not replace an ad already reported as showing.
     */
    @JvmField var adShowing = false

    companion object {
        const val DEFAULT_VALUE = 0


    }

    override fun setupViews() {
        // Fills the ad slot from the clResultNative config; every later show call in this class
        // targets the same view id.
        NativeAdManager.populateBigNativeView(
            this,
            WifiApp.adBean.clResultNative,
            null,
            true,
            findViewById(R.id.nv_security_native)
        )
        if (NetUtils.isConnected(this)){
            findViewById<TextView>(R.id.tv_wifi_security_tips).text = "Normal Internet access"
        }else{
            findViewById<TextView>(R.id.tv_wifi_security_tips).text = "Bad Internet access"
        }
        // Each row is an included layout filled by bindItem; this row shows the network name when
        // connected.
        bindItem(
            findViewById(R.id.iv_wifi_item_net),
            R.mipmap.ic_wifi_security_net,
            "Network Setting",
            if (NetUtils.isConnected(this)) { NetUtils.getNetworkName(this) } else { "not Connected" }
        )
        bindItem(
            findViewById(R.id.iv_wifi_item_si),
            R.mipmap.ic_wifi_security_si,
            "Single Intensity",
            if (NetUtils.isConnected(this)){"Normal"}else{"Bad"}
        )
        // DNS servers come from the system properties first, then from the active network's link properties
        val dnsServers = LinkedList<String>()
        // Any exception from exec, reading or address parsing lands in the catch below and ends
        // the whole scan, keeping the servers already collected.
        try {
            val process = Runtime.getRuntime().exec("getprop")
            val reader = LineNumberReader(InputStreamReader(process.inputStream))
            try {
                while (true) {
                    val line = reader.readLine() ?: break
                    // getprop prints lines like [net.dns1]: [value]; substring(1, separator) drops
                    // the key's opening bracket, and the value skips the four-character separator
                    // and drops the closing bracket, so that line gives key net.dns1.
                    val separator = line.indexOf("]: [")
                    if (separator != -1) {
                        val key = line.substring(1, separator)
                        val value = line.substring(separator + 4, line.length - 1)
                        // Only keys ending in .dns or .dns1 to .dns4 count, so a key ending in
                        // .dns5 is skipped.
                        if (!key.endsWith(".dns") && !key.endsWith(".dns1") && !key.endsWith(".dns2") && !key.endsWith(".dns3")
                            && !key.endsWith(".dns4")) {
                            continue
                        }
                        // A value that is not an address literal can trigger a name lookup or
                        // throw, which ends the scan as above.
                        val ip = InetAddress.getByName(value) ?: continue
                        val hostAddress: String = ip.hostAddress
                        if (hostAddress.isNotEmpty()) {
                            dnsServers.add(hostAddress)
                        }
                    }
                }
            } finally {
                // destroy() ends getprop and closes the output stream that the reader wraps.
                process.destroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only an empty getprop result falls through to the second source.
        var dnsList = if (dnsServers.isEmpty()) arrayOf<String>() else dnsServers.toTypedArray()
        if (dnsList.isEmpty()) {
            val networkDns = LinkedList<String>()
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // With no active network the list stays empty and the DNS row shows Bad.
            if (activeNetworkInfo != null) {
                for (network in connectivityManager.allNetworks) {
                    val networkInfo = connectivityManager.getNetworkInfo(network)
                    // Networks are matched by type, not identity, so every network of the active
                    // type contributes its DNS servers, duplicates included.
                    if (networkInfo != null && networkInfo.type == activeNetworkInfo.type) {
                        val linkProperties = connectivityManager.getLinkProperties(network)
                        // A network that went away since allNetworks has no link properties.
                        for (address in linkProperties?.dnsServers.orEmpty()) {
                            networkDns.add(address.hostAddress)
                        }
                    }
                }
            }
            dnsList = if (networkDns.isEmpty()) arrayOf() else networkDns.toTypedArray()
        }
        // Each server is followed by " / ", so two servers give "a / b / ". The text is empty only
        // when the list is, and the DNS row tests just that without showing the servers.
        val sb = StringBuffer()
        for (dns in dnsList) {
            sb.append(dns)
            sb.append(" / ")
        }
        bindItem(
            findViewById(R.id.iv_wifi_item_dns),
            R.mipmap.ic_wifi_security_dns,
            "DNS Status",
            if (sb.toString().isEmpty()){"Bad"}else{"Normal"}
        )
        // This row and the next mirror NetUtils.isConnected, like the tip line and the intensity
        // row.
        bindItem(
            findViewById(R.id.iv_wifi_item_nc),
            R.mipmap.ic_wifi_security_netconn,
            "Network Connectivity",
            if (NetUtils.isConnected(this)){"Normal"}else{"Bad"}
        )
        bindItem(
            findViewById(R.id.iv_wifi_item_sc),
            R.mipmap.ic_wifi_security_server,
            "Sever Communication",
            if (NetUtils.isConnected(this)){"Normal"}else{"Bad"}
        )



        // onBackPressed reuses the back text's handler, so only the layout and the button have
        // handlers of their own.
        findViewById<ConstraintLayout>(R.id.cl_wifi_security).setOnClickListener(
            SecurityBackClick(this)
        )
        findViewById<TextView>(R.id.tv_wifi_security_back).setOnClickListener(
            WifiSecurityClick(this)
        )
        findViewById<TextView>(R.id.tv_wifi_security_btn).setOnClickListener(
            SecurityToScanClick(this)
        )

        // Ad result callback. When p1 is true, the cached native ad is shown through
        // lifecycleScope.launchWhenResumed. When p1 is false and type is "clResultNative", p2 selects showNativeAd
        // or showPareNativeAd. Any other combination does nothing.
        val preview = { type: String, p1: Boolean, p2: Any?, p3: Boolean ->
            if (p1 || type != "clResultNative") {
                if (p1) {
                    lifecycleScope.launchWhenResumed {
                        if (!adShowing){
                            NativeAdManager.showNativeAd(
                                this@WifiSecurityRActivity,
                                WifiApp.adBean.clResultNative,
                                NativeAdManager.resultNativeCache,
                                true,
                                findViewById(R.id.nv_security_native)) {
                                adShowing = it
                            }
                        }
                    }
                }
            } else {
                p2?.let {
                    if (!adShowing && resumed){
                        NativeAdManager.showNativeAd(
                            this@WifiSecurityRActivity,
                            WifiApp.adBean.clResultNative,
                            NativeAdManager.resultNativeCache,
                            false,
                            findViewById(R.id.nv_security_native),
                            {
                                adShowing = it
                            })
                    }
                } ?: run {
                    if (!adShowing && resumed){
                        NativeAdManager.showPareNativeAd(
                            this@WifiSecurityRActivity,
                            WifiApp.adBean.clResultNative,
                            findViewById(R.id.nv_security_native),
                            {
                                adShowing = it
                            })
                    }
                }
            }
        }
        // The same lambda serves both caches and cacheListener, so a result from either cache
        // reaches this screen's slot.
        NativeAdManager.resultNativeCache.resultCallback = preview
        NativeAdManager.pareNativeCache.resultCallback = preview
        cacheListener = preview
    }

    /**
     * Children are looked up inside the given row view, so the ids shared by all rows resolve to
     * that row only.
     */
    fun bindItem(view: View, ic: Int, title: String, detail: String) {
        view.findViewById<ImageView>(R.id.iv_wifi_security_ic).setImageResource(ic)
        view.findViewById<TextView>(R.id.tv_item_title).text = title
        view.findViewById<TextView>(R.id.tv_wifi_security_detail).text = detail
    }

    override fun onDestroy() {
        super.onDestroy()
        adShowing = false
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * launchWhenResumed holds the block until the lifecycle is resumed, and the adShowing check
     * skips it when an ad is already up.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        lifecycleScope.launchWhenResumed {
            if (!adShowing){
                NativeAdManager.showNativeAd(
                    this@WifiSecurityRActivity,
                    WifiApp.adBean.clResultNative,
                    NativeAdManager.resultNativeCache,
                    true,
                    findViewById(R.id.nv_security_native)) {
                    adShowing = it
                }
            }
        }
    }

    /**
     * super is not called, so system back acts exactly like a tap on the back text and never
     * finishes the screen directly.
     */
    override fun onBackPressed() {
        findViewById<TextView>(R.id.tv_wifi_security_back).callOnClick()
    }

    /** Run after the back ad (SecurityBackClick): closes the screen. */
    class FinishActivityAction(
        private val activity: WifiSecurityRActivity
    ) : () -> Unit {
        override fun invoke() {
            activity.finish()
        }
    }
}
