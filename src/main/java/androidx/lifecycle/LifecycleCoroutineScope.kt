package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Scope bound to a lifecycle; subclasses supply the lifecycle and the coroutine context.
 */
abstract class LifecycleCoroutineScope : CoroutineScope {
    /**
     * The [Lifecycle] for this [LifecycleCoroutineScope].
     */
    abstract val lifecycle: Lifecycle

    /**
     * Launches a new [Job] in this scope that runs [block] through [whenResumed] on [lifecycle].
     *
     * @param block The block to run when the lifecycle is
     * [at least][State.isAtLeast] [Lifecycle.State.RESUMED].
     *
     * @return Returns the launched [Job].
     *
     * @see lifecycle
     */
    @OptIn(kotlin.experimental.ExperimentalTypeInference::class)
    public fun launchWhenResumed(@BuilderInference block: suspend CoroutineScope.() -> Unit): Job =
        launch {
            // The job starts at once; only block waits until the lifecycle is at least RESUMED.
            lifecycle.whenResumed(block)
        }
}
