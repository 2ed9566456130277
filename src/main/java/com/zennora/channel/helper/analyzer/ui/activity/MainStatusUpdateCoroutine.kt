/*
 * Refreshes the main screen's network header and WiFi list after a two-second pause. The header's
 * background, label and two icons switch between connected and disconnected variants. When
 * scanning is allowed and returns results, those results replace the activity's shared scanResults
 * list and the adapter is notified. Otherwise the list is hidden and the no-network group is
 * shown. Because it touches views, it must run on the main thread.
 */
package com.zennora.channel.helper.analyzer.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.zennora.channel.helper.analyzer.R
import kotlinx.coroutines.delay
import app.prefs.NetUtils

suspend fun updateMainStatus(activity: MainActivity) {
    // Suspends for 2000 ms without blocking the thread; if the calling scope is cancelled during
    // the wait, no view is changed.
    delay(2000L)
    if (NetUtils.isConnected(activity)) {
        activity.findViewById<ConstraintLayout>(R.id.cl_wifi_main_top)
            .setBackgroundResource(R.drawable.shape_wifi_main_top_bg)
        // The placeholder SSID "<unknown ssid>" is shown as "unknown"; any real SSID gets the
        // generic label rather than the name itself.
        activity.findViewById<TextView>(R.id.tv_wifi_main_name).text = if (NetUtils.getWifiSsid(activity) == "<unknown ssid>") "unknown" else "Current Network"
        activity.findViewById<ImageView>(R.id.iv_wifi_main_type)
            .setBackgroundResource(R.mipmap.ic_wifi_main_work_conn)
        activity.findViewById<ImageView>(R.id.iv_wifi_main_work_type)
            .setBackgroundResource(R.mipmap.ic_wifi_main_work)
    } else {
        activity.findViewById<ConstraintLayout>(R.id.cl_wifi_main_top)
            .setBackgroundResource(R.drawable.shape_wifi_main_top_not_bg)
        activity.findViewById<TextView>(R.id.tv_wifi_main_name).text = "No Notwork"
        activity.findViewById<ImageView>(R.id.iv_wifi_main_type)
            .setBackgroundResource(R.mipmap.ic_wifi_main_work_disconn)
        activity.findViewById<ImageView>(R.id.iv_wifi_main_work_type)
            .setBackgroundResource(R.mipmap.ic_wifi_main_not_work)
    }

    if (NetUtils.canScanWifi(activity)) {
        activity.findViewById<RecyclerView>(R.id.rv_wifi_main_list).visibility = View.VISIBLE
        activity.findViewById<Group>(R.id.gp_wifi_main_notwork).visibility = View.GONE
        NetUtils.getScanResults(activity).let {
            it
        }
        // An empty result takes the same hidden-list path as being unable to scan.
        if (NetUtils.getScanResults(activity).isNotEmpty()) {
            activity.scanResults.clear()
            // Clearing and refilling in place keeps the same list object the adapter reads;
            // notifying does nothing while adapter is still null.
            activity.scanResults.addAll(NetUtils.getScanResults(activity))
            activity.adapter?.notifyDataSetChanged()
        } else {
            activity.findViewById<RecyclerView>(R.id.rv_wifi_main_list).visibility = View.GONE
            activity.findViewById<Group>(R.id.gp_wifi_main_notwork).visibility = View.VISIBLE
        }
    } else {
        activity.findViewById<RecyclerView>(R.id.rv_wifi_main_list).visibility = View.GONE
        activity.findViewById<Group>(R.id.gp_wifi_main_notwork).visibility = View.VISIBLE
    }
}
