package kotlinx.coroutines

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import unnamed.UnaryFunction

/**
 * List node that is invoked with a nullable cause.
 */
internal abstract class CompletionHandlerBase : LockFreeLinkedListNode(), UnaryFunction<Throwable?, Unit> {
    /**
     * cause may be null, so every implementation must handle a null cause.
     */
    abstract override fun invoke(cause: Throwable?)
}
