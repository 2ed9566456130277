/*
 * Runs a wifi-speed screen whose image spins while a result is awaited. setupViews starts an
 * ObjectAnimator on that image with two listeners and registers a callback on
 * WifiGameSpeedRActivity that stores the delivered result in wifiInfo. onPause pauses the spin and
 * onResume resumes it half a second later, and isResumed tracks which of the two ran last. Views
 * are looked up through a per-activity id cache.
 */
package com.zennora.channel.helper.analyzer.ui.activity

import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import base.ActivityHolder
import com.zennora.channel.helper.analyzer.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.click.EmptyAnimatorListener
import app.click.SpeedAnimationEndListener
import app.click.SpeedBackClick
import model.GameSpeedResult

class WifiSpeedActivity : ActivityHolder(R.layout.activity_wifi_speed) {

    private var rotationAnimator: ObjectAnimator? = null
    @JvmField var isResumed = false
    var wifiInfo: GameSpeedResult? = null

    companion object { const val ZERO_FLAG = 0 }

    override fun setupViews() {
        (findCachedView(R.id.iv_wifi_speed_anima) as ImageView).setImageResource(R.mipmap.img_wifi_speed_anima)
        // Animating from 360f down to 0f turns the image counter-clockwise; with a duration of
        // 1000 and repeatCount 4 it runs five times, about 5000 ms in total, before its end
        // listeners fire.
        rotationAnimator = ObjectAnimator.ofFloat(findCachedView(R.id.iv_wifi_speed_anima), "rotation", 360f, 0f)
        rotationAnimator?.duration = 1000
        rotationAnimator?.repeatCount = 4
        rotationAnimator?.addListener(EmptyAnimatorListener())
        rotationAnimator?.addListener(SpeedAnimationEndListener(this))
        rotationAnimator?.start()
        // Assigning resultCallback replaces whatever callback was set before, and the lambda keeps
        // a reference to this activity.
        WifiGameSpeedRActivity.resultCallback = { info ->
            wifiInfo = info
        }
        (findCachedView(R.id.tv_wifi_speed_back) as TextView).setOnClickListener(SpeedBackClick(this))

    }

    /**
     * A function object that finishes the given activity each time it is invoked.
     */
    class FinishSpeedAction(private val activity: WifiSpeedActivity) : () -> Unit {
        override fun invoke() {
            activity.finish()
        }
    }
    override fun onPause() {
        super.onPause()
        isResumed = false
        rotationAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // The 500 ms wait runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // first; resume only acts on an animator that is paused.
        lifecycleScope.launch {
            delay(500)
            rotationAnimator?.resume()
        }
    }

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * An id whose view is not found returns null and is not cached, so a later call looks it up
     * again.
     */
    override fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
