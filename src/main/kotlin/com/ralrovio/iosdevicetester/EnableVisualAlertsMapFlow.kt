/*
 * Adapts a string flow into decoded property info: each collect call runs upstream through its own
 * EnableVisualAlertsMapCollector.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class EnableVisualAlertsMapFlow(private val upstream: Flow<String>) : Flow<IosDevicePropertyInfoRaw> {
  public override suspend fun collect(collector: FlowCollector<IosDevicePropertyInfoRaw>) =
      upstream.collect(EnableVisualAlertsMapCollector(collector))
}
