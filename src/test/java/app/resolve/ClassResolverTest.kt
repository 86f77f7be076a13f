/*
 * Checks how ClassResolver finds a descriptor for a JavaClass. Its first argument gives the
 * package fragments for a package FqName, and its second looks a class up in a cache. Source
 * classes come from the cache alone, binary ones go through the fragments, and nested ones go
 * through their outer class.
 */
package app.resolve

import builtins.FallbackBuiltIns
import descriptors.ClassDescriptor
import descriptors.ModuleDescriptor
import fragments.LazyJavaPackageFragment
import names.FqName
import names.Name
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import structure.JavaClass
import structure.SourceType

class ClassResolverTest {
    private val module = ModuleDescriptor(FallbackBuiltIns.INSTANCE)

    private fun cls(name: String) = ClassDescriptor(Name.identifier(name), module)

    /**
     * The simple name is the part after the last dot, or Local when there is no FqName.
     */
    private fun java(fqName: String?, source: SourceType = SourceType.BINARY, outer: JavaClass? = null) =
        JavaClass(Name.identifier(fqName?.substringAfterLast('.') ?: "Local"), fqName?.let(::FqName), source, outer)

    @Test
    fun sourceClassesComeFromTheCacheOnly() {
        val cached = cls("Cached")
        val resolver = ClassResolver({ listOf(LazyJavaPackageFragment { cls("FromFragment") }) },
            { if (it == FqName("p.Cached")) cached else null })
        assertSame(cached, resolver.resolveClass(java("p.Cached", SourceType.SOURCE)))
        // The fragment would answer any name, so a null for p.Missing shows that source classes
        // never reach it.
        assertNull(resolver.resolveClass(java("p.Missing", SourceType.SOURCE)))
    }

    @Test
    fun nestedClassesAreFoundAmongTheOuterClassesInnerClassesAndTopLevelOnesThroughTheFirstFragment() {
        val outer = cls("Outer")
        val inner = ClassDescriptor(Name.identifier("Inner"), module, outer)
        cls("Inner") // a top-level class of the same simple name is not the nested one
        val asked = mutableListOf<FqName>()
        val first = LazyJavaPackageFragment { if (it.name == Name.identifier("Outer")) outer else null }
        val second = LazyJavaPackageFragment { cls("Second") }
        // asked records each package that the resolver requests fragments for.
        val resolver = ClassResolver({ asked += it; listOf(first, second) }, { null })
        val outerJava = java("p.q.Outer")

        assertSame(outer, resolver.resolveClass(outerJava))
        assertEquals(listOf(FqName("p.q")), asked)
        assertSame(inner, resolver.resolveClass(java("p.q.Outer.Inner", outer = outerJava)))
        // The second fragment answers any name, so a null here shows that only the first fragment
        // is consulted.
        assertNull(resolver.resolveClass(java("p.q.Gone")))
        assertNull(resolver.resolveClass(java("p.q.Gone.Inner", outer = java("p.q.Gone"))))
        // A class without an FqName resolves to null.
        assertNull(resolver.resolveClass(java(null)))
    }
}
