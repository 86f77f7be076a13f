package app.io

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object IoSchedulers {
    fun io(): Scheduler = Schedulers.io()
}
