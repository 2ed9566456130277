package app.prefs

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.SystemClock
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.zennora.channel.helper.analyzer.base.WifiApp

/**
 * Network and Wi-Fi queries answered by the system services, the network status the screens
 * observe, and the tap guard the click listeners ask before acting.
 */
class NetUtils private constructor() {

    companion object {

        @JvmField
        val instance: Lazy<NetUtils> = lazy { NetUtils() }

        /** Two accepted taps are at least this far apart. */
        private const val CLICK_INTERVAL = 500L

        /** Set by NetworkChangeReceiver on each connectivity, Wi-Fi or location change. */
        private val status = MutableLiveData<Boolean>()

        private fun connectivity(context: Context) =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        private fun wifi(context: Context) =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        @Suppress("DEPRECATION")
        private fun activeInfo(context: Context): NetworkInfo? = connectivity(context).activeNetworkInfo

        /** True when the default network is connected (Wi-Fi or mobile). */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun isConnected(context: Context): Boolean = activeInfo(context)?.isConnected == true

        /** The connected Wi-Fi's SSID as the system reports it; WifiManager.UNKNOWN_SSID when hidden. */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun getWifiSsid(context: Context): String = wifi(context).connectionInfo?.ssid ?: WifiManager.UNKNOWN_SSID

        /** Emits whenever NetworkChangeReceiver hears of a change; the value is the connected state. */
        @JvmStatic
        fun networkStatus(): MutableLiveData<Boolean> = status

        /** Scan results are only handed out with location access and Wi-Fi on. */
        @JvmStatic
        fun canScanWifi(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && wifi(context).isWifiEnabled

        @JvmStatic
        @SuppressLint("MissingPermission")
        fun getScanResults(context: Context): List<ScanResult> = wifi(context).scanResults ?: emptyList()

        @JvmStatic
        fun isWifiEnabled(context: Context): Boolean = wifi(context).isWifiEnabled

        /** Joins a WPA network by name and password (below Android 10; later the settings screen is used). */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun connectWifi(context: Context, ssid: String, password: String) {
            val manager = wifi(context)
            val config = WifiConfiguration().apply {
                SSID = "\"" + ssid + "\""
                preSharedKey = "\"" + password + "\""
            }
            val networkId = manager.addNetwork(config)
            if (networkId != -1) {
                manager.enableNetwork(networkId, true)
            }
        }

        /** Bytes per second as megabytes per second with one decimal, e.g. 4194304 gives "4.0". */
        @JvmStatic
        fun formatSpeed(context: Context, bytesPerSecond: Long): String =
            String.format(context.resources.configuration.locales[0], "%.1f", bytesPerSecond / 1024f / 1024f)

        /** "WIFI", "MOBILE" ... for the default network, or "unknown" without one. */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun getNetworkTypeName(context: Context): String = activeInfo(context)?.typeName ?: "unknown"

        /** The Wi-Fi's name without quotes when on Wi-Fi, else the network type's name. */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun getNetworkName(context: Context): String {
            val info = activeInfo(context)
            if (info?.type == ConnectivityManager.TYPE_WIFI) {
                return getWifiSsid(context).removeSurrounding("\"")
            }
            return info?.typeName ?: "unknown"
        }

        /**
         * Tap guard: true (the tap is dropped) when it comes within CLICK_INTERVAL of the last
         * accepted one; otherwise the tap is recorded in WifiApp.lastClickTime and false is returned.
         * A lastClickTime of 0 means no tap yet, so the first tap after a start always goes through;
         * a clock reading not after lastClickTime (a restarted clock) counts as no earlier tap.
         */
        @JvmStatic
        fun isPremium(): Boolean {
            val now = SystemClock.elapsedRealtime()
            val last = WifiApp.lastClickTime
            if (last != 0L && now > last && now - last < CLICK_INTERVAL) {
                return true
            }
            WifiApp.lastClickTime = now
            return false
        }
    }
}
