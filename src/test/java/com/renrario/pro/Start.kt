package com.renrario.pro

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.autofill.hints.AppConfig
import mailbackend.MailBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The start (`mvn -B test -Dtest=Start`): the stand-in mail server, then the launcher activity and
 * the screen it opens, each run until it settles; prints each screen's text.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun start() {
        val splash = launch()
        val main = toMain(splash)
        for (screen in listOf(splash, main)) println("== ${screen.javaClass.simpleName}\n" + texts(screen.window.decorView).joinToString("\n"))
    }

    companion object {
        val backend = MailBackend.shared

        /** The screens of the app started last; a new start closes them, as a new run of the app would. */
        val screens = ArrayList<ActivityController<out Activity>>()

        fun closeAll() {
            screens.forEach { it.pause().stop().destroy() }
            screens.clear()
        }

        fun launch(): SplashActivity {
            closeAll()
            return Robolectric.buildActivity(SplashActivity::class.java).also { screens += it }.setup().get()
        }

        /** Runs the main looper (and lets the request threads work) until [done], for 10 s at most. */
        fun settle(done: () -> Boolean): Boolean {
            repeat(1000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return true
                Thread.sleep(10)
            }
            return false
        }

        /** The main screen the splash screen opens, once its inbox has loaded. */
        fun toMain(splash: SplashActivity = launch()): MainActivity {
            check(settle { shadowOf(splash).peekNextStartedActivity() != null }) { "the splash screen opened nothing" }
            val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).also { screens += it }.setup().get()
            val root = main.window.decorView
            check(settle { AppConfig.getMailbox(main) in texts(root) && views(root).filterIsInstance<SwipeRefreshLayout>().none { it.isRefreshing } })
            return main
        }

        /** The views shown, the given one first. */
        fun views(view: View): List<View> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
            else -> listOf(view)
        }

        fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }
    }
}
