/*
 * Holds one iOS device's identity, hardware, memory, carrier and region details as a single
 * record; every field is nullable and defaults to null, so partial data can be built or decoded.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

/**
 * Keys missing from input decode to null; the nested Ios types must also be serializable, and null
 * defaults may be left out of encoded output unless the format encodes defaults.
 */
@Serializable
data class DeviceBasicInfoIOS(
    val udid: String? = null,
    val brand: String? = null,
    val deviceName: String? = null,
    val modelName: String? = null,
    val memory: Int? = null,
    val carrier: String? = null,
    val carrierLockStatus: Boolean? = null,
    val carrierLockStatus2: Boolean? = null,
    val carrier2: String? = null,
    val modelNumber: String? = null,
    val variant: String? = null,
    val mpn: String? = null,
    val osVersion: Int? = null,
    val buildVersion: String? = null,
    val totalMemory: Float? = null,
    val availableMemory: Float? = null,
    val productionDate: String? = null,
    val imei: String? = null,
    val imei2: String? = null,
    val serialNumber: String? = null,
    val color: IosColor? = null,
    val bands: IosActiveWirelessTechnology? = null,
    val enclosureColor: IosEnclosureColor? = null,
    val carrierLockStatusFromApi: String? = null,
    val salesRegion: IosRegionCode? = null
)
