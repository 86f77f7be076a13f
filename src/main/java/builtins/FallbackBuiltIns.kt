/*
 * Single shared KotlinBuiltIns on its own storage manager; it filters out no platform declarations
 * and builds its built-ins module during construction.
 */
package builtins

import app.scope.FunctionFilter
import memo.StorageManager

internal class FallbackBuiltIns private constructor() : KotlinBuiltIns(StorageManager("FallbackBuiltIns")) {
    override fun getPlatformDependentDeclarationFilter(): FunctionFilter {
        return FunctionFilter.AcceptAll
    }

    companion object {
        val INSTANCE: KotlinBuiltIns = FallbackBuiltIns()
    }

    init {
        createBuiltInsModule(true)
    }
}
