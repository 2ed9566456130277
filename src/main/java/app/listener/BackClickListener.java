package app.listener;

import android.view.View;

import com.zennora.channel.helper.analyzer.base.WifiApp;
import com.zennora.channel.helper.analyzer.ui.activity.FinishResultAction;
import com.zennora.channel.helper.analyzer.ui.activity.WifiResultActivity;

import app.ads.NativeAdManager;

/**
 * Back handler of the signal result screen (mode 1, the only mode in use): shows the back ad from
 * searchCache, and FinishResultAction closes the screen once it is dismissed.
 */
public final class BackClickListener implements View.OnClickListener {
    public final WifiResultActivity host;
    public final int mode;

    public BackClickListener(WifiResultActivity host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        NativeAdManager.INSTANCE.showAd(host, WifiApp.adBean.getClBack(), NativeAdManager.searchCache, new FinishResultAction(host));
    }
}
