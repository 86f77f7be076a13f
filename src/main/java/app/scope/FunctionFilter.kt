/*
 * Decides whether a function descriptor is kept. ExcludeAnnotated rejects functions carrying the
 * annotation given by excludedAnnotation(), and AcceptAll keeps every one.
 */
package app.scope

import descriptors.ClassDescriptor
import descriptors.SimpleFunctionDescriptor

interface FunctionFilter {
    /**
     * Returns true to keep functionDescriptor; neither implementation here reads classDescriptor.
     */
    fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean

    object ExcludeAnnotated : FunctionFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean {
            return !functionDescriptor.annotations.hasAnnotation(excludedAnnotation())
        }
    }

    object AcceptAll : FunctionFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean {
            return true
        }
    }
}
