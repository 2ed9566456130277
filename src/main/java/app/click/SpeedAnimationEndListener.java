package app.click;

import android.animation.Animator;
import android.content.Intent;

import com.zennora.channel.helper.analyzer.ui.activity.WifiGameSpeedRActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiSpeedActivity;

import x5.ua0;

public final class SpeedAnimationEndListener implements Animator.AnimatorListener {
    public final WifiSpeedActivity activity;

    @Override
    public final void onAnimationEnd(Animator animator) {
        ua0.g(animator, "animator");
        // Navigates only while the speed screen is resumed, so an animation that ends in the
        // background starts no activity and no coroutine.
        if (activity.isResumed) {
            final Intent intent = new Intent(activity, WifiGameSpeedRActivity.class);
            activity.startActivity(intent);
            na.t_2.d(androidx.lifecycle.r_2.i(activity), null, new SpeedAnimationCoroutine(activity, null), 3);
        }
    }

    public SpeedAnimationEndListener(WifiSpeedActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancel, repeat and start need no action beyond the argument check.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
        ua0.g(animator, "animator");
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        ua0.g(animator, "animator");
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        ua0.g(animator, "animator");
    }
}
