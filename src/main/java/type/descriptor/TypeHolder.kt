/*
 * Exposes the KotlinType that the implementing type holds.
 */
package type.descriptor

import types.KotlinType

interface TypeHolder {
    val type: KotlinType
}
