package builtins

import fd.b_2
import fd.o0_2
import fd.u_2
import fd.w_2
import fd.z0_2
import gd.g_2
import id.f0_2

class CloneDescriptor(
        storageManager: se.i_2,
        containingClass: fd.e_2
) : me.e_2(storageManager, containingClass) {

    companion object {
        /**
         * The name is built once and shared by every instance.
         */
        val cloneName: de.f = de.f.g("clone")
    }

    // Declares a single open "clone" function on the containing class
    override fun h(): List<u_2> {
        val cloneDescriptor = f0_2.b1(k(), g_2.a0.b(), Companion.cloneName,
                b_2.a_2.DECLARATION, o0_2.a)

        cloneDescriptor.H0(null, k().D0(), emptyList(), emptyList(),
                ke.a_2.h(k()).j(), w_2.OPEN, z0_2.c)
        // The returned list always holds exactly this one declaration.
        return listOf(cloneDescriptor)
    }
}
