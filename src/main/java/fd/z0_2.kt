package fd

/** The visibility of a member; [c] is protected. */
class z0_2 private constructor(private val name: String) {
    override fun toString(): String = name

    companion object {
        @JvmField
        val c = z0_2("protected")
    }
}
