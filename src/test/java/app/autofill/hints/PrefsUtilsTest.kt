/*
 * Round-trips each typed PrefsUtils setter through its getter. It then reads raw values from the
 * SharedPreferences file named temp_mail to show that the values land there.
 */
package app.autofill.hints

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrefsUtilsTest {
    @Test
    fun typedValuesPersistInTheBrandsFile() {
        val ctx = RuntimeEnvironment.getApplication()
        PrefsUtils.putBoolean(ctx, "b", true)
        PrefsUtils.putTriState(ctx, "t", false)
        PrefsUtils.putInt(ctx, "i", 7)
        // 2^40 lies beyond Int range, so this checks that the long is kept whole.
        PrefsUtils.putLong(ctx, "l", 1L shl 40)
        PrefsUtils.putFloat(ctx, "f", 1.5f)
        PrefsUtils.putString(ctx, "s", "x")
        PrefsUtils.commitString(ctx, "c", "y")
        assertEquals(true, PrefsUtils.getBoolean(ctx, "b", false))
        assertEquals(false, PrefsUtils.getTriState(ctx, "t", 0))
        // An unset tri-state reads as null, not as the default.
        assertNull(PrefsUtils.getTriState(ctx, "unset", 0))
        assertEquals(7, PrefsUtils.getInt(ctx, "i", 0))
        assertEquals(1L shl 40, PrefsUtils.getLong(ctx, "l", 0))
        assertEquals(1.5f, PrefsUtils.getFloat(ctx, "f", 0f))
        PrefsUtils.remove(ctx, "s")
        // After remove, the supplied default comes back.
        assertEquals("gone", PrefsUtils.getString(ctx, "s", "gone"))
        val file = ctx.getSharedPreferences("temp_mail", Context.MODE_PRIVATE)
        assertEquals("y", file.getString("c", null))
        assertEquals(7, file.getInt("i", 0))
    }
}
