package util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures for the custom views.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * Size in px a gauge takes when its parent does not fix it (measure mode other than EXACTLY):
     * the screen's width, so the square gauge spans the screen.
     */
    public static int getDefaultSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
