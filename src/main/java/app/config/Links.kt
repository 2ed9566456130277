package app.config

/** Fixed web addresses of the app. */
object Links {
    /** The app's store page, opened by "rate" and sent by "share". */
    const val APP_LINK = "https://play.google.com/store/apps/details?id=com.zennora.channel.helper.analyzer"
}
