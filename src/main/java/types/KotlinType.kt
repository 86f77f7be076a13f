package types

import descriptors.ClassDescriptor

/** A type given by its class; [isSuspendFunctionType] marks a suspend function type. */
class KotlinType(val constructor: ClassDescriptor, val isSuspendFunctionType: Boolean = false) {
    override fun toString(): String = constructor.name.toString()
}
