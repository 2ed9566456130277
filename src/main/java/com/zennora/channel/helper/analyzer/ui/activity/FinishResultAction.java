/*
 * No-argument callback that closes the WifiResultActivity it holds by calling finish(), then
 * returns Unit to satisfy the Function0 contract.
 */
package com.zennora.channel.helper.analyzer.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishResultAction extends Lambda implements Function0 {

    public final WifiResultActivity activity;

    @Override
    public final Object invoke() {
        activity.finish();
        return Unit.INSTANCE;
    }

    public FinishResultAction(WifiResultActivity activity) {
        super(0);
        this.activity = activity;
    }
}
