/*
 * Navigation targets from splash: the inbox or mailbox creation.
 */
package app.splash

interface SplashRouter : Base {

    fun openInbox()

    fun openCreateMailbox()

}
