/*
 * Routes RxJava error signals to two abstract callbacks, onFailure and onNetworkError, which
 * subclasses implement along with onNext and onComplete. The caller's context is held weakly.
 * While it is still an activity, HTTP errors also bring up an on-screen error message, and errors
 * are passed to AnalyticsTracker whenever a context remains.
 */
package app.callback

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.autofill.hints.AnalyticsTracker
import app.autofill.hints.Logger
import com.renrario.pro.MainActivity
import com.renrario.pro.R
import io.reactivex.observers.DisposableObserver
import java.io.IOException
import java.lang.ref.WeakReference
import retrofit2.HttpException
import retrofit2.Response

abstract class CallbackWrapper<T> : DisposableObserver<T> {
    /**
     * Held weakly so a pending request does not keep an activity alive; once the context is
     * collected, get() yields null and the analytics and dialog steps are skipped.
     */
    private val contextRef: WeakReference<Context?>
    /**
     * When true, network errors reach onNetworkError even if the context is not an
     * AppCompatActivity; the single-argument constructor leaves it false.
     */
    private var returnNetworkError = false

    constructor(context: Context) : super() {
        contextRef = WeakReference<Context?>(context)
        Logger.log(TAG, "CallbackWrapper constructor")
    }

    constructor(returnNetworkError: Boolean, context: Context) : super() {
        this.returnNetworkError = returnNetworkError
        contextRef = WeakReference<Context?>(context)
    }

    /**
     * HTTP errors go to onFailure and then may show a dialog. IOExceptions go to onNetworkError
     * only under the gate below, and analytics is tracked only then. Any other throwable goes to
     * onFailure alone.
     */
    override fun onError(e: Throwable) {
        e.printStackTrace()
        Logger.log(TAG, "CallbackWrapper onError")
        val context = contextRef.get()
        if (e is HttpException) {
            onFailure(e)
            if (context != null) {
                AnalyticsTracker.trackHttpError(context, e)
            }
            // e.response() may be null; the catch in handleHttpError absorbs the resulting
            // exception.
            handleHttpError(e.response())
        } else if (e is IOException) {
            // Network errors are only reported to a live activity or when explicitly requested.
            if (context is AppCompatActivity || this.returnNetworkError) {
                onNetworkError(e)
                if (context != null) {
                    AnalyticsTracker.trackNetworkError(context, e)
                }
            }
        } else {
            onFailure(e)
        }
    }

    private fun handleHttpError(response: Response<*>?) {
        Logger.log(TAG, "process error")
        val context = contextRef.get()
        try {
            if (context is AppCompatActivity) {
                // A 404 shows no dialog, while a 500 with message "Internal Server Error" shows
                // "500 Internal Server Error" as the detail. An activity that is not a
                // MainActivity makes the cast throw, which lands in the catch.
                if (response!!.code() != 404) {
                    (context as MainActivity).showError(
                        context.getString(R.string.error_text),
                        response.code().toString() + " " + response.message()
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Receives HttpExceptions and any non-IO throwable, despite the parameter name.
     */
    abstract fun onFailure(httpException: Throwable)

    abstract fun onNetworkError(throwable: Throwable)

    companion object {
        private val TAG = CallbackWrapper::class.java.simpleName
    }
}
