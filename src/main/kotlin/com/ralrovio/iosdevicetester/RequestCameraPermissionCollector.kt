/*
 * Parses each incoming JSON string as MacOSRequestCameraPermission via IosDeviceTester.json, then
 * suspends in the downstream emit before the next string is accepted.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.FlowCollector

class RequestCameraPermissionCollector(
  private val downstream: FlowCollector<MacOSRequestCameraPermission>
) : FlowCollector<String> {
  override suspend fun emit(value: String) = IosDeviceTester.json
    .decodeFromString(MacOSRequestCameraPermission.serializer(), value)
    .let { downstream.emit(it) }
}
