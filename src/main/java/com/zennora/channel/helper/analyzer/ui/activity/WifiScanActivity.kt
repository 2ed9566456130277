/*
 * Plays a scanning animation, taking its title and small icon from the SCAN_TITLE intent extra.
 * setupViews builds a rotation animator for the large image and attaches progress and end
 * listeners. onPause pauses it, and onResume resumes it after a half-second delay only if the
 * shared resumed flag is still set. Back press is routed through the back label's click listener.
 */
package com.zennora.channel.helper.analyzer.ui.activity

import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.zennora.channel.helper.analyzer.R
import base.ActivityHolder
import app.click.ScanAnimEndListener
import app.click.ScanBackListener
import app.click.ScanProgressListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WifiScanActivity : ActivityHolder(R.layout.activity_wifi_scan) {
    val viewCache = mutableMapOf<Int, View?>()
    /**
     * getOrPut recomputes null entries, so a missing view is looked up again on each call.
     */
    fun findViewCached(id: Int): View? = viewCache.getOrPut(id) { findViewById<View>(id) }
    @JvmField
    var rotationAnimator: ObjectAnimator? = null
    @JvmField
    var resumed: Boolean = false
    /**
     * Read once on first use; null when the extra or the extras are missing, which leaves the
     * title text empty.
     */
    val titleSupplier by lazy { intent?.extras?.getString("SCAN_TITLE") }

    companion object { const val DEFAULT_INT = 0x00000000 }

    override fun setupViews() {
        (findViewCached(R.id.iv_wifi_scan_anima) as ImageView).setImageResource(R.mipmap.img_wifi_scan_anima)
        // Rotates from 360 down to 0 degrees, since DEFAULT_INT is 0.
        rotationAnimator = ObjectAnimator.ofFloat(findViewCached(R.id.iv_wifi_scan_anima) as ImageView,
                "rotation", 360f, DEFAULT_INT.toFloat())
        rotationAnimator?.duration = 1000L
        // repeatCount 20 gives 21 one-second cycles, about 21 seconds of rotation if never paused.
        rotationAnimator?.repeatCount = 20
        rotationAnimator?.addListener(ScanProgressListener(this))
        rotationAnimator?.addListener(ScanAnimEndListener(this))
        rotationAnimator?.start()


        (findViewCached(R.id.tv_wifi_scan_back) as TextView).text = titleSupplier
        (findViewCached(R.id.tv_wifi_scan_back) as TextView).setOnClickListener(ScanBackListener(this))
        // Any other title, including null, keeps the layout's default small icon.
        when (titleSupplier) {
            "Wifi Security" -> (findViewCached(R.id.iv_wifi_scan_small) as ImageView).setImageResource(R.mipmap.ic_wifi_scan_security)
            "Game Speed" -> (findViewCached(R.id.iv_wifi_scan_small) as ImageView).setImageResource(R.mipmap.ic_wifi_scan_game)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() { (findViewCached(R.id.tv_wifi_scan_back) as TextView).callOnClick() }

    override fun onDestroy() { super.onDestroy() }

    override fun onPause() { super.onPause(); resumed = false; rotationAnimator?.pause() }

    override fun onResume() {
        super.onResume(); resumed = true
        // The resumed check after the 500 ms wait keeps the animation paused if the screen was
        // paused again during the delay.
        lifecycleScope.launch { delay(500.toLong())
            if (resumed) rotationAnimator?.resume()
        }
    }

    class FinishAction(private val activity: WifiScanActivity) : () -> Unit {
        override fun invoke() { activity.finish() }
    }
}
