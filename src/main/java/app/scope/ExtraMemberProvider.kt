/*
 * Declares a source of extra members for a class descriptor: nested class names, synthetic
 * properties, functions looked up by name, and constructors. EmptyMemberProvider returns an empty
 * list from every method, so callers can pass it wherever no extra members apply instead of
 * checking for null.
 */
package app.scope

import names.Name
import descriptors.ClassConstructorDescriptor
import descriptors.ClassDescriptor
import descriptors.SimpleFunctionDescriptor
import types.KotlinType

interface ExtraMemberProvider {

    /**
     * Being an object, one stateless instance serves all callers.
     */
    object EmptyMemberProvider : ExtraMemberProvider {

        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor> {
            return emptyList()
        }

        override fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name> {
            return emptyList()
        }

        override fun getSyntheticProperties(classDescriptor: ClassDescriptor): Collection<KotlinType> {
            return emptyList()
        }

        override fun getFunctions(
            name: Name,
            classDescriptor: ClassDescriptor
        ): Collection<SimpleFunctionDescriptor> {
            return emptyList()
        }
    }

    fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name>

    fun getSyntheticProperties(classDescriptor: ClassDescriptor): Collection<KotlinType>

    fun getFunctions(
        name: Name,
        classDescriptor: ClassDescriptor
    ): Collection<SimpleFunctionDescriptor>

    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor>
}
