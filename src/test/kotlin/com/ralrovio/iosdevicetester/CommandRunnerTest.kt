/*
 * Checks CommandRunner with real processes. One test covers argument splitting and flow completion
 * through printf; the other checks that the process ends when collection stops early.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mobiletest.commandrunner.CommandRunner
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CommandRunnerTest {

    @Test
    fun `an escaped space stays inside its argument and the flow ends with the process`() = runBlocking {
        // The text splits into printf, %s\n, "my tools", -u and a\b. printf repeats its format for
        // each argument, and toList returns only because the flow ends when printf exits.
        assertEquals(listOf("my tools", "-u", "a\\b"), CommandRunner.run("printf %s\\n my\\ tools  -u a\\b").toList())
    }

    @Test
    fun `a collector that stops early ends the process`() = runBlocking {
        withTimeout(10_000) {
            // The escaped space keeps the Python program a single -c argument. first() cancels
            // collection after the pid line, which must destroy the sleeping process long before
            // its 60 seconds are up.
            val pid = CommandRunner.run("python3 -c import\\ os,time;print(os.getpid(),flush=True);time.sleep(60)").first().toLong()
            // A process that no longer exists gives an empty Optional, read as not alive. If the
            // process is never destroyed, the timeout fails the test.
            while (ProcessHandle.of(pid).map { it.isAlive }.orElse(false)) delay(50)
        }
    }
}
