/*
 * Exercises the API built by RestApiFactory.createForPlan end to end against the shared
 * MailBackend, which the tests also drive directly: they deliver mail into it, read the requests
 * it recorded in seen, point a domain's MX at it, and stop and restart it to cause network
 * failures. Each test opens its own mailbox or session, so on the shared backend one test's data
 * stays apart from another's. The route helper subscribes a FreeCallbackWrapper or a
 * CallbackWrapper to a call and records which of the two error callbacks fired.
 */
package app.callback

import androidx.appcompat.app.AppCompatActivity
import app.autofill.hints.EmailDomainParser
import app.settings.UnauthorizedChecker
import com.renrario.pro.api.models.requests.AddDomainBody
import com.renrario.pro.api.models.requests.DeletePrivateDomainBody
import com.renrario.pro.api.models.requests.GetPrivateDomainBody
import io.reactivex.Observable
import mailbackend.MailBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class RestApiFactoryTest {
    private val backend = MailBackend.shared
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun opensAMailboxAndReadsTheMailsDeliveredToIt() {
        val api = RestApiFactory.createForPlan(context, false)
        val box = api.openMailbox(null).blockingFirst()
        api.verifyMailbox(box.token).blockingFirst()
        backend.deliver(box.mailbox!!, "a@example.org", "first", "hello")
        val id = backend.deliver(box.mailbox!!, "b@example.org", "second", "with a file",
            attachments = listOf(MailBackend.Attachment("a.txt", "text/plain", "data".toByteArray())))

        // Messages come back in delivery order, so the subjects read first, then second.
        val mails = api.getMessages(box.mailbox!!, box.token).blockingFirst().messages!!
        assertEquals(listOf("first", "second"), mails.map { it.mailSubject })
        // The id returned by deliver addresses the second mail, and its one attachment is entry 0
        // of attachmentInfo.
        val mail = api.getMessage(box.token!!, id).blockingFirst()
        assertEquals("with a file", mail.mailText)
        assertEquals("a.txt", mail.attachmentInfo!![0]!!.filename)
        val source = api.downloadSource(box.token, id).blockingFirst().string()
        // The raw source keeps header lines ending in CRLF, as mail messages do; the source itself
        // is the assertion message, so a failure prints it.
        assertTrue(source, source.contains("Subject: second\r\n") && source.contains("with a file"))
        // The same attachment is fetched with index 1, and its body is the bytes given to deliver.
        assertEquals("data", api.downloadAttachment(box.token, id, 1).blockingFirst().string())
    }

    @Test
    fun routesUnauthorizedOtherHttpAndNetworkErrors() {
        val api = RestApiFactory.createForPlan(context, false)
        val token = api.openMailbox(null).blockingFirst().token!!
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()

        // An unknown token gets an error that UnauthorizedChecker classifies as unauthorized, and
        // it arrives through onFailure.
        val unauthorized = route(api.verifyMailbox("unknown"), free = true)
        assertTrue(UnauthorizedChecker.isUnauthorized(unauthorized.failure))
        // A missing message id gives a 404 HttpException, also through onFailure but not counted
        // as unauthorized.
        val notFound = route(api.getMessage(token, "missing"), free = false)
        assertEquals(404, (notFound.failure as HttpException).code())
        assertTrue(!UnauthorizedChecker.isUnauthorized(notFound.failure))
        // Once the backend is stopped, both calls below fail at the network level; the finally
        // restarts it even when an assertion fails, so later tests on the shared backend still
        // reach it.
        backend.stop()
        try {
            assertTrue(route(api.verifyMailbox(token), free = false).network != null)
            // The free wrapper is given an Activity as its host here and still reports through
            // onNetworkError.
            assertTrue(route(api.verifyMailbox(token), free = true, host = activity).network != null)
        } finally {
            backend.start()
        }
    }

    @Test
    fun everyRequestCarriesTheUserAgentAndAcceptsJsonUnlessTheCallSaysOtherwise() {
        val api = RestApiFactory.createForPlan(context, false)
        val box = api.openMailbox(null).blockingFirst()
        val id = backend.deliver(box.mailbox!!, "a@example.org", "s", "t")
        api.getMessage(box.token!!, id).blockingFirst()
        // seen.last() is the latest recorded request, so it has to be read right after each call
        // and before the next one.
        val json = backend.seen.last()
        // The body is never read, so it is closed to release its connection.
        api.downloadSource(box.token, id).blockingFirst().close()
        val raw = backend.seen.last()

        // Header values are looked up by lower-case name and come as lists, so a single value
        // compares as a one-element list.
        assertEquals(listOf(EmailDomainParser.getUserAgent(context)), json.headers["user-agent"])
        assertEquals(listOf("application/json"), json.headers["accept"])
        // The raw download carries the same user agent but asks for application/octet-stream
        // instead of JSON.
        assertEquals(json.headers["user-agent"], raw.headers["user-agent"])
        assertEquals(listOf("application/octet-stream"), raw.headers["accept"])
    }

    @Test
    fun listsAddsAndDeletesAPrivateDomainAndReturnsTheRefusalCode() {
        val api = RestApiFactory.createForPlan(context, true)
        // A fresh session for each run keeps this test's domains apart from those of other tests
        // on the shared backend.
        val session = "session-" + System.nanoTime()
        backend.pointMx("mine.example")

        // Only mine.example had its MX pointed at the backend, so adding other.example is refused
        // with code 4046; the first add of mine.example succeeds, and adding it a second time is
        // refused with 4037.
        assertEquals(4046, api.addPrivateDomain(AddDomainBody(session, "other.example")).blockingFirst().error!!.code)
        assertEquals("mine.example", api.addPrivateDomain(AddDomainBody(session, "mine.example")).blockingFirst().result!!.domain)
        assertEquals(4037, api.addPrivateDomain(AddDomainBody(session, "mine.example")).blockingFirst().error!!.code)
        val listed = api.getPrivateDomains(GetPrivateDomainBody(session)).blockingFirst().result!!.domains!!
        assertEquals(listOf("mine.example"), listed.map { it.domain })
        // A successful delete carries no error, and after it the session lists no domains.
        assertNull(api.deletePrivateDomain(DeletePrivateDomainBody(session, "mine.example")).blockingFirst().error)
        assertEquals(0, api.getPrivateDomains(GetPrivateDomainBody(session)).blockingFirst().result!!.domains!!.size)
    }

    /**
     * A field left null means that callback never fired for the routed call.
     */
    private class Routed(var failure: Throwable? = null, var network: Throwable? = null)

    /** Subscribes a wrapper of the given kind (the call runs on this thread) and keeps what it got. */
    private fun <T : Any> route(call: Observable<T>, free: Boolean, host: android.content.Context = context): Routed {
        val routed = Routed()
        /**
         * free picks FreeCallbackWrapper, and otherwise CallbackWrapper is used with true as its
         * first argument; both record into routed, and onNext ignores values because only the
         * errors are checked.
         */
        if (free) call.subscribeWith(object : FreeCallbackWrapper<T>(host) {
            override fun onFailure(httpException: Throwable) { routed.failure = httpException }
            override fun onNetworkError(throwable: Throwable) { routed.network = throwable }
            override fun onNext(t: T) {}
        }) else call.subscribeWith(object : CallbackWrapper<T>(true, host) {
            override fun onFailure(httpException: Throwable) { routed.failure = httpException }
            override fun onNetworkError(throwable: Throwable) { routed.network = throwable }
            override fun onNext(t: T) {}
            override fun onComplete() {}
        })
        return routed
    }
}
