/*
 * Parses each upstream string as JSON into IosDevicePropertyInfoRaw and passes the value straight
 * to downstream.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.FlowCollector

public class EnableVoiceOverMapCollector(
  private val downstream: FlowCollector<IosDevicePropertyInfoRaw>
) : FlowCollector<String> {
  public override suspend fun emit(value: String) {
    // Invalid JSON throws here, cancelling the rest of the collection.
    val propertyInfo = IosDeviceTester.json.decodeFromString(IosDevicePropertyInfoRaw.serializer(), value)
    downstream.emit(propertyInfo)
  }
}
