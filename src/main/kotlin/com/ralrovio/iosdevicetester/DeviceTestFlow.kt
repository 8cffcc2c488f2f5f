/*
 * Exposes a flow of JSON strings as a flow of RunTestResponse by wrapping each collector in a
 * DeviceTestCollector.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceTestFlow(private val source: Flow<String>) : Flow<RunTestResponse> {
    override suspend fun collect(collector: FlowCollector<RunTestResponse>) {
        source.collect(DeviceTestCollector(collector))
    }
}
