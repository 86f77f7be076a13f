/*
 * Builds the parts of an auction bid request as JSON and also serves as the BidProvider handed to
 * each bid unit. Each write method appends keys to the caller's JSONStringer and returns that same
 * stringer, so calls can be chained. The values come from CAS settings and targeting,
 * DeviceBidInfo, Build and the display metrics. The price field is the one piece of state the
 * methods share: requestBid stores it, and floor, floorText and bidfloor all read it back.
 * requestBid sets the price, calls the inherited schedule, then passes this provider to the unit's
 * loadBid.
 */
package com.cleversolutions.internal.bidding

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import com.cleversolutions.ads.AdSettings
import com.cleversolutions.ads.android.CAS
import com.cleversolutions.ads.bidding.BidAd
import com.cleversolutions.ads.bidding.BidProvider
import com.cleversolutions.internal.InternalLogger
import com.cleversolutions.internal.mediation.LoadTimeout
import com.cleversolutions.internal.mediation.MediationManager
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.json.JSONStringer
import utils.MathUtils

/**
 * Internal class to provide Request for auction.
 */
internal class BidRequestBuilder(override val context: Context) : LoadTimeout(), BidProvider {

    /**
     * Starts as an empty DisplayMetrics. While widthPixels is 0, each read tries to replace it
     * with the context's metrics, so a failed read is retried on the next access. Until then the
     * empty value, with density 0, is returned.
     */
    private var metrics = DisplayMetrics()
        get() {
            if (field.widthPixels == 0) {
                try {
                    field = context.resources.displayMetrics
                } catch (e: Throwable) {
                    InternalLogger.e(e, "Get display metrics failed")
                }
            }
            return field
        }
    private var price = 0.0
    override val settings: AdSettings get() = CAS.settings
    override val advertisingId: String get() = DeviceBidInfo.getAdvertisingId()
    override val floor: Double get() = price
    override val hasUserIp: Boolean get() = DeviceBidInfo.getUserIP().isNotEmpty()

    /**
     * Formats floor with at most two fraction digits and English symbols, so the separator is
     * always a dot. For example, 1.234 becomes "1.23" and 2.0 becomes "2".
     */
    override val floorText: String
        get() {
            return DecimalFormat(
                "#.##",
                DecimalFormatSymbols.getInstance(Locale.ENGLISH)
            ).format(floor)
        }

    override fun writeRequestFields(source: JSONStringer): JSONStringer {
        source.key("cur").array().value("USD").endArray()
        source.key("tmax").value(2000)
        // Only an exact true adds test; a null testMode counts as off.
        if (MediationManager.testMode == true) source.key("test").value(1)
        return source
    }

    override fun writeRegs(source: JSONStringer): JSONStringer {
        // Coppa 1 maps to 1 and 2 maps to 0; any other value leaves the key out.
        when (settings.coppa) {
            1 -> source.key("coppa").value(1)
            2 -> source.key("coppa").value(0)
        }

        // This ext object must be closed at the endObject below. gdpr appears only when
        // consentStatus is nonzero, while us_privacy is always written.
        source.key("ext").`object`()
        if (settings.consentStatus != 0) {
            source.key("gdpr").value(1)
        }
        source.key("us_privacy").value(
            when (settings.usPrivacy) {
                1 -> "1YY-"
                2 -> "1YN-"
                else -> "1---"
            }
        )
        source.endObject()
        return source
    }

    override fun writeUser(source: JSONStringer): JSONStringer {
        val targeting = CAS.targeting
        // Gender values other than 1 and 2 omit the key.
        when (targeting.gender) {
            1 -> source.key("gender").value("M")
            2 -> source.key("gender").value("F")
        }
        val yearOfBirth: Int = targeting.yearOfBirth
        if (yearOfBirth > 0) {
            try {
                source.key("yob").value(yearOfBirth)
            } catch (e: Throwable) {
                InternalLogger.e(e, "Calculate User year of birth failed")
            }
        }
        source.key("ext").`object`()
        // Consent 1 maps to 1 and 2 maps to 0; other values omit the key.
        when (settings.consentStatus) {
            1 -> source.key("consent").value(1)
            2 -> source.key("consent").value(0)
        }
        source.endObject()
        return source
    }

    override fun writeImpFields(source: JSONStringer): JSONStringer {
        source.key("bidfloor").value(floor)
        source.key("bidfloorcur").value("USD")
        source.key("secure").value(DeviceBidInfo.getSecureFlag())
        return source
    }

    override fun writeScreenSize(source: JSONStringer): JSONStringer {
        val display = metrics
        // A density of 0 means the metrics were not loaded, so w and h are skipped. Otherwise
        // pixels are divided by density, for example 1080 / 2.75 = 392.7, and then passed through
        // MathUtils.round.
        if (display.density > 0) {
            source.key("w").value(MathUtils.round(display.widthPixels / display.density))
            source.key("h").value(MathUtils.round(display.heightPixels / display.density))
        }
        return source
    }

    override fun writeDevice(source: JSONStringer): JSONStringer {
        // The geo object is always written, and it is empty when there is neither a location nor a
        // country.
        source.key("geo").`object`()
        val location = CAS.targeting.location
        if (location != null) {
            source.key("lat").value(location.latitude)
            source.key("lon").value(location.longitude)
            source.key("accuracy").value(location.accuracy)
            source.key("type").value(1)
        }
        if (DeviceBidInfo.getUserCountry().isNotEmpty()) {
            source.key("country").value(DeviceBidInfo.getUserCountry())
        }
        source.endObject()

        source.key("ua").value(DeviceBidInfo.getUserAgent())
        source.key("dnt").value(0)
        // lmt is always present, as either 1 or 0.
        if (DeviceBidInfo.isLimitAdTracking()) {
            source.key("lmt").value(1)
        } else {
            source.key("lmt").value(0)
        }
        source.key("ip").value(DeviceBidInfo.getUserIP())
        // ifa is omitted when advertisingId is empty.
        if (advertisingId.isNotEmpty()) {
            source.key("ifa").value(advertisingId)
        }
        source.key("devicetype").value(DeviceBidInfo.getScreenType())
        source.key("make").value(Build.BRAND)
        source.key("model").value(Build.MODEL)
        source.key("os").value("Android")
        source.key("osv").value(Build.VERSION.RELEASE)
        source.key("language").value(Locale.getDefault().language)
        source.key("carrier").value(DeviceBidInfo.getOperatorName())
        source.key("connectiontype").value(DeviceBidInfo.getConnectionType(context))
        // These w and h values are raw pixels, unlike the dp values in writeScreenSize.
        val metrics = metrics
        source.key("w").value(metrics.widthPixels)
        source.key("h").value(metrics.heightPixels)
        return source
    }

    override fun writeApp(source: JSONStringer): JSONStringer {
        // The store URL is built from the application's package name.
        val packageName = context.applicationContext.packageName
        source.key("bundle").value(packageName)
        source.key("storeurl")
            .value("https://play.google.com/store/apps/details?id=$packageName")
        source.key("privacypolicy").value(1)
        // App name and version are written only when non-empty.
        if (DeviceBidInfo.getAppName().isNotEmpty()) {
            source.key("name").value(DeviceBidInfo.getAppName())
        }
        if (DeviceBidInfo.getAppVersion().isNotEmpty()) {
            source.key("ver").value(DeviceBidInfo.getAppVersion())
        }
        return source
    }

    fun requestBid(unit: BidAd, price: Double) {
        // The price is set before loadBid, so bidfloor and floorText built during the load use
        // it.
        setPrice(price)
        schedule(unit, 5)
        unit.loadBid(this)
    }

    /**
     * Changing the price here affects every later floor, floorText and bidfloor read, without
     * scheduling anything.
     */
    fun setPrice(value: Double) {
        price = value
    }
}
