/*
 * Reads the device's Android id and builds the log hint that tells a developer how to register it
 * as a test device.
 */
package com.cleversolutions.internal

import android.content.Context
import android.provider.Settings

internal object DeviceHelper {

    fun deviceId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    fun deviceLogMessage(deviceId: String) =
        "To get test ads on this device, add \"$deviceId\" to CAS.settings.testDeviceIDs"
}
