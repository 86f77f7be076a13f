/*
 * Watches accessibility events from other apps and, when an email-like edit text is clicked or
 * focused, shows a floating prompt with a mailbox address that writes that address into the field
 * when tapped. Events enter through onAccessibilityEvent and handleAccessibilityEvent, then
 * processViewStateChanged and showOverlayPrompt. From there, showOverlayIfAllowed runs on the
 * single executor thread, loads the mailbox, and posts addOverlayView to the main thread.
 * addOverlayView starts a 250 ms repositioning loop. Every cancel path posts removeOverlay to the
 * main thread, so overlayView, anchorNode, the overlay coordinates and the static isOverlayActive
 * flag are changed there, while currentMailbox and lastActionTime are also written from the
 * executor.
 */
package com.renrario.pro.services

import android.accessibilityservice.AccessibilityService
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.RelativeLayout

import app.autofill.hints.AppConfig
import app.autofill.hints.AutofillHintHelper
import app.autofill.hints.DomainMailboxHelper
import app.autofill.hints.LicenseChecker
import app.autofill.hints.Logger
import app.autofill.hints.SaveLogicUtils

import com.renrario.pro.R
import com.renrario.pro.db.AppDatabase
import com.renrario.pro.db.DomainDao
import com.renrario.pro.db.MailboxDao
import com.renrario.pro.db.MailboxTable

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Premium status and the autofill setting are checked on creation and again for every event; if
 * either fails, the service stops itself.
 */
class AutoFillAccessibilityService : AccessibilityService() {
    /**
     * Predicate that collectNodes uses to decide which nodes in a window tree to gather.
     */
    interface NodeFilter {
        fun matches(node: AccessibilityNodeInfo): Boolean
    }

    /**
     * Both DAOs stay null when onCreate stops early for a free user; loadDefaultMailbox calls
     * initDatabase again when it finds them null.
     */
    private var mailboxDao: MailboxDao? = null
    private var domainDao: DomainDao? = null
    /**
     * Set on the executor by showOverlayIfAllowed before the overlay is posted, and read with !!
     * by addOverlayView and onOverlayClicked, which only run once it is non-null.
     */
    private var currentMailbox: MailboxTable? = null
    /**
     * Packages that answer a CATEGORY_HOME intent, rebuilt by shouldSkipPackage when older than an
     * hour; homePackagesTime records when the set was built.
     */
    private var homePackages: HashSet<String?>? = null
    private var homePackagesTime: Date? = null
    /**
     * Null if onCreate stopped early, in which case the screen-interactive check in
     * handleAccessibilityEvent is skipped.
     */
    private var powerManager: PowerManager? = null
    /**
     * Empty until onCreate runs; events from this package cancel the prompt instead of showing
     * one.
     */
    private var myPackageName: String = ""
    private var windowManager: WindowManager? = null
    private var overlayView: RelativeLayout? = null
    /**
     * Time of the last fill or the last shown prompt. showOverlayIfAllowed ignores requests within
     * 1000 ms of it; for example, after a fill at 5000 ms, a focus event at 5600 ms gets no prompt
     * because 600 < 1000.
     */
    private var lastActionTime: Long = 0

    // Re-positioning Variables
    private var anchorNode: AccessibilityNodeInfo? = null
    /**
     * Passed to the positioning helpers; updateOverlayPosition flips it when the helper reports no
     * room on one side, and removeOverlay resets it to false.
     */
    private var anchorAbove = false
    /**
     * Last coordinates applied to the window, compared on each tick so updateViewLayout is only
     * called when the position actually moves.
     */
    private var overlayX = 0
    private var overlayY = 0
    /**
     * Natural height measured in addOverlayView, needed by both positioning helpers to place the
     * prompt above or below its anchor.
     */
    private var overlayHeight = 0
    private var repositionRunnable: Runnable? = null

    /**
     * All WindowManager calls on the overlay are posted through this handler, so they run on the
     * main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single thread keeps tree walks and mailbox loading off the main thread and runs them in
     * the order they were queued; release shuts it down.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * A free user stops before the system services and database are fetched, so those fields stay
     * null.
     */
    override fun onCreate() {
        super.onCreate()

        Logger.debug(TAG, "OnCreate")
        if (!LicenseChecker.isPremiumUser(applicationContext)) {
            Logger.debug(TAG, "STOP AccessibilityService because user is free")
            this.stopSelf()
            return
        }
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        powerManager = getSystemService(POWER_SERVICE) as PowerManager
        myPackageName = applicationContext.packageName

        initDatabase()
    }

    /** Removes a shown overlay with its repositioning loop, and ends the executor's thread. */
    fun release() {
        removeOverlay(this)
        executor.shutdown()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        release()
        Logger.debug(TAG, "onDestroy")
    }

    /**
     * May run twice, from onCreate and from loadDefaultMailbox; both calls just reassign the DAOs
     * from the shared database instance.
     */
    fun initDatabase() {
        //--------------------------------- init db
        val db = AppDatabase.getInstance(applicationContext)
        mailboxDao = db.mailboxDao()
        domainDao = db.domainDao()
    }

    /**
     * True only when the class name contains "edittext" in any case and isEmailField finds at
     * least one email signal.
     */
    private fun isUserNameEditText(node: AccessibilityNodeInfo): Boolean {
        return node.className != null &&
                node.className
                    .toString().lowercase(Locale.ROOT).contains("edittext") && isEmailField(
            node
        )
    }

    /**
     * event.source is fetched again here to serve as the positioning anchor, while view is the
     * node that a click on the prompt fills.
     */
    private fun showOverlayPrompt(view: AccessibilityNodeInfo, event: AccessibilityEvent) {
        Logger.debug(TAG, "overlayPromptToAutofill")
        val eventSource = event.source

        executor.execute { showOverlayIfAllowed(this@AutoFillAccessibilityService, eventSource, view) }
    }

    override fun onInterrupt() {

    }

    /**
     * The prompt is removed first. An expired mailbox is renewed from the current time for the
     * configured duration before its address is written, but only when renewal is enabled.
     */
    private fun onOverlayClicked(userNameEditText: AccessibilityNodeInfo, view: View?) {
        cancelOverlayPrompt()
        if (AppConfig.isRenewExpiredEnabled() && currentMailbox!!.isExpired) {
            SaveLogicUtils.updateMailboxTimes(
                applicationContext,
                currentMailbox!!,
                Calendar.getInstance().timeInMillis,
                AppConfig.getMailboxDuration()
            )
        }

        fillText(userNameEditText, currentMailbox!!.fullEmailAddress)
    }

    /**
     * Typing into an email field hides the prompt; typing into other fields leaves it in place.
     */
    private fun processTextChanged(event: AccessibilityEvent) {
        val source: AccessibilityNodeInfo = event.source
        if (isUserNameEditText(source)) {
            Logger.debug(TAG, "processTextChanged cancel")
            cancelOverlayPrompt()
        }
    }

    @SuppressLint("SwitchIntDef")
    fun handleAccessibilityEvent(event: AccessibilityEvent) {
        try {
            if (powerManager != null && !powerManager!!.isInteractive) {
                return
            }
            // A null package name makes this cast throw, and the catch below absorbs it, so such
            // events are dropped.
            val packageName = event.packageName as String
            if (shouldSkipPackage(packageName)) {
                Logger.debug(TAG, "skip package $packageName")
                // System UI events are skipped without touching a shown prompt; every other
                // skipped package removes it.
                if (!packageName.equals("com.android.systemui", true)) {
                    Logger.debug(TAG, "handleAccessibilityEvent cancel")
                    cancelOverlayPrompt()
                }
                return
            }
            when (event.eventType) {
                AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED -> {
                    // The root is read on the calling thread and only for window-state changes.
                    // Content changes get null, so their runnable returns at once.
                    val rootNode =
                        if (event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) rootInActiveWindow else null
                    executor.execute(
                        Runnable {
                            // A root from another package means the active window changed before
                            // this ran, so nothing is done.
                            if (rootNode == null || rootNode.packageName != packageName) {
                                return@Runnable
                            }

                            if (packageName == myPackageName) {
                                Logger.debug(TAG, "cancel myPackageName")
                                cancelOverlayPrompt()
                            } else {
                                // A new window with no email field removes any prompt left from
                                // the previous one.
                                val userNameEditText = findUserNameEditText(rootNode)
                                if (userNameEditText == null)  {
                                    Logger.debug(TAG, "cancel userNameEdt == null ")
                                    cancelOverlayPrompt()
                                }
                            }
                        })
                }
                // Only clicks and focus changes can open a prompt; window changes can only close
                // it.
                AccessibilityEvent.TYPE_VIEW_CLICKED, AccessibilityEvent.TYPE_VIEW_FOCUSED -> processViewStateChanged(
                    rootInActiveWindow,
                    packageName,
                    event
                )
                AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED -> processTextChanged(event)
                else -> {}
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Needs a source node from another app. When the active root is null or belongs to a different
     * package, nothing happens and any shown prompt stays.
     */
    private fun processViewStateChanged(view: AccessibilityNodeInfo?, packageName: CharSequence?, event: AccessibilityEvent) {
        val source = event.source
        if (source == null || packageName == myPackageName) {
            Logger.debug(TAG, "processViewStateChanged cancel 1")
            cancelOverlayPrompt()
            return
        }

        if (view != null && view.packageName == packageName) {
            val userNameEditText: AccessibilityNodeInfo?
            if (isUserNameEditText(source)) {
                Logger.debug(TAG, "isUserNameEditText")
                userNameEditText = source
            } else {
                userNameEditText = null
            }
            if (userNameEditText != null) {
                showOverlayPrompt(userNameEditText, event)
            } else {
                Logger.debug(TAG, "cancel edit text not equal current event")
                cancelOverlayPrompt()
            }
        }
    }

    /**
     * Null text or target is ignored. Otherwise the text is set through ACTION_SET_TEXT, and the
     * timestamp makes showOverlayIfAllowed ignore prompt requests for the next second.
     */
    @TargetApi(21)
    private fun fillText(userNameEditText: AccessibilityNodeInfo?, email: String?) {
        if (email == null || userNameEditText == null) {
            return
        }
        val setTextArguments = Bundle()

        setTextArguments.putString(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, email)
        userNameEditText.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, setTextArguments)

        lastActionTime = System.currentTimeMillis()
    }

    /**
     * Checked on every event, so turning autofill off or losing premium stops the service at its
     * next event.
     */
    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        if (LicenseChecker.isPremiumUser(applicationContext) && AppConfig.isAutofillEnabled(applicationContext)) {
            handleAccessibilityEvent(event)
        } else {
            stopSelf()
        }
    }

    /**
     * Matches on class name only; findUserNameEditText applies isEmailField to the gathered nodes
     * afterwards.
     */
    private inner class EditTextFilter : NodeFilter {
        override fun matches(node: AccessibilityNodeInfo): Boolean {
            return node.className != null &&
                    node.className
                        .toString().lowercase(Locale.ROOT).contains("edittext")
        }
    }

    /**
     * Any one of four signals is enough: the view id against English hints, the content
     * description against device-language hints, the hint text against placeholder hints, or the
     * input type. Hint text is only read on API 26 and up and is null otherwise.
     */
    private fun isEmailField(currentAccessibilityNodeInfo: AccessibilityNodeInfo): Boolean {
        var hint: CharSequence? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            hint = currentAccessibilityNodeInfo.hintText
            Logger.debug(TAG, "edittext  hint= " + hint)
        }

        val contentDescription = currentAccessibilityNodeInfo.contentDescription
        val viewId = currentAccessibilityNodeInfo.viewIdResourceName
        val inputType = currentAccessibilityNodeInfo.inputType

        Logger.debug(TAG, "is just email input type = " + AutofillHintHelper.isEmailInputType(inputType))

        Logger.debug(TAG, "is email hint = " + AutofillHintHelper.matchesPlaceholderHint(applicationContext, hint))
        Logger.debug(TAG, "is email contentDescription = " + AutofillHintHelper.matchesHintInDeviceLanguage(applicationContext, contentDescription))
        Logger.debug(TAG, "is email viewIdResourceName = " + AutofillHintHelper.matchesHintInEnglish(applicationContext, viewId))

        val haveEmailHint: Boolean
        if (AutofillHintHelper.matchesHintInEnglish(applicationContext, viewId) || AutofillHintHelper.matchesHintInDeviceLanguage(applicationContext, contentDescription) || AutofillHintHelper.matchesPlaceholderHint(applicationContext, hint) || AutofillHintHelper.isEmailInputType(
                inputType
            )
        ) {
            haveEmailHint = true
        } else {
            haveEmailHint = false
        }
        return haveEmailHint
    }

    /**
     * Pre-order walk, so out lists matches in tree order; null children end their branch at the
     * first line. A StackOverflowError on a very deep tree is caught, which ends that branch and
     * keeps the nodes already gathered.
     */
    private fun collectNodes(node: AccessibilityNodeInfo?, filter: NodeFilter?, out: MutableList<AccessibilityNodeInfo?>) {
        if (node == null) return
        try {
            if (filter!!.matches(node)) {
                out.add(node)
            }
            for (i in 0..<node.childCount) {
                collectNodes(node.getChild(i), filter, out)
            }
        } catch (ex: StackOverflowError) {
            ex.printStackTrace()
        }
    }

    /**
     * Returns the first email field in pre-order, or null when the tree has none.
     */
    private fun findUserNameEditText(root: AccessibilityNodeInfo?): AccessibilityNodeInfo? {
        val editTexts: MutableList<AccessibilityNodeInfo?> = ArrayList<AccessibilityNodeInfo?>()
        collectNodes(root, EditTextFilter(), editTexts)
        for (node in editTexts) {
            if (isEmailField(node!!)) {
                return node
            }
        }
        return null
    }

    // --- Positioning Logic ---


    private fun startPositionTracking() {
        // isOverlayActive lives in the companion object, so it is shared by every instance, and a
        // second call while the loop runs does nothing.
        if (isOverlayActive) return
        isOverlayActive = true
        // The loop re-posts itself every 250 ms until removeOverlay clears isOverlayActive and
        // removes the pending tick.
        repositionRunnable = Runnable {
            if (isOverlayActive) {
                updateOverlayPosition()
                mainHandler.postDelayed(repositionRunnable!!, 250)
            }
        }
        mainHandler.postDelayed(repositionRunnable!!, 250)
    }

    /**
     * Each tick asks the helper for a position. Null cancels the prompt, and (-1, -1) hides it. A
     * -1 in only x or y flips the side and waits for the next tick, which passes the new
     * anchorAbove. Any other point moves the overlay if it changed and then shows it.
     */
    private fun updateOverlayPosition() {
        val pos = AutofillHintHelper.calculateOverlayPosition(
            this,
            anchorNode,
            rootInActiveWindow,
            windows, overlayHeight, anchorAbove
        )
        if (pos == null) {
            Logger.debug(TAG, "anchorPosition == null ")
            cancelOverlayPrompt()
            return
        }
        if (pos.x == -1 && pos.y == -1) {
            // Hide it
            if (overlayView!!.visibility != View.GONE) {
                overlayView!!.visibility = View.GONE
                println(">>> Accessibility Overlay View Hidden")
            }
            return
        } else {
            // This tick does not move the overlay; the changed flag only takes effect on the next
            // call 250 ms later.
            if (pos.x == -1) {
                anchorAbove = false

                println(">>> Accessibility Overlay View Below Anchor")

                return
            }

            if (pos.y == -1) {
                anchorAbove = true

                println(">>> Accessibility Overlay View Above Anchor")

                return
            }

            // Example: with the overlay at (120, 760) and the helper returning (120, 800), y
            // becomes 800 and the layout is updated. The next tick returns (120, 800) again, so no
            // update is made.
            if (pos.x != overlayX || pos.y != overlayY) {
                // Relocate
                val updatedParams = AutofillHintHelper.createOverlayLayoutParams()

                updatedParams.x = pos.x
                updatedParams.y = pos.y
                overlayX = updatedParams.x
                overlayY = updatedParams.y

                windowManager!!.updateViewLayout(overlayView, updatedParams)
                println(">>> Accessibility Overlay View Updated to X:{0} Y:{1} " + updatedParams.x + " " + updatedParams.y)
            }

            if (overlayView!!.visibility != View.VISIBLE) {
                // Show it
                overlayView!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Runs on the main thread. The close button cancels the prompt and a tap on the body fills the
     * field; both handlers capture the nodes passed in here.
     */
    private fun addOverlayView(
        context: Context,
        eventSource: AccessibilityNodeInfo,
        userNameEditText: AccessibilityNodeInfo
    ) {
        val messageView = AutofillHintHelper.createOverlayView(
            context, currentMailbox!!.fullEmailAddress
        )

        overlayView = messageView
        overlayView!!.findViewById<View>(R.id.btnClose)
            .setOnClickListener(View.OnClickListener { view: View? -> onCloseClicked(context, view) })
        // Measure to get the overlay height
        overlayView!!.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // The view is measured unattached with UNSPECIFIED specs so its natural height is known
        // before getAnchorPoint places it.
        overlayHeight = overlayView!!.measuredHeight
        overlayView!!.setOnClickListener(View.OnClickListener { view: View? ->
            onOverlayClicked(
                userNameEditText,
                view
            )
        })

        val layoutParams = AutofillHintHelper.createOverlayLayoutParams()

        // The first placement uses anchorAbove as removeOverlay left it (false), so the prompt
        // starts on that side until a tick flips it.
        val near = AutofillHintHelper.getAnchorPoint(
            context, eventSource,
            overlayHeight, anchorAbove
        )
        layoutParams.x = near.x
        layoutParams.y = near.y

        // Check if the windowManager object is null
        if (windowManager == null) {
            // If null, get the system service and assign it to windowManager
            // Note: "WINDOW_SERVICE" is a constant defined in the Context class
            windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        }

        // The anchor and coordinates are stored before addView, so the next tick's comparison
        // starts from the position already applied.
        anchorNode = eventSource
        overlayX = near.x
        overlayY = near.y
        // Fix BadTokenException
        try {
            windowManager!!.addView(overlayView, layoutParams)
        } catch (e: WindowManager.BadTokenException) {
            // The overlay is not attached, so no tracking starts; the next prompt clears it.
            e.printStackTrace()
            return
        }

        Logger.debug(
            TAG,
            ">>> Accessibility Overlay View Added at X:{0} Y:{1}" + layoutParams.x + " " + layoutParams.y
        )


        startPositionTracking()
    }

    /**
     * Callable from either thread. Removal is always posted, so it runs on the main thread after
     * anything already queued there, such as a pending addOverlayView.
     */
    private fun cancelOverlayPrompt() {
        Logger.debug(TAG, "CancelOverlayPrompt")
        mainHandler.post(Runnable { removeOverlay(this@AutoFillAccessibilityService) })
    }

    private fun onCloseClicked(context: Context, view: View?) {
        cancelOverlayPrompt()
    }

    /**
     * Skips empty names, the helper's launcher list, names containing "launcher", and apps that
     * handle the home intent. The cache expires after 1000 * 60 * 60 = 3,600,000 ms, one hour.
     */
    private fun shouldSkipPackage(packageName: String): Boolean {
        if (TextUtils.isEmpty(packageName) || (AutofillHintHelper.getLauncherPackages().contains(packageName)) || packageName.contains(
                "launcher"
            )
        ) {
            Logger.debug(TAG, "skipPackage 1")
            return true
        }

        // Refresh the cached home-screen packages at most once an hour
        if (homePackages == null || homePackagesTime == null || (Date().time - homePackagesTime!!.time) > 1000 * 60 * 60) {
            val apps: MutableList<ResolveInfo>
            homePackagesTime = Date()
            val mainIntent = Intent(Intent.ACTION_MAIN)
            mainIntent.addCategory(Intent.CATEGORY_HOME)
            apps = packageManager.queryIntentActivities(mainIntent, 0)

            homePackages = HashSet()
            for (app in apps) {
                homePackages!!.add(app.activityInfo.packageName)
            }
        }

        Logger.debug(TAG, "skipPackage 2 " + (homePackages!!.contains(packageName)))
        return homePackages!!.contains(packageName)
    }


    companion object {
        private val TAG: String = AutoFillAccessibilityService::class.java.simpleName
        /**
         * Shared flag that blocks a second repositioning loop; cleared only by removeOverlay.
         */
        private var isOverlayActive = false

        /**
         * Can be repeated with no harm: it clears the flag, drops the pending tick, detaches the
         * view, resets position state and recycles the anchor node. Errors from
         * removeViewImmediate, such as when the view never got attached, are printed and reset
         * still runs.
         */
        private fun removeOverlay(service: AutoFillAccessibilityService) {
            isOverlayActive = false
            service.repositionRunnable?.let { service.mainHandler.removeCallbacks(it) }
            if (service.windowManager != null && service.overlayView != null) {
                try {
                    service.windowManager!!.removeViewImmediate(service.overlayView)
                    println(">>> Accessibility Overlay View Removed")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            service.overlayView = null
            service.overlayX = 0
            service.overlayY = 0
            service.anchorAbove = false
            if (service.anchorNode != null) {
                service.anchorNode!!.recycle()
                service.anchorNode = null
            }
        }

        /**
         * Runs on the executor. Gates, in order: one second since lastActionTime, the helper's
         * skip check, and overlay permission. Then it clears any old prompt, loads a mailbox and
         * posts the new overlay.
         */
        private fun showOverlayIfAllowed(
            service: AutoFillAccessibilityService,
            eventSource: AccessibilityNodeInfo,
            userNameEditText: AccessibilityNodeInfo
        ) {
            if ((System.currentTimeMillis() - service.lastActionTime) < 1000) return

            if (AutofillHintHelper.shouldSkipCheck()) return
            // Check permission
            if (!AutofillHintHelper.ensureOverlayPermission(service.applicationContext)) return

            // The cancel is posted before the addOverlayView post below, so the main thread
            // removes the old prompt before adding the new one.
            if (service.overlayView != null || service.anchorNode != null || isOverlayActive) {
                Logger.debug(TAG, "OverlayPromptToAutofill cancel")
                service.cancelOverlayPrompt()
            }

            service.currentMailbox = service.loadDefaultMailbox()
            if (service.currentMailbox == null) {
                service.cancelOverlayPrompt()
                return
            }

            Logger.debug(
                TAG,
                "email address table " + service.currentMailbox!!.fullEmailAddress
            )
            // Stamped here before posting, so repeated focus or click events in the next second
            // don't queue more prompts.
            service.lastActionTime = System.currentTimeMillis()

            Logger.debug(TAG, "show overlay ")
            service.mainHandler.post {
                // Create overlay view
                service.addOverlayView(service, eventSource, userNameEditText)
            }
        }
    }

    /**
     * Runs on the executor thread because both branches make synchronous database calls. It
     * returns either the stored default mailbox or one built from the domain list, depending on
     * the setting.
     */
    private fun loadDefaultMailbox(): MailboxTable? {
        val context = this.applicationContext
        // A user who turned premium after onCreate stopped early gets the DAOs now.
        if (mailboxDao == null) initDatabase()

        if (AppConfig.useStoredMailbox(context)) {
            return mailboxDao!!.getDefaultMailboxOnly()
        } else {
            return DomainMailboxHelper.createDefaultMailbox(context, domainDao!!.getDomainsSync())
        }
    }
}
