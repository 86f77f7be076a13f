/*
 * Exposes the ClassDescriptor that the implementing type holds.
 */
package type.descriptor

import descriptors.ClassDescriptor

interface ClassDescriptorHolder {
    val classDescriptor: ClassDescriptor
}
