/*
 * Checks that GateKeeper equality and hashCode depend on both the name and the boolean value, so
 * changing either one breaks equality.
 */
package app.gatekeeper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class GateKeeperTest {
    @Test
    fun equalOnlyWhenNameAndValueMatch() {
        assertEquals(GateKeeper("ads", true), GateKeeper("ads", true))
        assertEquals(GateKeeper("ads", true).hashCode(), GateKeeper("ads", true).hashCode())
        assertNotEquals(GateKeeper("ads", true), GateKeeper("ads", false))
        assertNotEquals(GateKeeper("ads", true), GateKeeper("pro", true))
    }
}
