// Stand-in for the Shadowsocks-style VPN core, which is not served here: its contract that asks for the
// VPN permission. The result is true when the permission was denied.
package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import preference.PreferenceStore

class ServiceStartContract : ActivityResultContract<Void?, Boolean>() {

    private var cachedIntent: Intent? = null

    /** Answers at once (granted) unless Android has to ask the user; only VPN mode needs the permission. */
    override fun getSynchronousResult(context: Context, input: Void?): SynchronousResult<Boolean>? {
        if (PreferenceStore.serviceMode == "vpn") {
            android.net.VpnService.prepare(context)?.let { intent ->
                cachedIntent = intent
                return null
            }
        }
        return SynchronousResult(false)
    }

    override fun createIntent(context: Context, input: Void?): Intent = cachedIntent!!.also { cachedIntent = null }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode != Activity.RESULT_OK
}
