package app.session

import io.reactivex.disposables.CompositeDisposable

/** The disposable holder the screens hand their presenters: RxJava's own container. */
typealias AccountSession = CompositeDisposable
