package job.handles

/** A job that its children report their cancellation to. */
interface ParentJob
