/*
 * Decodes every upstream JSON string with the shared IosDeviceTester.json and emits each result
 * downstream, in order.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.FlowCollector

public class EnableVisualAlertsMapCollector(
  private val downstream: FlowCollector<IosDevicePropertyInfoRaw>
) : FlowCollector<String> {
  public override suspend fun emit(value: String) {
    // A decoding failure throws out of emit and stops collection.
    val propertyInfo = IosDeviceTester.json.decodeFromString(IosDevicePropertyInfoRaw.serializer(), value)
    downstream.emit(propertyInfo)
  }
}
