// Stand-in for androidx lifecycle-runtime-ktx's PausingDispatcher, DispatchQueue and LifecycleController,
// which the project's own androidx/lifecycle/PausingDispatcher.kt calls (whenStateAtLeast).
package androidx.lifecycle

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import java.util.ArrayDeque
import kotlin.coroutines.CoroutineContext

/** Runs its tasks only while its queue is resumed (or finished). */
class PausingDispatcher : CoroutineDispatcher() {
    val dispatchQueue = DispatchQueue()

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        Dispatchers.Main.immediate.isDispatchNeeded(context) || !dispatchQueue.canRun()

    override fun dispatch(context: CoroutineContext, block: Runnable) = dispatchQueue.dispatchAndEnqueue(context, block)
}

/** Tasks held while paused, run in order on the main thread once resumed or finished. */
class DispatchQueue {
    private var paused = true
    private var finished = false
    private var draining = false
    private val queue = ArrayDeque<Runnable>()

    fun pause() { paused = true }

    fun resume() {
        if (!paused) return
        paused = false
        drainQueue()
    }

    fun finish() {
        finished = true
        drainQueue()
    }

    fun canRun() = finished || !paused

    fun dispatchAndEnqueue(context: CoroutineContext, runnable: Runnable) {
        val main = Dispatchers.Main.immediate
        if (main.isDispatchNeeded(context) || canRun()) main.dispatch(context) { enqueue(runnable) }
        else enqueue(runnable)
    }

    private fun enqueue(runnable: Runnable) {
        queue.add(runnable)
        drainQueue()
    }

    private fun drainQueue() {
        if (draining) return
        draining = true
        try {
            while (queue.isNotEmpty() && canRun()) queue.poll()?.run()
        } finally {
            draining = false
        }
    }
}

/** Pauses and resumes [dispatchQueue] as [lifecycle] moves below or above [minState]. */
class LifecycleController(
    private val lifecycle: Lifecycle,
    private val minState: Lifecycle.State,
    private val dispatchQueue: DispatchQueue,
    parentJob: Job
) {
    private val observer = LifecycleEventObserver { source, _ ->
        val state = source.lifecycle.currentState
        when {
            state == Lifecycle.State.DESTROYED -> { parentJob.cancel(); finish() }
            state < minState -> dispatchQueue.pause()
            else -> dispatchQueue.resume()
        }
    }

    init {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            parentJob.cancel()
            finish()
        } else {
            lifecycle.addObserver(observer)
        }
    }

    fun finish() {
        lifecycle.removeObserver(observer)
        dispatchQueue.finish()
    }
}
