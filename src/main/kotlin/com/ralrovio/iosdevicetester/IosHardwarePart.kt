package com.ralrovio.iosdevicetester

/**
 * Represents a physical hardware part specific to an Apple iOS device.
 */
enum class IosHardwarePart {
    /**
     * Declaration order fixes each entry's ordinal and the iteration order of entries, so
     * inserting or reordering shifts both.
     */
    TRISTAR,
    BATTERY,
    SCREEN,
    SPEAKER,
    VIBRATOR,
    MIC,
    BLUETOOTH,
    WIFI,
    NFC,
    VOL_UP,
    VOL_DOWN,
    RINGER_SWITCH,
    POWER_BUTTON,
    HOME_BUTTON,
    AUDIO_JACK,
    GYRO_ACCEL_SENSOR,
    AMBIENT_LIGHT_SENSOR,
    PROXIMITY_SENSOR,
    FRONT_CAMERA,
    BACK_CAMERA,
    TELEPHOTO_CAMERA,
    ULTRA_WIDE_CAMERA,
    IR_CAMERA,
    TOUCH_ID,
    FACE_ID,
    FRONT_IR_PROJECTOR,
    WIRELESS_CHARGE
}
