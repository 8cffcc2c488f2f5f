/*
 * Starts the syslog command for one device and passes each output line through
 * SyslogEventCollector into this producer. The accessory holders are created once per call, so
 * accessory state persists across the whole stream. After the command's flow ends normally,
 * awaitClose keeps the producer open until the channel is closed or cancelled.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

import kotlin.jvm.internal.Ref

import mobiletest.commandrunner.CommandRunner

internal suspend fun ProducerScope<SyslogEvent>.syslogEvents(udid: String) {
    // A blank udid throws IllegalArgumentException before any command is built.
    require(value = udid.isNotBlank()) { "udid cannot be blank" }

    val command = IosDeviceTester.createCommand(
        request = IosDeviceTesterRequest.SysLog(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
    )

    val accessoryName = Ref.ObjectRef<String>()
    val accessoryConnectionType = Ref.ObjectRef<String>()

    // use closes the logger whether collection ends normally or by an exception.
    DataLogger("ExternalDiagnosticsTestsInfoRequest").use { dataLogger ->
        // Failures are written to the log before being rethrown
        try {
            CommandRunner.run(command).collect(
                collector = SyslogEventCollector(
                    producerScope = this,
                    accessoryName = accessoryName,
                    accessoryConnectionType = accessoryConnectionType,
                    dataLogger = dataLogger
                )
            )
        } catch (t: Throwable) {
            dataLogger.log(t.stackTraceToString())
            throw t
        }
    }

    // Reached only if collection completes without an exception.
    awaitClose()
}
