package installreferrer

import android.os.RemoteException
import app.ads.InstallReferrerProvider
import app.log.Logger
import app.prefs.AppSettings
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

/**
 * Answers the Play install referrer connection started in WifiApp.onCreate. On OK it reads the
 * referrer once and opens the "refer" ad placements (InstallReferrerProvider.referEnabled, stored as
 * AppSettings.isRefer) when the install came from a referral rather than organically. Any other
 * answer (no Play Store, feature not supported, ...) leaves both as they are.
 */
class InstallReferrerListener : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) return
        val client = InstallReferrerProvider.getReferrerClient()
        try {
            val referrer = client.installReferrer.installReferrer
            val refer = isReferral(referrer)
            InstallReferrerProvider.referEnabled = refer
            AppSettings.isRefer.setValue(AppSettings.properties[8], refer)
        } catch (e: RemoteException) {
            Logger.log(e)
        } finally {
            // The referrer is read once per start; the connection is not needed afterwards.
            client.endConnection()
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        // Nothing was read on this connection; the next start asks again.
    }

    /**
     * Play reports an organic install as utm_medium=organic (utm_source=google-play); an empty
     * referrer carries no campaign either. Anything else came through a referral link.
     */
    private fun isReferral(referrer: String?): Boolean {
        if (referrer.isNullOrEmpty()) return false
        return !referrer.contains("utm_medium=organic")
    }
}
