package app.functions

import descriptors.ClassDescriptor
import descriptors.ModuleDescriptor
import names.Name

/** A synthetic function class (Function0, SuspendFunction1, ...) of one [Kind]. */
class FunctionClassDescriptor(name: Name, containingModule: ModuleDescriptor, private val functionKind: Kind) :
    ClassDescriptor(name, containingModule) {

    fun getFunctionKind(): Kind = functionKind

    enum class Kind { Function, SuspendFunction, KFunction, KSuspendFunction }
}
