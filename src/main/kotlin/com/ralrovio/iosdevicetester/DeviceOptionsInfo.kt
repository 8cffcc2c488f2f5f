package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

/**
 * The device options section of a test result; it carries no values yet.
 */
@Serializable
class DeviceOptionsInfo
