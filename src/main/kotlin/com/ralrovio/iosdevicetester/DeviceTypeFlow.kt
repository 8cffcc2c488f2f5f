/*
 * Turns a flow of JSON strings into a flow of DeviceType by routing the source through a
 * DeviceTypeCollector.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceTypeFlow(private val source: Flow<String>) : Flow<DeviceType> {
    override suspend fun collect(collector: FlowCollector<DeviceType>) {
        source.collect(DeviceTypeCollector(collector))
    }
}
