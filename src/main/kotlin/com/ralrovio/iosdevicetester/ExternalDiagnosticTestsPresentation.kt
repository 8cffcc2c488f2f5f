package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

/**
 * Presentation model for the External Diagnostic Tests section: the results of the device's
 * external tests.
 */
@Serializable
data class ExternalDiagnosticTestsPresentation(
    // Overview
    val totalTest: Int? = null,
    val totalSuccessTest: Int? = null,

    val volumeUp: ExternalDiagnosticTestResult? = null,
    val volumeDown: ExternalDiagnosticTestResult? = null,
    val powerButton: ExternalDiagnosticTestResult? = null,
    val touchscreen: ExternalDiagnosticTestResult? = null,
    val proximity: ExternalDiagnosticTestResult? = null,
    val audioJack: ExternalDiagnosticTestResult? = null,
    val mic: ExternalDiagnosticTestResult? = null,
    val accelGyro: ExternalDiagnosticTestResult? = null,
    val ringerOn: ExternalDiagnosticTestResult? = null,
    val ringerOff: ExternalDiagnosticTestResult? = null,
    val actionButton: ExternalDiagnosticTestResult? = null,
    val captureButton: ExternalDiagnosticTestResult? = null,

    val homeButton: ExternalDiagnosticTestResult? = null,
    val faceId: ExternalDiagnosticTestResult? = null,
    val faceIdTooltip: String = "",
    val touchId: ExternalDiagnosticTestResult? = null,
    val hallEffect: ExternalDiagnosticTestResult? = null,
    val faceUnlock: ExternalDiagnosticTestResult? = null,
    val fingerprint: ExternalDiagnosticTestResult? = null,
    val lateralButton: ExternalDiagnosticTestResult? = null,
    val gps: ExternalDiagnosticTestResult? = null
)
