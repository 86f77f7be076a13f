package descriptors

import fd.b_2
import fd.w_2
import fd.z0_2
import gd.g_2
import names.Name
import source.SourceElement
import type.descriptor.ClassDescriptorType
import types.KotlinType

/** A function declared in a class: made by [create], then given its signature by [initialize]. */
class SimpleFunctionDescriptor private constructor(
    val containingDeclaration: ClassDescriptor,
    val annotations: g_2,
    val name: Name,
    val kind: b_2.a_2,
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
    var modality: w_2? = null
        private set
    var visibility: z0_2? = null
        private set

    fun initialize(
        extensionReceiverParameter: ClassDescriptorType?,
        dispatchReceiverParameter: ClassDescriptorType?,
        typeParameters: List<Any>,
        valueParameters: List<Any>,
        returnType: KotlinType,
        modality: w_2,
        visibility: z0_2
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
            annotations: g_2,
            name: Name,
            kind: b_2.a_2,
            source: SourceElement
        ): SimpleFunctionDescriptor = SimpleFunctionDescriptor(containingDeclaration, annotations, name, kind, source)
    }
}
