/*
 * Reports whether the running app is an instant app and caches the answer, together with the
 * application context it was computed for, in two static fields guarded by the class lock.
 */
package u5;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

public final class a_2 {

    public static Context a = null;

    public static Boolean b = null;

    public static synchronized boolean a(final Context context) {

        final Context applicationContext = context.getApplicationContext();

        // A cached answer is reused only for the very same application context object; any other
        // context recomputes it and replaces the cache.
        if (a_2.a != null &&
                a_2.b != null &&
                a_2.a == applicationContext) {
            return a_2.b;
        }

        a_2.b = null;

        if (PlatformVersion.isAtLeastO()) {
            a_2.b = applicationContext.getPackageManager().isInstantApp();
        } else {
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                a_2.b = Boolean.TRUE;
            } catch (final ClassNotFoundException unused) {
                a_2.b = Boolean.FALSE;
            }
        }

        a_2.a = applicationContext;

        return a_2.b;
    }

}
