package app.click;

import android.view.View;
import android.widget.Toast;

import com.zennora.channel.helper.analyzer.ui.activity.WifiSignalTestActivity;

import app.prefs.NetUtils;
import kotlinx.coroutines.Job;

public final class SignalTestRetryClick implements View.OnClickListener {
    public final WifiSignalTestActivity activity;

    public SignalTestRetryClick(WifiSignalTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final WifiSignalTestActivity activity = this.activity;
        int value = WifiSignalTestActivity.DEFAULT_VALUE;
        Job job = activity.detectionJob;
        // When a job exists and is active, the screen closes. Otherwise the test
        // restarts if a network is available, and a long toast is shown if not.
        if (job == null || !job.isActive()) {
            if (NetUtils.isConnected(activity)) {
                activity.startSignal();
            } else {
                Toast.makeText(activity, "Please connect to the Internet", 1).show();
            }
        } else {
            activity.finish();
        }
    }
}
