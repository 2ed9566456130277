package app.listener;

import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.OpenWifiVpnAction;
import com.zennora.channel.helper.analyzer.ui.activity.WifiResultActivity;

import app.ads.NativeAdManager;

/**
 * VPN card of the signal result screen (mode 1, the only mode in use): shows the join ad, and
 * OpenWifiVpnAction opens the VPN screen once it is dismissed.
 */
public final class VpnClickListener implements View.OnClickListener {
    public final WifiResultActivity host;
    public final int mode;

    public VpnClickListener(WifiResultActivity host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        NativeAdManager.INSTANCE.showAd(host, WifiApp.adBean.getClJoin(), NativeAdManager.joinCache, new OpenWifiVpnAction(host));
    }
}
