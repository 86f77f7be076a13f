// Stand-in for the account sign-in service (the app holds no sign-in screen): signs the user in at once.
package signin

import java.util.UUID

/**
 * Signs the user in at once to an account of their own: its session is a new random id, which the
 * mail back end's RPC host takes as the account that holds the private domains.
 */
object SignInService {
    fun signIn(): String = UUID.randomUUID().toString()
}
