package app.callback

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.autofill.hints.AnalyticsTracker
import io.reactivex.observers.DisposableObserver
import java.io.IOException
import java.lang.ref.WeakReference
import retrofit2.HttpException

/**
 * Unlike CallbackWrapper, this shows no error dialog for HTTP errors. With returnNetworkError
 * true, network errors reach onNetworkError even when the context is not an activity.
 */
abstract class FreeCallbackWrapper<T>(context: Context, private val returnNetworkError: Boolean = false) :
    DisposableObserver<T>() {
    private val contextRef: WeakReference<Context?> = WeakReference<Context?>(context)

    abstract fun onFailure(httpException: Throwable)

    abstract fun onNetworkError(throwable: Throwable)

    override fun onError(e: Throwable) {
        val context = contextRef.get()
        if (e is HttpException) {
            onFailure(e)
            if (context != null) {
                AnalyticsTracker.trackHttpError(context, e)
            }
        } else if (e is IOException) {
            // Network errors are tracked whenever the context is alive, even if no activity
            // receives them.
            if (context is AppCompatActivity || returnNetworkError) {
                onNetworkError(e)
            }
            if (context != null) {
                AnalyticsTracker.trackNetworkError(context, e)
            }
        } else {
            onFailure(e)
        }
    }

    override fun onComplete() {
        // Completion needs no handling.
    }

    companion object {
        val TAG: String = FreeCallbackWrapper::class.java.simpleName
    }
}
