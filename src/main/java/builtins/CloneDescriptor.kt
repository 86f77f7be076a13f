/*
 * Builds a member scope for a class whose only declared function is a parameterless clone that
 * returns the built-in Any type. The storage manager and containing class go straight to
 * AbstractMemberScope, and computeDeclaredFunctions overrides its hook to supply that one-element
 * list.
 */
package builtins

import annotation.Annotations
import descriptors.CallableMemberDescriptor
import descriptors.ClassDescriptor
import descriptors.DescriptorUtils
import descriptors.Modality
import descriptors.SimpleFunctionDescriptor
import descriptors.Visibility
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
         * Shared name for the single function this scope declares.
         */
        val cloneName: Name = Name.identifier("clone")
    }

    // Declares a single open "clone" function on the containing class
    override fun computeDeclaredFunctions(): List<SimpleFunctionDescriptor> {
        val cloneDescriptor = SimpleFunctionDescriptor.create(getContainingClass(), Annotations.empty(), cloneName,
                CallableMemberDescriptor.Kind.DECLARATION, SourceElement.NO_SOURCE)

        // The receiver is the class's own this-parameter, and type and value parameter lists are
        // empty, so callers see clone() with no arguments; the Any return type comes from the
        // built-ins owning the containing class.
        cloneDescriptor.initialize(null, getContainingClass().thisAsReceiverParameter, emptyList(), emptyList(),
                DescriptorUtils.getBuiltIns(getContainingClass()).getAnyType(), Modality.OPEN, Visibility.PROTECTED)
        return listOf(cloneDescriptor)
    }
}
