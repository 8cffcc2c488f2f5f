/*
 * Runs the syslog-lite executable for one device and pipes its output lines through a
 * SyslogLineCollector into this producer. The collector shares fresh accessory holders and a
 * logger. The logger is always closed. A failure from the run or from closing is rethrown, and
 * otherwise awaitClose suspends until the channel closes.
 */
package com.ralrovio.iosdevicetester

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import mobiletest.commandrunner.CommandRunner

internal suspend fun ProducerScope<SyslogEvent>.syslogLiteProducer(udid: String) {
    if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
    val command = "${IosDeviceTester.executableSyslogLitePath} -u $udid"
    val accessoryName = Ref.ObjectRef<String?>()
    val accessoryConnectionType = Ref.ObjectRef<String?>()

    val logger = DataLogger("ExternalDiagnosticsTestsInfoRequest")

    var thrown: Throwable? = null
    try {
        CommandRunner.run(command).collect(
            SyslogLineCollector(
                this,
                accessoryName,
                accessoryConnectionType,
                logger,
            ),
        )
    } catch (e: Throwable) {
        logger.log(e.stackTraceToString())
        thrown = e
    } finally {
        // A failure while closing is kept as suppressed when the run itself failed
        try {
            logger.close()
        } catch (closeError: Throwable) {
            // A close failure is rethrown only when the run itself succeeded.
            if (thrown == null) thrown = closeError else thrown.addSuppressed(closeError)
        }
    }
    thrown?.let { throw it }

    awaitClose()
}
