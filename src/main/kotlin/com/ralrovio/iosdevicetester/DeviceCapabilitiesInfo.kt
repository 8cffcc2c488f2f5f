/*
 * Describes which hardware and software features a device has, as a serializable sealed hierarchy
 * with one Android and one IOS variant. The base declares the flags both platforms share plus a
 * device type. Each variant overrides all of them as constructor properties and adds its own
 * platform flags; IOS also carries a button list and per-SIM embedding flags. Every property is
 * nullable and defaults to null, so an instance can be built or decoded with only the known
 * capabilities filled in, and null (unknown) stays distinct from false (known to be missing).
 * There is no behaviour beyond the generated data class and serializer code.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
sealed class DeviceCapabilitiesInfo {
    // general
    abstract val hasTelephony: Boolean?
    abstract val hasVolumeButtons: Boolean?
    abstract val hasAmbientLightSensor: Boolean?
    abstract val hasVibrator: Boolean?
    abstract val hasMic: Boolean?
    abstract val hasWirelessCharge: Boolean?
    abstract val hasLEDFlash: Boolean?
    abstract val hasBattery: Boolean?
    abstract val hasAccelGyro: Boolean?
    abstract val hasProximitySensor: Boolean?
    abstract val hasNFC: Boolean?
    abstract val has3DTouch: Boolean?
    abstract val hasFrontCamera: Boolean?
    abstract val hasBackCamera: Boolean?
    abstract val hasScreen: Boolean?
    abstract val hasSpeaker: Boolean?
    abstract val hasAudioJack: Boolean?
    abstract val isDualSIM: Boolean?
    abstract val deviceType: DeviceType?

    @Serializable
    data class Android(
        override val hasTelephony: Boolean? = null,
        override val hasVolumeButtons: Boolean? = null,
        override val hasAmbientLightSensor: Boolean? = null,
        override val hasVibrator: Boolean? = null,
        override val hasMic: Boolean? = null,
        override val hasWirelessCharge: Boolean? = null,
        override val hasLEDFlash: Boolean? = null,
        override val hasBattery: Boolean? = null,
        override val hasAccelGyro: Boolean? = null,
        override val hasProximitySensor: Boolean? = null,
        override val hasNFC: Boolean? = null,
        override val has3DTouch: Boolean? = null,
        override val hasFrontCamera: Boolean? = null,
        override val hasBackCamera: Boolean? = null,
        override val hasScreen: Boolean? = null,
        override val hasSpeaker: Boolean? = null,
        override val hasAudioJack: Boolean? = null,
        override val isDualSIM: Boolean? = null,
        override val deviceType: DeviceType? = null,

        //unique android
        val hasFingerprint: Boolean? = null,
        val hasFaceUnlock: Boolean? = null,
        val hasLateralButton: Boolean? = null,
        val hasPermissionMonitoring: Boolean? = null,
        val hasUsbDebugSecurity: Boolean? = null,

        ) : DeviceCapabilitiesInfo()

    /**
     * Unlike the flags, buttons is a list, so null (not known) and an empty list (known to have
     * none) mean different things to a reader. IosButtons and DeviceType need serializers of their
     * own for this class to serialize.
     */
    @Serializable
    data class IOS(
        override val hasTelephony: Boolean? = null,
        override val hasVolumeButtons: Boolean? = null,
        override val hasAmbientLightSensor: Boolean? = null,
        override val hasVibrator: Boolean? = null,
        override val hasMic: Boolean? = null,
        override val hasWirelessCharge: Boolean? = null,
        override val hasLEDFlash: Boolean? = null,
        override val hasBattery: Boolean? = null,
        override val hasAccelGyro: Boolean? = null,
        override val hasProximitySensor: Boolean? = null,
        override val hasNFC: Boolean? = null,
        override val has3DTouch: Boolean? = null,
        override val hasFrontCamera: Boolean? = null,
        override val hasBackCamera: Boolean? = null,
        override val hasScreen: Boolean? = null,
        override val hasSpeaker: Boolean? = null,
        override val hasAudioJack: Boolean? = null,
        override val isDualSIM: Boolean? = null,
        override val deviceType: DeviceType? = null,

        //unique ios
        val hasTouchID: Boolean? = null,
        val hasFaceID: Boolean? = null,
        val hasRingerSwitch: Boolean? = null,
        val hasActionButton: Boolean? = null,
        val hasCaptureButton: Boolean? = null,
        val hasMagneticSensor: Boolean? = null,
        val hasTristar: Boolean? = null,
        val hasFrontIRCamera: Boolean? = null,
        val hasFrontIRProjector: Boolean? = null,
        val hasHomeButton: Boolean? = null,
        val hasTelephotoCamera: Boolean? = null,
        val hasUltraWideCamera: Boolean? = null,
        val buttons: List<IosButtons>? = null,
        val osNotSupported: Boolean? = null,
        val sim1IsEmbedded: Boolean? = null,
        val sim2IsEmbedded: Boolean? = null,
    ) : DeviceCapabilitiesInfo()
}
