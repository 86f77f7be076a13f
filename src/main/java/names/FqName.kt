package names

/** A dot-separated fully qualified name; the root package is the empty name. */
data class FqName(private val fqName: String) {
    fun parent(): FqName = FqName(fqName.substringBeforeLast('.', ""))

    override fun toString(): String = fqName
}
