// Stand-in: replaces kotlinx.coroutines' internal ArrayQueue (gone from kotlinx-coroutines-core 1.7.3, and its
// fields were private before), whose elements, head and tail va/EventLoop.kt reads and writes directly.
package va

/**
 * A ring buffer of tasks: [a] holds the elements (its size a power of two), [b] is the index of the head and
 * [c] the index one past the tail; [b] == [c] means empty.
 */
class ArrayQueue<T : Any> {
    @JvmField
    var a: Array<Any?> = arrayOfNulls(16)

    @JvmField
    var b = 0

    @JvmField
    var c = 0
}
