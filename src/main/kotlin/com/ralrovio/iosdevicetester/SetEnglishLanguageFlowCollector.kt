/*
 * Decodes each incoming string with the shared IosDeviceTester.json and forwards the result
 * downstream; a decoding exception propagates back into upstream collection.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.FlowCollector

class SetEnglishLanguageFlowCollector(private val downstream: FlowCollector<IosDevicePropertyInfoRaw>): FlowCollector<String> {
    override suspend fun emit(value: String) {
        downstream.emit(IosDeviceTester.json.decodeFromString(IosDevicePropertyInfoRaw.serializer(), value))
    }
}
