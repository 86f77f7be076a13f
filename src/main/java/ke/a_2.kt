package ke

import descriptors.ClassDescriptor

object a_2 {
    /** The built-ins of the module [descriptor] lies in. */
    @JvmStatic
    fun h(descriptor: ClassDescriptor): cd.g_2 = descriptor.containingModule.builtIns
}
