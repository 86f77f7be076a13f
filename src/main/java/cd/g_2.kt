package cd

import app.scope.FunctionFilter
import descriptors.ClassDescriptor
import descriptors.ModuleDescriptor
import memo.StorageManager
import names.Name
import types.KotlinType

/** The built-in classes; [g] creates the module that holds them. */
open class g_2(val storageManager: StorageManager) {
    private lateinit var anyClass: ClassDescriptor

    var isFallback = false
        private set

    /** The filter for platform-dependent functions of built-in classes. */
    open fun O(): FunctionFilter = FunctionFilter.ExcludeAnnotated

    fun g(isFallback: Boolean) {
        this.isFallback = isFallback
        anyClass = ClassDescriptor(Name.identifier("Any"), ModuleDescriptor(this))
    }

    /** The type `Any`. */
    fun j(): KotlinType = anyClass.defaultType
}
