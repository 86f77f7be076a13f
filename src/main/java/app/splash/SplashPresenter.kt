package app.splash

/**
 * Implementations such as FreeSplashPresenter report inboxList results through SplashView
 * callbacks.
 */
interface SplashPresenter : Base {

    /**
     * Fetch the messages list.
     */
    fun inboxList()

}
