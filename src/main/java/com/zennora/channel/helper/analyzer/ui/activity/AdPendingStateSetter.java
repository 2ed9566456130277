/*
 * Callback that unboxes the Boolean it receives into WifiResultActivity.adLoading, the flag
 * ResumeAdLoader and AdEventHandler check before showing a native ad; a null argument fails on
 * unboxing.
 */
package com.zennora.channel.helper.analyzer.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AdPendingStateSetter extends Lambda implements Function1 {

    public final WifiResultActivity activity;

    @Override
    public final Object invoke(Object o) {
        boolean flag = (Boolean) o;
        activity.adLoading = flag;
        return Unit.INSTANCE;
    }

    public AdPendingStateSetter(WifiResultActivity activity) {
        super(1);
        this.activity = activity;
    }
}
