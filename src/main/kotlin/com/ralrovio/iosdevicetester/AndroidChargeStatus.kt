/*
 * Pairs charge states with codes 1 to 5 and finds a state by code.
 */
package com.ralrovio.iosdevicetester

enum class AndroidChargeStatus(private val intValue: Int) {
  UNKNOWN(1),
  CHARGING(2),
  DISCHARGING(3),
  NOT_CHARGING(4),
  FULL_CHARGED(5);

  fun getIntValue(): Int {
    return intValue
  }

  companion object {
    /**
     * Null or a code like 0 gives null.
     */
    fun fromInt(intValue: Int?): AndroidChargeStatus? {
      return AndroidChargeStatus.entries.firstOrNull { it.getIntValue() == intValue }
    }
  }
}
