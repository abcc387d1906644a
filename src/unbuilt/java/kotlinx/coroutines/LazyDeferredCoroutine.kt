/*
 * Holds a Deferred coroutine's block until the coroutine is first started. It is created inactive,
 * then runs the stored block once, with itself as both receiver and completion, and clears the
 * block.
 */
package kotlinx.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import unnamed.SuspendBlock
import unnamed.startCoroutineCancellable

internal class LazyDeferredCoroutine<T>(
        parentContext: CoroutineContext, block: SuspendBlock<in CoroutineScope, in Continuation<T>, out Any?>
) : DeferredCoroutine<T>(parentContext, active = false) {
    private var block: SuspendBlock<in CoroutineScope, in Continuation<T>, out Any?>? = block
    override fun onStart() {
        // A second start fails with "Already started".
        val block = this.block ?: error("Already started")
        this.block = null
        block.startCoroutineCancellable(this, this)
    }
}
