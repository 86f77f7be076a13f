package app.autofill.hints

import android.content.Context
import java.util.UUID

/** The same session store, as the private-domain presenters name it. */
typealias Session = AdCounterStore.Session

/**
 * Ad counters and reward points, and the session: the free mailbox token and id, the premium
 * RPC session and the device id. All kept in the brand's preferences.
 */
object AdCounterStore {

    private const val MAIN_INTERSTITIAL_COUNT = "main_interstitial_count"
    private const val INBOX_INTERSTITIAL_COUNT = "inbox_interstitial_count"
    private const val REWARD_POINTS = "reward_points"

    /** The service's name for [Session]. */
    @JvmField
    val session = Session

    fun getRewardPoints(context: Context): Int = PrefsUtils.getInt(context, REWARD_POINTS, 0)

    fun setRewardPoints(context: Context, points: Int) = PrefsUtils.putInt(context, REWARD_POINTS, points)

    fun getMainInterstitialCount(context: Context): Int = PrefsUtils.getInt(context, MAIN_INTERSTITIAL_COUNT, 0)

    fun setMainInterstitialCount(context: Context, count: Int) = PrefsUtils.putInt(context, MAIN_INTERSTITIAL_COUNT, count)

    fun getInboxInterstitialCount(context: Context): Int = PrefsUtils.getInt(context, INBOX_INTERSTITIAL_COUNT, 0)

    fun setInboxInterstitialCount(context: Context, count: Int) = PrefsUtils.putInt(context, INBOX_INTERSTITIAL_COUNT, count)

    object Session {
        private const val MAILBOX_TOKEN = "mailbox_token"
        private const val MAILBOX_ID = "mailbox_id"
        private const val RPC_SESSION = "session"
        private const val DEVICE_ID = "device_id"

        fun saveToken(context: Context, token: String?) = PrefsUtils.putString(context, MAILBOX_TOKEN, token)

        fun getMailboxToken(context: Context): String? = PrefsUtils.getString(context, MAILBOX_TOKEN, null)

        fun getAuthToken(context: Context): String? = getMailboxToken(context)

        fun saveMailboxId(context: Context, mailbox: String) = PrefsUtils.putString(context, MAILBOX_ID, mailbox)

        fun getMailboxId(context: Context): String = PrefsUtils.getString(context, MAILBOX_ID, null) ?: ""

        /** Forgets the free mailbox (its token and id), as after a 401. */
        fun clear(context: Context) {
            PrefsUtils.remove(context, MAILBOX_TOKEN)
            PrefsUtils.remove(context, MAILBOX_ID)
        }

        /** The premium RPC session; empty while the user is not logged in. */
        fun getSession(context: Context): String = PrefsUtils.getString(context, RPC_SESSION, null) ?: ""

        fun getToken(context: Context): String = getSession(context)

        fun saveSession(context: Context, session: String) = PrefsUtils.putString(context, RPC_SESSION, session)

        /** A random id made once per install. */
        fun getDeviceId(context: Context): String =
            PrefsUtils.getString(context, DEVICE_ID, null)
                ?: UUID.randomUUID().toString().also { PrefsUtils.commitString(context, DEVICE_ID, it) }
    }
}
