/*
 * Adapts a string flow into an IosDevicePairingInfo flow; each collect re-collects upstream
 * through a new PairingInfoCollector that decodes every item.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PairingInfoFlow(
  private val upstream: Flow<String>
) : Flow<IosDevicePairingInfo> {
  override suspend fun collect(collector: FlowCollector<IosDevicePairingInfo>) =
    upstream.collect(PairingInfoCollector(collector))
}
