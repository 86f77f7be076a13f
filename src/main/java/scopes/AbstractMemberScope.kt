package scopes

import descriptors.ClassDescriptor
import descriptors.SimpleFunctionDescriptor
import memo.StorageManager
import types.KotlinType

/** The members of one class; subclasses give its supertypes and the functions it declares. */
abstract class AbstractMemberScope(protected val storageManager: StorageManager, private val containingClass: ClassDescriptor) {
    fun getContainingClass(): ClassDescriptor = containingClass

    open fun computeSupertypes(): List<KotlinType> = emptyList()

    open fun computeDeclaredFunctions(): List<SimpleFunctionDescriptor> = emptyList()
}
