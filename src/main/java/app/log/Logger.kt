package app.log

import android.util.Log

/**
 * The app's one logger for caught exceptions that it carries on after.
 */
object Logger {
    fun log(t: Throwable) {
        Log.w("Logger", t)
    }
}
