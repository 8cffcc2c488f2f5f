/*
 * Each collect call collects the upstream string flow through a fresh EnableVoiceOverMapCollector,
 * yielding one decoded value per string.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class EnableVoiceOverMapFlow(private val upstream: Flow<String>) : Flow<IosDevicePropertyInfoRaw> {
  public override suspend fun collect(collector: FlowCollector<IosDevicePropertyInfoRaw>) =
      upstream.collect(EnableVoiceOverMapCollector(collector))
}
