package structure

import names.FqName
import names.Name

/** A Java class as read from source or from a class file; [outerClass] is set for a nested class. */
class JavaClass(val name: Name, val fqName: FqName?, val source: SourceType, val outerClass: JavaClass? = null)
