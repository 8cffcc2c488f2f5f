/*
 * Holds the outcome of manual device checks: overall test counts plus one nullable result per
 * hardware component, and can be serialized with kotlinx.serialization.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

/**
 * When decoding, a field missing from the input takes its default, so a missing vibrator or mic
 * reads as DAMAGED, while any other missing component or count reads as null.
 */
@Serializable
data class ManualTestsPresentation (
    val totalTest: Int? = null,
    val totalSuccessTest: Int? = null,
    val vibrator: ManualTestResult? = ManualTestResult.DAMAGED,
    val speaker: ManualTestResult? = null,
    val lcd: ManualTestResult? = null,
    val wirelessCharging: ManualTestResult? = null,
    val touchscreen: ManualTestResult? = null,
    val ledFlash: ManualTestResult? = null,
    val mic: ManualTestResult? = ManualTestResult.DAMAGED,
    val wifi: ManualTestResult? = null,
    val bluetooth: ManualTestResult? = null,
    val nfc: ManualTestResult? = null,
    val frontCamera: ManualTestResult? = null,
    val backCamera: ManualTestResult? = null,
)
