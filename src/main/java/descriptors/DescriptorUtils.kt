package descriptors

import builtins.KotlinBuiltIns

object DescriptorUtils {
    /** The built-ins of the module [descriptor] lies in. */
    @JvmStatic
    fun getBuiltIns(descriptor: ClassDescriptor): KotlinBuiltIns = descriptor.containingModule.builtIns
}
