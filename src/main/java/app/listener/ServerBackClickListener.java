package app.listener;

import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.FinishServerLineAction;
import com.zennora.channel.helper.analyzer.ui.activity.WifiServerLineActivity;

import app.ads.NativeAdManager;

/**
 * Back handler of the server list (mode 1, the only mode in use): shows the back ad from
 * searchCache, and FinishServerLineAction closes the screen once it is dismissed.
 */
public final class ServerBackClickListener implements View.OnClickListener {
    public final WifiServerLineActivity host;
    public final int mode;

    public ServerBackClickListener(WifiServerLineActivity host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        NativeAdManager.INSTANCE.showAd(host, WifiApp.adBean.getClBack(), NativeAdManager.searchCache, new FinishServerLineAction(host));
    }
}
