/*
 * Maps an obliteration log line to its reason by checking each entry's accepted strings in
 * declaration order.
 */
package com.ralrovio.iosdevicetester

enum class IosObliterationReason(val stringValue: Array<String>) {
    BACKUP_RESTORE(
        arrayOf(
            "OblitType: ObliterateDataPartition. Reason: BackupRestore",
            "OblitType: ObliterateDataPartition. Reason: BackupRestore\n"
        )
    ),
    EACS(arrayOf("OblitType: ObliterateDataPartition. Reason: EACS-Settings")),
    DISEMBARK(
        arrayOf(
            "OblitType: ObliterateDataPartition. Reason: Disembark",
            "OblitType: ObliterateDataPartition. Reason: Disembark\n"
        )
    ),
    NO_REASON(
        arrayOf("OblitType: ObliterateDataPartition. Reason: unknown")
    );

    companion object {
        fun fromString(stringValue: String): IosObliterationReason? {
            return IosObliterationReason.entries.firstOrNull {
                // Array.contains compares whole strings with equals, so a line matches only if
                // listed exactly; the newline variants let "Reason: Disembark\n" resolve to
                // DISEMBARK, while unlisted text yields null.
                it.stringValue.contains(stringValue)
            }
        }
    }
}
