/*
 * Records the outcome of each manual hardware check on a device as a serializable sealed type with
 * iOS and Android variants. Result properties are mutable so callers can update them as tests
 * finish. Only the iOS variant turns its results into one verdict, and it counts wireless charging
 * and LED flash only when the device's capabilities report them.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
sealed class DeviceManualDiagnosticsInfo {
    /**
     * Neither count is read by getStatus, which looks only at the per-component results.
     */
    abstract val totalTest: Int?
    abstract val totalSucceededTests: Int?
    abstract var vibrator: ManualTestResult?
    abstract var speaker: ManualTestResult?
    abstract var lcd: ManualTestResult?
    abstract var wirelessCharging: ManualTestResult?
    abstract var touchscreen: ManualTestResult?
    abstract var ledFlash: ManualTestResult?
    abstract var mic: ManualTestResult?

    @Serializable
    data class IOS(
        override val totalTest: Int? = null,
        override val totalSucceededTests: Int? = null,
        override var vibrator: ManualTestResult? = ManualTestResult.DAMAGED,
        override var speaker: ManualTestResult? = ManualTestResult.TESTING,
        override var lcd: ManualTestResult? = ManualTestResult.TESTING,
        override var wirelessCharging: ManualTestResult? = ManualTestResult.TESTING,
        override var touchscreen: ManualTestResult? = ManualTestResult.TESTING,
        override var ledFlash: ManualTestResult? = null,
        override var mic: ManualTestResult? = ManualTestResult.DAMAGED,
    ) : DeviceManualDiagnosticsInfo() {
        // true if every relevant test passed or does not apply, null if any result is missing, false otherwise
        fun getStatus(deviceCapabilitiesInfo: DeviceCapabilitiesInfo?): Boolean? {
            // The five core results are always checked; optional components are appended below.
            val list = mutableListOf<ManualTestResult?>(
                lcd, touchscreen, speaker, mic, vibrator
            ).apply {
                // A null capabilities object skips both optional checks, so the default null
                // ledFlash affects the verdict only when hasLEDFlash is true.
                if (deviceCapabilitiesInfo?.hasWirelessCharge == true) {
                    add(wirelessCharging)
                }

                if (deviceCapabilitiesInfo?.hasLEDFlash == true) {
                    add(ledFlash)
                }
            }

            return if (list.all {
                    // COMING_SOON counts as passing; TESTING and DAMAGED do not.
                    it == ManualTestResult.PASS || it == ManualTestResult.NOT_APPLY || it == ManualTestResult.COMING_SOON
                }) {
                true
            } else {
                // This runs only after the all-pass check fails, so a null beside a DAMAGED gives
                // null, not false; with default values and no capabilities, DAMAGED vibrator and
                // mic with no nulls give false.
                if (list.any {
                        it == null
                    }) {
                    null
                } else {
                    false
                }
            }
        }
    }

    /**
     * Android uses the same defaults plus two camera results and has no combined status.
     */
    @Serializable
    data class Android(
        override val totalTest: Int? = null,
        override val totalSucceededTests: Int? = null,
        override var vibrator: ManualTestResult? = ManualTestResult.DAMAGED,
        override var speaker: ManualTestResult? = ManualTestResult.TESTING,
        override var lcd: ManualTestResult? = ManualTestResult.TESTING,
        override var wirelessCharging: ManualTestResult? = ManualTestResult.TESTING,
        override var touchscreen: ManualTestResult? = ManualTestResult.TESTING,
        override var ledFlash: ManualTestResult? = null,
        override var mic: ManualTestResult? = ManualTestResult.DAMAGED,
        var frontCamera: ManualTestResult? = ManualTestResult.TESTING,
        var backCamera: ManualTestResult? = ManualTestResult.TESTING
    ) : DeviceManualDiagnosticsInfo()

}
