/*
 * Decodes each emitted JSON string into IosDevicePropertyInfoRaw with IosDeviceTester.json and
 * passes the result to the downstream collector.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.FlowCollector

class RemoveProfileCollector(
  private val downstream: FlowCollector<IosDevicePropertyInfoRaw>
) : FlowCollector<String> {
  override suspend fun emit(value: String) = IosDeviceTester.json
    .decodeFromString(IosDevicePropertyInfoRaw.serializer(), value)
    .let { downstream.emit(it) }
}
