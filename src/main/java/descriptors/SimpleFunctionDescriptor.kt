/*
 * Describes a function of a class in two steps. create fixes its owner, annotations, name, kind
 * and source, and initialize then fills in the receivers, parameters, return type, modality and
 * visibility. Until initialize runs, those stay null or empty lists. Their setters are private, so
 * initialize is the only way to set them. It returns the same instance, so
 * create(...).initialize(...) chains.
 */
package descriptors

import annotation.Annotations
import names.Name
import source.SourceElement
import type.descriptor.ClassDescriptorType
import types.KotlinType

/** A function declared in a class: made by [create], then given its signature by [initialize]. */
class SimpleFunctionDescriptor private constructor(
    val containingDeclaration: ClassDescriptor,
    val annotations: Annotations,
    val name: Name,
    val kind: CallableMemberDescriptor.Kind,
    val source: SourceElement
) {
    var extensionReceiverParameter: ClassDescriptorType? = null
        private set
    var dispatchReceiverParameter: ClassDescriptorType? = null
        private set
    var typeParameters: List<Any> = emptyList()
        private set
    var valueParameters: List<Any> = emptyList()
        private set
    var returnType: KotlinType? = null
        private set
    var modality: Modality? = null
        private set
    var visibility: Visibility? = null
        private set

    /**
     * Each call overwrites all seven fields. After the first call, returnType, modality and
     * visibility are non-null, while either receiver may still be null.
     */
    fun initialize(
        extensionReceiverParameter: ClassDescriptorType?,
        dispatchReceiverParameter: ClassDescriptorType?,
        typeParameters: List<Any>,
        valueParameters: List<Any>,
        returnType: KotlinType,
        modality: Modality,
        visibility: Visibility
    ): SimpleFunctionDescriptor {
        this.extensionReceiverParameter = extensionReceiverParameter
        this.dispatchReceiverParameter = dispatchReceiverParameter
        this.typeParameters = typeParameters
        this.valueParameters = valueParameters
        this.returnType = returnType
        this.modality = modality
        this.visibility = visibility
        return this
    }

    companion object {
        @JvmStatic
        fun create(
            containingDeclaration: ClassDescriptor,
            annotations: Annotations,
            name: Name,
            kind: CallableMemberDescriptor.Kind,
            source: SourceElement
        ): SimpleFunctionDescriptor = SimpleFunctionDescriptor(containingDeclaration, annotations, name, kind, source)
    }
}
