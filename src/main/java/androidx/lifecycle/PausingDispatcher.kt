package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

suspend fun <T> Lifecycle.whenResumed(block: suspend CoroutineScope.() -> T): T =
    whenStateAtLeast(Lifecycle.State.RESUMED, block)

/**
 * Runs [block] on a [PausingDispatcher] whose [LifecycleController] watches this lifecycle
 * with [minState] as the minimum state; the controller is finished afterwards.
 */
suspend fun <T> Lifecycle.whenStateAtLeast(
    minState: Lifecycle.State,
    block: suspend CoroutineScope.() -> T
): T = withContext(Dispatchers.Main.immediate) {
    // The controller receives this job; without one the call throws IllegalStateException.
    val job = coroutineContext[Job] ?: error("when[State] methods should have a parent job")
    val dispatcher = PausingDispatcher()
    val controller = LifecycleController(this@whenStateAtLeast, minState, dispatcher.dispatchQueue, job)
    try {
        withContext(dispatcher, block)
    } finally {
        // Runs in finally, so the controller finishes even when block throws or is cancelled.
        controller.finish()
    }
}
