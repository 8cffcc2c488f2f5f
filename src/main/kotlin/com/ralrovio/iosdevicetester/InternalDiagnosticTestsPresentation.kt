/*
 * Holds one serializable record with two optional integer counts and one optional
 * InternalDiagnosticTestResult for each named hardware component.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization treats each one as optional: a missing
 * key decodes as null. With the default encodeDefaults setting, properties still null are left out
 * when encoding.
 */
@Serializable
data class InternalDiagnosticTestsPresentation(
    val totalTest: Int? = null,
    val totalSucceededTest: Int? = null,
    val bluetoothIC: InternalDiagnosticTestResult? = null,
    val wifiIC: InternalDiagnosticTestResult? = null,
    val frontCameraIC: InternalDiagnosticTestResult? = null,
    val backCameraIC: InternalDiagnosticTestResult? = null,
    val accelGyroIC: InternalDiagnosticTestResult? = null,
    val tristarIC: InternalDiagnosticTestResult? = null,
    val ambientLightIC: InternalDiagnosticTestResult? = null,
    val biometricsIC: InternalDiagnosticTestResult? = null,
    val multiTouchIC: InternalDiagnosticTestResult? = null,
    val nfcIC: InternalDiagnosticTestResult? = null,
    val frontIRCameraIC: InternalDiagnosticTestResult? = null,
    val frontIRProjectorIC: InternalDiagnosticTestResult? = null,
    val telephotoCameraIC: InternalDiagnosticTestResult? = null,
    val superWideCameraIC: InternalDiagnosticTestResult? = null,
    val gpsIC: InternalDiagnosticTestResult? = null
)
