/*
 * Holds verification results and serial numbers for an iOS device's fingerprint sensor, cameras,
 * battery and screen, and getStatus folds the results into one status code.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key absent from the serialized input decodes as null, which
 * getStatus counts as unknown.
 */
@Serializable
data class DevicePartsVerificationInfo(
    val fingerPrint: IosPartVerificationResult? = null,

    val fingerPrintFactorySerialNumber: String? = null,

    val fingerPrintSerialNumber: String? = null,

    val frontCamera: IosPartVerificationResult? = null,

    val frontCameraFactorySerialNumber: String? = null,

    val frontCameraSerialNumber: String? = null,

    val backCamera: IosPartVerificationResult? = null,

    val backCameraFactorySerialNumber: String? = null,

    val backCameraSerialNumber: String? = null,

    val battery: IosPartVerificationResult? = null,

    val batteryFactorySerialNumber: String? = null,

    val batterySerialNumber: String? = null,

    val screen: IosPartVerificationResult? = null,

    val screenFactorySerialNumber: String? = null,

    val screenSerialNumber: String? = null,
) {
    // 2 if any checked part is unknown, 1 if any is damaged or replaced, otherwise 3
    fun getStatus(capabilitiesInfo: DeviceCapabilitiesInfo.IOS?): Int {
        val items = mutableListOf(backCamera, battery, frontCamera, screen).apply {
            // The fingerprint result is checked only when capabilities report Touch ID; a null
            // capabilities object leaves it out.
            if (capabilitiesInfo?.hasTouchID == true) add(fingerPrint)
        }

        return when {
            // Nulls are tested first, so a list with one null and one DAMAGED gives 2, not 1.
            items.any { it == null } -> {
                2
            }
            items.any { it == IosPartVerificationResult.DAMAGED || it == IosPartVerificationResult.REPLACED } -> {
                1
            }
            else -> 3
        }
    }
}
