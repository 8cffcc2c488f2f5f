/*
 * Serializes requests to and from JSON and extracts the text framed between MESSAGE_PREFIX and
 * MESSAGE_SUFFIX from mixed output, either from one string or from a flow of strings. Both filters
 * use the same character-by-character scan. Outside a frame, characters are dropped while the
 * prefix is matched. Inside a frame, characters are kept while the suffix is matched.
 * matchesAfterMismatch lets a broken partial match resume without missing an overlapping marker
 * start.
 */
package com.ralrovio.iosdevicetester

import com.ralrovio.logger.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json

object ProcessMessage {

    private val logger = Logger(this::class.simpleName!!)

    val JSON = Json

    /**
     * Opens a frame that MESSAGE_SUFFIX closes, and neither marker ever appears in filtered
     * output.
     */
    const val MESSAGE_PREFIX: String = "-=[{||"
    const val MESSAGE_SUFFIX: String = "||}]=-"

    fun toString(request: IosDeviceTesterRequest): String {
        return JSON.encodeToString(IosDeviceTesterRequest.serializer(), request)
    }

    /**
     * Any decoding failure is logged as a warning and becomes null instead of propagating to the
     * caller.
     */
    fun fromString(json: String): IosDeviceTesterRequest? {
        try {
            return JSON.decodeFromString(IosDeviceTesterRequest.serializer(), json)
        } catch (t: Throwable) {
            logger.w(t)
        }
        return null
    }

    fun String.filterResponses(): String {
        // Strings shorter than both markers combined (12 characters) give an empty string, as other
        // unmarked input does.
        if (length < MESSAGE_PREFIX.length + MESSAGE_SUFFIX.length) return "" // Won't contain messages
        val cleanInputString = StringBuilder(length)
        var isInResponse = false

        var matches = 0

        for (i in 0 until length) {
            val currentChar = this[i]
            val prefixToMatch = if (isInResponse) MESSAGE_SUFFIX else MESSAGE_PREFIX
            // Inside a frame, characters that may begin the suffix are appended at once, so they
            // are already kept if the match later breaks.
            if (currentChar == prefixToMatch[matches]) {
                matches++
                if (matches == prefixToMatch.length) {
                    if (isInResponse) {
                        // The earlier suffix characters were already appended, so they are removed
                        // again: for "ab-=[{||hi||}]=-cd" the builder holds "hi||}]=" and becomes
                        // "hi".
                        cleanInputString.delete(
                            cleanInputString.length - (prefixToMatch.length - 1),
                            cleanInputString.length,
                        )
                    }
                    // Several frames are joined with nothing between them, and an unclosed frame
                    // keeps its text up to the end.
                    isInResponse = !isInResponse
                    matches = 0
                } else {
                    if (isInResponse) {
                        cleanInputString.append(currentChar)
                    }
                }
            } else {
                matches = matchesAfterMismatch(prefixToMatch, matches, currentChar)
                if (isInResponse) {
                    cleanInputString.append(currentChar)
                }
            }
        }
        return cleanInputString.toString()
    }

    /**
     * The length of the longest start of [marker] that ends at [char], after [matches] characters
     * of the marker were matched and [char] did not continue them.
     */
    private fun matchesAfterMismatch(marker: String, matches: Int, char: Char): Int {
        val seen = marker.substring(0, matches) + char
        // Tries lengths from matches down to zero, where zero always fits. With marker "-=[{||",
        // one matched "-" and a new '-', seen is "--" and the result is 1.
        return (matches downTo 0).first { seen.endsWith(marker.substring(0, it)) }
    }

    /**
     * The extension below has the same JVM signature, so this plain-call form needs its own JVM
     * name.
     */
    @JvmName("filterResponsesOf")
    fun filterResponses(flow: Flow<String>): Flow<String> = flow.filterResponses()

    fun Flow<String>.filterResponses(): Flow<String> = flow {
        // Carried across collected strings, so a frame opened in one string continues into later
        // ones. matches restarts at zero per string, so a marker split across strings is not
        // recognised.
        var isInResponse = false
        collect { string ->
            val cleanInputString = StringBuilder(string.length)
            var matches = 0
            var lineHasResponse = isInResponse
            for (element in string) {
                val prefixToMatch = if (isInResponse) MESSAGE_SUFFIX else MESSAGE_PREFIX
                if (element == prefixToMatch[matches]) {
                    matches++
                    if (matches == prefixToMatch.length) {
                        if (isInResponse) {
                            cleanInputString.delete(
                                cleanInputString.length - (prefixToMatch.length - 1),
                                cleanInputString.length,
                            )
                        }
                        isInResponse = !isInResponse
                        matches = 0
                        // Strings holding only markers still emit, so "-=[{||||}]=-" yields an
                        // empty string.
                        lineHasResponse = true
                    } else {
                        if (isInResponse) {
                            cleanInputString.append(element)
                        }
                    }
                } else {
                    matches = matchesAfterMismatch(prefixToMatch, matches, element)
                    if (isInResponse) {
                        cleanInputString.append(element)
                    }
                }
            }
            // Do not emit empty lines, except if they contain or have contained response phrases.
            if (cleanInputString.isNotEmpty() || lineHasResponse) emit(cleanInputString.toString())
        }
    }
}
