package fragments

import descriptors.ClassDescriptor
import structure.JavaClass

/** A package fragment read from Java that finds its classes on demand. */
fun interface LazyJavaPackageFragment {
    fun findClass(javaClass: JavaClass): ClassDescriptor?
}
