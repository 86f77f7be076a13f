package source

/** The file a source element lies in. */
interface SourceFile {
    companion object {
        /** The one shared value for "no file". */
        @JvmField
        val NO_SOURCE_FILE: SourceFile = object : SourceFile {
            override fun toString(): String = "NO_SOURCE_FILE"
        }
    }
}
