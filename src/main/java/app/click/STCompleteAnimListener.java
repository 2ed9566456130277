/*
 * When the completion animation ends, moves on to the result screen and carries the single test
 * number with it. Only onAnimationEnd acts; the start and repeat callbacks are empty.
 */
package app.click;

import android.content.Intent;
import android.view.animation.Animation;

import com.zennora.channel.helper.analyzer.ui.activity.WifiResultActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiSTCompleteActivity;

public final class STCompleteAnimListener implements Animation.AnimationListener {
    public final WifiSTCompleteActivity activity;

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }

    public STCompleteAnimListener(WifiSTCompleteActivity wifiSTCompleteActivity) {
        this.activity = wifiSTCompleteActivity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        Intent intent = new Intent(this.activity, WifiResultActivity.class);
        // The number is read at the moment the animation ends, so the result screen receives under
        // this key whatever value the completion screen holds then.
        intent.putExtra("single_test_mun", (Integer) this.activity.singleTestNumber.getValue());
        this.activity.startActivity(intent);
        // Finishing here keeps Back on the result screen from returning to the completion
        // animation.
        this.activity.finish();
    }
}
