package app.click;

import android.content.Intent;

import com.zennora.channel.helper.analyzer.ui.activity.WifiGameSpeedActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiScanActivity;

/**
 * Opens the game speed screen and then finishes the scan screen, so going back from game speed
 * does not return to the scan.
 */
public final class ScanToSpeedLambda extends na.i_2 implements ma.a_2 {
    public final WifiScanActivity scanActivity;

    @Override
    public final Object d() {
        scanActivity.startActivity(new Intent(scanActivity, WifiGameSpeedActivity.class));
        scanActivity.finish();
        return z9.j_2.a;
    }

    public ScanToSpeedLambda(WifiScanActivity activity) {
        super(0);
        scanActivity = activity;
    }
}
