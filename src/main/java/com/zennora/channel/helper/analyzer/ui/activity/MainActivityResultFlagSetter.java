package com.zennora.channel.helper.analyzer.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Callback that copies the boolean it receives into MainActivity.adShowing. A null argument fails
 * when unboxed.
 */
public final class MainActivityResultFlagSetter extends Lambda<Unit> implements Function1<Boolean, Unit> {

    public final MainActivity activity;

    @Override
    public final Unit invoke(Boolean o) {
        boolean flag = (Boolean) o;
        activity.adShowing = flag;
        return Unit.INSTANCE;
    }

    public MainActivityResultFlagSetter(MainActivity activity) {
        super(1);
        this.activity = activity;
    }
}
