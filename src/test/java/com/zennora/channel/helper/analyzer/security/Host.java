package com.zennora.channel.helper.analyzer.security;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import java.net.InetAddress;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** What the host does for these tests: network state, starting activities, running the main looper. */
final class Host {
    private Host() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static ShadowConnectivityManager connectivity() {
        ShadowConnectivityManager cm = shadowOf(app().getSystemService(ConnectivityManager.class));
        cm.clearAllNetworks();
        cm.setActiveNetworkInfo(null);
        return cm;
    }

    /**
     * Adds a connected network of the type with the DNS servers given. The shadow files the active
     * network under its type as net id, so the active one takes that id.
     */
    static void addNetwork(ShadowConnectivityManager cm, int netId, int type, boolean active, String... dns)
            throws Exception {
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        if (active) {
            cm.setActiveNetworkInfo(info);
            netId = type;
        } else {
            cm.addNetwork(ShadowNetwork.newInstance(netId), info);
        }
        Network network = ShadowNetwork.newInstance(netId);
        LinkProperties properties = new LinkProperties();
        for (String server : dns) {
            properties.addDnsServer(InetAddress.getByName(server));
        }
        cm.setLinkProperties(network, properties);
    }

    /** Joined to the Wi-Fi "HomeNet" whose DNS server is 192.168.1.1. */
    static void onWifi() throws Exception {
        ShadowConnectivityManager cm = connectivity();
        addNetwork(cm, 0, ConnectivityManager.TYPE_WIFI, true, "192.168.1.1");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet"); // the shadow quotes it as the system does
        shadowOf(app().getSystemService(WifiManager.class)).setConnectionInfo(wifi);
    }

    static void offline() {
        connectivity();
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return launch(type, intent);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The signal test's loop waits with delay() inside launchWhenResumed, whose pausing dispatcher has
     * no clock of its own, so those waits run on the coroutine library's own timer in real time: this
     * lets real time pass while running the main looper, until the app starts an activity.
     */
    static Intent awaitStartLive(int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        Intent next;
        while ((next = nextStarted()) == null && System.currentTimeMillis() < end) {
            live(20);
        }
        return next;
    }

    static void live(long millis) throws InterruptedException {
        Thread.sleep(millis);
        idle(millis);
    }

    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Runs the main looper until the app starts an activity, for at most the seconds given. */
    static Intent awaitStart(int seconds) {
        for (int step = 0; step < seconds * 10; step++) {
            Intent next = nextStarted();
            if (next != null) return next;
            idle(100);
        }
        return nextStarted();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String target(Intent intent) {
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }
}
