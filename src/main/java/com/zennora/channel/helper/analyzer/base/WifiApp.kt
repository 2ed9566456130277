/*
 * Initializes app-wide services when the process starts and holds shared mutable state in a
 * companion object. onCreate stores the instance, initializes Firebase, starts the
 * install-referrer connection, observes the process lifecycle and runs AppLauncher setup with
 * MainActivity. Only the main process then configures and fetches remote config, and a separate
 * listener handles its completion. WorkManager setup and configuration changes are delegated to
 * AppLauncher.
 */
package com.zennora.channel.helper.analyzer.base

import android.app.ActivityManager
import android.app.Application
import android.content.res.Configuration
import android.os.Process
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.zennora.channel.helper.analyzer.R
import com.zennora.channel.helper.analyzer.data.ClAdBean
import com.zennora.channel.helper.analyzer.data.ClServerBean
import com.zennora.channel.helper.analyzer.ui.activity.MainActivity
import com.zennora.channel.helper.analyzer.utils.WifiChannelLifecycle
import config.RemoteConfigCompleteListener
import installreferrer.InstallReferrerListener
import launcher.AppLauncher
import app.ads.InstallReferrerProvider

class WifiApp : Application(), androidx.work.Configuration.Provider {

    companion object {

        /**
         * Set as the first step of onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: WifiApp
            private set

        /**
         * JvmField makes these plain static fields for Java callers, which read and write them
         * without locking.
         */
        @JvmField
        var mInit = false
        @JvmField
        var isRemoteConfigInit = false
        @JvmField
        var adBean = ClAdBean()
        @JvmField
        var serverList = ArrayList<ClServerBean>()

        @JvmField
        var debug = false
        @JvmField
        var lastClickTime = 0L

        /** True while the VPN is connected; ad loads use it to pick the secondary cache slot. */
        @JvmField var remoteConfigReady = false
        /** When the VPN connected; the VPN screen's timer counts from it. */
        @JvmField var lastFetchTime = 0L
    }

    private val appLauncher = AppLauncher
    /**
     * Delegated to AppLauncher so WorkManager's on-demand initialization uses its configuration.
     */
    override val workManagerConfiguration: androidx.work.Configuration
        get() = appLauncher.workConfiguration

    override fun onCreate() {
        super.onCreate()
        // Assigned before the calls below so anything they trigger can already read instance.
        instance = this

        FirebaseApp.initializeApp(this)

        installReferrerListener()

        ProcessLifecycleOwner.get().lifecycle.addObserver(WifiChannelLifecycle(this))

        appLauncher.setup(this, MainActivity::class)

        // Remote config is only set up in the main process.
        if (getCurrentProcessName() == packageName) {
            // Fetches taking longer than 10 seconds time out, and values from channel_config act
            // as defaults.
            val configSettings = remoteConfigSettings { fetchTimeoutInSeconds = 10 }
            remoteConfig.setConfigSettingsAsync(configSettings)
            remoteConfig.setDefaultsAsync(R.xml.channel_config)
            remoteConfig.fetchAndActivate().addOnCompleteListener(RemoteConfigCompleteListener(this))
        }
    }

    /**
     * Lazy so that Firebase.remoteConfig is first read inside onCreate, after
     * FirebaseApp.initializeApp has run.
     */
    private val remoteConfig: FirebaseRemoteConfig by lazy {
        Firebase.remoteConfig
    }

    /**
     * Matches this pid against the running app processes and returns null if none matches, which
     * makes the main-process check in onCreate false.
     */
    private fun getCurrentProcessName(): String? {
        (getSystemService(ACTIVITY_SERVICE) as ActivityManager)
            .run {
                runningAppProcesses.forEach {
                    if (it.pid == Process.myPid()) {
                        return it.processName
                    }
                }
            }
        return null
    }

    private fun installReferrerListener() {
        InstallReferrerProvider.getReferrerClient().startConnection(InstallReferrerListener())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwards every configuration change to AppLauncher after the framework handler runs.
        AppLauncher.onConfigurationChanged()
    }
}
