/*
 * Turns each string from the upstream flow into a decoded IosDevicePropertyInfoRaw; every collect
 * call re-collects upstream through a new SetEnglishLanguageFlowCollector.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetEnglishLanguageFlow(private val upstream: Flow<String>): Flow<IosDevicePropertyInfoRaw> {

    override suspend fun collect(collector: FlowCollector<IosDevicePropertyInfoRaw>) {
        upstream.collect(SetEnglishLanguageFlowCollector(collector))
    }
}
