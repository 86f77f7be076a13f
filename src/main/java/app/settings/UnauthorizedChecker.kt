/*
 * Checks whether an error is a Retrofit HttpException with status 401.
 */
package app.settings

import retrofit2.HttpException

object UnauthorizedChecker {

    fun isUnauthorized(e: Throwable?): Boolean {
        // A null, or any non-HTTP throwable, gives false, because the type check fails before the
        // code is read.
        return e is HttpException && isHttp401(e)
    }

    fun isHttp401(e: HttpException): Boolean {
        return e.code() == 401
    }
}
