package mail

/** The host's main-screen presenter, under the name the premium screens cast it to. */
typealias PremiumMainPresenterImpl = BaseMailPresenter
