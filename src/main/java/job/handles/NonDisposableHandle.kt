package job.handles

/**
 * A shared no-op handle: it has no parent, disposing it does nothing, and it never accepts a
 * child's cancellation.
 */
object NonDisposableHandle : ChildCancellable, Disposable {
    override val parent: ParentJob? get() = null
    override fun dispose() {}
    override fun childCancelled(cause: Throwable): Boolean = false
    override fun toString(): String = "NonDisposableHandle"
}
