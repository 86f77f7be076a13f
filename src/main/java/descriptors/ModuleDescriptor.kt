package descriptors

import lookup.NoLookupLocation
import names.Name

/** A module: the classes declared in it, found by simple name, and the built-ins it sees. */
class ModuleDescriptor(val builtIns: builtins.KotlinBuiltIns) {
    private val classifiers = HashMap<Name, ClassDescriptor>()

    internal fun add(classDescriptor: ClassDescriptor) {
        classifiers[classDescriptor.name] = classDescriptor
    }

    fun findClassifier(name: Name, location: NoLookupLocation): ClassDescriptor? = classifiers[name]
}
