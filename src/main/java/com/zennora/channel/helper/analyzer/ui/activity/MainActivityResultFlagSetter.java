package com.zennora.channel.helper.analyzer.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Callback that copies the boolean it receives into MainActivity.adReady. A null argument fails
 * when unboxed.
 */
public final class MainActivityResultFlagSetter extends Lambda implements Function1 {

    public final MainActivity activity;

    @Override
    public final Object invoke(Object o) {
        boolean flag = (Boolean) o;
        activity.adReady = flag;
        return Unit.INSTANCE;
    }

    public MainActivityResultFlagSetter(MainActivity activity) {
        super(1);
        this.activity = activity;
    }
}
