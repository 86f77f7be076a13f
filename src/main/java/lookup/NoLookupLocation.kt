package lookup

/** Where a lookup that is not tracked comes from. */
enum class NoLookupLocation { FROM_JAVA_LOADER }
