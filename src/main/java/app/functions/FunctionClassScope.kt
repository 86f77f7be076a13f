/*
 * Builds the supertype list for a function class from its kind. Function and SuspendFunction each
 * get one entry from FunctionSupertype.create, differing only in the boolean passed, and the
 * result depends only on the containing class.
 */
package app.functions

import types.KotlinType
import memo.StorageManager
import scopes.AbstractMemberScope

class FunctionClassScope(storageManager: StorageManager, containingClass: FunctionClassDescriptor) :
    AbstractMemberScope(storageManager, containingClass) {

    // Only the Function and SuspendFunction kinds yield an entry; every other kind yields none
    override fun computeSupertypes(): List<KotlinType> {
        when ((getContainingClass() as FunctionClassDescriptor).getFunctionKind()) {
            // The flag is false here and true for SuspendFunction below; that is the only
            // difference between the two entries.
            FunctionClassDescriptor.Kind.Function -> return listOf(FunctionSupertype.create(getContainingClass() as FunctionClassDescriptor, false))
            FunctionClassDescriptor.Kind.SuspendFunction -> {
                return listOf(FunctionSupertype.create(getContainingClass() as FunctionClassDescriptor, true))
            }
            else -> return emptyList()
        }
    }
}
