package app.click;

import android.animation.Animator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennora.channel.helper.analyzer.R;
import com.zennora.channel.helper.analyzer.ui.activity.WifiSplashActivity;

/**
 * Completes the splash progress bar when its animation ends.
 */
public final class SplashAnimListener implements Animator.AnimatorListener {
    public final WifiSplashActivity activity;
    public final ma.a_2 onEnd;

    public SplashAnimListener(WifiSplashActivity wifiSplashActivity, ma.a_2 function0) {
        this.activity = wifiSplashActivity;
        this.onEnd = function0;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    /**
     * The bar and label are forced to 100 even if the animation ended early. onEnd runs only while
     * the activity is resumed, so a paused splash skips it here.
     */
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        ((ProgressBar) this.activity.findCachedView(R.id.pb_wifi_splash)).setProgress(100);
        ((TextView) this.activity.findCachedView(R.id.tv_wifi_splash_percent)).setText("100%");
        if (this.activity.resumed) {
            this.onEnd.d();
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }
}
