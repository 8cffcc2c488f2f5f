/*
 * Groups, for each of five parts, a verification result with a factory serial number and a serial
 * number, as one serializable value in which every field may be null.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

/**
 * Because each property defaults to null, decoding input that lacks any of these keys still yields
 * an instance, with the missing fields left null.
 */
@Serializable
data class PartsVerificationInfoPresentation(
    val fingerPrint: IosPartVerificationResult? = null,
    val fingerPrintFactorySerialNumber: String? = null,
    val fingerPrintSerialNumber: String? = null,

    val frontCamera: IosPartVerificationResult? = null,
    val frontCameraFactorySerialNumber: String? = null,
    val frontCameraSerialNumber: String? = null,

    val backCamera: IosPartVerificationResult? = null,
    val backCameraFactorySerialNumber: String? = null,
    val backCameraSerialNumber: String? = null,

    val battery: IosPartVerificationResult? = null,
    val batteryFactorySerialNumber: String? = null,
    val batterySerialNumber: String? = null,

    val screen: IosPartVerificationResult? = null,
    val screenFactorySerialNumber: String? = null,
    val screenSerialNumber: String? = null
){
}
