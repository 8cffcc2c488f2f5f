/*
 * Serializable enum naming the three kinds of device test run.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
enum class DeviceTestType { CHECK_INS, TRADE_INS, DIAGNOSTICS }
