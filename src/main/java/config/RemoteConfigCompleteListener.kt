package config

import app.log.Logger
import app.prefs.AppSettings
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.zennora.channel.helper.analyzer.base.ClServerListType
import com.zennora.channel.helper.analyzer.base.WifiApp

/**
 * Runs when WifiApp's fetchAndActivate completes. Whether or not the fetch brought new values, it
 * stores what remote config now holds (activated values, else the defaults of
 * R.xml.channel_config) where the app reads them: the ad config, the guide and default-page
 * variants and the server list. Then it marks remote config as done.
 */
class RemoteConfigCompleteListener(private val app: WifiApp) : OnCompleteListener<Boolean> {

    override fun onComplete(task: Task<Boolean>) {
        val remoteConfig = Firebase.remoteConfig
        AppSettings.adString.setValue(AppSettings.properties[14], remoteConfig.getString(KEY_AD_STRING))
        AppSettings.guideDialog.setValue(AppSettings.properties[5], remoteConfig.getString(KEY_GUIDE_DIALOG))
        AppSettings.defaultPage.setValue(AppSettings.properties[4], remoteConfig.getString(KEY_DEFAULT_PAGE))
        try {
            val servers = Gson().fromJson(remoteConfig.getString(KEY_SERVER_LIST), ClServerListType())
            if (servers != null) {
                WifiApp.serverList = servers
            }
        } catch (e: JsonParseException) {
            // A malformed list keeps the servers already known.
            Logger.log(e)
        }
        WifiApp.isRemoteConfigInit = true
    }

    companion object {
        const val KEY_AD_STRING = "ad_string"
        const val KEY_GUIDE_DIALOG = "guide_dialog"
        const val KEY_DEFAULT_PAGE = "default_page"
        const val KEY_SERVER_LIST = "server_list"
    }
}
