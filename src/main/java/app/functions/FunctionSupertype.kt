package app.functions

import types.KotlinType

object FunctionSupertype {
    /** The function type of [functionClass], marked suspend when [isSuspend]. */
    @JvmStatic
    fun create(functionClass: FunctionClassDescriptor, isSuspend: Boolean): KotlinType = KotlinType(functionClass, isSuspend)
}
