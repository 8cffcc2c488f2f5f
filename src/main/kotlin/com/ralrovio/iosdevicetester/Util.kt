/*
 * Formats a nullable format string with one Float using English locale rules; a null receiver
 * formats the literal text null.
 */
package com.ralrovio.iosdevicetester

import java.util.Locale

fun String?.format(value: Float?): String? {
    return String.format(Locale.ENGLISH, this.toString(), value)
}
