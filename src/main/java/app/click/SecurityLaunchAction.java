/*
 * Kotlin no-argument callback that opens the security result screen, finishes the scan screen and
 * returns Unit.
 */
package app.click;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.zennora.channel.helper.analyzer.ui.activity.WifiScanActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiSecurityRActivity;

public final class SecurityLaunchAction extends Lambda<Unit> implements Function0<Unit> {
    public final WifiScanActivity activity;

    @Override
    public final Unit invoke() {
        this.activity.startActivity(new Intent(this.activity, WifiSecurityRActivity.class));
        this.activity.finish();
        return Unit.INSTANCE;
    }

    public SecurityLaunchAction(WifiScanActivity wifiScanActivity) {
        // The 0 passed to Lambda is the function's arity, which matches invoke taking no
        // arguments.
        super(0);
        this.activity = wifiScanActivity;
    }
}
