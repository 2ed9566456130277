package com.zennora.channel.helper.analyzer.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Behaves like MainActivityResultFlagSetter: stores the received boolean in MainActivity.adShowing.
 * A null argument fails when unboxed.
 */
public final class MainActivityFlagSetter extends Lambda<Unit> implements Function1<Boolean, Unit> {

    public final MainActivity activity;

    @Override
    public final Unit invoke(Boolean o) {
        boolean bool = (Boolean) o;
        activity.adShowing = bool;
        return Unit.INSTANCE;
    }

    public MainActivityFlagSetter(MainActivity activity) {
        super(1);
        this.activity = activity;
    }
}
