package job.handles

/** A child's handle on its [parent]: the child tells it that it was cancelled. */
interface ChildCancellable : Disposable {
    val parent: ParentJob?

    /** True when the parent handles the cancellation. */
    fun childCancelled(cause: Throwable): Boolean
}
