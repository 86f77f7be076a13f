package com.cleversolutions.ads

/**
 * The networks the mediation knows, in order. Each is used when its adapter class is present.
 */
object NetworkRegistry {
    private val names = listOf(
        "Facebook", "AppLovin", "AdMob", "Unity", "IronSource", "Chartboost", "Vungle",
        "Mintegral", "AdColony", "Pangle", "Yandex", "SuperAwesome", "HyprMX", "Tapjoy",
        "Kidoz", "Fyber", "InMobi", "myTarget", "PSVTarget"
    )

    fun getNames(): List<String> = names
}
