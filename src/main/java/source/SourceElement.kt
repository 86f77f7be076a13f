package source

/** Where a declaration comes from. */
interface SourceElement {
    fun getContainingFile(): SourceFile

    companion object {
        /** The source of a declaration that has none. */
        @JvmField
        val NO_SOURCE: SourceElement = object : SourceElement {
            override fun getContainingFile(): SourceFile = SourceFile.NO_SOURCE_FILE
        }
    }
}
