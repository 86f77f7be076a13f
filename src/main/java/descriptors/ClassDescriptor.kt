package descriptors

import names.Name
import type.descriptor.ClassDescriptorType
import types.KotlinType

/** A class declared in [containingModule]; creating it adds it to that module. */
open class ClassDescriptor(val name: Name, val containingModule: ModuleDescriptor) {
    init {
        containingModule.add(this)
    }

    val defaultType: KotlinType
        get() = KotlinType(this)

    /** The implicit `this` receiver of the class's members. */
    val thisAsReceiverParameter: ClassDescriptorType
        get() = ClassDescriptorType(this, null)
}
