package com.cleversolutions.internal.mediation

import com.cleversolutions.ads.mediation.MediationNetwork
import com.cleversolutions.internal.InternalLogger
import strings.normalizeCase
import java.util.Locale

class AdapterResult private constructor(
    val isEmpty: Boolean,
    val isFailed: Boolean,
    val adapter: MediationNetwork?
) {

    companion object Factory {

        /**
         * Create mediation adapter by network package name.
         * @param net mediation Network package name.
         * @return mediation adapter or null if created instance is not a mediation adapter.
         * @throws Throwable errors when create adapter.
         */
        @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
        private fun createAdapter(net: String): MediationNetwork? {
            // Looked up by reflection as com.cleversolutions.adapters.<normalized name>Adapter, so
            // the name must map to that exact class.
            val adapterClass = Class.forName(
                "com.cleversolutions.adapters.${net.normalizeCase(Locale.ENGLISH)}Adapter")
            // A class that does not implement MediationNetwork gives null instead of a cast
            // exception.
            return adapterClass.newInstance() as? MediationNetwork
        }

        /**
         * Create adapter instance by mediation network package name.
         * @return result of adapter creation.
         */
        fun createResult(net: String): AdapterResult {
            // An empty name yields a result that is both empty and failed, with no adapter; no
            // class lookup is attempted.
            if (net.isEmpty()) return AdapterResult(true, true, null)
            var adapter: MediationNetwork?
            var isFailed: Boolean
            try {
                adapter = createAdapter(net)
                isFailed = false
            } catch (ex: NoClassDefFoundError) {
                adapter = null
                isFailed = true
            } catch (ex: ClassNotFoundException) {
                adapter = null
                isFailed = true
            } catch (ex: Throwable) {
                InternalLogger.d("Create [$net]: $ex")
                adapter = null
                isFailed = false
            }
            return AdapterResult(false, isFailed, adapter)
        }

        /**
         * Get name of adapter class by mediation network package name.
         * @param net mediation Network package name.
         * @return name of adapter class or null if the network has no adapter.
         */
        fun getAdapterName(net: String): String? {
            // MAX has no adapter class; unlisted names are used unchanged, for example "Vungle"
            // stays "Vungle".
            return when (net) {
                "MAX" -> null
                "AdMob" -> "GoogleAds"
                "Unity" -> "UnityAds"
                "Facebook" -> "AudienceNetwork"
                "Yandex" -> "YandexAds"
                "PSVTarget" -> "CrossPromo"
                "FairBid" -> "Fyber"
                else -> net
            }
        }

        /**
         * Get short name of mediation network
         */
        fun getShortName(net: String): String {
            when (net) {
                "Facebook" -> return "FB"
                "AppLovin" -> return "AL"
                "AdMob" -> return "AM"
                "Unity" -> return "U"
                "IronSource" -> return "IS"
                "Chartboost" -> return "CB"
                "Vungle" -> return "V"
                "Mintegral" -> return "MB"
                "AdColony" -> return "AC"
                "Pangle" -> return "Pa"
                "Yandex" -> return "Ya"
                "SuperAwesome" -> return "SuA"
                "HyprMX" -> return "HMX"
                "Tapjoy" -> return "TJ"
                "Kidoz" -> return "K"
                "Fyber" -> return "F"
                "InMobi" -> return "IM"
                "myTarget" -> return "MT"
                "PSVTarget" -> return "P"
            }
            // Networks not listed get an empty short name.
            return ""
        }
    }
}
