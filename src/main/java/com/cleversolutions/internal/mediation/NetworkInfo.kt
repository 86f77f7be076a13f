/*
 * Holds one network entry of the mediation config, whose fields map to JSON keys through Gson's
 * SerializedName. It serves the entry to adapters as a MediationInfoProvider.
 */
package com.cleversolutions.internal.mediation

import com.cleversolutions.ads.mediation.MediationInfoProvider
import com.cleversolutions.ads.mediation.NetworkConfig
import com.google.gson.annotations.SerializedName
import org.json.JSONException

class NetworkInfo(

    @SerializedName("net")
    override val networkName: String = "",

    @SerializedName("label")
    val label: String = "",

    @SerializedName("settings")
    val settings: String = "",

    @SerializedName("lvl")
    val level: Int = 0,

    @SerializedName("interLvl")
    private val interLevel: Int = 0

) : MediationInfoProvider {

    /**
     * Parses settings again on every access, and the getter is declared to throw JSONException.
     */
    @get:kotlin.jvm.Throws(JSONException::class)
    override val config: NetworkConfig
        get() {
            return NetworkConfig(settings)
        }

    /**
     * Network "AdMob" with label "x" gives "AdMob_x", and an empty label gives "AdMob".
     */
    override val placement: String
        get() = if (label.isEmpty()) networkName else "${networkName}_$label"

    /**
     * Identity and hash depend on the network and label only. Settings and levels are ignored.
     */
    override fun equals(other: Any?): Boolean {
        return other is NetworkInfo && networkName == other.networkName && label == other.label
    }

    /**
     * Uses only the two fields that equals compares, so equal entries hash alike.
     */
    override fun hashCode(): Int {
        return 31 * networkName.hashCode() + label.hashCode()
    }

    override fun toString(): String {
        return if (settings.isEmpty()) "$placement with no data" else "$placement with $settings"
    }
}
