package annotation

import names.FqName

/** The annotations on a declaration, by the annotation class's name. */
class Annotations(private val fqNames: Collection<FqName>) {
    fun hasAnnotation(fqName: FqName): Boolean = fqName in fqNames

    companion object {
        private val EMPTY = Annotations(emptyList())

        @JvmStatic
        fun empty(): Annotations = EMPTY
    }
}
