package base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ads.NativeAdManager

/**
 * Base of every screen: sets the layout given by the subclass, then calls [setupViews].
 */
abstract class ActivityHolder(private val layoutId: Int) : AppCompatActivity() {

    private val cachedViews = HashMap<Int, View?>()

    /** The listener this screen set on the shared native ad caches; it is taken off at destroy. */
    @JvmField
    var cacheListener: Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        setupViews()
    }

    abstract fun setupViews()

    override fun onDestroy() {
        super.onDestroy()
        NativeAdManager.releaseCallback(cacheListener)
    }

    /** findViewById, remembered per id; used by the listeners and loaders that hold a screen. */
    open fun findCachedView(id: Int): View? = cachedViews.getOrPut(id) { findViewById(id) }
}
