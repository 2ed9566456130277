package va

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.DispatchedTask

/**
 * Dispatcher that counts its uses and keeps a queue of tasks that [C] runs one at a time.
 */
internal abstract class EventLoop : CoroutineDispatcher() {
    /**
     * Use count; [m] gives the step for each kind of use.
     */
    @JvmField
    var r = 0L

    /**
     * Set once a use with `false` was counted; [l] then shuts down when the count drops to zero.
     */
    @JvmField
    var s = false

    @JvmField
    var t: ArrayQueue<DispatchedTask<*>>? = null

    /**
     * 0 means a task ran and the caller may poll again; Long.MAX_VALUE means the queue was empty.
     */
    open fun B(): Long = if (!C()) Long.MAX_VALUE else 0L

    /**
     * Runs the first queued task; returns false if there was none.
     */
    fun C(): Boolean {
        val queue = t ?: return false
        val head = queue.b
        var first: Any? = null
        if (head != queue.c) {
            val elements = queue.a
            first = elements[head]
            elements[head] = null
            // The mask wraps the index only while the array length is a power of two; growth by
            // doubling keeps it so.
            queue.b = (head + 1) and (elements.size - 1)
        }
        val nextCoroutineTask = first as DispatchedTask<*>? ?: return false
        nextCoroutineTask.run()
        return true
    }

    /**
     * Enqueues a task.
     */
    fun s(task: DispatchedTask<*>) {
        val queue =
            t ?: ArrayQueue<DispatchedTask<*>>().also {
                t = it
            }
        val elements = queue.a
        val tail = queue.c
        elements[tail] = task
        // The tail moves after storing, so c == b here means full, never empty.
        queue.c = (elements.size - 1) and (tail + 1)
        val head = queue.b
        // queue full: double the array and move the head to index 0
        if (queue.c == head) {
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            // Moves head..end to the front, then 0..head after it; e.g. size 8, head 3: slots 3..7
            // go to 0..4, 0..2 to 5..7, and c becomes 8.
            elements.copyInto(newElements, 0, head, elements.size)
            queue.a.copyInto(newElements, queue.a.size - queue.b, 0, queue.b)
            queue.a = newElements
            queue.b = 0
            queue.c = size
        }
    }

    /**
     * True once at least one cannotBeCancelled use is counted.
     */
    fun A(): Boolean = r >= m(true)

    fun v(cannotBeCancelled: Boolean) {
        // A cannotBeCancelled use weighs 1 shl 32, so the low 32 bits count the other uses and the
        // high bits these.
        val delta = m(cannotBeCancelled)
        r += delta
        if (!cannotBeCancelled) s = true
    }

    fun l(cannotBeCancelled: Boolean) {
        val delta = m(cannotBeCancelled)
        r -= delta
        if (r > 0L) return
        // Shutdown happens only when the count reaches zero or below and s is set.
        if (s) shutdown()
    }

    fun m(cannotBeCancelled: Boolean) =
        if (cannotBeCancelled) {
            (1L shl 32)
        } else {
            1L
        }

    open fun shutdown() {}

    companion object {
        @JvmField
        val u = 0
    }
}
