/*
 * No-argument callback that opens WifiVpnActivity from the held WifiResultActivity, then finishes
 * that activity so pressing back on the VPN screen does not return here.
 */
package com.zennora.channel.helper.analyzer.ui.activity;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenWifiVpnAction extends Lambda implements Function0 {

    public final WifiResultActivity activity;

    @Override
    public final Object invoke() {
        activity.startActivity(new Intent(activity, WifiVpnActivity.class));
        activity.finish();
        return Unit.INSTANCE;
    }

    public OpenWifiVpnAction(WifiResultActivity activity) {
        super(0);
        this.activity = activity;
    }
}
