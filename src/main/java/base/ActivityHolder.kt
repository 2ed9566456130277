package base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of every screen: sets the layout given by the subclass, then calls [setupViews].
 */
abstract class ActivityHolder(private val layoutId: Int) : AppCompatActivity() {

    private val cachedViews = HashMap<Int, View?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        setupViews()
    }

    abstract fun setupViews()

    /** findViewById, remembered per id; used by the listeners and loaders that hold a screen. */
    open fun findCachedView(id: Int): View? = cachedViews.getOrPut(id) { findViewById(id) }
}
