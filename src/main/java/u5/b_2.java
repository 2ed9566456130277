/*
 * Wraps a Context and answers package questions through its PackageManager: a label,
 * ApplicationInfo or PackageInfo for a package name, each throwing NameNotFoundException when the
 * package is unknown, and whether the current Binder caller is an instant app.
 */
package u5;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.android.gms.common.util.PlatformVersion;

public final class b_2 {

    public final Context a;

    public b_2(final Context context) {
        this.a = context;
    }

    public final CharSequence b(String packageName) throws PackageManager.NameNotFoundException {
        return a.getPackageManager().
                getApplicationLabel((a.getPackageManager().
                       getApplicationInfo(packageName,0)));
    }

    public final ApplicationInfo a(final String packageName, final int flags) throws PackageManager.NameNotFoundException {
        return a.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public final PackageInfo c(final String packageName, final int flags) throws PackageManager.NameNotFoundException {
        return a.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * Returns whether the calling app is an instant app.
     */
    public final boolean d() {
        final int callingUid = Binder.getCallingUid();
        // A caller with this app's own uid, which is also what getCallingUid returns outside a
        // Binder transaction, is answered by the cached check in u5.a_2.
        if (callingUid == android.os.Process.myUid()) {
            return a_2.a(this.a);
        }
        if (PlatformVersion.isAtLeastO()) {
            String packageName = this.a.getPackageManager().getNameForUid(callingUid);
            // getNameForUid returns null for a uid with no package, and the method then returns
            // false.
            if (packageName != null) {
                return this.a.getPackageManager().isInstantApp(packageName);
            }
        }
        // Also false whenever PlatformVersion.isAtLeastO() is false for a caller from another process.
        return false;
    }

}
