package app.resolve

import descriptors.ClassDescriptor
import lookup.NoLookupLocation
import cache.JavaResolverCache
import providers.PackageFragmentProvider
import fragments.LazyJavaPackageFragment
import structure.JavaClass
import structure.SourceType

class ClassResolver(
        val packageFragmentProvider: PackageFragmentProvider,
        private val javaResolverCache: JavaResolverCache) {

    /**
     * Source classes are answered only from the cache; a cache miss returns null rather than
     * falling through to the lookups below.
     */
    fun resolveClass(javaClass: JavaClass): ClassDescriptor? {
        val fqName = javaClass.fqName

        if (fqName != null && javaClass.source === SourceType.SOURCE) {
            return javaResolverCache.getClass(fqName)
        }

        // Nested classes resolve through their outer class first and are looked up among its
        // inner classes. If the outer class fails to resolve, the nested one is null too.
        val outerClass = javaClass.outerClass
        if (outerClass != null) {
            val resolvedOuter = resolveClass(outerClass)
            return resolvedOuter?.findInnerClass(
                    javaClass.name,
                    NoLookupLocation.FROM_JAVA_LOADER
            )
        }

        // Without an fqName, a top-level class has no package to search.
        if (fqName == null) return null

        // Only the first fragment of the parent package is searched.
        val packageFragment = packageFragmentProvider.getPackageFragments(fqName.parent()).firstOrNull() as LazyJavaPackageFragment?
        return packageFragment?.findClass(javaClass)
    }
}
