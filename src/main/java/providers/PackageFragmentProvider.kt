package providers

import names.FqName

/** The fragments that make up a package. */
fun interface PackageFragmentProvider {
    fun getPackageFragments(fqName: FqName): List<Any>
}
