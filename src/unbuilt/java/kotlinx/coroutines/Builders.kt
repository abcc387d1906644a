/*
 * Starts coroutines: withContext suspends the caller and runs a block in the caller's context
 * merged with a given one, while async and launch build a Deferred or Job from the scope's
 * context. withContext takes the cheapest path it can. It runs in place when the context is
 * unchanged, runs in place with thread-context elements swapped when only non-dispatcher elements
 * differ, and otherwise dispatches through the new dispatcher. A lazy start keeps the block inside
 * the coroutine until the coroutine is started.
 */
package kotlinx.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import unnamed.SuspendBlock
import unnamed.startCoroutineCancellable
import unnamed.startUndispatchedOrReturn

@ExperimentalCoroutinesApi
suspend inline fun <T> CoroutineDispatcher.invoke(
        block: SuspendBlock<CoroutineScope, Continuation<T>, out Any?>
): T = withContext(this, block)

suspend fun <T> withContext(
    context: CoroutineContext,
    block: SuspendBlock<CoroutineScope, Continuation<T>, out Any?>
): T = suspendCoroutineUninterceptedOrReturn sc@{ uCont ->
    val oldContext = uCont.context
    // Elements of context replace those with the same key, so passing only a dispatcher keeps the
    // caller's Job.
    val newContext = oldContext + context
    // always check for cancellation of new context
    newContext.checkCompletion()
// FAST PATH #1 -- new context is the same as the old one
    if (newContext === oldContext) {
        val coroutine = ScopeCoroutine(newContext, uCont)
        return@sc coroutine.startUndispatchedOrReturn(coroutine, block)
    }
// FAST PATH #2 -- the new dispatcher is the same as the old one (something else changed)
    if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
        val coroutine = UndispatchedCoroutine(newContext, uCont)
        // There are changes in the context, so this thread needs to be updated
        val oldValue = updateThreadContext(newContext, null)
        // The finally block puts back the caller's thread-context values even if the block throws.
        try {
            return@sc coroutine.startUndispatchedOrReturn(coroutine, block)
        } finally {
            restoreThreadContext(newContext, oldValue)
        }
    }
// SLOW PATH -- use new dispatcher
    val coroutine = DispatchedCoroutine(newContext, uCont)
    // The parent job is linked before the block is started on the new dispatcher.
    coroutine.initParentJob()
    block.startCoroutineCancellable(coroutine, coroutine)
    // Returns the result if the block has already finished, otherwise the suspension marker.
    coroutine.getResult()
}

fun <T> CoroutineScope.async(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: SuspendBlock<CoroutineScope, Continuation<T>, out Any?>
): Deferred<T> {
    val newContext = newCoroutineContext(context)
    // A lazy coroutine is created inactive and keeps the block; otherwise the coroutine is active
    // and start runs the block now.
    val coroutine = if (start.isLazy)
        LazyDeferredCoroutine(newContext, block) else
        DeferredCoroutine<T>(newContext, active = true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

fun CoroutineScope.launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: SuspendBlock<CoroutineScope, Continuation<Unit>, out Any?>
): Job {
    val newContext = newCoroutineContext(context)
    val coroutine = if (start.isLazy)
        LazyStandaloneCoroutine(newContext, block) else
        StandaloneCoroutine(newContext, active = true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

// --------------- implementation details ---------------

private const val UNDECIDED = 0
private const val SUSPENDED = 1
private const val RESUMED = 2
