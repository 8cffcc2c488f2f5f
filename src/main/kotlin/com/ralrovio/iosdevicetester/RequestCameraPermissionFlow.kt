/*
 * Exposes a string flow as MacOSRequestCameraPermission values; each collect runs upstream through
 * a new RequestCameraPermissionCollector, so decoding happens lazily.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RequestCameraPermissionFlow(
  private val upstream: Flow<String>
) : Flow<MacOSRequestCameraPermission> {
  override suspend fun collect(collector: FlowCollector<MacOSRequestCameraPermission>) =
    upstream.collect(RequestCameraPermissionCollector(collector))
}
