package app.random.base

import kotlin.random.Random

/** A [Random] whose bits come from the [java.util.Random] that [getRandom] gives. */
abstract class RandomBase : Random() {
    abstract fun getRandom(): java.util.Random

    override fun nextBits(bitCount: Int): Int = getRandom().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
