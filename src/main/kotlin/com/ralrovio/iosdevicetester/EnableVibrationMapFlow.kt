/*
 * Wraps a string flow so each collect call collects upstream through a new
 * EnableVibrationMapCollector, decoding every element.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class EnableVibrationMapFlow(private val upstream: Flow<String>) : Flow<IosDevicePropertyInfoRaw> {
  public override suspend fun collect(collector: FlowCollector<IosDevicePropertyInfoRaw>) =
      upstream.collect(EnableVibrationMapCollector(collector))
}
