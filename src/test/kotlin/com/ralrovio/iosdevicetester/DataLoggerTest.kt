/*
 * Exercises DataLogger through its output file. Entries are batched and each batch is written as
 * one Base64 line of encrypted bytes. A size cap stops all further writing, and useDataLogger
 * closes the logger around a block.
 */
package com.ralrovio.iosdevicetester

import ca.gosyer.appdirs.AppDirs
import java.io.File
import java.util.Base64
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class DataLoggerTest {

    /**
     * Logs live in the per-user data folder that AppDirs gives, under logs, with an .enc suffix.
     */
    private fun logFile(name: String) = File(AppDirs(appName = "AdCentral").getUserDataDir(), "logs/$name.enc")

    /**
     * A file not yet created reads as no lines, so the checks before the first write work.
     */
    private fun lines(name: String) = logFile(name).let { if (it.exists()) it.readLines() else emptyList() }

    @Test
    fun `logs are written as one encrypted line a batch once flushAt is passed, and the rest on close`() {
        // With flushAt 2 nothing is written after two entries; the third entry writes the batch as
        // one line.
        val logger = DataLogger("batches", flushAt = 2)
        logger.log("first secret")
        logger.log(tool = "tool", presentationKeys = "Home Button") { "second secret" }
        assertEquals(emptyList<String>(), lines("batches"))

        logger.log("third secret")
        assertEquals(1, lines("batches").size)
        logger.log("fourth secret")
        // close writes the pending fourth entry as a second line, and the log call after close
        // adds nothing.
        logger.close()
        logger.log("after close")

        val written = lines("batches")
        assertEquals(2, written.size)
        for (line in written) {
            val bytes = Base64.getDecoder().decode(line)
            // ISO-8859-1 maps every byte to one character, so stored plain text would show up in
            // this check.
            assertFalse(String(bytes, Charsets.ISO_8859_1).contains("secret"))
            // A 12-byte IV and a 16-byte tag around the ciphertext
            assertTrue(bytes.size > 28)
        }
    }

    @Test
    fun `a batch that would pass 3 MB is dropped and nothing is written after it`() {
        // flushAt 0 writes each entry at once. One megabyte encrypts to 1,048,604 bytes and Base64
        // makes that about 1.4 MB of text, so two lines stay under 3 MB and a third would pass it.
        val logger = DataLogger("full", flushAt = 0)
        val megabyte = "x".repeat(1024 * 1024)
        repeat(2) { logger.log(megabyte) }
        val size = logFile("full").length()
        logger.log(megabyte)
        logger.log("small")
        logger.close()
        assertEquals(2, lines("full").size)
        // An unchanged length shows that neither the dropped batch nor the later small entry
        // reached the file.
        assertEquals(size, logFile("full").length())
    }

    @Test
    fun `useDataLogger closes the logger and rethrows the block's failure after logging it`() {
        assertEquals(7, useDataLogger("used") { it.log("kept"); 7 })
        assertEquals(1, lines("used").size)

        val failure = assertThrows<IllegalStateException> {
            useDataLogger("failed") { error("broken block") }
        }
        assertEquals("broken block", failure.message)
        // The failed block still leaves one line, from the failure being logged.
        assertEquals(1, lines("failed").size)
    }
}
