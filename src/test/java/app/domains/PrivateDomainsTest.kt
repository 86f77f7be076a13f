/*
 * Drives the private domains screen of MainActivity under Robolectric against the shared backend.
 * Each test seeds the server with pointMx, addPrivateDomain, newMailbox and deliver, and may also
 * seed the local domain table. It then opens the screen through domains(), clicks through
 * AddDomainDialog, DnsSettingDialog, PrivateDomainInfoDialog and MessageDialog, and checks the
 * views, the dialog texts, the local table and the server's list. Requests finish on other
 * threads, so every wait goes through run, which advances the main looper's clock and sleeps
 * between checks.
 */
package app.domains

import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import app.autofill.hints.AdCounterStore
import app.autofill.hints.AppConfig
import app.autofill.hints.FeatureGate
import app.callback.RestApiFactory
import app.dialog.MessageDialog
import app.dialog.PrivateDomainInfoDialog
import app.domain.AddDomainDialog
import app.domain.DnsSettingDialog
import billing.Purchase
import com.renrario.pro.MainActivity
import com.renrario.pro.R
import com.renrario.pro.Start
import com.renrario.pro.Start.Companion.backend
import com.renrario.pro.Start.Companion.texts
import com.renrario.pro.Start.Companion.toMain
import com.renrario.pro.api.models.requests.AddDomainBody
import com.renrario.pro.api.models.requests.GetPrivateDomainBody
import com.renrario.pro.api.models.requests.NewMailboxBody
import com.renrario.pro.db.AppDatabase
import com.renrario.pro.db.DomainTable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PrivateDomainsTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * There is one database for the app context; clear() empties it before each test, so rows from
     * an earlier test never show.
     */
    private val db = AppDatabase.getInstance(ctx)
    private val api = backend.run { RestApiFactory.createForPlan(ctx, true) }
    /**
     * JUnit makes a new instance for each test, so each test gets its own session and its server
     * domains stay out of the others' lists.
     */
    private val session = "session-" + System.nanoTime()
    /**
     * Set by domains(); screen(), shown() and the help check read it, so they work only after
     * domains() has run.
     */
    private lateinit var main: MainActivity

    @Before
    fun clear() = db.clearAllTables()

    @After
    fun close() = Start.closeAll()

    /**
     * Appends the current nanoTime and .example, so unique("list") gives a name such as
     * list123456789.example and names differ between tests on the shared backend.
     */
    private fun unique(name: String) = "$name${System.nanoTime()}.example"

    private fun own(domain: String) {
        // The MX is pointed first because the server refuses a domain whose MX does not point at
        // it; the assertion then stops the test at once if seeding fails.
        backend.pointMx(domain)
        assertNull(api.addPrivateDomain(AddDomainBody(session, domain)).blockingFirst().error)
    }

    private fun serverDomains(account: String = session) =
        api.getPrivateDomains(GetPrivateDomainBody(account)).blockingFirst().result!!.domains!!.map { it.domain }

    /** Runs the main looper, its clock and the request threads until [done]. */
    private fun run(done: () -> Boolean) {
        // At most 500 rounds, each advancing the looper clock by 20 ms and sleeping 10 ms of real
        // time, so about 10 s of looper time and at least 5 s of real time pass before it gives
        // up.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // done is checked only after idling, so even a condition that is already true first
            // gets one round of posted work run.
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("never settled")
    }

    /**
     * The main screen; then the user buys premium (the test's own call) if [premium] and is signed
     * in to [session] if [signedIn]; [opening] runs, then the private domains screen is chosen on it
     * and shown once its list has loaded.
     */
    private fun domains(premium: Boolean = true, signedIn: Boolean = premium, opening: () -> Unit = {}): View {
        main = toMain()
        // The purchase and the session are stored before the screen is chosen, so the screen's
        // first load already sees them.
        if (premium) FeatureGate.storePurchase(ctx, Purchase(listOf("premium"), "token"))
        if (signedIn) AdCounterStore.Session.saveSession(ctx, session)
        // opening runs after the user state is set and before the screen loads, for example to
        // stop the backend so that the first load fails.
        opening()
        main.onIndexChanged(8)
        // The safe calls keep the condition false while the fragment or its view does not exist
        // yet.
        run { screen()?.view?.findViewById<View>(R.id.progress_bar)?.visibility == View.GONE }
        return screen()!!.requireView()
    }

    /**
     * Null when the container holds another fragment or none, which the delete test uses to wait
     * for the screen to leave.
     */
    private fun screen() = main.supportFragmentManager.findFragmentById(R.id.main_container) as? PrivateDomainsFragment

    private inline fun <reified T : Fragment> shown(): T? =
        main.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isAdded }

    /**
     * isShown also needs every ancestor to be visible, not just this view.
     */
    private fun View.shown(id: Int) = findViewById<View>(id).isShown

    private fun View.text(id: Int) = findViewById<android.widget.TextView>(id).text.toString()

    /** The texts of the dialogs shown so far. */
    private fun dialogTexts(): List<String> = ShadowDialog.getShownDialogs().flatMap { texts(it.window!!.decorView) }

    /** Types [name] into the add dialog opened from the screen and submits it. */
    private fun add(screen: View, name: String): AddDomainDialog {
        screen.findViewById<View>(R.id.add_domain_button).performClick()
        run { shown<AddDomainDialog>() != null }
        val dialog = shown<AddDomainDialog>()!!
        dialog.binding.edtLogin.setText(name)
        dialog.binding.button.performClick()
        // A single round of run: the looper advances 20 ms once, and then the check passes at once
        // without sleeping.
        run { true }
        return dialog
    }

    /** Adds [name] through the DNS dialog's add button; returns that dialog. */
    private fun submit(screen: View, name: String): DnsSettingDialog {
        add(screen, name)
        // The DNS dialog is read right after the one-round settle in add; the !! fails the test if
        // the name did not lead to a DnsSettingDialog.
        val dns = shown<DnsSettingDialog>()!!
        dns.binding.addButton.performClick()
        // submit returns once the add button shows the R.string.button_add_domain text again.
        run { dns.binding.addButton.text == ctx.getString(R.string.button_add_domain) }
        return dns
    }

    @Test
    fun theListShowsTheAccountsDomainAndANetworkFailureOffersRetry() {
        val domain = unique("list")
        own(domain)
        api.newMailbox(NewMailboxBody("device", "box@$domain")).blockingFirst()
        backend.deliver("box@$domain", "a@mail.test", "hi", "text")
        val screen = try {
            // The backend is stopped only while the screen opens, so its first load fails; finally
            // restarts it even if opening throws, so that the retry below can reach it.
            domains { backend.stop() }
        } finally {
            backend.start()
        }
        // A failed load shows the error container and no domain card.
        assertTrue(screen.shown(R.id.error_container) && !screen.shown(R.id.domain_card))

        screen.findViewById<View>(R.id.retry_button).performClick()
        run { screen.shown(R.id.domain_card) }
        // One mailbox was created on the domain and one mail was delivered to it, so both counts
        // read 1.
        assertEquals(listOf(domain, "1", "1"), listOf(screen.text(R.id.domain_name), screen.text(R.id.mailboxes_count), screen.text(R.id.mails_count)))
    }

    @Test
    fun theAddDialogRefusesEmptyAndMalformedNamesAndTheHostRefusesASignedInFreeUser() {
        // Requests recorded before this point are skipped by count, so only the ones caused by
        // opening the screen are checked.
        val before = backend.seen.size
        val screen = domains(premium = false)
        // A user who is neither premium nor signed in causes no request under /rpc.
        assertTrue(backend.seen.drop(before).none { it.path.startsWith("/rpc") })

        val dialog = add(screen, "   ")
        // Blank input is refused with a toast and the dialog stays open.
        assertEquals(ctx.getString(R.string.error_empty_email_hint), ShadowToast.getTextOfLatestToast())
        dialog.binding.edtLogin.setText("not a domain")
        dialog.binding.button.performClick()
        // A name that is not a domain is marked on the field itself, and the dialog stays open.
        assertEquals(ctx.getString(R.string.hint_domain), dialog.binding.edtLogin.error)
        assertTrue(dialog.isAdded)

        // the stand-in signs the guest in; the DNS setup's add goes to the free host, which refuses it
        dialog.binding.edtLogin.setText("Guest.Example ")
        dialog.binding.button.performClick()
        run { !dialog.isAdded }
        assertTrue(!AppConfig.isGuest(ctx))
        val dns = shown<DnsSettingDialog>()!!
        dns.binding.addButton.performClick()
        run { ctx.getString(R.string.error_message_unknown) in dialogTexts() }
        assertTrue(dns.isAdded && db.domainDao().getDomainsSync().isEmpty())

        // cancelled while its add is on the way, the dialog gets no answer (on a device, a crash)
        val crashes = ArrayList<Throwable>()
        // Errors that RxJava cannot deliver go to this handler instead of being thrown, so the
        // test can collect them.
        RxJavaPlugins.setErrorHandler { crashes += it }
        try {
            dns.binding.addButton.performClick()
            dns.binding.cancelButton.performClick()
            run { !dns.isAdded }
            // Real time is given for the request thread to finish, and then one looper round runs
            // whatever it posted.
            Thread.sleep(500)
            run { true }
        } finally {
            // The handler is reset in finally so that it does not outlive this test.
            RxJavaPlugins.reset()
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun aSignedInFreeUserGetsTheHostsRefusalAndNoDomainCard() {
        // This user is signed in but not premium, so the screen's own load meets the host's
        // refusal.
        val screen = domains(premium = false, signedIn = true)
        assertTrue(ctx.getString(R.string.error_message_unknown) in dialogTexts())
        assertTrue(!screen.shown(R.id.domain_card) && screen.shown(R.id.add_domain_button))
    }

    @Test
    fun aGuestIsSignedInAndTheDomainIsRefusedUntilItsMxPointsHereThenSavedAndListed() {
        val domain = unique("good")
        // Premium but not signed in, so no session is saved before the screen opens.
        val screen = domains(signedIn = false)
        assertTrue(!screen.shown(R.id.domain_card) && screen.shown(R.id.add_domain_button))

        // The input has a leading space and is in upper case, yet the server's list below holds
        // the plain lower-case name, so the name reaches the server trimmed and lowercased.
        add(screen, " ${domain.uppercase()}")
        // Read after the add, because adding is what signed the guest in and saved this session.
        val account = AdCounterStore.Session.getSession(ctx)
        val dns = shown<DnsSettingDialog>()!!
        assertEquals(ctx.getString(R.string.private_domain_price), dns.binding.priceView.text)
        // The MX does not point here yet, so the add is answered with verification_attempted and
        // the DNS dialog stays open.
        dns.binding.addButton.performClick()
        run { ctx.getString(R.string.verification_attempted) in dialogTexts() }
        assertTrue(dns.isAdded)

        backend.pointMx(domain)
        // The same add after the MX points here closes the DNS dialog, saves the domain locally,
        // and shows it on the card with no mailboxes and no mails.
        dns.binding.addButton.performClick()
        run { !dns.isAdded && screen.shown(R.id.domain_card) }
        assertEquals(listOf(domain), db.domainDao().getDomainsSync().map { it.domain })
        assertTrue(ctx.getString(R.string.domain_saved_message) in dialogTexts())
        assertEquals(listOf(domain, "0", "0"), listOf(screen.text(R.id.domain_name), screen.text(R.id.mailboxes_count), screen.text(R.id.mails_count)))
        // The domain is listed under the account the guest received, not under this test's
        // session.
        assertEquals(listOf(domain), serverDomains(account))
    }

    @Test
    fun theServersRefusalsOfAnInvalidNameOrASecondDomainCloseTheDnsDialog() {
        val screen = domains()

        // a pro user skips the format check, so the server judges the name
        val invalid = submit(screen, "no_such-domain")
        assertTrue(!invalid.isAdded && ctx.getString(R.string.invalid_domain) in dialogTexts())

        // Gives the session a domain on the server, so adding a second one ends in the info dialog
        // and closes the DNS dialog.
        own(unique("elsewhere"))
        val second = submit(screen, unique("second"))
        run { shown<PrivateDomainInfoDialog>() != null }
        assertTrue(!second.isAdded)
    }

    @Test
    fun withADomainAlreadyThereAddOpensTheInfoDialogAndItsOkOpensHelp() {
        // The server already has a domain for the session when the screen loads.
        own(unique("only"))
        val screen = domains()

        screen.findViewById<View>(R.id.add_domain_button).performClick()
        run { shown<PrivateDomainInfoDialog>() != null }
        // With a domain present, the add button opens the info dialog instead of the add dialog.
        assertNull(shown<AddDomainDialog>())
        shown<PrivateDomainInfoDialog>()!!.binding.rightAction2.performClick()
        // Robolectric records the started help intent instead of opening it.
        val help = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, help.action)
        assertEquals(ctx.getString(R.string.help_url), help.dataString)
    }

    @Test
    fun deleteAsksAndRemovesTheDomainAfterItsAnimation() {
        val domain = unique("gone")
        own(domain)
        // A matching local row is also inserted, so both the table and the server hold the domain
        // before the screen opens.
        db.domainDao().insert(DomainTable(domain, null, "external", "dns_verified"))
        // Robolectric's windows never turn visible, where an animation waits until it is seen; with
        // animations off (a device setting) it ends at once, through the same end callback.
        Settings.Global.putFloat(ctx.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // Lets ShadowMediaPlayer prepare any data source, so the screen's sound player can be set
        // up.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val screen = domains()

        screen.findViewById<View>(R.id.delete_button).performClick()
        run { shown<MessageDialog>() != null }
        val ask = shown<MessageDialog>()!!
        assertEquals(ctx.getString(R.string.private_domain_delete_message), ask.binding.title.text)
        // After clearContent, a single addContent leaves exactly one child in logAction.
        ask.clearContent()
        ask.addContent(View(ctx))
        assertEquals(1, ask.binding.actionContainerModern.logAction.childCount)
        // rightAction1 closes the dialog without deleting, so the server still lists the domain.
        ask.binding.rightAction1.performClick()
        run { !ask.isAdded }
        assertEquals(listOf(domain), serverDomains())

        screen.findViewById<View>(R.id.delete_button).performClick()
        run { shown<MessageDialog>() != null }
        // rightAction2 confirms the delete; the wait ends once the local table is empty, and the
        // server list is checked after that.
        shown<MessageDialog>()!!.binding.rightAction2.performClick()
        run { db.domainDao().getDomainsSync().isEmpty() }
        assertEquals(emptyList<String>(), serverDomains())
        assertTrue(!screen.shown(R.id.domain_card) && screen.shown(R.id.add_domain_button))

        // leaving the screen releases its sound
        val sound = PrivateDomainsFragment::class.java.getDeclaredField("sfxPlayer").apply { isAccessible = true }.get(screen()) as MediaPlayer
        main.onBackPressedDispatcher.onBackPressed()
        run { screen() == null }
        // END is the state a MediaPlayer enters after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).state)
    }
}
