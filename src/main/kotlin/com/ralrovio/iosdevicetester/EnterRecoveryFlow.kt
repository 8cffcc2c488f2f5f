/*
 * Adapts a flow of JSON strings into device property info, decoding each string as it is
 * collected.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EnterRecoveryFlow(private val upstream: Flow<String>) : Flow<IosDevicePropertyInfoRaw> {
    override suspend fun collect(collector: FlowCollector<IosDevicePropertyInfoRaw>) {
        // Each collect call collects upstream again, and a string that fails to decode throws out
        // of collect.
        upstream.collect(EnterRecoveryCollector(collector))
    }
}
