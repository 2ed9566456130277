/*
 * No-argument callback that launches NetWorkTestActivity without extras, then finishes the held
 * WifiResultActivity, removing the result screen from the back stack; it returns Unit for
 * Function0.
 */
package com.zennora.channel.helper.analyzer.ui.activity;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenNetworkTestFromSpeedAction extends Lambda implements Function0 {

    public final WifiResultActivity activity;

    @Override
    public final Object invoke() {
        activity.startActivity(new Intent(activity, NetWorkTestActivity.class));
        activity.finish();
        return Unit.INSTANCE;
    }

    public OpenNetworkTestFromSpeedAction(WifiResultActivity activity) {
        super(0);
        this.activity = activity;
    }
}
