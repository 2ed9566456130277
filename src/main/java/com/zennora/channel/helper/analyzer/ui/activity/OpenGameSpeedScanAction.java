/*
 * No-argument callback that starts WifiScanActivity with the SCAN_TITLE extra set to "Game Speed",
 * then finishes the held WifiResultActivity so the result screen leaves the back stack.
 */
package com.zennora.channel.helper.analyzer.ui.activity;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenGameSpeedScanAction extends Lambda implements Function0 {

    public final WifiResultActivity activity;

    @Override
    public final Object invoke() {
        Intent intent = new Intent(activity, WifiScanActivity.class);
        intent.putExtra("SCAN_TITLE", "Game Speed");
        activity.startActivity(intent);
        activity.finish();
        return Unit.INSTANCE;
    }

    public OpenGameSpeedScanAction(WifiResultActivity activity) {
        super(0);
        this.activity = activity;
    }

}
