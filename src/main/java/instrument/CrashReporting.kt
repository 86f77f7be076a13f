package instrument

import java.io.File

/** One crash report; [save] writes it to the instrument folder of the app's temp dir for a later upload. */
class CrashReporting private constructor(private val throwable: Throwable?, private val origin: ErrorOrigin) {
    private val timestamp = System.currentTimeMillis()

    enum class ErrorOrigin { CrashShield }

    fun save() {
        val dir = File(System.getProperty("java.io.tmpdir"), "instrument")
        if (!dir.isDirectory && !dir.mkdirs()) return
        File(dir, "${origin.name}_$timestamp.txt").writeText("$origin\n${throwable?.stackTraceToString().orEmpty()}")
    }

    object Builder {
        @JvmStatic
        fun build(t: Throwable?, origin: ErrorOrigin): CrashReporting = CrashReporting(t, origin)
    }
}
