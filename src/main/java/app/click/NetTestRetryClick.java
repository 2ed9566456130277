package app.click;

import android.view.View;
import android.widget.Toast;

import com.zennora.channel.helper.analyzer.ui.activity.NetWorkTestActivity;

import app.prefs.NetUtils;
import kotlinx.coroutines.Job;

public final class NetTestRetryClick implements View.OnClickListener {
    public final NetWorkTestActivity activity;

    public NetTestRetryClick(NetWorkTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final NetWorkTestActivity activity = this.activity;
        int value = NetWorkTestActivity.INITIAL_ZERO;
        Job job = activity.downTestSpeedJob;
        // With no job or an inactive job, the test restarts if a network is available, or shows a
        // long toast if not. Otherwise the screen closes.
        if (job == null || !job.isActive()) {
            if (NetUtils.isConnected(activity)) {
                activity.setSpeedTestView();
            } else {
                Toast.makeText(activity, "Please connect to the Internet", 1).show();
            }
        } else {
            activity.finish();
        }
    }
}
