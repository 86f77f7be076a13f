package fd

/** A callable member; [a_2] tells how it came to be. */
interface b_2 {
    enum class a_2 { DECLARATION }
}
