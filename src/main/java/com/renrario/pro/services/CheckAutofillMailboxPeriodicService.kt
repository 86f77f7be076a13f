/*
 * Keeps an autofill mailbox available through a periodic JobScheduler job. On each start, if
 * autofill is set up, the job verifies the stored token with the server. If that check fails as
 * unauthorized, it opens a new mailbox and records the new token and its times. If autofill is not
 * set up, it fetches this device's domains, saves them, and may create a mailbox on the first
 * saved domain. Each request is an RxJava call that runs on the IO scheduler, delivers its
 * callbacks on the main thread and is added to disposables. The callbacks end the run through
 * finishWork or jobFinished, using the parameters saved when the job started.
 */
package com.renrario.pro.services

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import app.settings.UnauthorizedChecker
import com.renrario.pro.MainActivity
import com.renrario.pro.api.models.answers.DomainExpire
import com.renrario.pro.api.models.answers.DomainsWrapper
import com.renrario.pro.api.models.answers.NewMailboxWrapper
import com.renrario.pro.api.models.answers.ResultDomains
import com.renrario.pro.api.models.answers.new_free.GetMailboxWrapper
import com.renrario.pro.api.models.answers.new_free.VerifyMailboxWrapper
import com.renrario.pro.api.models.requests.DomainsBody
import com.renrario.pro.api.models.requests.NewMailboxBody
import com.renrario.pro.db.DomainTable
import com.renrario.pro.db.MailboxTable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.callback.CallbackWrapper
import app.callback.FreeCallbackWrapper
import app.callback.RestApiFactory
import app.autofill.hints.AdCounterStore
import app.autofill.hints.AppConfig
import app.autofill.hints.DomainMailboxHelper
import app.autofill.hints.EmailDomainParser
import app.autofill.hints.LicenseChecker
import app.autofill.hints.Logger
import app.autofill.hints.SaveLogicUtils
import java.util.Calendar

class CheckAutofillMailboxPeriodicService : BaseJobService() {

    companion object {
        private val TAG: String = CheckAutofillMailboxPeriodicService::class.java.simpleName
        /**
         * Scheduling again with the same job ID replaces the earlier pending job instead of adding
         * a second one.
         */
        private const val JOB_ID = 1

        /** Runs the check every 15 minutes (the shortest period allowed) while a network is up. */
        fun schedule(context: Context) {
            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            scheduler.schedule(
                JobInfo.Builder(JOB_ID, ComponentName(context, CheckAutofillMailboxPeriodicService::class.java))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPeriodic(15 * 60 * 1000L)
                    .build()
            )
        }
    }

    /**
     * Returning true tells JobScheduler that work continues after this method returns, until a
     * callback ends the job; returning false ends the run at once.
     */
    override fun onStartJob(jobParameters: JobParameters): Boolean {
        Logger.log(TAG, "onStartJob")

        // The parameters are stored before any request starts, because the callbacks use them to
        // report the job finished.
        saveJobParameters(jobParameters)
        if (AppConfig.isAutofillSetUp(applicationContext)) {
            // While the main activity is active, the run ends here with false and no request is
            // made.
            if (MainActivity.state.isActive()) {
                return false
            }
            clearDisposables()
            // The stored token may be null. It is passed to verifyMailbox as it is, and later
            // reused by createMailbox.
            val token = AdCounterStore.session.getAuthToken(applicationContext)
            verifyMailbox(token)
        } else {
            clearDisposables()
            Logger.log(TAG, " getDomainsList()")
            fetchDomains()
        }
        return true
    }

    /**
     * Asks for the device's domains. A non-empty list is saved and passed on to handleDomains. An
     * error, an empty list, a failure or a network error ends the job.
     */
    private fun fetchDomains() {
        disposables.add(
            RestApiFactory.createForPlan(
                applicationContext, true
            )
                .getDomains(
                    DomainsBody(
                        AdCounterStore.session.getDeviceId(applicationContext)
                    )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : CallbackWrapper<DomainsWrapper>(true, applicationContext) {
                    override fun onNext(domainsWrapper: DomainsWrapper) {
                        Logger.log(TAG, "onNext")
                        val exception = domainsWrapper.error
                        if (null != exception) {
                            // A domain error is expected to carry a code; the non-null assertion
                            // throws if it does not.
                            val code: Int = exception.code!!
                            // Any error ends this response here. The job is reported finished,
                            // with no reschedule, for codes that shouldFinishJob accepts; other
                            // codes ask for a retry.
                            if (AppConfig.shouldFinishJob(code)) {
                                jobFinished(jobParameters, false)
                            } else {
                                jobFinished(jobParameters, true)
                            }
                            return
                        }

                        // When no error is present, the response is expected to hold a result,
                        // which is asserted non-null here.
                        val resultDomains: ResultDomains = domainsWrapper.result!!
                        val arrayList: List<DomainExpire>? = resultDomains.domainExpireArrayList
                        // A null or empty domain list ends the job without saving anything.
                        if ((null != arrayList) && !arrayList.isEmpty()) {
                            // saving the domains is a suspending call, so it runs on the IO dispatcher
                            coroutineScope.launch(Dispatchers.IO) {
                                val db_domains: List<DomainTable> =
                                    SaveLogicUtils.saveDomainsTables(
                                        applicationContext,
                                        arrayList
                                    )
                                // handleDomains runs inside the IO coroutine, so its database
                                // reads and its next request start off the main thread.
                                handleDomains(db_domains)
                            }
                        } else {
                            finishWork()
                        }
                    }

                    override fun onFailure(e: Throwable) {
                        Logger.log(TAG, "onError")
                        e.printStackTrace()
                        finishWork()
                    }

                    // Nothing happens on completion, because each branch of onNext already ends
                    // the job or hands it on.
                    override fun onComplete() {
                    }

                    override fun onNetworkError(e: Throwable) {
                        finishWork()
                    }
                })
        )
    }

    /**
     * Returning true asks JobScheduler to run the job again if the system stops it before it
     * finished.
     */
    override fun onStopJob(jobParameters: JobParameters): Boolean {
        Logger.log(TAG, "onStopJob")
        return true //false == no reschedule
    }

    /**
     * A mailbox is created only when checkDomains returns null and the stored mailbox count is
     * within the device limit; every other outcome ends the job.
     */
    fun handleDomains(domains: List<DomainTable>) {
        if (null == DomainMailboxHelper.checkDomains(
                applicationContext,
                domains
            )
        ) {
            val count: Int = database.mailboxesSync.size
            val device_limit: Int = LicenseChecker.getMailboxLimit(applicationContext)
            // The comparison is inclusive. With a limit of 3 and 3 stored mailboxes, a fourth is
            // still requested; with 4 stored mailboxes, the job ends.
            if (count <= device_limit) {
                // Only the first saved domain is used for the new mailbox.
                createMailboxForDomain(domains[0].domain)
            } else {
                finishWork()
            }
        } else {
            finishWork()
        }
    }

    /**
     * Builds a name from the domain and asks the server to create that mailbox. If the response
     * holds an email that EmailDomainParser can parse, a MailboxTable is stored for that domain
     * with the flag set to false.
     */
    private fun createMailboxForDomain(item: String) {
        val deviceId = AdCounterStore.session.getDeviceId(applicationContext)
        val name = AppConfig.generateMailboxName(item)

        val createEmailRequest: NewMailboxBody = NewMailboxBody(
            deviceId,
            name
        )
        disposables.add(
            RestApiFactory.createForPlan(
                applicationContext,
                true
            )
                .newMailbox(createEmailRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : CallbackWrapper<NewMailboxWrapper>(applicationContext) {
                    override fun onNext(createEmailWrapper: NewMailboxWrapper) {
                        Logger.log(TAG, "onNext " + item)
                        val result: NewMailboxWrapper.Result? = createEmailWrapper.result
                        if (null != result) {
                            val email: String? = result.email
                            Logger.log(
                                TAG,
                                "onNext domain " + result.domain + " email " + email
                            )
                            if (null != result.email) {
                                val mailbox_address =
                                    EmailDomainParser.parseEmail(email!!)
                                if (null != mailbox_address) {
                                    // The table keeps the full email, the name part parsed from it
                                    // and the domain the request was made for.
                                    val table = MailboxTable(
                                        email, mailbox_address.name, item, false
                                    )
                                    database.insert(table)
                                    Logger.log(
                                        TAG,
                                        "added email address table  " + table.fullEmailAddress
                                    )
                                }
                            }
                        }
                        // The job ends whether or not a table was stored.
                        finishWork()
                    }

                    // In this call, only onError ends the job, after the base handling runs;
                    // onFailure and onNetworkError have empty bodies.
                    override fun onError(e: Throwable) {
                        Logger.log(TAG, "onError")
                        super.onError(e)
                        e.printStackTrace()
                        finishWork()
                    }

                    override fun onFailure(e: Throwable) {
                    }

                    override fun onNetworkError(e: Throwable) {
                    }

                    override fun onComplete() {
                        Logger.log(TAG, "createNewEmailCall onComplete")
                    }
                })
        )
    }

    /**
     * Checks the stored token with the server. A successful reply ends the job. An unauthorized
     * failure, while the main activity is not active, leads to createMailbox with the same token.
     * Any other failure or network error ends the job.
     */
    private fun verifyMailbox(token: String?) {
        disposables.add(RestApiFactory.create(applicationContext)
            .verifyMailbox(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : FreeCallbackWrapper<VerifyMailboxWrapper>(
                applicationContext, true
            ) {
                override fun onFailure(e: Throwable) {
                    Logger.log(
                        TAG,
                        "verifyMailbox onError"
                    )
                    e.printStackTrace()
                    // Activity state is checked again at this point, since the activity may have
                    // opened after onStartJob checked it.
                    if (UnauthorizedChecker.isUnauthorized(e) && !MainActivity.state.isActive()) {
                        //try to create new mailbox
                        createMailbox(token)
                    } else {
                        finishWork()
                    }
                }

                override fun onNetworkError(e: Throwable) {
                    e.printStackTrace()
                    finishWork()
                    Logger.log(
                        TAG,
                        "verifyMailbox onNetworkError"
                    )
                }

                override fun onNext(result: VerifyMailboxWrapper) {
                    Logger.log(TAG, "verifyMailbox onNext")
                    finishWork()
                }
            })
        )
    }

    /**
     * Asks the server to open a mailbox with the given token. While the main activity is not
     * active, the reply's token is saved and the matching stored mailbox gets new creation and
     * expiry times. A failure or network error ends the job.
     */
    fun createMailbox(token: String?) {
        Logger.log(TAG, "createMailbox")
        disposables.add(RestApiFactory.create(applicationContext)
            .openMailbox(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : FreeCallbackWrapper<GetMailboxWrapper>(applicationContext, true) {
                override fun onFailure(e: Throwable) {
                    Logger.log(
                        TAG, "createMailbox onError"
                    )
                    e.printStackTrace()
                    finishWork()
                }

                override fun onNetworkError(e: Throwable) {
                    e.printStackTrace()
                    finishWork()
                }

                override fun onNext(result: GetMailboxWrapper) {
                    Logger.log(TAG, "createMailbox onNext")
                    // If the activity is active when the reply arrives, nothing from the reply is
                    // saved, and the job still finishes below.
                    if (!MainActivity.state.isActive()) {
                        Logger.log(
                            TAG,
                            "main activity not active"
                        )
                        // The new token is saved before the table lookup, so it is kept even when
                        // no matching table is found.
                        AdCounterStore.session.saveToken(
                            applicationContext, result.token
                        )
                        // Without a mailbox name in the response, or a stored table for it, no
                        // times are written; the job still finishes.
                        val mailbox_name: String? = result.mailbox
                        val mailboxEntity: MailboxTable? = mailbox_name?.let {
                            AppConfig.findMailboxTable(applicationContext, it)
                        }
                        // The creation time is the current wall-clock time in milliseconds. The
                        // expiry value comes from AppConfig.
                        val creation_time: Long = Calendar
                            .getInstance().getTimeInMillis()
                        val expiryTime: Long = AppConfig.getExpiryTime()
                        if (mailboxEntity != null) SaveLogicUtils.updateMailboxTimes(
                            applicationContext,
                            mailboxEntity,
                            creation_time,
                            expiryTime
                        ) //update time

                    }
                    finishWork()
                }
            })
        )
    }

    /**
     * Only adds a log line after the base class's destroy handling has run.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.log(TAG, "onDestroy")
    }
}
