package app.click;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.zennora.channel.helper.analyzer.ui.activity.WifiVpnActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiVpnActivity$ReConnectCoroutine;
import com.zennora.channel.helper.analyzer.ui.activity.WifiVpnActivity$ResetUiAction;

public final class VpnPermissionCallback implements ActivityResultCallback {
    public final WifiVpnActivity activity;

    public VpnPermissionCallback(WifiVpnActivity wifiVpnActivity) {
        this.activity = wifiVpnActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        boolean denied = (Boolean) obj;
        // Set before branching so both outcomes mark the permission as checked.
        this.activity.permissionChecked = true;
        // A true result shows the denial toast and moves to state 6 with the UI reset. False
        // retries the connection through ReConnectCoroutine.
        if (denied) {
            Toast.makeText(this.activity, "Permission denied to create a VPN service", 1).show();
            this.activity.changeState(6, false, false, new WifiVpnActivity$ResetUiAction(this.activity));
        } else {
            na.t_2.d(androidx.lifecycle.r_2.i(this.activity), null, new WifiVpnActivity$ReConnectCoroutine(this.activity, null), 3);
        }
    }
}
