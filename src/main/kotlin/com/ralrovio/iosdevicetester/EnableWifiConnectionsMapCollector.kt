/*
 * Maps each upstream JSON string to one IosDevicePropertyInfoRaw and emits it downstream before
 * taking the next.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.FlowCollector

public class EnableWifiConnectionsMapCollector(
  private val downstream: FlowCollector<IosDevicePropertyInfoRaw>
) : FlowCollector<String> {
  public override suspend fun emit(value: String) {
    // Unparseable input throws here and ends the whole collection.
    val propertyInfo = IosDeviceTester.json.decodeFromString(IosDevicePropertyInfoRaw.serializer(), value)
    downstream.emit(propertyInfo)
  }
}
