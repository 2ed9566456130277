/*
 * Lists installed apps in a RecyclerView, keeping only those without the system flag, with a
 * non-empty Application class name and with a label that differs from this app's name. Picking any
 * entry starts WifiSpeedActivity, and 500 ms later the entry is passed to
 * WifiGameSpeedRActivity.resultCallback if that callback is set. The back button and the system
 * back key both go through GameSpeedBackListener.
 */
package com.zennora.channel.helper.analyzer.ui.activity

import adapter.GameSpeedAdapter
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.ActivityHolder
import app.click.GameSpeedBackListener
import com.zennora.channel.helper.analyzer.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.GameSpeedResult

class WifiGameSpeedActivity : ActivityHolder(R.layout.activity_game_speed) {


    private var gameAdapter: GameSpeedAdapter? = null
    private var gameList: ArrayList<GameSpeedResult> = ArrayList()

    override fun setupViews() {

        val list = ArrayList<GameSpeedResult>()
        // GET_UNINSTALLED_PACKAGES also returns packages that were uninstalled but kept their
        // data.
        val installedPackages = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES)
        for (i in 0 until installedPackages.size) {
            val info = installedPackages[i]
            val applicationInfo = info.applicationInfo
            // Skip apps that are part of the system image
            if ((applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) <= 0) {
                val result = GameSpeedResult()
                result.appName = applicationInfo.loadLabel(packageManager).toString()
                result.appIcon = info.applicationInfo.loadIcon(packageManager)
                val name = info.applicationInfo.name
                // ApplicationInfo.name is set only when an app declares its own Application class,
                // so apps without one are left out; the label check also leaves out this app
                // itself.
                if (!name.isNullOrEmpty() &&
                    info.applicationInfo.loadLabel(packageManager).toString() != getString(R.string.app_name)
                ) {
                    list.add(result)
                }
            }
        }
        // The adapter and the click handler both read gameList, so click positions index this same
        // filtered list.
        gameList = list

        // Every item click opens WifiSpeedActivity, whichever app was picked.
        // Once that screen has set the shared callback, the picked app is handed to it.
        gameAdapter = GameSpeedAdapter(this@WifiGameSpeedActivity,gameList,{
            val intent = Intent(this@WifiGameSpeedActivity,WifiSpeedActivity::class.java)
            startActivity(intent)
            lifecycleScope.launch {
                delay(500)
                // The value it is the clicked position; if resultCallback is still null after the
                // delay, the ?. call drops the pick.
                WifiGameSpeedRActivity.resultCallback?.invoke(gameList[it])
            }
        })
        findViewById<RecyclerView>(R.id.rv_game_speed).layoutManager = LinearLayoutManager(this@WifiGameSpeedActivity)
        findViewById<RecyclerView>(R.id.rv_game_speed).adapter = gameAdapter

        findViewById<TextView>(R.id.tv_wifi_security_back).setOnClickListener(GameSpeedBackListener(this@WifiGameSpeedActivity))

    }

    override fun onBackPressed() {
        // Sends the system back key through the back button's GameSpeedBackListener.
        findViewById<TextView>(R.id.tv_wifi_security_back).callOnClick()
    }

    /**
     * A callable that finishes this screen, usable wherever a () -> Unit is expected.
     */
    class CloseGameSpeedAction(private val activity: WifiGameSpeedActivity) : () -> Unit {
        override fun invoke() {
            activity.finish()
        }
    }

    /**
     * These lifecycle overrides only call the superclass.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

}
