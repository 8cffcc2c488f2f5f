/*
 * Declares version values as compile-time string constants, not as numbers.
 */
package com.ralrovio.iosdevicetester

// Version Controls
const val runTestLastVersion = "3"
const val manualTestLastVersion = "2"
const val runInitialFormLastVersion = "2"
