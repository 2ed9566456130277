package com.zennora.channel.helper.analyzer.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Behaves like MainActivityResultFlagSetter: stores the received boolean in MainActivity.adReady.
 * A null argument fails when unboxed.
 */
public final class MainActivityFlagSetter extends Lambda implements Function1 {

    public final MainActivity activity;

    @Override
    public final Object invoke(Object o) {
        boolean bool = (Boolean) o;
        activity.adReady = bool;
        return Unit.INSTANCE;
    }

    public MainActivityFlagSetter(MainActivity activity) {
        super(1);
        this.activity = activity;
    }
}
