/*
 * Turns each raw syslog line into at most one SyslogEvent and sends it into the producer's
 * channel. For some kinds of event it also writes a tagged record to a DataLogger. emit lowercases
 * the line and tests the when branches in order, so the first matching pattern decides the event.
 * It then logs only if that branch set presentationKeys. Accessory name and connection type live
 * in two Ref holders supplied by the caller, so they carry over from one line to the next.
 */
package com.ralrovio.iosdevicetester

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * One instance handles every line of a single run, so the two Ref holders keep accessory state
 * across calls to emit.
 */
internal class SyslogLineCollector(
    private val producerScope: ProducerScope<SyslogEvent>,
    private val accessoryName: Ref.ObjectRef<String?>,
    private val accessoryConnectionType: Ref.ObjectRef<String?>,
    private val dataLogger: DataLogger,
) : FlowCollector<String> {
    /**
     * Every event goes out through trySend, which does not suspend, and its result is never
     * checked.
     */
    override suspend fun emit(eventRaw: String) {
        // Every pattern test, the Other event and the logged raw text all use this lowercased copy
        // rather than eventRaw.
        val line = eventRaw.lowercase()
        // This stays empty unless a branch sets it, and an empty value means no log record is
        // written for this line.
        var presentationKeys = ""
        // Branches are checked top to bottom and only the first match runs. A line matching both
        // the touchscreen and other patterns yields only Touchscreen.
        when {
            IosDeviceTester.matchInLine(line, SyslogPatterns.deviceLock, SyslogPatterns.deviceLockValues) -> {
                // If no lock value can be read from the line, 0 is sent in its place.
                val value = IosDeviceTester.getDeviceLockValueFromLine(line) ?: 0
                producerScope.channel.trySend(SyslogEvent.DeviceLockEvent(value))
            }

            // A match on either the Touch ID or the Face ID display pattern produces the same
            // DisplayEvent.
            IosDeviceTester.matchInLine(line, SyslogPatterns.displayStatusTouchID, SyslogPatterns.displayStatusTouchIDValues) || IosDeviceTester.matchInLine(line, SyslogPatterns.displayStatusFaceID, SyslogPatterns.displayStatusFaceIDValues) -> {
                val value = IosDeviceTester.getDisplayValueFromLine(line) ?: 0
                producerScope.channel.trySend(SyslogEvent.DisplayEvent(value))
            }

            IosDeviceTester.matchInLine(line, SyslogPatterns.buttons, SyslogPatterns.buttonsValues) -> {
                val index = IosDeviceTester.getIndexFromLine(line)
                val value = IosDeviceTester.getValueFromLine(line)
                // The index and the value must both be parsed. If either is missing, or no event
                // maps to them, nothing is sent or logged.
                val buttonEvent =
                    if (index != null && value != null) IosDeviceTester.getButtonsEventFromIndex(index, value) else null
                if (buttonEvent != null) {
                    // Any button event is logged with this same fixed list, whatever button it
                    // was.
                    presentationKeys = "Volume Down, Volume Up, Silent Mode On, Silent Mode Off, Action Button, Power Button, Home Button, Camera Button, Camera Touch"
                    producerScope.channel.trySend(buttonEvent)
                }
            }

            IosDeviceTester.matchInLine(line, SyslogPatterns.accessoriesValuesNames) -> {
                IosDeviceTester.getAccessoryNameFromLine(line)?.let {
                    // The holder is updated before sending, so the event pairs the new name with
                    // the last connection type seen. For a name line "a" followed by a status line
                    // "b", the events are ("a","") and then ("a","b").
                    accessoryName.element = it
                    producerScope.channel.trySend(
                        SyslogEvent.AccessoryEvent(
                            accessoryName.element ?: "",
                            accessoryConnectionType.element ?: "",
                        ),
                    )
                }
            }

            IosDeviceTester.matchInLine(line, SyslogPatterns.accessoriesValuesStatus) -> {
                IosDeviceTester.getAccessoryConnectionTypeFromLine(line)?.let {
                    accessoryConnectionType.element = it
                    producerScope.channel.trySend(
                        SyslogEvent.AccessoryEvent(
                            accessoryName.element ?: "",
                            accessoryConnectionType.element ?: "",
                        ),
                    )
                }
            }

            // AccelGyro and Mic events leave presentationKeys empty, so they are sent but never
            // logged.
            IosDeviceTester.matchInLine(line, SyslogPatterns.accelGyro, SyslogPatterns.accelGyroValues) -> producerScope.channel.trySend(SyslogEvent.AccelGyro)
            // A line that matches the home button patterns is skipped here if it also contains an
            // excluded value, and it falls through to the later branches.
            IosDeviceTester.matchInLine(line, SyslogPatterns.homeButton, SyslogPatterns.homeButtonValues) && !IosDeviceTester.matchInLine(
                line,
                SyslogPatterns.homeButtonExcludedValues,
            ) -> {
                presentationKeys = "Home Button"
                producerScope.channel.trySend(SyslogEvent.HomeButton)
            }

            IosDeviceTester.matchInLine(line, SyslogPatterns.touchscreen) -> {
                presentationKeys = "Touch Screen"
                producerScope.channel.trySend(SyslogEvent.Touchscreen)
            }

            IosDeviceTester.matchInLine(line, SyslogPatterns.proximity) -> {
                presentationKeys = "Proximity Sensor"
                producerScope.channel.trySend(SyslogEvent.Proximity)
            }

            IosDeviceTester.matchInLine(line, SyslogPatterns.audioJack, SyslogPatterns.audioJackValues) -> {
                presentationKeys = "Audio Jack"
                producerScope.channel.trySend(SyslogEvent.AudioJack)
            }

            IosDeviceTester.matchInLine(line, SyslogPatterns.faceIDSuccess, SyslogPatterns.faceIDSuccessValues) -> {
                presentationKeys = "Face ID"
                producerScope.channel.trySend(SyslogEvent.FaceID(false))
            }

            // false is sent for a success match and true for a warning. A warning line that
            // contains an excluded value does not count as a warning.
            IosDeviceTester.matchInLine(line, SyslogPatterns.faceIDWarning, SyslogPatterns.faceIDWarningValues) && !IosDeviceTester.matchInLine(
                line,
                SyslogPatterns.faceIDFailExcludedValues,
            ) -> {
                presentationKeys = "Face ID"
                producerScope.channel.trySend(SyslogEvent.FaceID(true))
            }

            IosDeviceTester.matchInLine(line, SyslogPatterns.touchID) -> {
                presentationKeys = "Touch ID"
                producerScope.channel.trySend(SyslogEvent.TouchID)
            }

            IosDeviceTester.matchInLine(line, SyslogPatterns.mic) -> producerScope.channel.trySend(SyslogEvent.Mic)
            IosDeviceTester.matchInLine(line, SyslogPatterns.gps, SyslogPatterns.gpsValues) -> {
                presentationKeys = "GPS"
                producerScope.channel.trySend(SyslogEvent.GPS)
            }

            // Here both the pattern and its values must match.
            IosDeviceTester.matchInLine(line, SyslogPatterns.cameraControl) && IosDeviceTester.matchInLine(line, SyslogPatterns.cameraControlValues) -> {
                presentationKeys = "Camera Touch"
                producerScope.channel.trySend(SyslogEvent.CaptureTouchEvent)
            }

            IosDeviceTester.matchInLine(line, SyslogPatterns.cameraButton) && IosDeviceTester.matchInLine(line, SyslogPatterns.cameraButtonValues) -> {
                presentationKeys = "Capture Button"
                producerScope.channel.trySend(SyslogEvent.CaptureButtonEvent)
            }

            // This is the last branch, so it only catches lines that no earlier pattern claimed.
            IosDeviceTester.matchInLine(line, SyslogPatterns.other) -> {
                presentationKeys = "Other"
                producerScope.channel.trySend(SyslogEvent.Other(line))
            }
        }
        // DeviceLock, Display, accessory, AccelGyro and Mic events, and lines that match nothing,
        // are never logged.
        if (presentationKeys.isNotEmpty()) {
            // presentationKeys and the line are put between the tags exactly as they are, without
            // escaping.
            dataLogger.log(
                "<log>" +
                    "<tool>ios-device-tester-logger-lite</tool>" +
                    "<method>-</method>" +
                    "<domain>-</domain>" +
                    "<keys>-</keys>" +
                    "<presentationKeys>$presentationKeys</presentationKeys>" +
                    "<raw>$line</raw>" +
                    "</log>",
            )
        }
    }
}
