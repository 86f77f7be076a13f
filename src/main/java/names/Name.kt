package names

/** A simple (one-segment) name of a declaration. */
data class Name(private val name: String) {
    override fun toString(): String = name

    companion object {
        @JvmStatic
        fun identifier(name: String): Name = Name(name)
    }
}
