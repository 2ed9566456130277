/*
 * Click handler for two screens, picked by type: with 0 it dismisses the ConnectDialogFragment it
 * holds, and with any other value it launches the WifiVpnActivity's vpnPermissionLauncher with a
 * null input.
 */
package wifi.channel.dialog;

import android.view.View;

import com.zennora.channel.helper.analyzer.ui.activity.WifiVpnActivity;

public final class DismissClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;


    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ConnectDialogFragment dialog = ((ConnectDialogFragment) target);
                dialog.dismiss();
                return;
            default:
                // A target that isn't a WifiVpnActivity throws ClassCastException here.
                WifiVpnActivity activity = ((WifiVpnActivity) target);
                WifiVpnActivity.Companion companion = WifiVpnActivity.Companion;
                activity.vpnPermissionLauncher.launch(null);
                return;
        }
    }

    public DismissClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
