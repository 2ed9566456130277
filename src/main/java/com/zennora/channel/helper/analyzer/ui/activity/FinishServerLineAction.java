/*
 * No-argument callback that calls finish() on the WifiServerLineActivity it was built with and
 * returns Unit, so Function0-based code can close that screen.
 */
package com.zennora.channel.helper.analyzer.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishServerLineAction extends Lambda implements Function0 {

    public final WifiServerLineActivity activity;

    @Override
    public final Object invoke() {
        activity.finish();
        return Unit.INSTANCE;
    }

    public FinishServerLineAction(WifiServerLineActivity activity) {
        super(0);
        this.activity = activity;
    }
}
