/*
 * Decodes each JSON string into IosDevicePropertyInfoRaw, the same target type
 * RemoveProfileCollector uses, and emits it downstream.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.FlowCollector

class RestartDeviceCollector(
  private val downstream: FlowCollector<IosDevicePropertyInfoRaw>
) : FlowCollector<String> {
  override suspend fun emit(value: String) = IosDeviceTester.json
    .decodeFromString(IosDevicePropertyInfoRaw.serializer(), value)
    .let { downstream.emit(it) }
}
