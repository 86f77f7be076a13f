/*
 * Base for completion handlers that sit as nodes in a lock-free linked list and are invoked with
 * an optional failure cause.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package job.handles

import kotlinx.coroutines.internal.LockFreeLinkedListNode

abstract class ThrowableCallback : LockFreeLinkedListNode(), Function1<Throwable?, Unit> {
    abstract fun onCompletion(cause: Throwable?)
}
