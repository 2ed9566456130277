// Stand-in for firebase-common's com.google.firebase.ktx.Firebase: the receiver that Firebase's
// Kotlin extensions (here the remote-config stand-in's Firebase.remoteConfig, whose remote server is
// the local file named by the system property remote.config.file) hang on.
package com.google.firebase.ktx

object Firebase
