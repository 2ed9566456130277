/*
 * Reacts only to the end of an animation on WifiSpeedActivity. If the activity's isResumed flag is
 * set, it starts WifiGameSpeedRActivity and launches speedAnimationCoroutine in the activity's
 * lifecycle scope. The other three callbacks do nothing beyond the Kotlin null check on the
 * animator.
 */
package app.click;

import android.animation.Animator;
import android.content.Intent;

import com.zennora.channel.helper.analyzer.ui.activity.WifiGameSpeedRActivity;
import com.zennora.channel.helper.analyzer.ui.activity.WifiSpeedActivity;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SpeedAnimationEndListener implements Animator.AnimatorListener {
    public final WifiSpeedActivity activity;

    @Override
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // When the activity is not resumed, the end event is dropped: no screen opens and no
        // coroutine starts.
        if (activity.isResumed) {
            final Intent intent = new Intent(activity, WifiGameSpeedRActivity.class);
            activity.startActivity(intent);
            // The lifecycle scope cancels this coroutine when the activity is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SpeedAnimationCoroutineKt.speedAnimationCoroutine(activity, continuation));
        }
    }

    public SpeedAnimationEndListener(WifiSpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }
}
