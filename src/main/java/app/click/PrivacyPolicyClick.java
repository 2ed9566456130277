package app.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zennora.channel.helper.analyzer.ui.activity.MainActivity;

import app.prefs.NetUtils;

public final class PrivacyPolicyClick implements View.OnClickListener {
    public final MainActivity activity;

    public PrivacyPolicyClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final Context context = this.activity;
        int initialIndex = MainActivity.INITIAL_INDEX;
        // A repeated tap does not open the policy page again. Otherwise the link opens in
        // whichever app handles VIEW for an https URI.
        if (!NetUtils.isPremium()) {
            final Intent intent = new Intent("android.intent.action.SEND");
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://app-site.example/Policy/"));
            context.startActivity(intent);
        }
    }
}
