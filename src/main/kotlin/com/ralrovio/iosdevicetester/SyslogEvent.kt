/*
 * Defines a closed set of serializable event kinds. Most kinds are singleton objects with no
 * payload, while AccessoryEvent, FaceID, ButtonEvent, DisplayEvent, DeviceLockEvent and Other
 * carry fields.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
sealed class SyslogEvent {
    @Serializable
    data object Proximity : SyslogEvent()

    @Serializable
    data object AccelGyro : SyslogEvent()

    @Serializable
    data object AudioJack : SyslogEvent()

    @Serializable
    class AccessoryEvent(
        val name: String,
        val connectionType: String,
    ) : SyslogEvent()

    @Serializable
    data object GPS : SyslogEvent()

    @Serializable
    data object Mic : SyslogEvent()

    @Serializable
    data object TouchID : SyslogEvent()

    @Serializable
    class FaceID(val isWarning: Boolean) : SyslogEvent()

    @Serializable
    data object HomeButton : SyslogEvent()

    @Serializable
    data object PowerButton : SyslogEvent()

    @Serializable
    class ButtonEvent(
        val index: Int,
        val state: Int,
    ) : SyslogEvent()

    @Serializable
    data object CaptureButtonEvent : SyslogEvent()

    @Serializable
    data object CaptureTouchEvent : SyslogEvent()

    @Serializable
    data object RingerOn : SyslogEvent()

    @Serializable
    data object RingerOff : SyslogEvent()

    @Serializable
    data object VolumeUp : SyslogEvent()

    @Serializable
    data object VolumeDown : SyslogEvent()

    @Serializable
    class DisplayEvent(
        val state: Int
    ) : SyslogEvent()

    @Serializable
    data object HallEffect : SyslogEvent()

    @Serializable
    data object Touchscreen : SyslogEvent()

    @Serializable
    class DeviceLockEvent(
        val state: Int
    ) : SyslogEvent()

    /**
     * Other is the only subclass that holds free text.
     */
    @Serializable
    class Other(val line: String) : SyslogEvent()
}
