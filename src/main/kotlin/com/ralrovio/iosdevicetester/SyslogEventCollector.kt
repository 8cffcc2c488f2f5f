/*
 * Turns each syslog line into at most one typed SyslogEvent and sends it on the producer's
 * channel. Patterns are tested in a fixed priority order, and the first matching branch wins.
 * Accessory name and connection type live in Ref holders shared with the caller, so every
 * accessory event carries the latest of both values even when they arrive on separate lines. Only
 * branches that set a presentation key also write the line to the DataLogger.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

import kotlin.jvm.internal.Ref

/**
 * Collects one line at a time from the command's output flow. The two Ref holders keep accessory
 * state between calls, so one instance must see the whole stream.
 */
internal class SyslogEventCollector(
    private val producerScope: ProducerScope<SyslogEvent>,
    private val accessoryName: Ref.ObjectRef<String>,
    private val accessoryConnectionType: Ref.ObjectRef<String>,
    private val dataLogger: DataLogger
) : FlowCollector<String> {

    override suspend fun emit(eventRaw: String) {
        // Lowercased once, so every pattern check and value extraction sees the same text; the
        // Other event and the log entry carry this lowercased form, not the raw line.
        val line = eventRaw.lowercase()
        // Stays empty for lock, display, accessory, accel/gyro and mic lines, so those events are
        // sent but never logged.
        var presentationKey = ""

        // Branch order is the priority order: a line that matches several pattern groups produces
        // only the event of the first group that matches.
        if (IosDeviceTester.matchInLine(line, SyslogPatterns.deviceLock, SyslogPatterns.deviceLockValues)) {
            val value = IosDeviceTester.getDeviceLockValueFromLine(line)

            // trySend does not suspend; if the channel is full or closed, the event is dropped and
            // the failed result is ignored, as in every branch below.
            producerScope.channel.trySend(
                element = SyslogEvent.DeviceLockEvent(
                    value ?: 0
                )
            )
        } else if (IosDeviceTester.matchInLine(line, SyslogPatterns.displayStatusTouchID, SyslogPatterns.displayStatusTouchIDValues) ||
                   IosDeviceTester.matchInLine(line, SyslogPatterns.displayStatusFaceID, SyslogPatterns.displayStatusFaceIDValues)) {
            val value = IosDeviceTester.getDisplayValueFromLine(line)

            producerScope.channel.trySend(
                element = SyslogEvent.DisplayEvent(
                    value ?: 0
                )
            )
        } else if (IosDeviceTester.matchInLine(line, SyslogPatterns.buttons, SyslogPatterns.buttonsValues)) {
            val index = IosDeviceTester.getIndexFromLine(line)
            val value = IosDeviceTester.getValueFromLine(line)
            // If either the index or the value fails to parse, no event is sent and nothing is
            // logged, even though the buttons pattern matched.
            val event = if (index != null && value != null) {
                IosDeviceTester.getButtonsEventFromIndex(
                    index = index,
                    value = value
                )
            } else {
                null
            }

            if (event != null) {
                // The key names every button because this branch does not single out which one the
                // event came from.
                presentationKey = "Volume Down, Volume Up, Silent Mode On, Silent Mode Off, Action Button, Power Button, Home Button, Capture Button, Capture Touch"

                producerScope.channel.trySend(
                    element = event
                )
            }
        } else if (IosDeviceTester.matchInLine(line, SyslogPatterns.accessoriesValuesNames)) {
            val accessoryNameLine = IosDeviceTester.getAccessoryNameFromLine(line)

            if (accessoryNameLine != null) {
                // Stored so later connection-type lines report this name; until a status line
                // arrives, the connection type falls back to an empty string.
                accessoryName.element = accessoryNameLine

                producerScope.channel.trySend(
                    element = SyslogEvent.AccessoryEvent(
                        name = accessoryName.element ?: "",
                        connectionType = accessoryConnectionType.element ?: ""
                    )
                )
            }
        } else if (IosDeviceTester.matchInLine(line, SyslogPatterns.accessoriesValuesStatus)) {
            val accessoryConnectionTypeLine = IosDeviceTester.getAccessoryConnectionTypeFromLine(line)

            if (accessoryConnectionTypeLine != null) {
                // Mirrors the name branch: a status line updates only the connection type and
                // resends it paired with the last known name.
                accessoryConnectionType.element = accessoryConnectionTypeLine

                producerScope.channel.trySend(
                    element = SyslogEvent.AccessoryEvent(
                        name = accessoryName.element ?: "",
                        connectionType = accessoryConnectionType.element ?: ""
                    )
                )
            }
        } else if (IosDeviceTester.matchInLine(line, SyslogPatterns.accelGyro, SyslogPatterns.accelGyroValues)) {
            producerScope.channel.trySend(
                element = SyslogEvent.AccelGyro
            )
        } else if (
            IosDeviceTester.matchInLine(line, SyslogPatterns.homeButton, SyslogPatterns.homeButtonValues) &&
            !IosDeviceTester.matchInLine(line, SyslogPatterns.homeButtonExcludedValues)
        ) {
            // A line containing a home-button excluded value does not take this branch and falls
            // through to the touchscreen and later checks.
            presentationKey = "Home Button"

            producerScope.channel.trySend(
                element = SyslogEvent.HomeButton
            )
        } else if (IosDeviceTester.matchInLine(line, SyslogPatterns.touchscreen)) {
            presentationKey = "Touch Screen"

            producerScope.channel.trySend(
                element = SyslogEvent.Touchscreen
            )
        } else if (IosDeviceTester.matchInLine(line, SyslogPatterns.proximity)) {
            presentationKey = "Proximity Sensor"

            producerScope.channel.trySend(
                element = SyslogEvent.Proximity
            )
        } else if (IosDeviceTester.matchInLine(line, SyslogPatterns.audioJack, SyslogPatterns.audioJackValues)) {
            presentationKey = "Audio Jack"

            producerScope.channel.trySend(
                element = SyslogEvent.AudioJack
            )
        } else if (IosDeviceTester.matchInLine(line, SyslogPatterns.faceIDSuccess, SyslogPatterns.faceIDSuccessValues)) {
            presentationKey = "Face ID"

            producerScope.channel.trySend(
                element = SyslogEvent.FaceID(
                    isWarning = false
                )
            )
        } else if (IosDeviceTester.matchInLine(line, SyslogPatterns.faceIDWarning, SyslogPatterns.faceIDWarningValues) &&
            !IosDeviceTester.matchInLine(line, SyslogPatterns.faceIDFailExcludedValues)
        ) {
            // Reached only when the success patterns did not match; lines with a fail-excluded
            // value skip this branch and continue to Touch ID and the later checks.
            presentationKey = "Face ID"

            producerScope.channel.trySend(
                element = SyslogEvent.FaceID(
                    isWarning = true
                )
            )
        } else if (IosDeviceTester.matchInLine(line, SyslogPatterns.touchID)) {
            presentationKey = "Touch ID"

            producerScope.channel.trySend(
                element = SyslogEvent.TouchID
            )
        } else if (IosDeviceTester.matchInLine(line, SyslogPatterns.mic)) {
            producerScope.channel.trySend(
                element = SyslogEvent.Mic
            )
        } else if (IosDeviceTester.matchInLine(line, SyslogPatterns.gps, SyslogPatterns.gpsValues)) {
            presentationKey = "GPS"

            producerScope.channel.trySend(
                element = SyslogEvent.GPS
            )
        } else if (
            IosDeviceTester.matchInLine(line, SyslogPatterns.cameraControl) &&
            IosDeviceTester.matchInLine(line, SyslogPatterns.cameraControlValues)
        ) {
            // Both the control pattern and its value pattern must appear in the same line.
            presentationKey = "Camera Touch"

            producerScope.channel.trySend(
                element = SyslogEvent.CaptureTouchEvent
            )
        } else if (
            IosDeviceTester.matchInLine(line, SyslogPatterns.cameraButton) &&
            IosDeviceTester.matchInLine(line, SyslogPatterns.cameraButtonValues)
        ) {
            presentationKey = "Capture Button"

            producerScope.channel.trySend(
                element = SyslogEvent.CaptureButtonEvent
            )
        } else if (IosDeviceTester.matchInLine(line, SyslogPatterns.other)) {
            presentationKey = "Other"

            // Catch-all for lines matching the other patterns, forwarding the full lowercased
            // line.
            producerScope.channel.trySend(
                element = SyslogEvent.Other(
                    line = line
                )
            )
        }

        // The lambda returns the lowercased line, which becomes the entry's message text for this
        // key.
        if (presentationKey.isNotEmpty()) {
            dataLogger.log(
                tool = "idevicesyslog",
                method = "syslog_start_capture",
                domain = "-",
                keys = "-",
                presentationKeys = presentationKey,
            ) { line }
        }
    }
}
