package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennora.channel.helper.analyzer.base.WifiApp;

/**
 * Today's ad show and click counts, per placement (adLoca) and for the channelAll total, kept in
 * the "ch_ad_num" preferences that WifiSplashActivity clears once a day.
 */
public final class NumberUtils {
    private static final String PREFS_NAME = "ch_ad_num";
    private static final String SHOW_SUFFIX = "_show";
    private static final String CLICK_SUFFIX = "_click";

    private NumberUtils() {
    }

    public static Integer parseShowCount(String adLoca) {
        return prefs().getInt(adLoca + SHOW_SUFFIX, 0);
    }

    public static Integer parseClickCount(String adLoca) {
        return prefs().getInt(adLoca + CLICK_SUFFIX, 0);
    }

    /** Counts one show for the placement and one for channelAll. */
    public static void logAdShow(String adLoca) {
        increment(adLoca, SHOW_SUFFIX);
    }

    /** Counts one click for the placement and one for channelAll. */
    public static void logAdClick(String adLoca) {
        increment(adLoca, CLICK_SUFFIX);
    }

    private static void increment(String adLoca, String suffix) {
        SharedPreferences prefs = prefs();
        String placementKey = adLoca + suffix;
        String totalKey = WifiApp.adBean.getChannelAll().getAdLoca() + suffix;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(placementKey, prefs.getInt(placementKey, 0) + 1);
        if (!totalKey.equals(placementKey)) {
            editor.putInt(totalKey, prefs.getInt(totalKey, 0) + 1);
        }
        editor.apply();
    }

    private static SharedPreferences prefs() {
        return WifiApp.Companion.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
