/*
 * Maps a string flow to IosDevicePropertyInfoRaw values, collecting the source again through
 * WirelessChargeStatusCollector for each collector.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WirelessChargeStatusFlow(private val source: Flow<String>) : Flow<IosDevicePropertyInfoRaw> {
    override suspend fun collect(collector: FlowCollector<IosDevicePropertyInfoRaw>) {
        source.collect(WirelessChargeStatusCollector(collector))
    }
}
