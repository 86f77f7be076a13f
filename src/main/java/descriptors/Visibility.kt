package descriptors

/** The visibility of a member. */
class Visibility private constructor(private val name: String) {
    override fun toString(): String = name

    companion object {
        @JvmField
        val PROTECTED = Visibility("protected")
    }
}
