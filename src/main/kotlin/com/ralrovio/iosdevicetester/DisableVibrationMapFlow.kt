/*
 * Wraps a string flow so each collect call passes its strings through
 * DisableVibrationMapCollector, emitting decoded records instead.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DisableVibrationMapFlow(private val upstream: Flow<String>) : Flow<IosDevicePropertyInfoRaw> {
    override suspend fun collect(collector: FlowCollector<IosDevicePropertyInfoRaw>) {
        upstream.collect(DisableVibrationMapCollector(collector))
    }
}
