/*
 * Checks that Robolectric resolves the app's strings through the app's own R class and that the
 * package name matches.
 */
package com.renrario.pro

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun appStringsLoadThroughTheAppsR() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("TempMail", context.getString(R.string.app_name))
        assertEquals("com.renrario.pro", context.packageName)
    }
}
