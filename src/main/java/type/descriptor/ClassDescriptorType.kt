/*
 * Wraps a ClassDescriptor as a type holder whose type is the descriptor's default type. Equality,
 * hashing and printing all rest on the descriptor alone, never on the base type.
 */
package type.descriptor

import descriptors.ClassDescriptor
import types.KotlinType

open class ClassDescriptorType(final override val classDescriptor: ClassDescriptor, baseType: ClassDescriptorType?) : TypeHolder, ClassDescriptorHolder {
    private var baseType = baseType
    private val originalDescriptor: ClassDescriptor = classDescriptor

    init {
        // Без базового типа объект ссылается сам на себя
        if (this.baseType == null)
            this.baseType = this
    }
    override val type: KotlinType
        get() = classDescriptor.defaultType

    /**
     * Any ClassDescriptorType, including a subclass instance, with an equal descriptor counts as
     * equal. The base type is ignored, which keeps equals in step with hashCode.
     */
    override fun equals(o: Any?): Boolean {
        return classDescriptor == (o as? ClassDescriptorType)?.classDescriptor
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    override fun toString(): String {
        return "Class{" + type + "}"
    }

}
