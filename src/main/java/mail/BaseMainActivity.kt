package mail

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable

/** Base of the main screen: holds its requests, disposed with it. */
abstract class BaseMainActivity : AppCompatActivity() {

    val accountSession = CompositeDisposable()

    fun provideRepository(): CompositeDisposable = accountSession

    override fun onDestroy() {
        accountSession.dispose()
        super.onDestroy()
    }
}
