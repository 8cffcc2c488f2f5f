/*
 * Buffers timestamped log strings in memory and appends them, encrypted and Base64-encoded, to a
 * per-name file under the user data directory. Each log call adds an entry under a lock, and once
 * the list holds more than flushAt entries, flush drains it into one encoded line. If appending a
 * batch would push the file past 3 MB, the logger stops accepting entries. Close stops it too,
 * after flushing whatever remains.
 */
package com.ralrovio.iosdevicetester

import ca.gosyer.appdirs.AppDirs
import com.ralrovio.base64.Base64
import com.ralrovio.cryptography.Cryptography
import java.io.Closeable
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import okio.Buffer
import okio.FileSystem
import okio.Path.Companion.toPath
import okio.buffer

class DataLogger(
    name: String,
    private val flushAt: Int = 100,
) : Closeable {
    private val appFolder by lazy {
        AppDirs(appName = "AdCentral").getUserDataDir().toPath()
    }
    private val loggerLock = ReentrantLock()
    private val logs = mutableListOf<Log>()
    private val fileLock = ReentrantLock()
    private val file = appFolder
        .resolve("logs")
        .resolve("$name.enc")

    // Set once the log file is full or the logger is closed; further logs are dropped
    private var locked = false

    init {
        file
            .parent
            ?.also { FileSystem.SYSTEM.createDirectories(it) }

        // Deleting any existing file means each new logger with the same name starts empty and
        // discards the previous run's logs.
        FileSystem.SYSTEM.delete(file)
    }

    /**
     * Builds an XML-like record from the given fields and the block's result passed through
     * mapper; the block runs on every call, even after the logger has stopped.
     */
    inline fun <T> log(
        tool: String = "",
        method: String = "",
        domain: String = "",
        keys: String = "",
        presentationKeys: String = "",
        mapper: (T) -> String = { it.toString() },
        block: () -> T,
    ) = log(
        "<log><tool>$tool</tool><method>$method</method><domain>$domain</domain><keys>$keys</keys><presentationKeys>$presentationKeys</presentationKeys><raw>${mapper(block())}</raw></log>"
    )

    fun log(value: String) {
        if (locked)
            return
        val time = Clock.System.now()
        loggerLock.withLock { logs += Log(time, value) }
        // With the default flushAt of 100, the 101st buffered entry triggers a flush.
        if (logs.size > flushAt)
            flush()
    }

    private fun flush(ignoreLock: Boolean = false) {
        if (locked && !ignoreLock)
            return
        // Copies and clears the list under loggerLock, so new entries can be added while the batch
        // is encrypted and written under fileLock.
        val logs = loggerLock.withLock {
            logs.toList()
                .also { logs.clear() }
        }
        fileLock.withLock {
            Buffer()
                .use { buffer ->
                    try {
                        // The whole batch becomes one line: entries are joined by newlines,
                        // encrypted, Base64-encoded and then ended with a newline.
                        logs
                            .joinToString("\n")
                            .let(Cryptography::encrypt)!!
                            .let(Base64::encode)
                            .decodeToString()
                            .let(buffer::writeUtf8)
                        buffer.writeUtf8("\n")
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    // 3 mb
                    if (getCurrentFileSize() + buffer.size > BYTES_3_MB) {
                        // The drained batch is discarded, and from here on log and flush return
                        // early.
                        locked = true
                        return
                    }
                    file
                        .let { FileSystem.SYSTEM.appendingSink(it) }
                        .buffer()
                        .use { it.writeAll(buffer) }

                }
        }
    }

    /**
     * Returns 0 when the file does not exist yet or its metadata reports no size.
     */
    private fun getCurrentFileSize() = if (FileSystem.SYSTEM.exists(file)) FileSystem.SYSTEM
        .metadata(file)
        .size ?: 0L
    else
        0L

    override fun close() {
        if (locked)
            return
        // Setting locked first blocks new entries, while ignoreLock lets this final flush still
        // write the remaining batch.
        locked = true
        flush(ignoreLock = true)
    }

    companion object {
        private const val BYTES_3_MB = 3 * 1024 * 1024L
    }

    private class Log(
        val time: Instant,
        val value: String,
    ) {
        /**
         * Each entry is written as the instant's text, a space, then the value.
         */
        override fun toString() = "$time $value"
    }
}
