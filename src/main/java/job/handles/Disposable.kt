/*
 * Lets job.handles code name the coroutines' DisposableHandle as Disposable; both are the same
 * type.
 */
package job.handles

typealias Disposable = kotlinx.coroutines.DisposableHandle
