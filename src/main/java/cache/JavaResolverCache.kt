package cache

import descriptors.ClassDescriptor
import names.FqName

/** The classes already resolved from Java source, by fully qualified name. */
fun interface JavaResolverCache {
    fun getClass(fqName: FqName): ClassDescriptor?
}
