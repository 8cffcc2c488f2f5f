package com.ralrovio.iosdevicetester

import okio.FileSystem

val FileSystem.Companion.SYSTEMVAL get() = SYSTEM

// Runs the block, logs any failure and always closes the logger; close errors are attached as suppressed
inline fun <R> useDataLogger(
    name: String,
    logger: DataLogger = DataLogger(name),
    block: (DataLogger) -> R,
): R {
    var result: R? = null
    var thrown: Throwable? = null
    try {
        result = block(logger)
    } catch (t: Throwable) {
        // Logged before close so the stack trace is included in the final flush.
        t
            .stackTraceToString()
            .let(logger::log)
        thrown = t
    } finally {
        try {
            logger.close()
        } catch (t: Throwable) {
            if (thrown == null)
                thrown = t
            else
                thrown.addSuppressed(t)
        }
    }
    // The block's failure is rethrown only after the logger has been closed.
    if (thrown != null)
        throw thrown
    @Suppress("UNCHECKED_CAST")
    return result as R
}
