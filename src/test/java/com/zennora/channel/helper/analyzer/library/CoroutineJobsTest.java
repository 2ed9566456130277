/*
 * Drives va's withTimeoutOrNull and an EventLoop subclass from Java. Each Kotlin suspend function
 * is called as a function that takes a trailing Continuation and returns either a value or the
 * COROUTINE_SUSPENDED marker. run blocks the test thread in runBlocking, and orNull forwards a
 * block together with the enclosing coroutine's continuation, so the nested calls run inside one
 * coroutine. The loop tests launch coroutines on a Loop and drive it by hand, and they count
 * shutdown calls.
 */
package com.zennora.channel.helper.analyzer.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.DispatchedTask;
import kotlinx.coroutines.TimeoutCancellationException;
import org.junit.Test;
import va.EventLoop;

/** va's withTimeoutOrNull and event loop. No Dispatchers.Default: its kotlin.random reads android.os.Build here. */
public class CoroutineJobsTest {

    /**
     * runBlocking runs the body on the calling thread and returns its result, or rethrows what the
     * body threw; it declares InterruptedException, so run declares it as well.
     */
    private static Object run(Function2<Object, Object, Object> body) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> body.invoke(scope, cont));
    }

    /**
     * cont belongs to the coroutine that run started, so withTimeoutOrNull suspends that
     * coroutine, and its value or the suspended marker goes straight back to the caller's lambda.
     */
    private static Object orNull(long millis, Function2<Object, Object, Object> block, Object cont) {
        return va.TimeoutKt.withTimeoutOrNull(millis, (s, c) -> block.invoke(s, c), (Continuation) cont);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withTimeoutOrNullGivesTheBlockValueOrNullWhenItsOwnTimeoutFires() throws Exception {
        // the block suspends and then gives 42, as suspendCoroutine would
        assertEquals(42, run((scope, cont) -> orNull(5_000, (s, c) -> {
            ((Continuation<Object>) c).resumeWith(42);
            // Resuming before returning the suspended marker is allowed: the value 42 is delivered
            // once the caller has seen the marker.
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }, cont)));
        // A 50 ms timeout against a 60 s delay: this call's own timeout fires first and gives
        // null, not an exception.
        assertNull(run((scope, cont) -> orNull(50, (s, c) -> DelayKt.delay(60_000, (Continuation) c), cont)));
    }

    @Test
    public void withTimeoutOrNullZeroTimeoutImmediateResultFailureAndOuterTimeout() throws Exception {
        boolean[] ran = {false};
        // With a timeout of 0 the block is never invoked; the one-element array lets the lambda
        // set a flag the test can read afterwards.
        assertNull(run((scope, cont) -> orNull(0, (s, c) -> ran[0] = true, cont)));
        assertFalse(ran[0]);
        // A block that returns a plain value without suspending has that value passed straight
        // through.
        assertEquals("now", run((scope, cont) -> orNull(5_000, (s, c) -> "now", cont)));
        // An exception from the block is rethrown; only a timeout turns into null.
        assertThrows(IllegalStateException.class, () -> run((scope, cont) -> orNull(5_000, (s, c) -> {
            throw new IllegalStateException("boom");
        }, cont)));
        // an enclosing timeout is not this call's own: it propagates
        assertThrows(TimeoutCancellationException.class, () -> run((scope, cont) -> kotlinx.coroutines.TimeoutKt.withTimeout(
                50, (s, c) -> orNull(60_000, (s2, c2) -> DelayKt.delay(60_000, (Continuation) c2), c), (Continuation) cont)));
    }

    /** An event loop as kotlinx's own are: dispatching queues the task, the owner drains the queue. */
    private static final class Loop extends EventLoop {
        /**
         * Lets the use-count test see when the loop has shut itself down.
         */
        int shutdowns;

        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            // The cast relies on launch handing this dispatcher DispatchedTask instances.
            s((DispatchedTask<?>) block);
        }

        @Override
        public void shutdown() {
            shutdowns++;
        }
    }

    /**
     * Each coroutine appends its index when it runs; add on a list returns true, so the lambda
     * returns Unit, the result of a finished Unit block.
     */
    private static void launch(CoroutineScope scope, List<Integer> order, int i) {
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> order.add(i) ? Unit.INSTANCE : null);
    }

    @Test
    public void eventLoopRunsQueuedTasksInOrderAndGrows() {
        // The loop serves as the scope's dispatcher, so each launch below is dispatched to it
        // instead of running at once.
        Loop loop = new Loop();
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(loop);
        List<Integer> order = new ArrayList<>();
        // Five coroutines are queued before any of them runs.
        for (int i = 0; i < 5; i++) launch(scope, order, i);
        for (int i = 0; i < 3; i++) assertEquals(0L, loop.B());
        // 16 more wrap past the array's end and fill it while the head is at 3
        for (int i = 5; i < 21; i++) launch(scope, order, i);
        assertEquals(32, loop.t.a.length);
        while (loop.C()) ;
        // All 21 coroutines ran once each, in launch order, including those queued after the wrap.
        assertEquals(21, order.size());
        for (int i = 0; i < 21; i++) assertEquals(i, (int) order.get(i));
        assertEquals(Long.MAX_VALUE, loop.B());
    }

    @Test
    public void eventLoopCountsUsesAndShutsDownWhenTheyEnd() {
        Loop loop = new Loop();
        loop.v(true);
        assertTrue(loop.A());
        loop.l(true);
        assertEquals(0, loop.shutdowns); // no plain use counted yet
        loop.v(false);
        loop.v(true);
        loop.l(true);
        assertFalse(loop.A());
        // shutdowns stays 0 through the earlier steps and reaches 1 only at this last call with
        // false.
        loop.l(false);
        assertEquals(1, loop.shutdowns);
    }
}
