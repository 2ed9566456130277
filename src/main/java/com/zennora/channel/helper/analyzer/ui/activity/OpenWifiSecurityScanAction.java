/*
 * No-argument callback that starts WifiScanActivity with SCAN_TITLE set to "Wifi Security", the
 * value that differs from the Game Speed launch of the same activity, then finishes the held
 * WifiResultActivity.
 */
package com.zennora.channel.helper.analyzer.ui.activity;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenWifiSecurityScanAction extends Lambda implements Function0 {

    public final WifiResultActivity activity;

    @Override
    public final Object invoke() {
        Intent intent = new Intent(activity, WifiScanActivity.class);
        intent.putExtra("SCAN_TITLE", "Wifi Security");
        activity.startActivity(intent);
        activity.finish();
        return Unit.INSTANCE;
    }

    public OpenWifiSecurityScanAction(WifiResultActivity activity) {
        super(0);
        this.activity = activity;
    }
}
