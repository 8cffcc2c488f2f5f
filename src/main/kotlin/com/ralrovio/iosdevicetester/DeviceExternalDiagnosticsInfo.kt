/*
 * Models the results of external hardware diagnostic tests for Android and iOS devices as a sealed
 * hierarchy that kotlinx.serialization stores as JSON. The companion turns any variant into a
 * JsonElement and back, and falls back to the iOS shape when it cannot decode. Each variant's
 * setCapabilities returns a copy in which tests for hardware the device lacks become NOT_APPLY.
 * getStatus then reduces a fixed set of results to one pass flag, so setCapabilities should run
 * first if missing hardware is to count as passing.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * Being sealed and serializable, the hierarchy is encoded polymorphically: the JSON gets a class
 * discriminator key, "type" by default, naming the concrete subclass.
 */
@Serializable
sealed class DeviceExternalDiagnosticsInfo {
    /**
     * Shared results that both platforms report; each subclass defaults them to null, so absent
     * JSON keys decode as null.
     */
    abstract val totalTest: Int?
    abstract val totalSucceededTests: Int?
    abstract val volumeUp: ExternalDiagnosticTestResult?
    abstract val volumeDown: ExternalDiagnosticTestResult?
    abstract val powerButton: ExternalDiagnosticTestResult?
    abstract val touchscreen: ExternalDiagnosticTestResult?
    abstract val proximity: ExternalDiagnosticTestResult?
    abstract val audioJack: ExternalDiagnosticTestResult?
    abstract val gps: ExternalDiagnosticTestResult?

    companion object {
        // The static type is the sealed base, so the output carries the discriminator that
        // deserialize reads back.
        fun serialize(deviceExternalDiagnosticsInfo: DeviceExternalDiagnosticsInfo) =
            Json.encodeToJsonElement(deviceExternalDiagnosticsInfo)

        // Falls back to decoding as IOS when the polymorphic form cannot be read
        fun deserialize(deviceExternalDiagnosticsInfo: JsonElement): DeviceExternalDiagnosticsInfo = try {
            // Polymorphic decoding needs a known discriminator; a missing or unknown one throws
            // SerializationException, which sends control to the iOS fallback.
            Json.decodeFromJsonElement<DeviceExternalDiagnosticsInfo>(deviceExternalDiagnosticsInfo)
        } catch (e: SerializationException) {
            // The default Json rejects unknown keys, so the fallback throws for elements that
            // still hold a "type" key or Android-only keys such as faceUnlock, and that exception
            // propagates to the caller.
            Json.decodeFromJsonElement<IOS>(deviceExternalDiagnosticsInfo)
        }
    }

    @Serializable
    data class Android(
        override val totalTest: Int? = null,
        override val totalSucceededTests: Int? = null,
        override val volumeUp: ExternalDiagnosticTestResult? = null,
        override val volumeDown: ExternalDiagnosticTestResult? = null,
        override val powerButton: ExternalDiagnosticTestResult? = null,
        override val touchscreen: ExternalDiagnosticTestResult? = null,
        override val proximity: ExternalDiagnosticTestResult? = null,
        override val audioJack: ExternalDiagnosticTestResult? = null,
        override val gps: ExternalDiagnosticTestResult? = null,
        val faceUnlock: ExternalDiagnosticTestResult? = null,
        val fingerprint: ExternalDiagnosticTestResult? = null,
        val lateralButton: ExternalDiagnosticTestResult? = null,
        val helperMessage: HelperMessage? = null
    ) : DeviceExternalDiagnosticsInfo() {
        /**
         * These flags are not constructor parameters, so they play no part in equals, and every
         * copy() made by setCapabilities starts them at false again.
         */
        private var useGpsForAndroid = false
        private var useAudioJackForAndroid = false

        /**
         * Returns true only when every listed result is PASS, NOT_APPLY or COMING_SOON. A null or
         * any other value fails: volumeUp = PASS with fingerprint = null gives false. faceUnlock
         * and lateralButton are never checked.
         */
        fun getStatus(): Boolean {
            val items = mutableListOf(
                volumeUp,
                volumeDown,
                powerButton,
                touchscreen,
                proximity,
                fingerprint,
            )
            // gps and audioJack are checked only when their flags are set. Otherwise a failed or
            // missing result in them cannot affect the outcome.
            if (useGpsForAndroid) {
                items.add(gps)
            }
            if (useAudioJackForAndroid) {
                items.add(audioJack)
            }
            return items.all {
                (it == ExternalDiagnosticTestResult.PASS) || it == ExternalDiagnosticTestResult.NOT_APPLY || it == ExternalDiagnosticTestResult.COMING_SOON
            }
        }

        /**
         * Only an explicit true keeps the recorded result; false or null gives NOT_APPLY. For
         * example, hasProximitySensor = null turns a proximity of FAIL into NOT_APPLY.
         */
        private fun applyIf(
            testResult: ExternalDiagnosticTestResult?,
            apply: Boolean?
        ) = if (apply == true) {
            testResult
        } else {
            ExternalDiagnosticTestResult.NOT_APPLY
        }

        /**
         * Returns a new instance and leaves the receiver unchanged. powerButton and gps are kept
         * whatever the capabilities say, and the fields not named here (totalTest, faceUnlock,
         * lateralButton, helperMessage) are carried over by copy.
         */
        fun setCapabilities(capabilitiesInfo: DeviceCapabilitiesInfo.Android): Android = this.copy(
            volumeUp = applyIf(this.volumeUp, capabilitiesInfo.hasVolumeButtons),
            volumeDown = applyIf(this.volumeDown, capabilitiesInfo.hasVolumeButtons),
            powerButton = this.powerButton,
            touchscreen = applyIf(this.touchscreen, capabilitiesInfo.hasScreen),
            proximity = applyIf(this.proximity, capabilitiesInfo.hasProximitySensor),
            audioJack = applyIf(this.audioJack, capabilitiesInfo.hasAudioJack),
            gps = this.gps,
            fingerprint = applyIf(this.fingerprint, capabilitiesInfo.hasFingerprint)
            )
    }

    @Serializable
    data class IOS(
        override val totalTest: Int? = null,
        override val totalSucceededTests: Int? = null,
        override val volumeUp: ExternalDiagnosticTestResult? = null,
        override val volumeDown: ExternalDiagnosticTestResult? = null,
        override val powerButton: ExternalDiagnosticTestResult? = null,
        override val touchscreen: ExternalDiagnosticTestResult? = null,
        override val proximity: ExternalDiagnosticTestResult? = null,
        override val audioJack: ExternalDiagnosticTestResult? = null,
        override val gps: ExternalDiagnosticTestResult? = null,
        val homeButton: ExternalDiagnosticTestResult? = null,
        val ringerOn: ExternalDiagnosticTestResult? = null,
        val ringerOff: ExternalDiagnosticTestResult? = null,
        val actionButton: ExternalDiagnosticTestResult? = null,
        val captureButton: ExternalDiagnosticTestResult? = null,
        val faceId: ExternalDiagnosticTestResult? = null,
        val faceIdDescription: String? = null,
        val touchId: ExternalDiagnosticTestResult? = null,
        val mic: ExternalDiagnosticTestResult? = null,
        val accelGyro: ExternalDiagnosticTestResult? = null,
        val hallEffect: ExternalDiagnosticTestResult? = null,
        val buttonEvent: Int? = null,
        val buttonValue: Int? = null,
        val wirelessCharge: ExternalDiagnosticTestResult? = null,
        val deviceLockValue: Int? = null,
        val displayValue: Int? = null,
        val other: ExternalDiagnosticTestResult? = null,
        val otherDescription: String? = null
    ) : DeviceExternalDiagnosticsInfo() {

        // Same rule as the Android check but over thirteen iOS results, with gps added only when
        // useGpsForIos is true. mic, accelGyro, hallEffect, wirelessCharge and other are never
        // checked.
        fun getStatus(useGpsForIos: Boolean): Boolean {
            val items = mutableListOf(
                ringerOn,
                ringerOff,
                actionButton,
                captureButton,
                volumeUp,
                volumeDown,
                homeButton,
                powerButton,
                touchscreen,
                proximity,
                audioJack,
                faceId,
                touchId,
            )
            if (useGpsForIos) {
                items.add(gps)
            }
            return items.all {
                (it == ExternalDiagnosticTestResult.PASS) || it == ExternalDiagnosticTestResult.NOT_APPLY || it == ExternalDiagnosticTestResult.COMING_SOON
            }
        }

        // A null capability counts as absent, so the result becomes NOT_APPLY.
        private fun applyIf(
            testResult: ExternalDiagnosticTestResult?,
            apply: Boolean?
        ) = if (apply == true) {
            testResult
        } else {
            ExternalDiagnosticTestResult.NOT_APPLY
        }

        // powerButton is not listed, so copy keeps it unchanged. mic, accelGyro and hallEffect
        // ignore their stored values: each becomes COMING_SOON when the capability is true and
        // NOT_APPLY otherwise. For example, hasMic = true with mic = FAIL yields COMING_SOON.
        fun setCapabilities(capabilitiesInfo: DeviceCapabilitiesInfo.IOS): IOS = this.copy(
            volumeUp = applyIf(this.volumeUp, capabilitiesInfo.hasVolumeButtons),
            volumeDown = applyIf(this.volumeDown, capabilitiesInfo.hasVolumeButtons),
            touchscreen = applyIf(this.touchscreen, capabilitiesInfo.hasScreen),
            proximity = applyIf(this.proximity, capabilitiesInfo.hasProximitySensor),
            audioJack = applyIf(this.audioJack, capabilitiesInfo.hasAudioJack),
            gps = this.gps,
            homeButton = applyIf(this.homeButton, capabilitiesInfo.hasHomeButton),
            ringerOn = applyIf(this.ringerOn, capabilitiesInfo.hasRingerSwitch),
            ringerOff = applyIf(this.ringerOff, capabilitiesInfo.hasRingerSwitch),
            actionButton = applyIf(this.actionButton, capabilitiesInfo.hasActionButton),
            captureButton = applyIf(this.captureButton, capabilitiesInfo.hasCaptureButton),
            faceId = applyIf(this.faceId, capabilitiesInfo.hasFaceID),
            touchId = applyIf(this.touchId, capabilitiesInfo.hasTouchID),
            mic = applyIf(ExternalDiagnosticTestResult.COMING_SOON, capabilitiesInfo.hasMic),
            accelGyro = applyIf(ExternalDiagnosticTestResult.COMING_SOON, capabilitiesInfo.hasAccelGyro),
            hallEffect = applyIf(ExternalDiagnosticTestResult.COMING_SOON, capabilitiesInfo.hasMagneticSensor)
        )
    }
}
