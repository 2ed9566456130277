// Stand-in for the Shadowsocks-style VPN core, which is not served here: its settings store. Settings are
// kept in the app's SharedPreferences.
package preference

import android.content.Context
import android.content.SharedPreferences
import launcher.AppLauncher

object PreferenceStore {

    class Store(private val prefs: SharedPreferences) {
        fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
        fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()
        fun getString(key: String): String? = prefs.getString(key, null)
    }

    /** The settings shared by the app and the core's services. */
    val publicStore: Store
        get() = Store(AppLauncher.app.getSharedPreferences("core_public_store", Context.MODE_PRIVATE))

    /** Which service runs the connection: "vpn", "proxy" or "transproxy". */
    var serviceMode: String
        get() = publicStore.getString("serviceMode") ?: "vpn"
        set(value) = publicStore.putString("serviceMode", value)
}
