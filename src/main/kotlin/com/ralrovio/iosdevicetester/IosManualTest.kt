package com.ralrovio.iosdevicetester

/**
 * Represents the possible manual tests for an Apple iOS device.
 */
enum class IosManualTest {
    SPEAKER,
    TOUCHSCREEN,
    WIRELESS_CHARGE,
    LCD,
    VIBRATOR,
    LED_FLASH,
    MIC,
    /**
     * NONE is an ordinary entry, so iterating entries includes it with the real tests.
     */
    NONE
}
