/*
 * Wraps a string flow so each collect call lazily passes its strings through
 * DisableVisualAlertsMapCollector, emitting decoded records instead.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DisableVisualAlertsMapFlow(private val upstream: Flow<String>) : Flow<IosDevicePropertyInfoRaw> {
    override suspend fun collect(collector: FlowCollector<IosDevicePropertyInfoRaw>) {
        upstream.collect(DisableVisualAlertsMapCollector(collector))
    }
}
