/*
 * Decodes each incoming JSON string into an IosDevicePairingInfo and forwards it to the wrapped
 * downstream collector.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.FlowCollector

class PairingInfoCollector(
  private val downstream: FlowCollector<IosDevicePairingInfo>
) : FlowCollector<String> {
  /**
   * A string that fails to decode throws here, which ends the upstream collection.
   */
  override suspend fun emit(value: String) = IosDeviceTester.json
    .decodeFromString(IosDevicePairingInfo.serializer(), value)
    .let { downstream.emit(it) }
}
