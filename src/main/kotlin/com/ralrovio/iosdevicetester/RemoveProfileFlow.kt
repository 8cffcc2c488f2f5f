/*
 * Turns a flow of JSON strings into IosDevicePropertyInfoRaw values; collecting it collects
 * upstream through a fresh RemoveProfileCollector.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoveProfileFlow(
  private val upstream: Flow<String>
) : Flow<IosDevicePropertyInfoRaw> {
  override suspend fun collect(collector: FlowCollector<IosDevicePropertyInfoRaw>) =
    upstream.collect(RemoveProfileCollector(collector))
}
