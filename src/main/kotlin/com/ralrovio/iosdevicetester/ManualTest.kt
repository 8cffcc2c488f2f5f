/*
 * Lists the kinds of manual hardware test, with NONE as an entry for no test.
 */
package com.ralrovio.iosdevicetester

enum class ManualTest {
    SPEAKER,
    TOUCHSCREEN,
    WIRELESS_CHARGE,
    LCD,
    VIBRATOR,
    LED_FLASH,
    MIC,
    NONE,
    WIFI,
    BLUETOOTH,
    NFC,
    FRONT_CAMERA,
    BACK_CAMERA,
}
