package gd

import names.FqName

/** The annotations on a declaration, by the annotation class's name. */
class g_2(private val fqNames: Collection<FqName>) {
    fun hasAnnotation(fqName: FqName): Boolean = fqName in fqNames

    companion object a0 {
        private val EMPTY = g_2(emptyList())

        @JvmStatic
        fun b(): g_2 = EMPTY
    }
}
