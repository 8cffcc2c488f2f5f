package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.FlowCollector

// Decodes each upstream JSON string into device property info and passes it on.
class EraseDeviceCollector<T>(private val downstream: FlowCollector<IosDevicePropertyInfoRaw>)
    : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-String value throws ClassCastException; invalid JSON throws and stops the
        // collection.
        val result = IosDeviceTester.json.decodeFromString(IosDevicePropertyInfoRaw.serializer(), value as String)
        downstream.emit(result)
    }
}
