/*
 * Describes a tested phone's hardware, carrier and identity data as a serializable sealed
 * hierarchy with one Android and one iOS variant. Callers can read the shared fields through the
 * base type without knowing the platform. Each subclass adds platform fields whose types differ,
 * such as color being a plain String on Android but an IosColor on iOS, and osVersion being Int
 * versus String. Every constructor parameter defaults to null, so an instance can be built by
 * naming only the fields that are known.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

/**
 * When a value is encoded through this sealed base type, kotlinx.serialization adds a class
 * discriminator so that decoding picks Android or IOS. Renaming or moving a subclass changes its
 * default serial name and breaks previously stored data.
 */
@Serializable
sealed class DeviceBasicInfo {
  /**
   * The base class gives these properties no defaults, so both subclasses must override every one
   * of them. A property added here must also be added to Android and IOS.
   */
  abstract val udid: String?
  abstract val brand: String?
  abstract val deviceName: String?
  abstract val modelName: String?
  abstract val memory: Int?
  abstract val carrier: String?
  abstract val carrierLockStatus: Boolean?
  abstract val carrierLockStatus2: Boolean?
  abstract val carrier2: String?
  abstract val modelNumber: String?
  abstract val variant: String?
  abstract val mpn: String?
  abstract val buildVersion: String?
  abstract val totalMemory: Double?
  abstract val availableMemory: Double?
  abstract val productionDate: String?
  abstract val imei: String?
  abstract val imei2: String?
  abstract val serialNumber: String?
  abstract val carrierLockStatusFromApi: String?

  @Serializable
  data class Android(
    override val udid: String? = null,
    override val brand: String? = null,
    override val deviceName: String? = null,
    override val modelName: String? = null,
    override val memory: Int? = null,
    override val carrier: String? = null,
    override val carrierLockStatus: Boolean? = null,
    override val carrierLockStatus2: Boolean? = null,
    override val carrier2: String? = null,
    override val modelNumber: String? = null,
    override val variant: String? = null,
    override val mpn: String? = null,
    override val buildVersion: String? = null,
    override val totalMemory: Double? = null,
    override val availableMemory: Double? = null,
    override val productionDate: String? = null,
    override val imei: String? = null,
    override val imei2: String? = null,
    override val serialNumber: String? = null,
    override val carrierLockStatusFromApi: String? = null,
    val color: String? = null,
    val salesRegion: RegionCode? = null,
    val bands: AndroidActiveWirelessTechnology?= null,
    val bands2: AndroidActiveWirelessTechnology?= null,
    val osVersion: Int? = null,
  ) : DeviceBasicInfo()


  /**
   * Unlike Android, this variant has no bands2 field and adds enclosureColor. Its color, bands and
   * salesRegion use iOS-specific types.
   */
  @Serializable
  data class IOS(
    override val udid: String? = null,
    override val brand: String? = null,
    override val deviceName: String? = null,
    override val modelName: String? = null,
    override val memory: Int? = null,
    override val carrier: String? = null,
    override val carrierLockStatus: Boolean? = null,
    override val carrierLockStatus2: Boolean? = null,
    override val carrier2: String? = null,
    override val modelNumber: String? = null,
    override val variant: String? = null,
    override val mpn: String? = null,
    override val buildVersion: String? = null,
    override val totalMemory: Double? = null,
    override val availableMemory: Double? = null,
    override val productionDate: String? = null,
    override val imei: String? = null,
    override val imei2: String? = null,
    override val serialNumber: String? = null,
    override val carrierLockStatusFromApi: String? = null,
    val color: IosColor? = null,
    val bands: IosActiveWirelessTechnology? = null,
    val enclosureColor: IosEnclosureColor? = null,
    val salesRegion: IosRegionCode? = null,
    val osVersion: String? = null,
  ) : DeviceBasicInfo()
}
