/*
 * Opens NetWorkTestActivity, with no extras, each time it is invoked from MainActivity.
 */
package com.zennora.channel.helper.analyzer.ui.activity

import android.content.Intent

internal class OpenNetTestAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke(): Unit {
        activity.startActivity(Intent(activity, NetWorkTestActivity::class.java))
    }
}
