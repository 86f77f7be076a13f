package builtins

import app.scope.FunctionFilter
import cd.g_2
import memo.StorageManager

internal class FallbackBuiltIns private constructor() : g_2(StorageManager("FallbackBuiltIns")) {
    override fun O(): FunctionFilter {
        return FunctionFilter.AcceptAll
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
