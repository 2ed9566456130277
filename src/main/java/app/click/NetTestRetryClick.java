package app.click;

import android.view.View;
import android.widget.Toast;

import com.zennora.channel.helper.analyzer.ui.activity.NetWorkTestActivity;

import app.prefs.NetUtils;
import x5.ua0;

public final class NetTestRetryClick implements View.OnClickListener {
    public final NetWorkTestActivity activity;

    public NetTestRetryClick(NetWorkTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final NetWorkTestActivity activity = this.activity;
        int value = NetWorkTestActivity.INITIAL_ZERO;
        ua0.g(activity, "this$0");
        va.a_2 job = activity.testJob;
        // With no job or job.a() false, the test restarts if a network is available, or shows a
        // long toast if not. Otherwise the screen closes.
        if (job == null || !job.a()) {
            if (NetUtils.isNetworkAvailable(activity)) {
                activity.startTest();
            } else {
                Toast.makeText(activity, "Please connect to the Internet", 1).show();
            }
        } else {
            activity.finish();
        }
    }
}
