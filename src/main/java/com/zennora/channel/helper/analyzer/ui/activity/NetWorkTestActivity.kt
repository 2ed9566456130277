/*
 * Runs a timed sequence on the test screen: every 200 ms for up to 81 steps it shows a random
 * value from a fixed range, first as upload and then as download. It then calls
 * NativeAdManager.showAd, whose callback opens WifiNetworkTestRActivity with the last two values.
 * onResume waits 500 ms, then starts the sequence through setSpeedTestView if the screen is still
 * resumed and NetUtils reports a connection, and otherwise resets the gauge. onPause and onDestroy
 * cancel the job, and the system back key and the on-screen back button share one handler.
 */
package com.zennora.channel.helper.analyzer.ui.activity

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.ads.NativeAdManager
import base.ActivityHolder
import app.click.NetTestBackClick
import app.click.NetTestRetryClick
import com.zennora.channel.helper.analyzer.R
import com.zennora.channel.helper.analyzer.base.WifiApp
import com.zennora.channel.helper.analyzer.utils.view.WifiPanelProgressView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.prefs.NetUtils

class NetWorkTestActivity : ActivityHolder(R.layout.activity_network_test) {

    /**
     * Holds the last upload and download values shown; both are sent as the extras net_work_upload
     * and net_work_download when the result screen opens.
     */
    private var downloadSpeed: Long = 0
    private var uploadSpeed: Long = 0
    /**
     * Set in onResume and cleared in onPause, so the delayed check in onResume does not start a
     * test if the screen lost focus within 500 ms.
     */
    private var isResumed: Boolean = false
    /**
     * Holds the running sequence, which is set by setSpeedTestView and cancelled on pause, on
     * destroy and from inside the ad callback.
     */
    @JvmField var downTestSpeedJob: Job? = null

    companion object { const val INITIAL_ZERO = 0 }

    override fun setupViews() {
        findViewById<TextView>(R.id.tv_wifi_network_test_back).setOnClickListener(NetTestBackClick(this))

        // The same button is relabelled "Stop Test" once setSpeedTestView runs.
        findViewById<TextView>(R.id.tv_network_test_btn).setOnClickListener(NetTestRetryClick(this))
    }

    fun setSpeedTestView() {
        findViewById<TextView>(R.id.tv_network_test_btn).setText("Stop Test")
        downTestSpeedJob = lifecycleScope.launchWhenResumed {
            // Steps 0 to 39 show upload and steps 40 to 80 show download; at 200 ms each, the
            // upload phase lasts about 8 s.
            for (i in 0..80) {
                delay(200)
                if (i < 40) {
                    val upLoadSpeed = (1368964..8145856).random()
                    findViewById<TextView>(R.id.tv_test_upload).setSelected(true)
                    findViewById<TextView>(R.id.tv_test_download).setSelected(false)
                    findViewById<TextView>(R.id.tv_test_num).setText(
                        NetUtils.formatSpeed(
                            this@NetWorkTestActivity,
                            upLoadSpeed.toLong()
                        )
                    )
                    // The first division by 1024 is integer division and the second is float
                    // division, so 8145856 becomes 7954 and then about 7.77, against a maximum of
                    // 9.
                    findViewById<WifiPanelProgressView>(R.id.wtp_test_progress).setProgressAndMax(
                        upLoadSpeed / 1024 / 1024f, 9f
                    )
                    findViewById<TextView>(R.id.tv_net_work_tips).setText("Mbps")
                    uploadSpeed = upLoadSpeed.toLong()
                } else {
                    val downLoadSpeed = (3568544..15425785).random()
                    findViewById<TextView>(R.id.tv_test_upload).setSelected(false)
                    findViewById<TextView>(R.id.tv_test_download).setSelected(true)
                    findViewById<TextView>(R.id.tv_test_num).setText(
                        NetUtils.formatSpeed(
                            this@NetWorkTestActivity,
                            downLoadSpeed.toLong()
                        )
                    )
                    // For example, 15425785 becomes 15064 and then about 14.71, which stays under
                    // the maximum of 15.
                    findViewById<WifiPanelProgressView>(R.id.wtp_test_progress).setProgressAndMax(
                        downLoadSpeed / 1024 / 1024f, 15f
                    )
                    findViewById<TextView>(R.id.tv_net_work_tips).setText("Mbps")
                    downloadSpeed = downLoadSpeed.toLong()
                }
                // From step 50 on, leave early once an ad is ready; otherwise wait for the last step
                if (i >= 50 && NativeAdManager.hasCachedAd(WifiApp.remoteConfigReady)) {
                    // The result screen opens only when showAd invokes this callback; cancel ends
                    // the loop from within that callback.
                    NativeAdManager.showAd(
                        this@NetWorkTestActivity,
                        WifiApp.adBean.clScan,
                        NativeAdManager.resultCache
                    ) {
                        val intent = Intent(
                            this@NetWorkTestActivity,
                            WifiNetworkTestRActivity::class.java
                        )
                        intent.putExtra("net_work_upload", uploadSpeed)
                        intent.putExtra("net_work_download", downloadSpeed)
                        startActivity(intent)
                        finish()
                        downTestSpeedJob?.cancel()
                    }
                } else if (i >= 80) {
                    NativeAdManager.showAd(
                        this@NetWorkTestActivity,
                        WifiApp.adBean.clScan,
                        NativeAdManager.resultCache
                    ) {
                        val intent = Intent(
                            this@NetWorkTestActivity,
                            WifiNetworkTestRActivity::class.java
                        )
                        intent.putExtra("net_work_upload", uploadSpeed)
                        intent.putExtra("net_work_download", downloadSpeed)
                        startActivity(intent)
                        finish()
                        downTestSpeedJob?.cancel()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Sends the system back key through the on-screen back button's NetTestBackClick handler,
        // so both paths behave the same.
        findViewById<TextView>(R.id.tv_wifi_network_test_back).callOnClick()
    }

    /**
     * A callable that finishes the given activity, for use wherever a () -> Unit is expected.
     */
    class FinishActivityAction(
        private val activity: NetWorkTestActivity
    ) : () -> Unit {
        override fun invoke() {
            activity.finish()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        downTestSpeedJob?.cancel()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        downTestSpeedJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        lifecycleScope.launch {
            delay(500)
            if (isResumed) {
                if (NetUtils.isConnected(this@NetWorkTestActivity)) {
                    setSpeedTestView()
                } else {
                    // Without a connection, the number shows 0, the gauge shows 0 out of 15 and
                    // the button offers "Start Test".
                    findViewById<TextView>(R.id.tv_test_num).setText("0")
                    findViewById<WifiPanelProgressView>(R.id.wtp_test_progress).setProgressAndMax(
                        0f, 15f
                    )
                    findViewById<TextView>(R.id.tv_network_test_btn).setText("Start Test")
                }
            }
        }
    }
}
