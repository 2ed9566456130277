// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common), with only the members
// this app calls. The served firebase-common builds its default app only from the google-services
// values in resources (google_app_id, google_api_key ...), which this app does not have: there
// initializeApp(Context) logs a warning, returns null and no default app exists. This stand-in
// keeps the application context as the default app; the FirebaseRemoteConfig stand-in reads it
// (its remote server is the local file named by the system property remote.config.file).
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static final Object LOCK = new Object();
    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Creates the default app for this process once; later calls return that same app. A new
     * Application object (a new run inside the host) gets its own default app.
     */
    public static FirebaseApp initializeApp(Context context) {
        synchronized (LOCK) {
            if (defaultApp == null || defaultApp.applicationContext != context.getApplicationContext()) {
                defaultApp = new FirebaseApp(context.getApplicationContext());
            }
            return defaultApp;
        }
    }

    /** The default app; throws IllegalStateException before initializeApp, as Firebase does. */
    public static FirebaseApp getInstance() {
        synchronized (LOCK) {
            if (defaultApp == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                        + "Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            return defaultApp;
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
