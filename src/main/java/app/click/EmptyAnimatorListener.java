package app.click;

import android.animation.Animator;

import x5.ua0;

/**
 * Animator listener whose callbacks take no action beyond the argument check.
 */
public final class EmptyAnimatorListener implements Animator.AnimatorListener {
    @Override
    public final void onAnimationCancel(Animator animator) {
        ua0.g(animator, "animator");
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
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
