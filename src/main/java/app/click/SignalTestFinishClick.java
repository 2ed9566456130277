/*
 * Closes the signal test screen on a tap by calling finish on the activity given at construction.
 * Nothing is checked first.
 */
package app.click;

import android.app.Activity;
import android.view.View;

import com.zennora.channel.helper.analyzer.ui.activity.WifiSignalTestActivity;

public final class SignalTestFinishClick implements View.OnClickListener {
    public final WifiSignalTestActivity activity;

    public SignalTestFinishClick(WifiSignalTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final Activity activity = this.activity;
        int value = WifiSignalTestActivity.DEFAULT_VALUE;
        activity.finish();
    }
}
