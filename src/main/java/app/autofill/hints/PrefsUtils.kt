/*
 * Reads and writes typed values in the single private SharedPreferences file named by
 * AppNames.BRAND, reopening that file on every call so callers need only a Context. Each setter
 * opens an editor, puts one value and calls apply(), except commitString, which calls commit().
 * Nullable booleans are kept as ints through the paired intToBoolean and boolToInt helpers, so
 * getTriState and putTriState must be used together on the same key. All members live in the
 * companion Prefs, so callers use them without an instance.
 */
package app.autofill.hints

import android.annotation.SuppressLint
import android.content.Context
import app.settings.AppNames

@Suppress("SpellCheckingInspection")
abstract class PrefsUtils {

    /**
     * Being a named companion, its members can be called as PrefsUtils.getInt(...) or
     * PrefsUtils.Prefs.getInt(...).
     */
    companion object Prefs {

        /**
         * Maps a stored int to a tri-state boolean:
         * positive means true, negative means false,
         * 0 means undetermined (null).
         */
        private fun intToBoolean(licenseIsDebug: Int): Boolean? {
            // Any sign counts, not just 1: a stored 5 reads as true, -3 as false, and 0 as null.
            return if (licenseIsDebug > 0) true else if (licenseIsDebug < 0) false else null
        }

        /**
         * @see [intToBoolean]
         */
        private fun boolToInt(licenseIsDebug: Boolean?): Int {
            // Writes only -1, 0 or 1, so a value saved here reads back unchanged through
            // intToBoolean.
            return if (licenseIsDebug == null) 0 else if (licenseIsDebug) 1 else -1
        }


        fun getBoolean(context: Context, key: String?, defValue: Boolean): Boolean {
            val pref = context.getSharedPreferences(AppNames.BRAND, Context.MODE_PRIVATE)
            return pref.getBoolean(key, defValue)
        }

        /**
         * defValue is the raw int, not a Boolean: for a missing key, 0 yields null, 1 yields true
         * and -1 yields false.
         */
        fun getTriState(context: Context, key: String?, defValue: Int): Boolean? {
            val pref = context.getSharedPreferences(AppNames.BRAND, Context.MODE_PRIVATE)
            // If the key holds a value of another type, SharedPreferences.getInt throws
            // ClassCastException instead of returning the default.
            return intToBoolean(pref.getInt(key, defValue))
        }

        fun getFloat(context: Context, key: String?, defValue: Float): Float {
            val pref = context.getSharedPreferences(AppNames.BRAND, Context.MODE_PRIVATE)
            return pref.getFloat(key, defValue)
        }

        fun getInt(context: Context, key: String?, defValue: Int): Int {
            val pref = context.getSharedPreferences(AppNames.BRAND, Context.MODE_PRIVATE)
            return pref.getInt(key, defValue)
        }

        fun getLong(context: Context, key: String?, defValue: Long): Long {
            val pref = context.getSharedPreferences(AppNames.BRAND, Context.MODE_PRIVATE)
            return pref.getLong(key, defValue)
        }

        /**
         * The key is non-null here, unlike the other accessors.
         */
        fun getString(context: Context, key: String, defValue: String?): String? {
            val pref = context.getSharedPreferences(AppNames.BRAND, Context.MODE_PRIVATE)
            return pref.getString(key, defValue)
        }

        fun remove(context: Context, key: String?) {
            val pref = context.getSharedPreferences(AppNames.BRAND, Context.MODE_PRIVATE)
            val editor = pref.edit()
            editor.remove(key)
            // apply() updates the in-memory map at once, so later reads in this process see the
            // removal, and writes it to disk in the background.
            editor.apply()
        }

        fun putBoolean(context: Context, key: String?, value: Boolean) {
            val pref = context.getSharedPreferences(AppNames.BRAND, Context.MODE_PRIVATE)
            val editor = pref.edit()
            editor.putBoolean(key, value)
            editor.apply()
        }

        fun putTriState(context: Context, key: String?, value: Boolean?) {
            val pref = context.getSharedPreferences(AppNames.BRAND, Context.MODE_PRIVATE)
            val editor = pref.edit()
            // putTriState(null) stores 0 rather than removing the key, so getTriState then returns
            // null whatever defValue is passed.
            editor.putInt(key, boolToInt(value))
            editor.apply()
        }

        fun putFloat(context: Context, key: String?, value: Float) {
            val pref = context.getSharedPreferences(AppNames.BRAND, Context.MODE_PRIVATE)
            val editor = pref.edit()
            editor.putFloat(key, value)
            editor.apply()
        }

        fun putInt(context: Context, key: String?, value: Int) {
            val pref = context.getSharedPreferences(AppNames.BRAND, Context.MODE_PRIVATE)
            val editor = pref.edit()
            editor.putInt(key, value)
            editor.apply()
        }

        fun putLong(context: Context, key: String?, value: Long) {
            val pref = context.getSharedPreferences(AppNames.BRAND, Context.MODE_PRIVATE)
            val editor = pref.edit()
            editor.putLong(key, value)
            editor.apply()
        }

        fun putString(context: Context, key: String?, value: String?) {
            val pref = context.getSharedPreferences(AppNames.BRAND, Context.MODE_PRIVATE)
            val editor = pref.edit()
            // In SharedPreferences, putting a null string is the same as removing the key, so a
            // later getString returns its default.
            editor.putString(key, value)
            editor.apply()
        }

        //noinspection ApplySharedPref
        @SuppressLint("ApplySharedPref")
        fun commitString(context: Context, key: String?, value: String?) {
            val pref = context.getSharedPreferences(AppNames.BRAND, Context.MODE_PRIVATE)
            val editor = pref.edit()
            editor.putString(key, value)
            // commit() writes to disk on the calling thread and returns whether it succeeded; the
            // result is not read here. Use this variant when the value must be on disk before the
            // caller goes on.
            editor.commit()
        }

    }


}
