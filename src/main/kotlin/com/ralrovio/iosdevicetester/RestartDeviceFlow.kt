/*
 * Maps a string flow to IosDevicePropertyInfoRaw by collecting upstream through a
 * RestartDeviceCollector; a malformed string ends collection with the decoding exception.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RestartDeviceFlow(
  private val upstream: Flow<String>
) : Flow<IosDevicePropertyInfoRaw> {
  override suspend fun collect(collector: FlowCollector<IosDevicePropertyInfoRaw>) =
    upstream.collect(RestartDeviceCollector(collector))
}
