/*
 * Runs library code that needs Android under Robolectric. IpNetwork.parse is exercised with
 * inet_pton shadowed. The proxy u4.a_2.a_3.a_4 talks to a local Binder that answers referrer
 * requests. The u5 calls are checked while the test changes the package's PRIVATE_FLAG_INSTANT and
 * the calling uid. u7.a_2 is called over a MeasurementClient whose recorded events the test reads
 * back.
 */
package com.zennora.channel.helper.analyzer.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Process;
import android.system.Os;
import android.system.OsConstants;
import c6.MeasurementClient;
import g6.MeasurementApi;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.ip.prefix.IpNetwork;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBinder;

/** Library pieces that run on Android: IpNetwork.parse, the referrer proxy (u4), instant-app check (u5), u7. */
@RunWith(RobolectricTestRunner.class)
public class HostJobsTest {

    /**
     * Robolectric sets up a fresh Application for each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Android's inet_pton, which Robolectric leaves returning null: a numeric address of the family, else null. */
    @Implements(Os.class)
    public static class HostOs {
        @Implementation
        public static InetAddress inet_pton(int family, String address) throws UnknownHostException {
            // Any colon counts as numeric for IPv6; IPv4 needs four dotted values from 0 to 255.
            // Everything else returns null before getByName is reached, so a host name is never
            // looked up.
            boolean numeric = family == OsConstants.AF_INET6 ? address.contains(":")
                    : address.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)");
            return numeric ? InetAddress.getByName(address) : null;
        }
    }

    @Test
    @Config(shadows = HostOs.class)
    public void parsesIpv4AndIpv6NetworksAndRejectsBadOnes() {
        List<IpNetwork> nets = new ArrayList<>();
        // The inputs mix both families and include bare addresses with no prefix.
        for (String value : new String[]{"fd00::/8", "192.168.1.0/24", "2001:db8::1", "10.1.2.3"}) {
            nets.add(IpNetwork.parse(value));
        }
        Collections.sort(nets);
        // After sorting, IPv4 comes before IPv6, a full-length prefix prints with no "/n" suffix,
        // and IPv6 prints uncompressed.
        assertEquals("[10.1.2.3, 192.168.1.0/24, 2001:db8:0:0:0:0:0:1, fd00:0:0:0:0:0:0:0/8]", nets.toString());
        // A bare IPv6 address gets the full 128-bit prefix.
        assertEquals(128, nets.get(2).prefixSize);
        // Each bad form returns null without throwing: a prefix past the family's width or below
        // zero, a non-numeric, repeated or empty prefix, and a host name that the shadow will not
        // treat as numeric.
        for (String value : new String[]{"10.0.0.0/33", "fd00::/129", "10.0.0.0/-1", "10.0.0.0/x",
                "10.0.0.0/8/8", "10.0.0.0/", "example.org/8"}) {
            assertNull(value, IpNetwork.parse(value));
        }
        // A zero-length prefix is accepted and printed.
        assertEquals("0.0.0.0/0", IpNetwork.parse("0.0.0.0/0").toString());
    }

    /** The store's referrer service behind the binder: a referrer for the package asked about. */
    private final Binder referrerService = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface reads the descriptor the proxy must write first and throws
            // SecurityException if it does not match.
            data.enforceInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            // The request comes as a non-zero marker int followed by the Bundle, the usual layout
            // for a parcelable argument.
            String pkg = (data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null).getString("package_name");
            if (pkg == null) {
                // A missing package name is sent back in the reply as an exception, which the
                // caller sees as SecurityException, as the null request below shows.
                reply.writeException(new SecurityException("no package"));
                return true;
            }
            reply.writeNoException();
            // The int ahead of the answer marks whether an answer follows; the package "unknown"
            // gets 0, which the proxy returns as null.
            reply.writeInt(pkg.equals("unknown") ? 0 : 1);
            Bundle answer = new Bundle();
            // Echoing the package and the transaction code lets the test check both what the proxy
            // sent and which code it used.
            answer.putString("install_referrer", "utm_source=" + pkg + "&code=" + code);
            answer.writeToParcel(reply, 0);
            return true;
        }
    };

    private static Bundle referrerRequest(String pkg) {
        Bundle bundle = new Bundle();
        bundle.putString("package_name", pkg);
        return bundle;
    }

    @Test
    public void referrerProxySendsTheBundleOverTheBinderAndReadsTheAnswer() throws Exception {
        u4.a_2 proxy = new u4.a_2.a_3.a_4(referrerService);
        // code=1 shows the call went out as the first transaction code, FIRST_CALL_TRANSACTION.
        assertEquals("utm_source=com.example&code=1", proxy.V2(referrerRequest("com.example")).getString("install_referrer"));
        assertNull(proxy.V2(referrerRequest("unknown")));
        assertThrows(SecurityException.class, () -> proxy.V2(referrerRequest(null)));
    }

    @Test
    public void instantAppCheckIsCachedPerApplicationContext() {
        // This first answer for app is taken while the package carries no instant flag.
        assertFalse(new u5.b_2(app).d());
        // the package becomes an instant app: the cached answer for this app stays
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        assertFalse(u5.a_2.a(app));
        // another application context asks again, and the app's own answer is then fresh too
        Context other = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        // other returns itself as its application context, and its true answer reflects the flag
        // set above.
        assertTrue(u5.a_2.a(other));
        assertTrue(new u5.b_2(app).d());
    }

    @Test
    public void instantAppCheckOfACallerFromAnotherProcessGoesByItsUid() {
        PackageInfo caller = new PackageInfo();
        caller.packageName = "com.example.instant";
        caller.applicationInfo = new ApplicationInfo();
        caller.applicationInfo.packageName = caller.packageName;
        caller.applicationInfo.privateFlags = ApplicationInfo.PRIVATE_FLAG_INSTANT;
        // The caller's package is installed with the instant flag; its uid gets a name only later,
        // so the first check below sees a uid without one.
        shadowOf(app.getPackageManager()).installPackage(caller);

        // Binder.getCallingUid now reports a uid other than this process's own.
        ShadowBinder.setCallingUid(Process.myUid() + 1);
        assertFalse(new u5.b_2(app).d()); // a uid with no package name
        shadowOf(app.getPackageManager()).setNameForUid(Process.myUid() + 1, caller.packageName);
        assertTrue(new u5.b_2(app).d());
        assertFalse(u5.a_2.a(app)); // the app itself is not one
    }

    @Test
    public void measurementCallsReachTheClientAndGettersWaitForTheirAnswer() {
        // The client records the events it receives in client.events, which are read back below in
        // order.
        MeasurementClient client = new MeasurementClient(app, "1:42:android:f00");
        MeasurementApi api = new u7.a_2(client);
        Bundle params = new Bundle();
        params.putString("item", "scan");
        // The event named "open", carrying its params, becomes the first entry in client.events.
        api.b0("app", "open", params);
        Bundle property = new Bundle();
        property.putString("origin", "app");
        property.putString("name", "tier");
        property.putString("value", "gold");
        api.a0(property);
        api.W("unit-1");
        api.T("unit-1");

        // a getter's task runs after the calls before it, and the getter waits for its answer
        assertEquals("1:42:android:f00", api.n());
        assertEquals("open", client.events.get(0).getString("name"));
        assertEquals("ad_exposure", client.events.get(1).getString("name"));
        assertEquals("gold", api.Z("app", "ti", false).get("tier"));
        assertEquals(1, api.Y("app", "t").size());

        api.X("tier", "tier_cleared", null);
        String id = api.e();
        assertNotNull(id);
        assertEquals(id, api.e());
        assertTrue(api.Z("app", "", true).isEmpty());
    }
}
