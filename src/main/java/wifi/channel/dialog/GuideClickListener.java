/*
 * Click handler for two screens, picked by type. With 0 it is the guide dialog's button, which
 * starts WifiVpnActivity with GUIDE_D set to true and then dismisses the dialog. With any other
 * value it asks NativeAdManager to show the ad given by WifiApp.adBean.getClBack() on
 * WifiVpnResultActivity.
 */
package wifi.channel.dialog;

import android.content.Intent;
import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.WifiVpnActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiVpnResultActivity;

import app.ads.NativeAdManager;

public final class GuideClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                GuideDialogFragment dialog = (GuideDialogFragment) target;
                int i = GuideDialogFragment.REQUEST_CODE;
                // requireContext throws IllegalStateException if the dialog is no longer attached
                // when the click arrives.
                Intent intent = new Intent(dialog.requireContext(), WifiVpnActivity.class);
                intent.putExtra("GUIDE_D", true);
                dialog.startActivity(intent);
                // The activity is started before the dialog is dismissed.
                dialog.dismiss();
                return;
            default:
                WifiVpnResultActivity activity = (WifiVpnResultActivity) target;
                int j = WifiVpnResultActivity.DEFAULT_FLAG;
                NativeAdManager nativeAdManager = NativeAdManager.INSTANCE;
                WifiApp.Companion companionApp = WifiApp.Companion;
                // A new ResultExitGuard wrapping the same activity is passed on each click,
                // together with NativeAdManager.searchCache.
                nativeAdManager.showAd(activity, WifiApp.adBean.getClBack(), NativeAdManager.searchCache,
                        new WifiVpnResultActivity.ResultExitGuard(activity));
                return;
        }
    }

    public GuideClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
