// Stand-in: replaces kotlinx.coroutines' own TimeoutCoroutine (kotlinx-coroutines-core 1.7.3), which is
// private to the library's Timeout.kt and so cannot be reached from va/Timeout.kt even as a friend module.
// Same shape as the library's: a scope coroutine that, when its timer runs it, cancels itself with a
// TimeoutCancellationException naming itself.
@file:OptIn(InternalCoroutinesApi::class)

package va

import kotlin.coroutines.Continuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.internal.ScopeCoroutine

internal class TimeoutCoroutine<U, in T : U>(
    @JvmField val time: Long,
    uCont: Continuation<U> // unintercepted continuation
) : ScopeCoroutine<T>(uCont.context, uCont), Runnable {
    override fun run() {
        cancelCoroutine(TimeoutCancellationException(time, context.delay, this))
    }
}
