/*
 * No-argument callback that opens NetWorkTestActivity from the WifiResultActivity it holds, then
 * finishes that activity so the result screen is removed from the back stack.
 */
package com.zennora.channel.helper.analyzer.ui.activity;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenNetworkTestAction extends Lambda implements Function0 {

    public final WifiResultActivity activity;

    @Override
    public final Object invoke() {
        activity.startActivity(new Intent(activity, NetWorkTestActivity.class));
        activity.finish();
        return Unit.INSTANCE;
    }

    public OpenNetworkTestAction(WifiResultActivity activity) {
        super(0);
        this.activity = activity;
    }



}
