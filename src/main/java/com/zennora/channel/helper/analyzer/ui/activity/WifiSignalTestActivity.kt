/*
 * Runs a simulated signal test: while connected, a coroutine puts a random value on the number and
 * gauge every 400 ms and later requests an ad through NativeAdManager.showAd. The ad's completion
 * callback opens WifiSTCompleteActivity with that tick's value and finishes this screen.
 * setupViews starts the test at once, and onResume restarts it after 500 ms if the screen is still
 * resumed; detectionJob holds the running loop so that each restart cancels the previous one. When
 * offline, both paths reset the display and show a toast instead.
 */
package com.zennora.channel.helper.analyzer.ui.activity

import android.content.Intent
import android.widget.TextView
import android.widget.Toast
import app.ads.NativeAdManager
import app.prefs.NetUtils
import androidx.lifecycle.lifecycleScope
import base.ActivityHolder
import com.zennora.channel.helper.analyzer.R
import com.zennora.channel.helper.analyzer.base.WifiApp
import com.zennora.channel.helper.analyzer.utils.view.WifiPanelSingleProgress
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.click.SignalTestFinishClick
import app.click.SignalTestRetryClick

class WifiSignalTestActivity: ActivityHolder(R.layout.activity_wifi_single_test) {

    /**
     * Set by onResume and cleared by onPause, so the delayed start runs only if the screen stayed
     * resumed for the whole 500 ms.
     */
    var resumed = false
    /**
     * The running loop, if any; startSignal and onDestroy cancel it.
     */
    @JvmField
    var detectionJob: Job? = null

    companion object {
        const val DEFAULT_VALUE = 0


    }

    override fun setupViews() {
        if (NetUtils.isConnected(this)){
            startSignal()
            findViewById<TextView>(R.id.tv_single_test_btn).text = "Stop Detection"
        }else{
            findViewById<TextView>(R.id.tv_single_test_num).text = "0"
            findViewById<WifiPanelSingleProgress>(R.id.wsp_single_test_pg).setProgress(0f)
            findViewById<TextView>(R.id.tv_single_test_btn).text = "Start Detection"
            Toast.makeText(this@WifiSignalTestActivity, "Please connect to the Internet", Toast.LENGTH_LONG).show()
        }



        findViewById<TextView>(R.id.tv_wifi_single_test_back).setOnClickListener(
            SignalTestFinishClick(this)
        )
        findViewById<TextView>(R.id.tv_single_test_btn).setOnClickListener(
            SignalTestRetryClick(this)
        )
    }

    fun startSignal(){
        // setupViews and every onResume call this: the loop already running stops first, so only
        // one loop reaches the result screen.
        detectionJob?.cancel()
        detectionJob = lifecycleScope.launchWhenResumed {
            // Ticks 0 to 50 give 51 updates of 400 ms each, about 20.4 s in all. launchWhenResumed
            // suspends the loop while the activity is not resumed, so paused time does not count.
            for (i in 0..50){
                delay(400)
                // A drawn 73 is shown as -73 and sets the gauge to 73.
                val signal = (1..100).random()
                findViewById<TextView>(R.id.tv_single_test_num).text = "-$signal"
                findViewById<WifiPanelSingleProgress>(R.id.wsp_single_test_pg).setProgress(signal.toFloat())
                // From tick 20, after 21 delays or 8.4 s, a cached ad is shown at once; continue
                // skips the tick-50 branch so one tick never requests two ads.
                if (i >= 20) {
                    if (NativeAdManager.hasCachedAd(WifiApp.remoteConfigReady)) {
                        NativeAdManager.showAd(
                            this@WifiSignalTestActivity,
                            WifiApp.adBean.clScan,
                            NativeAdManager.resultCache
                        ) {
                            // The result screen gets the value of the tick that requested the ad.
                            val intent = Intent(this@WifiSignalTestActivity, WifiSTCompleteActivity::class.java)
                            intent.putExtra("single_test_mun", signal)
                            startActivity(intent)
                            finish()
                            detectionJob?.cancel()
                        }
                        continue
                    }
                }
                // Reached on the last tick only when no cached ad was reported; the ad is
                // requested anyway.
                if (i >= 50) {
                    NativeAdManager.showAd(
                        this@WifiSignalTestActivity,
                        WifiApp.adBean.clScan,
                        NativeAdManager.resultCache
                    ) {
                        val intent = Intent(this@WifiSignalTestActivity, WifiSTCompleteActivity::class.java)
                        intent.putExtra("single_test_mun", signal)
                        startActivity(intent)
                        finish()
                        detectionJob?.cancel()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        detectionJob?.cancel()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // This uses launch rather than launchWhenResumed, so the resumed flag alone decides after
        // the delay. A restart begins again at tick 0.
        lifecycleScope.launch {
            delay(500)
            if (resumed){
                if (NetUtils.isConnected(this@WifiSignalTestActivity)){
                    startSignal()
                    findViewById<TextView>(R.id.tv_single_test_btn).text = "Stop Detection"
                }else{
                    findViewById<TextView>(R.id.tv_single_test_num).text = "0"
                    findViewById<WifiPanelSingleProgress>(R.id.wsp_single_test_pg).setProgress(0f)
                    findViewById<TextView>(R.id.tv_single_test_btn).text = "Start Detection"
                    Toast.makeText(this@WifiSignalTestActivity, "Please connect to the Internet", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
