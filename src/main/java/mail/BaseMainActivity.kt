package mail

import androidx.appcompat.app.AppCompatActivity
import app.session.AccountSession

/** Base of the main screen: holds its requests, disposed with it. */
abstract class BaseMainActivity : AppCompatActivity() {

    val accountSession = AccountSession()

    fun provideRepository(): AccountSession = accountSession

    override fun onDestroy() {
        accountSession.dispose()
        super.onDestroy()
    }
}
