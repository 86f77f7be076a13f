package builtins

import cd.g_2
import memo.b_2

internal class FallbackBuiltIns private constructor() : g_2(b_2("FallbackBuiltIns")) {
    override fun O(): hd.c_2.a_2 {
        return hd.c_2.a_2.a
    }

    companion object {
        /**
         * Single shared instance. The private constructor prevents any other.
         */
        val INSTANCE: g_2 = FallbackBuiltIns()
    }

    init {
        g(true)
    }
}
