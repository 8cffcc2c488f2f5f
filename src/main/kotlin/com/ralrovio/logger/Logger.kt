/*
 * Prints tagged warning and debug messages to standard error. No level is filtered out, so every
 * message lambda is always invoked.
 */
package com.ralrovio.logger

/**
 * Writes one line per message, with level and tag, to standard error.
 */
class Logger(private val tag: String) {

    /**
     * The message is the whole stack trace text, causes included.
     */
    fun w(throwable: Throwable) = write("W", throwable.stackTraceToString())

    fun w(message: () -> String) = write("W", message())

    fun d(message: () -> String) = write("D", message())

    private fun write(level: String, message: String) = System.err.println("$level/$tag: $message")
}

/**
 * A logger tagged with the simple name of [T].
 */
inline fun <reified T> Logger(): Logger = Logger(T::class.simpleName.orEmpty())
