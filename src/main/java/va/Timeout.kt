@file:OptIn(InternalCoroutinesApi::class)

package va

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposeOnCompletion
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.unboxState

/**
 * Runs a given suspending block of code inside a coroutine with a specified [timeout][timeMillis] and returns
 * `null` if this timeout was exceeded.
 */
suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? {
    // A zero or negative timeout returns null at once without running the block.
    if (timeMillis <= 0L) return null
    var coroutine: TimeoutCoroutine<T?, T?>? = null
    try {
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val timeoutCoroutine = TimeoutCoroutine<T?, T?>(timeMillis, uCont)
            // Kept so the catch can tell this call's timeout from an enclosing one.
            coroutine = timeoutCoroutine
            a<T?, T?>(timeoutCoroutine, block)
        }
    } catch (e: TimeoutCancellationException) {
        // only the timeout of this call ends in null
        if (e.coroutine === coroutine) return null
        // Any other timeout, including an outer one, propagates.
        throw e
    }
}

/**
 * Arms the timeout of [coroutine] and starts [block] in it right away, returning the result
 * or [COROUTINE_SUSPENDED].
 */
internal fun <U, T : U> a(
    coroutine: TimeoutCoroutine<U, in T>,
    block: suspend CoroutineScope.() -> T
): Any? {
    // schedule cancellation of this coroutine on time
    val context = coroutine.uCont.context
    // The timer is armed before the block starts, so the whole run of the block is bounded.
    coroutine.invokeOnCompletion(DisposeOnCompletion(context.delay.invokeOnTimeout(coroutine.time, coroutine, coroutine.context)))

    val initResult: Any? = try {
        block.startCoroutineUninterceptedOrReturn(coroutine, coroutine)
    } catch (e: Throwable) {
        // A synchronous failure is wrapped so U handles it like a completion with an exception.
        CompletedExceptionally(e)
    }

    if (initResult === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    when (val state = coroutine.makeCompletingOnce(initResult)) {
        COMPLETING_WAITING_CHILDREN -> {
            return COROUTINE_SUSPENDED
        }
        is CompletedExceptionally -> {
            val cause = state.cause
            // When this coroutine's own timeout hit, the block's own result or exception is
            // delivered instead.
            if (cause is TimeoutCancellationException && cause.coroutine === coroutine) {
                if (initResult is CompletedExceptionally) throw initResult.cause
                return initResult
            } else {
                throw cause
            }
        }
        else -> return state.unboxState()
    }
}
