/*
 * Pins the rules of the result model without any device. It covers when a skeleton part can become
 * a success and how result documents round-trip through JSON. It also covers how each section's
 * getStatus weighs passing, failing and missing results against the capabilities, and how the enum
 * lookups map their codes, each case given as exact inputs and outputs.
 */
package com.ralrovio.iosdevicetester

import com.ralrovio.iosdevicetester.ExternalDiagnosticTestResult as External
import com.ralrovio.iosdevicetester.InternalDiagnosticTestResult as Internal
import com.ralrovio.iosdevicetester.IosPartVerificationResult as Part
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class DeviceModelRulesTest {

    @Test
    fun `a skeleton part is a success only with the eight required sections`() {
        // Only the udid and basic info are set, so every other required section is null.
        val partial = RunTestResponseSkeleton.Part(udid = "u1", basicInfo = DeviceBasicInfo.IOS(modelName = "iPhone 12"))
        assertFalse(partial.isSuccess())
        assertEquals("iPhone 12", partial.toError().basicInfo!!.modelName)
        // toSuccess does not check isSuccess first; a missing section surfaces as a
        // NullPointerException.
        assertThrows<NullPointerException> { partial.toSuccess() }

        // With basic info, these seven sections make the eight that isSuccess requires; the manual
        // and external sections are not among them.
        val full = partial.copy(
            deviceStatusInfo = DeviceStatusInfo.IOS(), capabilitiesInfo = DeviceCapabilitiesInfo.IOS(),
            accountLocksInfo = DeviceAccountLocksInfo.IOS(), batteryStatusInfo = DeviceBatteryStatusInfo.IOS(),
            partsVerificationInfo = DevicePartsVerificationInfo(), internalDiagnosticTestInfo = DeviceInternalDiagnosticsInfo.IOS(),
            deviceOptionsInfo = DeviceOptionsInfo(),
        )
        assertTrue(full.isSuccess())
        val success = full.toSuccess()
        // toSuccess fills the optional manual and external sections with empty iOS defaults.
        assertEquals(DeviceManualDiagnosticsInfo.IOS(), success.deviceManualTestsInfo)
        assertEquals(DeviceExternalDiagnosticsInfo.IOS(), success.externalDiagnosticTestInfo)
    }

    @Test
    fun `result documents are read back from what they write`() {
        // The fifteen positional strings fill every field, so the round trip can compare whole
        // objects.
        val manual = TestResponse.ManualTestResponse(
            "Apple", "iPhone 12", "id", "Black", "1234", "Carrier", "screen", "none", "yes", "no", "no", "no", "80", "yes", "",
        )
        val manualText = TestResponse.serialize(manual)
        // The subclass name is written under the key type, which is how deserialize picks the
        // subclass.
        assertTrue(manualText.contains("\"type\":\"ManualTestResponse\""), manualText)
        assertEquals(manual, TestResponse.deserialize(manualText))
        // A known type whose required fields are absent fails with SerializationException instead
        // of giving a partial object.
        assertThrows<SerializationException> { TestResponse.deserialize("""{"type":"ManualTestResponse","deviceModel":"x"}""") }

        // The unknown key extra is ignored rather than rejected.
        val form = InitialFormResponse.deserialize(
            """{"type":"FormResponse","doesDevicePowerOn":"yes","devicePassword":"1234","location":"Bench 3","extra":1}""",
        ) as InitialFormResponse.FormResponse
        assertEquals("Bench 3", form.location)
        assertEquals(form, InitialFormResponse.deserialize(InitialFormResponse.serialize(form)))

        val android = DeviceExternalDiagnosticsInfo.Android(volumeUp = External.PASS)
        assertEquals(android, DeviceExternalDiagnosticsInfo.deserialize(DeviceExternalDiagnosticsInfo.serialize(android)))
        // Without its type it is read as IOS
        val untyped = JsonObject(mapOf("homeButton" to JsonPrimitive("DAMAGED")))
        // deserialize also accepts an already parsed JsonObject.
        assertEquals(DeviceExternalDiagnosticsInfo.IOS(homeButton = External.DAMAGED), DeviceExternalDiagnosticsInfo.deserialize(untyped))
    }

    @Test
    fun `battery status passes within the bounds, and a missing value outranks a failing one`() {
        // Temperature 4000, no charge cycles and health 100 pass, so 4000 lies within the
        // temperature bound.
        assertEquals(true, DeviceBatteryStatusInfo.IOS(temperature = 4000, chargeTimes = 0, batteryHealth = 100).getStatus())
        // Temperature 2000 with health 99 is enough to fail.
        assertEquals(false, DeviceBatteryStatusInfo.IOS(temperature = 2000, chargeTimes = 0, batteryHealth = 99).getStatus())
        assertEquals(false, DeviceBatteryStatusInfo.IOS(temperature = 4001, chargeTimes = 3, batteryHealth = 85).getStatus())
        // The same failing temperature and charge count with health missing give null, not false.
        assertNull(DeviceBatteryStatusInfo.IOS(temperature = 4001, chargeTimes = 3, batteryHealth = null).getStatus())

        assertEquals(true, DeviceBatteryStatusInfo.Android(temperature = 300, health = AndroidBatteryHealth.GOOD).getStatus())
        // A COLD health fails even at a temperature that passes with GOOD.
        assertEquals(false, DeviceBatteryStatusInfo.Android(temperature = 300, health = AndroidBatteryHealth.COLD).getStatus())
        // An extreme temperature with health unset gives null.
        assertNull(DeviceBatteryStatusInfo.Android(temperature = 9000).getStatus())
        // The JSON key level fills batteryLevel.
        assertEquals(300, (Json.decodeFromString<DeviceBatteryStatusInfo.Android>("""{"level":300}""")).batteryLevel)
    }

    @Test
    fun `internal diagnostics count the parts the capabilities name, with a missing result outranking a failure`() {
        // NOT_APPLY and COMING_SOON count as passing, so this base passes when no capabilities are
        // given.
        val base = DeviceInternalDiagnosticsInfo.IOS(
            bluetoothIC = Internal.PASS, wifiIC = Internal.PASS, frontCameraIC = Internal.NOT_APPLY,
            backCameraIC = Internal.COMING_SOON, accelGyroIC = Internal.PASS, ambientLightIC = Internal.PASS,
        )
        assertEquals(true, base.getStatus(null))
        // has3DTouch makes a part required whose result is unset, giving null.
        assertNull(base.getStatus(DeviceCapabilitiesInfo.IOS(has3DTouch = true)))
        // A DAMAGED Wi-Fi next to a missing NFC result still gives null: missing outranks failing.
        assertNull(base.copy(wifiIC = Internal.DAMAGED).getStatus(DeviceCapabilitiesInfo.IOS(hasNFC = true)))
        // An unrequired part still counts once it has a result, and TESTING fails.
        assertEquals(false, base.copy(multiTouchIC = Internal.TESTING).getStatus(null))

        val android = DeviceInternalDiagnosticsInfo.Android(
            bluetoothIC = Internal.PASS, wifiIC = Internal.PASS, accelGyroIC = Internal.PASS, gpsIC = Internal.PASS,
        )
        assertEquals(true, android.getStatus(null))
        // A fingerprint capability with no fingerprint result gives null, as on iOS.
        assertNull(android.getStatus(DeviceCapabilitiesInfo.Android(hasFingerprint = true)))
    }

    @Test
    fun `external diagnostics pass once setCapabilities marks the absent parts NOT_APPLY`() {
        // Every part not named here is unset, and proximity is DAMAGED, so the unmasked status is
        // false.
        val ios = DeviceExternalDiagnosticsInfo.IOS(
            volumeUp = External.PASS, volumeDown = External.PASS, powerButton = External.PASS,
            touchscreen = External.PASS, faceId = External.PASS, proximity = External.DAMAGED,
        )
        assertFalse(ios.getStatus(useGpsForIos = false))
        val capabilities = DeviceCapabilitiesInfo.IOS(hasVolumeButtons = true, hasScreen = true, hasFaceID = true, hasMic = true)
        // setCapabilities marks parts the capabilities lack as NOT_APPLY, even a damaged
        // proximity. The mic is present but has no result, so it becomes COMING_SOON.
        val masked = ios.setCapabilities(capabilities)
        assertEquals(External.NOT_APPLY, masked.proximity)
        assertEquals(External.COMING_SOON, masked.mic)
        assertEquals(External.NOT_APPLY, masked.accelGyro)
        assertTrue(masked.getStatus(useGpsForIos = false))
        // Counting GPS adds a part with no result, and here that gives false, not null.
        assertFalse(masked.getStatus(useGpsForIos = true))

        val android = DeviceExternalDiagnosticsInfo.Android(volumeUp = External.PASS, volumeDown = External.PASS, powerButton = External.PASS)
        // Without capabilities the unset Android parts make the status false.
        assertFalse(android.getStatus())
        assertTrue(android.setCapabilities(DeviceCapabilitiesInfo.Android(hasVolumeButtons = true)).getStatus())
        // setCapabilities does not turn a missing power button into NOT_APPLY, so it still fails.
        assertFalse(android.copy(powerButton = null).setCapabilities(DeviceCapabilitiesInfo.Android()).getStatus())
    }

    @Test
    fun `manual diagnostics, parts and account locks follow their own precedence`() {
        // An empty manual section gives false, not null.
        assertEquals(false, DeviceManualDiagnosticsInfo.IOS().getStatus(null))
        val passed = DeviceManualDiagnosticsInfo.IOS(
            vibrator = ManualTestResult.PASS, speaker = ManualTestResult.PASS, lcd = ManualTestResult.COMING_SOON,
            touchscreen = ManualTestResult.NOT_APPLY, mic = ManualTestResult.PASS,
        )
        // COMING_SOON and NOT_APPLY pass here too.
        assertEquals(true, passed.getStatus(null))
        // A damaged vibrator next to a missing LED flash result gives null.
        assertNull(passed.copy(vibrator = ManualTestResult.DAMAGED).getStatus(DeviceCapabilitiesInfo.IOS(hasLEDFlash = true)))

        val original = DevicePartsVerificationInfo(frontCamera = Part.ORIGINAL, backCamera = Part.ORIGINAL, battery = Part.ORIGINAL, screen = Part.ORIGINAL)
        // The status is a number: 3 when the four parts are original.
        assertEquals(3, original.getStatus(null))
        // A Touch ID part required but unset lowers it to 2.
        assertEquals(2, original.getStatus(DeviceCapabilitiesInfo.IOS(hasTouchID = true)))
        // One replaced part gives 1.
        assertEquals(1, original.copy(screen = Part.REPLACED).getStatus(null))
        // A damaged screen with a missing battery gives 2, the same as a missing result, not the 1
        // of a replacement.
        assertEquals(2, original.copy(screen = Part.DAMAGED, battery = null).getStatus(null))

        // On iOS an activation lock alone gives false.
        assertEquals(false, DeviceAccountLocksInfo.IOS(activationLock = true, iCloud = false, passcode = false, mDM = false).status)
        // An MDM with no iCloud or passcode gives true.
        assertEquals(true, DeviceAccountLocksInfo.IOS(iCloud = false, passcode = false, mDM = true).status)
        // iCloud and passcode set with activationLock and mDM unset give null.
        assertNull(DeviceAccountLocksInfo.IOS(iCloud = true, passcode = true).status)
        // On Android any Google account, MDM or installed profile makes the status true; none at
        // all gives false.
        assertEquals(true, DeviceAccountLocksInfo.Android(google = true).status)
        assertEquals(false, DeviceAccountLocksInfo.Android().status)
        assertEquals(true, DeviceAccountLocksInfo.Android(mDM = true).status)
        assertEquals(true, DeviceAccountLocksInfo.Android(profileInstalled = 1).status)
        assertEquals(false, DeviceAccountLocksInfo.Android(profileInstalled = 0).status)
    }

    @Test
    fun `model lookups take the first entry that matches`() {
        // Model numbers match exactly, so case matters.
        assertEquals(DeviceModel.IPHONE_XS_MAX, DeviceModel.fromString("A2101"))
        assertNull(DeviceModel.fromString("a2101"))
        // With telephony the iPad model's description gains " Cell".
        assertEquals("iPad Pro 11\" M5 Cell", DeviceModel.IPAD_PRO_11_M5.getDescription(hasTelephony = true))
        assertEquals("iPad", DeviceModel.IPHONE_12.getDescription(hasTelephony = true))

        // A color code means different colors on different models: "1" is BLACK on an iPhone 7 but
        // SPACE_BLACK on an iPhone 14 Pro.
        assertEquals(IosEnclosureColor.BLACK, IosEnclosureColor.fromModel(DeviceModel.IPHONE_7, "1"))
        assertNull(IosEnclosureColor.fromModel(DeviceModel.IPHONE_7, ""))
        assertEquals(IosEnclosureColor.SPACE_BLACK, IosEnclosureColor.fromModel(DeviceModel.IPHONE_14_PRO, "1"))
        assertEquals(IosEnclosureColor.BLACK, IosEnclosureColor.fromMPN("MN8G2"))
        // Part numbers are not trimmed, so a leading space finds nothing.
        assertNull(IosEnclosureColor.fromMPN(" MN8G2"))
        // fromStringEnum matches the enum constant's name, and null gives null.
        assertEquals(IosEnclosureColor.JET_BLACK, IosEnclosureColor.fromStringEnum("JET_BLACK"))
        assertNull(IosEnclosureColor.fromStringEnum(null))
        assertEquals("Cosmic Orange", IosEnclosureColor.COSMIC_ORANGE.getDescription())

        // The same iPad code "2" gives BLUE on the 10th generation and SILVER on the 7th, while
        // "1" matches nothing on the 10th.
        assertEquals(IosEnclosureColor.BLUE, IpadEnclosureColor.fromModel(DeviceModel.IPAD_10GEN, "2"))
        assertEquals(IosEnclosureColor.SILVER, IpadEnclosureColor.fromModel(DeviceModel.IPAD_7GEN, "2"))
        assertNull(IpadEnclosureColor.fromModel(DeviceModel.IPAD_10GEN, "1"))
        assertEquals(IosEnclosureColor.PINK, IpadEnclosureColor.PINK.toIosEnclosureColor())
        // toIosEnclosureColor is declared on the nullable type, so a null receiver gives null
        // without a safe call.
        assertNull((null as IpadEnclosureColor?).toIosEnclosureColor())
    }

    @Test
    fun `code lookups of the other enums and number formatting`() {
        // Region codes are matched exactly, so a lowercase code finds nothing.
        assertEquals(IosRegionCode.DENMARK_NORWAY, IosRegionCode.fromString("KN"))
        assertNull(IosRegionCode.fromString("ll"))
        assertEquals(IosRegionCode.NORWAY, IosRegionCode.fromStringEnum("NORWAY"))
        assertEquals(DeviceType.IPHONE, DeviceType.fromString("iPhone"))
        // Device types match their exact spelling, so an upper-case name finds nothing.
        assertNull(DeviceType.fromString("IPHONE"))
        // Lookups may map a different word onto a constant, as "Unactivated" onto DEACTIVATED.
        assertEquals(ActivationState.DEACTIVATED, ActivationState.fromString("Unactivated"))
        // IosColor is looked up by its hex color text.
        assertEquals(IosColor.BLACK, IosColor.fromString("#272728"))
        assertNull(IosColor.fromString(null))
        assertEquals(SimStatus.INSERTED, SimStatus.fromString("READY"))
        assertEquals(SimTrayStatus.INSERTED, SimTrayStatus.fromString(""))
        assertEquals(AndroidMode.NORMAL, AndroidMode.fromString("device"))
        // Battery health is looked up by number, and 1 has no entry.
        assertEquals(AndroidBatteryHealth.GOOD, AndroidBatteryHealth.fromInt(2))
        assertNull(AndroidBatteryHealth.fromInt(1))
        assertNull(IOsMode.fromStringEnum(null))

        assertEquals("2.5", "%.1f".format(2.5f))
        // format called on a null string gives the text "null" instead of throwing.
        assertEquals("null", (null as String?).format(1f))
    }
}
