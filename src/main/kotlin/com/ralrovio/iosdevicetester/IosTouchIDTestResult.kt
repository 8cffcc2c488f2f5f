/*
 * Turns a Touch ID test output string into a result: "ok" and "OK" both give OK, "SPIError" gives
 * SPI_ERROR, and anything else gives null.
 */
package com.ralrovio.iosdevicetester

enum class IosTouchIDTestResult(val stringValue: Array<String>) {
    OK(arrayOf("ok", "OK")),
    SPI_ERROR(arrayOf("SPIError"));

    companion object {
        fun fromString(stringValue: String): IosTouchIDTestResult? {
            for (err in entries) {
                if (err.stringValue.contains(stringValue)) {
                    return err
                }
            }
            return null
        }
    }
}
