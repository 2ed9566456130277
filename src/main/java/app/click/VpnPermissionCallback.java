/*
 * Handles the Boolean result delivered to the VPN screen's activity result callback and either
 * reports a denial or reconnects.
 */
package app.click;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import com.zennora.channel.helper.analyzer.ui.activity.ReConnectCoroutineKt;
import com.zennora.channel.helper.analyzer.ui.activity.WifiVpnActivity;
import com.zennora.channel.helper.analyzer.ui.activity.ResetUiAction;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class VpnPermissionCallback implements ActivityResultCallback<Boolean> {
    public final WifiVpnActivity activity;

    public VpnPermissionCallback(WifiVpnActivity wifiVpnActivity) {
        this.activity = wifiVpnActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Boolean obj) {
        boolean denied = (Boolean) obj;
        // permissionChecked is set before either branch, so the screen records that a result
        // arrived whichever way it went.
        this.activity.permissionChecked = true;
        // A true result shows the denial toast, spins 7 turns without starting and then resets the UI. False
        // retries the connection through ReConnectCoroutine.
        if (denied) {
            // The 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.activity, "Permission denied to create a VPN service", 1).show();
            this.activity.startAnimator(6, false, false, new ResetUiAction(this.activity));
        } else {
            // The reconnect runs in the activity's lifecycle scope, so it is cancelled if the
            // screen is destroyed before it completes.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ReConnectCoroutineKt.reConnectCoroutine(this.activity, continuation));
        }
    }
}
