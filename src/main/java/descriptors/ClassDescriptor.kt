package descriptors

import lookup.NoLookupLocation
import names.Name
import type.descriptor.ClassDescriptorType
import types.KotlinType

/**
 * A class declared in [containingModule]; creating it adds it to that module, or, nested in
 * [containingClass], to that class's inner classes.
 */
open class ClassDescriptor(val name: Name, val containingModule: ModuleDescriptor, containingClass: ClassDescriptor? = null) {
    private val innerClasses = HashMap<Name, ClassDescriptor>()

    init {
        if (containingClass == null) containingModule.add(this) else containingClass.innerClasses[name] = this
    }

    /** A class nested in this one, by its simple name. */
    fun findInnerClass(name: Name, location: NoLookupLocation): ClassDescriptor? = innerClasses[name]

    val defaultType: KotlinType
        get() = KotlinType(this)

    /** The implicit `this` receiver of the class's members. */
    val thisAsReceiverParameter: ClassDescriptorType
        get() = ClassDescriptorType(this, null)
}
