// Stand-in for the parts of androidx lifecycle-runtime-ktx that the project's own
// androidx/lifecycle/LifecycleCoroutineScope.kt and PausingDispatcher.kt call but do not hold. The served
// runtime-ktx is left out because it carries its own copies of those two files (see build notes).
@file:JvmName("LifecycleOwnerKt")

package androidx.lifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** One scope per lifecycle, cancelled when the lifecycle is destroyed. */
val LifecycleOwner.lifecycleScope: LifecycleCoroutineScope
    get() {
        val lifecycle = lifecycle
        while (true) {
            (lifecycle.mInternalScopeRef.get() as LifecycleCoroutineScopeImpl?)?.let { return it }
            val scope = LifecycleCoroutineScopeImpl(lifecycle, SupervisorJob() + Dispatchers.Main.immediate)
            if (lifecycle.mInternalScopeRef.compareAndSet(null, scope)) {
                scope.register()
                return scope
            }
        }
    }

internal class LifecycleCoroutineScopeImpl(
    override val lifecycle: Lifecycle,
    override val coroutineContext: CoroutineContext
) : LifecycleCoroutineScope(), LifecycleEventObserver {

    fun register() {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) coroutineContext.cancel()
        else launch(Dispatchers.Main.immediate) { lifecycle.addObserver(this@LifecycleCoroutineScopeImpl) }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            lifecycle.removeObserver(this)
            coroutineContext.cancel()
        }
    }
}
