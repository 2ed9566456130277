/*
 * Handles clicks for two screens, picked by type: the connect button of ConnectDialogFragment, and
 * a button on WifiVpnActivity that replays a click on its VPN button. For the dialog it rejects an
 * empty trimmed password with a toast, checks Wi-Fi through NetUtils, saves or clears the
 * remembered password in AppSettings, and then opens system Wi-Fi settings or connects directly.
 */
package wifi.channel.dialog;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;

import com.zennora.channel.helper.analyzer.R;
import com.zennora.channel.helper.analyzer.ui.activity.WifiVpnActivity;

import app.prefs.AppSettings;
import app.prefs.NetUtils;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectClickListener implements View.OnClickListener {

    /**
     * Type 0 casts target to ConnectDialogFragment and any other value casts it to
     * WifiVpnActivity, so a mismatched pair throws ClassCastException on click.
     */
    public final int type;
    public final Object target;


    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ConnectDialogFragment dialog = (ConnectDialogFragment) target;
                String password = StringsKt.trim(String.valueOf(((AppCompatEditText) dialog.findCachedView(R.id.act_wifi_edit)).getText())).toString();
                FragmentActivity host;
                String message;
                boolean isEmpty = true;
                // A null or empty result after trimming counts as no password and only shows the
                // prompt toast.
                if (password != null && password.length() != 0) {
                    isEmpty = false;
                }
                if (isEmpty) {
                    host = dialog.requireActivity();
                    message = "Please input a password！";
                } else {
                    Boolean wifiEnabled = NetUtils.isWifiEnabled(dialog.requireActivity());
                    Boolean expected = Boolean.TRUE;
                    // A false or null result from isWifiEnabled sends the user to system Wi-Fi
                    // settings and closes the dialog, before any password is saved.
                    if (!Intrinsics.areEqual(wifiEnabled, expected)) {
                        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                        dialog.startActivity(intent);
                        dialog.dismiss();
                        return;
                    }
                    // A selected box stores the untrimmed text; otherwise an empty string is
                    // stored, which onViewCreated treats as no saved password.
                    String passwordToSave = ((CheckBox) dialog.findCachedView(R.id.cb_remember_ps)).isSelected() ? String.valueOf(((AppCompatEditText) dialog.findCachedView(R.id.act_wifi_edit)).getText()) : "";
                    AppSettings.savePassword.setValue(AppSettings.properties[7], passwordToSave);
                    // Wi-Fi is checked again after saving; if it now reads false or null, the
                    // click ends silently with the dialog still open.
                    if (!Intrinsics.areEqual(NetUtils.isWifiEnabled(dialog.requireActivity()), expected))
                        return;
                    // On API 29+ the system Wi-Fi settings are opened instead of connecting here
                    if (Build.VERSION.SDK_INT >= 29) {
                        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                        dialog.startActivity(intent);
                        return;
                    }
                    // Below API 29 the dialog name and the trimmed password go to connectWifi, and
                    // a waiting toast follows.
                    NetUtils.connectWifi(dialog.requireActivity(), dialog.dialogName, StringsKt.trim(String.valueOf(((AppCompatEditText) dialog.findCachedView(R.id.act_wifi_edit)).getText())).toString());
                    host = dialog.requireActivity();
                    message = "wait a few seconds";
                }
                Toast.makeText(host, message, Toast.LENGTH_LONG).show();
                return;
            default:
                WifiVpnActivity vpnActivity = (WifiVpnActivity) target;
                WifiVpnActivity.Companion companion = WifiVpnActivity.Companion;
                ((TextView) vpnActivity.findCachedView(R.id.tv_wifi_vpn_btn)).callOnClick();
                return;
        }
    }

    public ConnectClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
