package app.view;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * Posted on the button of a result screen's first tile (mode 1, the only mode in use), the red one
 * that the screen promotes: once the button is laid out it starts pulsing, growing to 110 % and
 * back about its centre, until the screen goes.
 */
public final class ViewRunnable implements Runnable {
    public final TextView view;
    public final int mode;

    public ViewRunnable(TextView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public final void run() {
        Animation pulse = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(600);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        view.startAnimation(pulse);
    }
}
