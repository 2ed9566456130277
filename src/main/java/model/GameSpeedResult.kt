package model

import android.graphics.drawable.Drawable

/** One installed app in the game speed list; the picked one is handed on to the result screen. */
class GameSpeedResult {
    var appName: String? = null
    var appIcon: Drawable? = null
}
