package builtins

import app.scope.FunctionFilter
import descriptors.ClassDescriptor
import descriptors.ModuleDescriptor
import memo.StorageManager
import names.Name
import types.KotlinType

/** The built-in classes; [createBuiltInsModule] creates the module that holds them. */
open class KotlinBuiltIns(val storageManager: StorageManager) {
    private lateinit var anyClass: ClassDescriptor

    var isFallback = false
        private set

    /** The filter for platform-dependent functions of built-in classes. */
    open fun getPlatformDependentDeclarationFilter(): FunctionFilter = FunctionFilter.ExcludeAnnotated

    fun createBuiltInsModule(isFallback: Boolean) {
        this.isFallback = isFallback
        anyClass = ClassDescriptor(Name.identifier("Any"), ModuleDescriptor(this))
    }

    /** The type `Any`. */
    fun getAnyType(): KotlinType = anyClass.defaultType
}
