/*
 * Names manual checks as plain constants carrying no code; NONE is one of them.
 */
package com.ralrovio.iosdevicetester

enum class AndroidManualTest {
    WIFI,
    BLUETOOTH,
    NFC,
    LED_FLASH,
    SPEAKER,
    TOUCHSCREEN,
    WIRELESS_CHARGE,
    LCD,
    VIBRATOR,
    MIC,
    NONE,
    FRONT_CAMERA,
    BACK_CAMERA
}
