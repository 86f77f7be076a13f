package descriptors

/** A callable member; [Kind] tells how it came to be. */
interface CallableMemberDescriptor {
    enum class Kind { DECLARATION }
}
