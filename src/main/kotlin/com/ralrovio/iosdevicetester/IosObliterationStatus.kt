/*
 * Classifies an obliteration status line by exact match against each entry's known strings;
 * unmatched input gives null.
 */
package com.ralrovio.iosdevicetester

enum class IosObliterationStatus(val stringValue: Array<String>) {
    COMPLETE(
        arrayOf(
            "main: SafeObliteration Complete",
            "main: Obliterator: Safe Obliteration completed, returning 89",
            "main: Obliterator: Safe Obliteration completed, returning 89\n",
            "handle_message: Obliteration Complete",
            "handle_message: Obliteration Complete\n"
        )
    ),
    INCOMPLETE(
        arrayOf(
            "No reason given"
        )
    ),
    UNKNOWN(
        arrayOf(
            "UNKNOWN"
        )
    );

    companion object {
        fun fromString(stringValue: String): IosObliterationStatus? {
            return IosObliterationStatus.entries.firstOrNull {
                // Matching is per whole element, so "handle_message: Obliteration Complete\n"
                // yields COMPLETE but the same text with extra spaces yields null.
                it.stringValue.contains(stringValue)
            }
        }
    }
}
