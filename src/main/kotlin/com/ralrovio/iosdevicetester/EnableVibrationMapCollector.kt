/*
 * Turns each upstream JSON string into one decoded IosDevicePropertyInfoRaw for the downstream
 * collector.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.FlowCollector

public class EnableVibrationMapCollector(
  private val downstream: FlowCollector<IosDevicePropertyInfoRaw>
) : FlowCollector<String> {
  public override suspend fun emit(value: String) {
    // Malformed JSON throws here and ends the whole collection.
    val propertyInfo = IosDeviceTester.json.decodeFromString(IosDevicePropertyInfoRaw.serializer(), value)
    downstream.emit(propertyInfo)
  }
}
