/*
 * Close button on the single test completion screen. It finishes the activity directly, with no ad
 * and without opening the result screen.
 */
package app.click;

import android.view.View;

import com.zennora.channel.helper.analyzer.ui.activity.WifiSTCompleteActivity;

public final class STCompleteCloseListener implements View.OnClickListener {
    public final WifiSTCompleteActivity activity;

    public STCompleteCloseListener(WifiSTCompleteActivity wifiSTCompleteActivity) {
        this.activity = wifiSTCompleteActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
