/*
 * Adapts a flow of JSON strings into device property info, decoding each string on collection.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PairDeviceFlow(private val upstream: Flow<String>) : Flow<IosDevicePropertyInfoRaw> {
    override suspend fun collect(collector: FlowCollector<IosDevicePropertyInfoRaw>) {
        // Every upstream value must be a String, and any decoding failure ends collection with its
        // exception.
        upstream.collect(PairDeviceCollector(collector))
    }
}
