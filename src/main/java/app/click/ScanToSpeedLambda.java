/*
 * A zero-argument Kotlin function that starts WifiGameSpeedActivity from the scan activity,
 * finishes the scan activity so it leaves the back stack, and returns Unit.
 */
package app.click;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.zennora.channel.helper.analyzer.ui.activity.WifiGameSpeedActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiScanActivity;

public final class ScanToSpeedLambda extends Lambda<Unit> implements Function0<Unit> {
    public final WifiScanActivity scanActivity;

    @Override
    public final Unit invoke() {
        scanActivity.startActivity(new Intent(scanActivity, WifiGameSpeedActivity.class));
        scanActivity.finish();
        return Unit.INSTANCE;
    }

    public ScanToSpeedLambda(WifiScanActivity activity) {
        // The arity of 0 passed to Lambda matches Function0.
        super(0);
        scanActivity = activity;
    }
}
