/*
 * Checks small pieces of the descriptor model: where annotation sources live, which function
 * classes get a supertype, the empty member provider and the function filters, the synthesized
 * clone function, and ClassDescriptorType equality. Every test builds its classes in one
 * ModuleDescriptor over FallbackBuiltIns and shares one StorageManager.
 */
package builtins

import annotation.Annotations
import annotation.source.AnnotationSource
import app.functions.FunctionClassDescriptor
import app.functions.FunctionClassScope
import app.scope.ExtraMemberProvider
import app.scope.FunctionFilter
import app.scope.excludedAnnotation
import descriptors.CallableMemberDescriptor
import descriptors.ClassDescriptor
import descriptors.Modality
import descriptors.ModuleDescriptor
import descriptors.SimpleFunctionDescriptor
import memo.StorageManager
import names.FqName
import names.Name
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import source.SourceElement
import source.SourceFile
import type.descriptor.ClassDescriptorType

class DescriptorModelTest {
    private val module = ModuleDescriptor(FallbackBuiltIns.INSTANCE)
    private val storage = StorageManager("test")

    private fun cls(name: String) = ClassDescriptor(Name.identifier(name), module)

    @Test
    fun annotationSourceLiesInTheSharedNoSourceFile() {
        // The test reads its own @Test annotation by reflection to get a real annotation instance.
        val annotation = javaClass.getMethod("annotationSourceLiesInTheSharedNoSourceFile").getAnnotation(Test::class.java)
        assertSame(SourceFile.NO_SOURCE_FILE, AnnotationSource(annotation as java.lang.annotation.Annotation).getContainingFile())
    }

    @Test
    fun onlyFunctionAndSuspendFunctionClassesHaveASupertype() {
        // Every Kind is tried. Function and SuspendFunction each get exactly one supertype whose
        // constructor is the class itself, with the suspend flag set only for SuspendFunction, and
        // every other kind gets none.
        for (kind in FunctionClassDescriptor.Kind.values()) {
            val functionClass = FunctionClassDescriptor(Name.identifier(kind.name), module, kind)
            val supertypes = FunctionClassScope(storage, functionClass).computeSupertypes()
            if (kind == FunctionClassDescriptor.Kind.Function || kind == FunctionClassDescriptor.Kind.SuspendFunction) {
                assertSame(functionClass, supertypes.single().constructor)
                assertEquals(kind == FunctionClassDescriptor.Kind.SuspendFunction, supertypes.single().isSuspendFunctionType)
            } else {
                assertTrue(supertypes.isEmpty())
            }
        }
    }

    @Test
    fun emptyProviderAddsNothingAndOnlyTheExcludedAnnotationIsFilteredOut() {
        val owner = cls("Owner")
        val name = Name.identifier("f")
        val none = ExtraMemberProvider.EmptyMemberProvider
        // EmptyMemberProvider answers each of these four queries with an empty list.
        assertTrue(none.getConstructors(owner).isEmpty() && none.getNestedClassNames(owner).isEmpty())
        assertTrue(none.getSyntheticProperties(owner).isEmpty() && none.getFunctions(name, owner).isEmpty())

        fun function(vararg annotations: FqName) =
            SimpleFunctionDescriptor.create(owner, Annotations(annotations.toList()), name, CallableMemberDescriptor.Kind.DECLARATION, SourceElement.NO_SOURCE)
        // One function carries the excluded annotation, one carries Deprecated and one carries
        // none; ExcludeAnnotated rejects only the first, giving false, true, true, while AcceptAll
        // takes all three.
        val functions = listOf(function(excludedAnnotation()), function(FqName("kotlin.Deprecated")), function())
        assertEquals(listOf(false, true, true), functions.map { FunctionFilter.ExcludeAnnotated.accept(owner, it) })
        assertTrue(functions.all { FunctionFilter.AcceptAll.accept(owner, it) })
    }

    @Test
    fun cloneIsTheOneOpenFunctionAndFallbackBuiltInsAcceptAll() {
        val owner = cls("Copyable")
        // single() fails unless CloneDescriptor declares exactly one function.
        val clone = CloneDescriptor(storage, owner).computeDeclaredFunctions().single()
        assertEquals(Name.identifier("clone"), clone.name)
        assertSame(owner, clone.containingDeclaration)
        assertEquals(Modality.OPEN, clone.modality)
        // The dispatch receiver is the owner's type, compared by value.
        assertEquals(ClassDescriptorType(owner, null), clone.dispatchReceiverParameter)
        assertEquals("Any", clone.returnType.toString())
        assertSame(FunctionFilter.AcceptAll, FallbackBuiltIns.INSTANCE.getPlatformDependentDeclarationFilter())
        assertTrue(FallbackBuiltIns.INSTANCE.isFallback)
    }

    @Test
    fun classDescriptorTypeIsKeyedByItsClass() {
        val owner = cls("A")
        val type = ClassDescriptorType(owner, null)
        // Equality and hashCode ignore the second argument and follow the class, so this type
        // equals one built with a different second argument but not one for another class, nor the
        // class itself.
        assertEquals(type, ClassDescriptorType(owner, type))
        assertEquals(type.hashCode(), ClassDescriptorType(owner, type).hashCode())
        assertNotEquals(type, ClassDescriptorType(cls("B"), null))
        assertNotEquals(type, owner)
        assertSame(owner, type.type.constructor)
        // toString wraps the class's simple name, as in Class{A}.
        assertEquals("Class{A}", type.toString())
    }
}
