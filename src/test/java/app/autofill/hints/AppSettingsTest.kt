/*
 * Robolectric tests of the flavour's fixed names and of a mailbox token shared by AdCounterStore
 * and AppConfig. They also check how a stored purchase turns a new install from free to premium
 * and turns ads off.
 */
package app.autofill.hints

import app.settings.AppConstants
import app.settings.AppNames
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun tempMailFlavourNames() {
        assertEquals("temp_mail", AppNames.BRAND)
        assertEquals("TempMail", AppConstants.APP_NAME)
        assertEquals("com.renrario.pro", AppConstants.PACKAGE_NAME)
        assertEquals("tempmail_db", AppConstants.DB_NAME)
    }

    @Test
    fun mailboxTokenSavedBySplashIsReadByMainAndServiceAndClearedForAll() {
        // The token is saved once through Session and read back by both readers, and
        // AppConfig.clear empties both.
        AdCounterStore.Session.saveToken(ctx, "tok")
        assertEquals("tok", AppConfig.getToken(ctx))
        assertEquals("tok", AdCounterStore.session.getAuthToken(ctx))
        AppConfig.clear(ctx)
        assertNull(AdCounterStore.Session.getMailboxToken(ctx))
        assertNull(AdCounterStore.session.getAuthToken(ctx))
    }

    @Test
    fun newInstallIsFreeUntilAPurchaseIsStored() {
        assertTrue(AppConfig.isFreeUser(ctx))
        assertTrue(AdNetworkChecker.isAdsEnabled(ctx))
        assertFalse(LicenseChecker.isPremiumUser(ctx) || AppConfig.isPremium())
        // Storing a JSON purchase with productId premium under LicenseChecker.PURCHASE is enough
        // to flip every check below.
        PrefsUtils.putString(ctx, LicenseChecker.PURCHASE, "{\"productId\":\"premium\"}")
        assertTrue(LicenseChecker.isPremium(ctx) && AppConfig.isProUser(ctx) && AppConfig.isPremium())
        assertFalse(AppConfig.isFreeUser(ctx))
        assertFalse(AdNetworkChecker.isAdsEnabled(ctx))
    }
}
