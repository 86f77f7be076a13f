package builtins

import descriptors.ClassDescriptor
import descriptors.SimpleFunctionDescriptor
import fd.b_2
import fd.w_2
import fd.z0_2
import gd.g_2
import memo.StorageManager
import names.Name
import scopes.AbstractMemberScope
import source.SourceElement

class CloneDescriptor(
        storageManager: StorageManager,
        containingClass: ClassDescriptor
) : AbstractMemberScope(storageManager, containingClass) {

    companion object {
        /**
         * The name is built once and shared by every instance.
         */
        val cloneName: Name = Name.identifier("clone")
    }

    // Declares a single open "clone" function on the containing class
    override fun computeDeclaredFunctions(): List<SimpleFunctionDescriptor> {
        val cloneDescriptor = SimpleFunctionDescriptor.create(getContainingClass(), g_2.a0.b(), Companion.cloneName,
                b_2.a_2.DECLARATION, SourceElement.NO_SOURCE)

        cloneDescriptor.initialize(null, getContainingClass().thisAsReceiverParameter, emptyList(), emptyList(),
                ke.a_2.h(getContainingClass()).j(), w_2.OPEN, z0_2.c)
        // The returned list always holds exactly this one declaration.
        return listOf(cloneDescriptor)
    }
}
