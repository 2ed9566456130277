/*
 * Click handler for two screens, picked by type. With 0 it flips the selected state of
 * ConnectDialogFragment's remember box and persists the new state through the dialog's
 * rememberPref. With any other value it shows the ad from WifiApp.adBean.getClBack() on
 * WifiVpnActivity through NativeAdManager, passing an ExitGuard around the activity.
 */
package wifi.channel.dialog;

import android.view.View;
import android.widget.CheckBox;

import com.zennora.channel.helper.analyzer.R;
import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.ExitGuard;
import com.zennora.channel.helper.analyzer.ui.activity.WifiVpnActivity;

import app.ads.NativeAdManager;

public final class RememberPasswordClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        final boolean selected;
        switch (type) {
            case 0:
                ConnectDialogFragment dialog = (ConnectDialogFragment) target;
                ((CheckBox) dialog.findCachedView(R.id.cb_remember_ps)).setSelected(
                        !((CheckBox) dialog.findCachedView(R.id.cb_remember_ps)).isSelected());
                // The state is read back after the flip, so the stored flag matches the box, which
                // onViewCreated later restores from the same preference.
                selected = ((CheckBox) dialog.findCachedView(R.id.cb_remember_ps)).isSelected();
                dialog.rememberPref.setValue(ConnectDialogFragment.properties[0], selected);
                return;
            default:
                WifiVpnActivity activity = (WifiVpnActivity) target;
                WifiVpnActivity.Companion companion = WifiVpnActivity.Companion;
                NativeAdManager nativeAdManager = NativeAdManager.INSTANCE;
                WifiApp.Companion companionApp = WifiApp.Companion;
                nativeAdManager.showAd(activity, WifiApp.adBean.getClBack(), NativeAdManager.searchCache,
                        new ExitGuard(activity));
                return;
        }
    }

    public RememberPasswordClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
