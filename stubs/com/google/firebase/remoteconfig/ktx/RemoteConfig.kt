// Stand-in for Firebase Remote Config's Kotlin extensions (firebase-config-ktx, not served here).
// Firebase.remoteConfig is the FirebaseRemoteConfig stand-in, whose remote server is the local
// source named by the Java system property remote.config.file (see FirebaseRemoteConfig.java).
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/** The remote-config instance of the default app. */
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

/** Builds settings from the block, e.g. remoteConfigSettings { fetchTimeoutInSeconds = 10 }. */
fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings {
    val builder = FirebaseRemoteConfigSettings.Builder()
    builder.init()
    return builder.build()
}
