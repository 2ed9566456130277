package app.click;

import android.content.Intent;

import com.zennora.channel.helper.analyzer.ui.activity.WifiScanActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiSecurityRActivity;

/**
 * Opens the security result screen and finishes the scan screen, so pressing back from the result
 * skips the scan.
 */
public final class SecurityLaunchAction extends na.i_2 implements ma.a_2 {
    public final WifiScanActivity activity;

    @Override // ma.a_2
    public final Object d() {
        this.activity.startActivity(new Intent(this.activity, WifiSecurityRActivity.class));
        this.activity.finish();
        return z9.j_2.a;
    }

    public SecurityLaunchAction(WifiScanActivity wifiScanActivity) {
        super(0);
        this.activity = wifiScanActivity;
    }
}
