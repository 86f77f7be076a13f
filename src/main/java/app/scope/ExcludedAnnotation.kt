package app.scope

import names.FqName

/** The annotation that marks a platform-dependent declaration, which [FunctionFilter.ExcludeAnnotated] rejects. */
fun excludedAnnotation(): FqName = FqName("kotlin.internal.PlatformDependent")
