/*
 * Exposes a string flow as decoded property info; each collect call runs upstream through a new
 * EnableWifiConnectionsMapCollector.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class EnableWifiConnectionsMapFlow(private val upstream: Flow<String>) : Flow<IosDevicePropertyInfoRaw> {
  public override suspend fun collect(collector: FlowCollector<IosDevicePropertyInfoRaw>) =
      upstream.collect(EnableWifiConnectionsMapCollector(collector))
}
