// Stand-in for the Shadowsocks-style VPN core, which is not served here: its entry point, set up by the
// Application. It starts and stops the core's service; the service reports its states to bound
// connections.
package launcher

import android.app.Application
import android.content.Intent
import androidx.work.Configuration
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.bg.ProxyService
import com.github.shadowsocks.bg.TransproxyService
import com.github.shadowsocks.bg.VpnService
import preference.PreferenceStore
import kotlin.reflect.KClass

object AppLauncher {

    lateinit var app: Application
        private set

    /**
     * [configureClass] is the screen the core's notification opens; the stand-in shows no
     * notification.
     */
    fun setup(app: Application, configureClass: KClass<out Any>) {
        this.app = app
    }

    /** WorkManager's configuration: the core's work runs in the app's main process. */
    val workConfiguration: Configuration
        get() = Configuration.Builder().setDefaultProcessName(app.packageName).build()

    /** The core renames its notification channels for a new locale; the stand-in has none. */
    fun onConfigurationChanged() = Unit

    /** Starts the service of the current mode, which then connects. */
    fun startVpn() {
        app.startService(Intent(app, serviceClass()))
    }

    /** Tells the service of the current mode to disconnect. */
    fun stopVpn() {
        app.startService(Intent(app, serviceClass()).setAction(BaseService.ACTION_STOP))
    }

    private fun serviceClass(): Class<out BaseService> = when (PreferenceStore.serviceMode) {
        "vpn" -> VpnService::class.java
        "proxy" -> ProxyService::class.java
        "transproxy" -> TransproxyService::class.java
        else -> throw UnknownError()
    }
}
