/*
 * Completes the splash progress display when its animation ends, then runs the supplied onEnd
 * callback.
 */
package app.click;

import android.animation.Animator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennora.channel.helper.analyzer.R;
import com.zennora.channel.helper.analyzer.ui.activity.WifiSplashActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SplashAnimListener implements Animator.AnimatorListener {
    public final WifiSplashActivity activity;
    public final Function0<Unit> onEnd;

    public SplashAnimListener(WifiSplashActivity wifiSplashActivity, Function0<Unit> function0) {
        this.activity = wifiSplashActivity;
        this.onEnd = function0;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    /**
     * The progress bar and percent text are set to full here whatever value the animation last
     * showed, so the splash always reads complete at the end.
     */
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        ((ProgressBar) this.activity.findCachedView(R.id.pb_wifi_splash)).setProgress(100);
        ((TextView) this.activity.findCachedView(R.id.tv_wifi_splash_percent)).setText("100%");
        // onEnd runs only while the splash is resumed; if the activity is in the background at
        // that moment, this listener skips the callback and does not try it again.
        if (this.activity.isResumed) {
            this.onEnd.invoke();
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }
}
