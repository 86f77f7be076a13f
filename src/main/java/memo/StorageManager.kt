package memo

/** Owns the lazily computed values of one descriptor model; [debugText] names it. */
class StorageManager(val debugText: String)
