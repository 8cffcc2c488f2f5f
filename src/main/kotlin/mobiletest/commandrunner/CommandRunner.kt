/*
 * Turns a command line into a cold flow of output lines. arguments splits the command string, and
 * run starts the process only when the flow is collected. It reads the process's output on an IO
 * thread into the flow's channel, and ties the process's life to the collector.
 */
package mobiletest.commandrunner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * Runs command lines as processes and streams their standard output line by line.
 */
object CommandRunner {

    /**
     * Starts [command], followed by [literalArguments] as they are, when the flow is collected and
     * emits each line of its standard output as it comes. The flow completes when the process ends;
     * a collector that stops early, or is cancelled, destroys the process.
     */
    fun run(command: String, vararg literalArguments: String): Flow<String> = callbackFlow {
        // Only the command is split; literal arguments keep their spaces. Discarding standard
        // error means no unread error pipe can fill and stall the process. A program that cannot
        // be started makes start throw to the collector.
        val process = ProcessBuilder(arguments(command) + literalArguments)
            .redirectError(ProcessBuilder.Redirect.DISCARD)
            .start()
        // readLine blocks, so reading runs on the IO dispatcher. send suspends while the flow's
        // buffer is full, which holds back reading until the collector catches up.
        launch(Dispatchers.IO) {
            try {
                process.inputStream.bufferedReader().use { reader ->
                    while (true) send(reader.readLine() ?: break)
                }
            } catch (e: IOException) {
                // The stream is closed when the process is destroyed
            }
            // Waiting for exit before closing makes the flow complete only once the process has
            // ended, not merely at the end of its output.
            process.waitFor()
            channel.close()
        }
        // awaitClose keeps the producer open until the channel closes or the collector cancels,
        // and destroy runs on both paths.
        awaitClose { process.destroy() }
    }

    /**
     * Splits a command line at white space; a backslash before white space keeps it in the
     * argument, as in "/my\ tools/tester". Other backslashes stay as they are.
     */
    internal fun arguments(command: String): List<String> {
        val arguments = mutableListOf<String>()
        val current = StringBuilder()
        var i = 0
        while (i < command.length) {
            val char = command[i]
            when {
                // For "a\ b  c" the backslash appends the following space and the index skips past
                // it, giving ["a b", "c"]. The bounds check keeps a backslash at the very end as
                // an ordinary character.
                char == '\\' && i + 1 < command.length && command[i + 1].isWhitespace() -> {
                    current.append(command[i + 1])
                    i++
                }
                // An argument is emitted only when non-empty, so runs of white space never produce
                // empty arguments.
                char.isWhitespace() -> if (current.isNotEmpty()) {
                    arguments += current.toString()
                    current.clear()
                }
                else -> current.append(char)
            }
            i++
        }
        // Flushes the last argument, which has no white space after it.
        if (current.isNotEmpty()) arguments += current.toString()
        return arguments
    }
}
