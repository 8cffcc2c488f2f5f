/*
 * Models per-device internal hardware check results for Android and iOS and reduces each set to a
 * single pass flag. The sealed base declares the results both platforms share. Because the
 * hierarchy is a @Serializable sealed class, kotlinx.serialization chooses the subclass through
 * its polymorphic class discriminator. Each subclass's getStatus gathers a fixed baseline of
 * results, adds the ones its capabilities object marks as present, and then classifies the
 * gathered list in one when expression.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class DeviceInternalDiagnosticsInfo {

    /**
     * Neither getStatus reads these two counts.
     */
    abstract val totalTest: Int?
    abstract val totalSucceededTests: Int?

    abstract val bluetoothIC: InternalDiagnosticTestResult?

    abstract val wifiIC: InternalDiagnosticTestResult?

    abstract val frontCameraIC: InternalDiagnosticTestResult?

    abstract val backCameraIC: InternalDiagnosticTestResult?

    abstract val accelGyroIC: InternalDiagnosticTestResult?

    abstract val ambientLightIC: InternalDiagnosticTestResult?

    abstract val gpsIC: InternalDiagnosticTestResult?

    @SerialName("multitouchIC")
    abstract val multiTouchIC: InternalDiagnosticTestResult?

    abstract val nfcIC: InternalDiagnosticTestResult?

    abstract val biometricsIC: InternalDiagnosticTestResult?

    @Serializable
    data class Android(
        override val totalTest: Int? = null,
        override val totalSucceededTests: Int? = null,
        override val bluetoothIC: InternalDiagnosticTestResult? = null,
        override val wifiIC: InternalDiagnosticTestResult? = null,
        override val frontCameraIC: InternalDiagnosticTestResult? = null,
        override val backCameraIC: InternalDiagnosticTestResult? = null,
        override val accelGyroIC: InternalDiagnosticTestResult? = null,
        override val ambientLightIC: InternalDiagnosticTestResult? = null,
        override val gpsIC: InternalDiagnosticTestResult? = null,
        @SerialName("multitouchIC") override val multiTouchIC: InternalDiagnosticTestResult? = null,
        override val nfcIC: InternalDiagnosticTestResult? = null,
        override val biometricsIC: InternalDiagnosticTestResult? = null
    ) : DeviceInternalDiagnosticsInfo() {
        // true when every relevant check passed, null when any result is missing, false otherwise
        fun getStatus(capabilitiesInfo: DeviceCapabilitiesInfo.Android?): Boolean? {
            // Bluetooth, Wi-Fi, accelerometer/gyro and GPS are checked on every Android device.
            // Cameras and multi-touch never count toward the Android status.
            val items = mutableListOf(
                bluetoothIC,
                wifiIC,
                accelGyroIC,
                gpsIC,
            )
            // The == true test treats a null capabilitiesInfo or a null flag as absent. So when
            // capabilities are unknown, only the four baseline results decide.
            if (capabilitiesInfo?.hasAmbientLightSensor == true) {
                items.add(ambientLightIC)
            }
            if (capabilitiesInfo?.hasFingerprint == true) {
                items.add(biometricsIC)
            }
            if (capabilitiesInfo?.hasNFC == true) {
                items.add(nfcIC)
            }
            // Order matters here. A null matches none of the three accepted values, so a missing
            // result makes all fail and falls through to the null check. That check also wins over
            // a rejected value: [PASS, X, null, PASS], where X is any other result, yields null,
            // not false, while [PASS, X, PASS, PASS] yields false.
            return when {
                items.all {
                    it == InternalDiagnosticTestResult.PASS || it == InternalDiagnosticTestResult.NOT_APPLY || it == InternalDiagnosticTestResult.COMING_SOON
                } -> true

                items.any { it == null } -> null
                else -> false
            }
        }
    }


    /**
     * Adds iOS-only results (Tristar, front IR camera and projector, telephoto and ultra-wide),
     * which getStatus checks only when the matching capability flag is true.
     */
    @Serializable
    data class IOS(
        override val totalTest: Int? = null,
        override val totalSucceededTests: Int? = null,
        override val bluetoothIC: InternalDiagnosticTestResult? = null,
        override val wifiIC: InternalDiagnosticTestResult? = null,
        override val frontCameraIC: InternalDiagnosticTestResult? = null,
        override val backCameraIC: InternalDiagnosticTestResult? = null,
        override val accelGyroIC: InternalDiagnosticTestResult? = null,
        override val ambientLightIC: InternalDiagnosticTestResult? = null,
        override val gpsIC: InternalDiagnosticTestResult? = null,
        @SerialName("multitouchIC") override val multiTouchIC: InternalDiagnosticTestResult? = null,
        override val nfcIC: InternalDiagnosticTestResult? = null,
        override val biometricsIC: InternalDiagnosticTestResult? = null,
        val tristarIC: InternalDiagnosticTestResult? = null,
        val frontIRCameraIC: InternalDiagnosticTestResult? = null,
        val frontIRProjectorIC: InternalDiagnosticTestResult? = null,
        val telephotoCameraIC: InternalDiagnosticTestResult? = null,
        val ultraWideCameraIC: InternalDiagnosticTestResult? = null
    ) : DeviceInternalDiagnosticsInfo() {
        // true when every relevant check passed, null when any result is missing, false otherwise
        fun getStatus(capabilitiesInfo: DeviceCapabilitiesInfo.IOS?): Boolean? {
            // Unlike Android, both cameras and ambient light are always checked here, and GPS is
            // never part of the iOS status.
            val items = mutableListOf(
                bluetoothIC,
                wifiIC,
                frontCameraIC,
                backCameraIC,
                accelGyroIC,
                ambientLightIC
            )
            if (capabilitiesInfo?.has3DTouch == true) {
                items.add(multiTouchIC)
            }
            // A recorded multiTouchIC is checked even without 3D Touch. If both conditions hold,
            // it is added twice, which all and any treat the same as once.
            if (multiTouchIC != null) {
                items.add(multiTouchIC)
            }
            if (capabilitiesInfo?.hasNFC == true) {
                items.add(nfcIC)
            }
            if (capabilitiesInfo?.hasFrontIRCamera == true) {
                items.add(frontIRCameraIC)
            }
            if (capabilitiesInfo?.hasFrontIRProjector == true) {
                items.add(frontIRProjectorIC)
            }
            if (capabilitiesInfo?.hasTelephotoCamera == true) {
                items.add(telephotoCameraIC)
            }
            if (capabilitiesInfo?.hasUltraWideCamera == true) {
                items.add(ultraWideCameraIC)
            }
            if (capabilitiesInfo?.hasTristar == true) {
                items.add(tristarIC)
            }
            // Same classification as Android: accepted values give true, a missing result gives
            // null even beside a rejected one, and anything else gives false.
            return when {
                items.all {
                    it == InternalDiagnosticTestResult.PASS || it == InternalDiagnosticTestResult.NOT_APPLY || it == InternalDiagnosticTestResult.COMING_SOON
                } -> true

                items.any { it == null } -> null
                else -> false
            }
        }
    }
}
