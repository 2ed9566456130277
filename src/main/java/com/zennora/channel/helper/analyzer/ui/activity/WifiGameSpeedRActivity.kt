/*
 * Shows a game-speed result screen. setupViews fills four speed rows and a summary line from
 * random latency draws and the connection state, wires the two buttons, and routes native-ad load
 * results to one shared lambda. The static resultCallback lets a later result replace this
 * screen's stored result, back label and app icon. DelayedFinishCoroutine passes that stored
 * result on before finishing.
 */
package com.zennora.channel.helper.analyzer.ui.activity

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.ads.NativeAdManager
import app.click.GameSpeedRBackListener
import app.click.GameSpeedRSpeedListener
import app.prefs.NetUtils
import com.google.android.gms.ads.nativead.NativeAdView
import com.zennora.channel.helper.analyzer.R
import com.zennora.channel.helper.analyzer.base.WifiApp
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import base.ActivityHolder
import model.GameSpeedResult

class WifiGameSpeedRActivity : ActivityHolder(R.layout.activity_game_speed_result) {

    companion object {
        /**
         * Static, so it outlives the activity while holding a lambda that captures one; onDestroy
         * clears it only while it is still this screen's own.
         */
        var resultCallback: ((GameSpeedResult) -> Unit)? = null
    }

    /**
     * Null until resultCallback delivers a result; while it is null, DelayedFinishCoroutine passes
     * nothing on.
     */
    private var gameSpeedResult: GameSpeedResult? = null
    /**
     * Set by showNativeAd's callback in onResume and reset in onDestroy; while true, neither
     * onResume nor the load callback shows another ad.
     */
    @JvmField var adShowing = false
    private var isResumed = false
    /** The callback this screen put in the companion; onDestroy takes it out again. */
    private var ownResultCallback: ((GameSpeedResult) -> Unit)? = null

    override fun setupViews() {
        val nativeAdView = findViewById<NativeAdView>(R.id.nv_result_native)
        NativeAdManager.populateBigNativeView(this, WifiApp.adBean.clResultNative, null, true, nativeAdView)
        
        // One draw drives three rows. For example, 120 gives "Bad" tips, "120 ms" latency and
        // "delay " stability, while 80 on a connected network gives "good" and "stability ".
        val median = (35..150).random()
        findViewById<TextView>(R.id.tv_wifi_game_speed_tips).text = "Your network speed is ${if (NetUtils.isConnected(this) && median < 100) "good" else "Bad"}"
        
        setSpeedItem(findViewById(R.id.iv_wifi_game_speed_1), "internet latency", if (NetUtils.isConnected(this)) "$median ms" else "999ms", NetUtils.isConnected(this))
        setSpeedItem(findViewById(R.id.iv_wifi_game_speed_2), "Router latency", if (NetUtils.isConnected(this)) "${(20..100).random()}ms" else "999ms", NetUtils.isConnected(this))
        // Passed true, so this row never turns red, even offline.
        setSpeedItem(findViewById(R.id.iv_wifi_game_speed_3), "Stability", "${if (median < 100) "stability" else "delay"} ", true)
        setSpeedItem(findViewById(R.id.iv_wifi_game_speed_4), "Packet Loss Rate", if (NetUtils.isConnected(this)) "0%" else "100%", NetUtils.isConnected(this))
        
        findViewById<TextView>(R.id.tv_wifi_game_speed_result_btn).setOnClickListener(GameSpeedRSpeedListener(this))
        findViewById<TextView>(R.id.tv_wifi_game_speed_result_back).setOnClickListener(GameSpeedRBackListener(this))
        
        // Replaced on each setupViews, so the screen set up last receives results.
        resultCallback = {
            gameSpeedResult = it
            findViewById<TextView>(R.id.tv_wifi_game_speed_result_back).text = "Game Speed"
            findViewById<ImageView>(R.id.iv_wifi_app_icon).setImageDrawable(it.appIcon)
        }
        ownResultCallback = resultCallback
        
        // Reacts to native ad load results while this screen is shown
        val nativeCallback: (String, Boolean, NativeAd?, Boolean) -> Unit = { type, success, info, flag ->
            if (success || type != "clResultNative") {
                if (success) {
                    @Suppress("UNCHECKED_CAST")
                    lifecycleScope.launchWhenResumed(WifiGameSpeedRResultNativeLoader(this, null) as suspend CoroutineScope.() -> Unit)
                }
            } else if (info != null) {
                if (!adShowing && isResumed) {
                    NativeAdManager.showNativeAd(this, WifiApp.adBean.clResultNative, NativeAdManager.resultNativeCache, false, 
                        findViewById(R.id.nv_result_native), 
                        WifiGameSpeedRFlagSetter(this))
                }
            } else if (!adShowing && isResumed) {
                NativeAdManager.showPareNativeAd(this, WifiApp.adBean.clResultNative, findViewById(R.id.nv_result_native), WifiGameSpeedRFlagSetterAlt(this))
            }
        }
        
        NativeAdManager.resultNativeCache.resultCallback = nativeCallback
        NativeAdManager.pareNativeCache.resultCallback = nativeCallback
        // The same lambda is registered on both caches and in cacheListener, so results from
        // either cache land here.
        cacheListener = nativeCallback
    }

    private fun setSpeedItem(view: View, name: String, detail: String, normal: Boolean) {
        // Color only ever turns red here; a normal row keeps the layout's color.
        if (!normal) {
            view.findViewById<TextView>(R.id.tv_wifi_game_speed_result_detail).setTextColor(Color.parseColor("#FF0000"))
        }
        view.findViewById<TextView>(R.id.tv_wifi_game_speed_result_name).text = name
        view.findViewById<TextView>(R.id.tv_wifi_game_speed_result_detail).text = detail
    }

    override fun onBackPressed() {
        // Sends the back key through the back button's listener, so both act alike.
        findViewById<TextView>(R.id.tv_wifi_game_speed_result_back).callOnClick()
    }

    override fun onDestroy() {
        super.onDestroy()
        adShowing = false
        // A callback that a newer screen has set since stays.
        if (resultCallback === ownResultCallback) resultCallback = null
    }

    override fun onPause() {
        super.onPause()
        // Stops the load callback from showing ads while the screen is in the background.
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        lifecycleScope.launchWhenResumed {
            if (!adShowing) {
                NativeAdManager.showNativeAd(this@WifiGameSpeedRActivity, WifiApp.adBean.clResultNative, NativeAdManager.resultNativeCache, true, findViewById(R.id.nv_result_native)) {
                    adShowing = it
                }
            }
        }
    }

    // Waits briefly, hands the current result to the callback and closes the screen
    class DelayedFinishCoroutine(private val activity: WifiGameSpeedRActivity) {
        suspend fun run() {
            delay(500L)
            // Read after the delay, so a result delivered during the wait is still passed on, to
            // whichever callback is current, possibly a newer screen's.
            activity.gameSpeedResult?.let { resultCallback?.invoke(it) }
            activity.finish()
        }
    }

    class FinishAction(private val activity: WifiGameSpeedRActivity) : kotlin.jvm.functions.Function0<Unit> {
        override fun invoke() {
            activity.finish()
        }
    }
}
