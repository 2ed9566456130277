/*
 * Passes a tap on to the cl_wifi_security ConstraintLayout, so that layout's own click listener
 * runs. callOnClick calls that listener only, without the other effects of a click.
 */
package app.click;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennora.channel.helper.analyzer.R;
import com.zennora.channel.helper.analyzer.ui.activity.WifiSecurityRActivity;

public final class WifiSecurityClick implements View.OnClickListener {
    public final WifiSecurityRActivity activity;

    public WifiSecurityClick(WifiSecurityRActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final WifiSecurityRActivity activity = this.activity;
        int value = WifiSecurityRActivity.DEFAULT_VALUE;
        ((ConstraintLayout) activity.findCachedView(R.id.cl_wifi_security)).callOnClick();
    }
}
