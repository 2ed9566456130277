package va

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import u2.f_2

/**
 * Runs a given suspending block of code inside a coroutine with a specified [timeout][timeMillis] and returns
 * `null` if this timeout was exceeded.
 */
suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend d0_2.() -> T): T? {
    // A zero or negative timeout returns null at once without running the block.
    if (timeMillis <= 0L) return null
    var coroutine: e2_2<T?, T?>? = null
    try {
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val timeoutCoroutine = e2_2<T?, T?>(timeMillis, uCont)
            // Kept so the catch can tell this call's timeout from an enclosing one.
            coroutine = timeoutCoroutine
            a<T?, T?>(timeoutCoroutine, block)
        }
    } catch (e: d2_2) {
        // only the timeout of this call ends in null
        if (e.q === coroutine) return null
        // Any other timeout, including an outer one, propagates.
        throw e
    }
}

/**
 * Arms the timeout of [coroutine] and starts [block] in it right away, returning the result
 * or [COROUTINE_SUSPENDED].
 */
fun <U, T : U> a(
    coroutine: e2_2<U, in T>,
    block: suspend d0_2.() -> T
): Any? {
    // schedule cancellation of this coroutine on time
    val context = coroutine.s.context
    // The timer is armed before the block starts, so the whole run of the block is bounded.
    coroutine.j(t0_2(a3.e0_2.c(context).c(coroutine.t, coroutine, coroutine.r)))

    val initResult: Any? = try {
        block.startCoroutineUninterceptedOrReturn(coroutine, coroutine)
    } catch (e: Throwable) {
        // A synchronous failure is wrapped so U handles it like a completion with an exception.
        t_2(e)
    }

    if (initResult === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    when (val state = coroutine.U(initResult)) {
        f_2.u -> {
            return COROUTINE_SUSPENDED
        }
        is t_2 -> {
            val cause = state.a
            // When this coroutine's own timeout hit, the block's own result or exception is
            // delivered instead.
            if (cause is d2_2 && cause.q === coroutine) {
                if (initResult is t_2) throw initResult.a
                return initResult
            } else {
                throw cause
            }
        }
        else -> return f_2.g(state)
    }
}
