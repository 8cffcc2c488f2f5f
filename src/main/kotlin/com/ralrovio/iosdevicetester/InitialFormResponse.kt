/*
 * Converts a device intake form's answers to and from JSON through one shared Json instance; the
 * sealed parent makes the encoded text carry a "type" key naming the subclass.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
sealed class InitialFormResponse {

    @Serializable
    @SerialName("FormResponse")
    data class FormResponse(
        val doesDevicePowerOn: String,
        val devicePassword: String,
        val devicePasswordType: Int = 0,
        val deviceColor: String = "",
        val location: String,
        val deviceMainProblem: String? = null,
        val wasDeviceInContactWithLiquids: String? = null,
        val wasDevicePreviouslyRepaired: String? = null,
        val backGlassCracked: String? = null,
        val deviceAccessories: String? = null,
        val additionalAccessories: String? = null
    ) : InitialFormResponse()

    companion object {
        /**
         * Extra keys in incoming text are skipped instead of failing the decode.
         */
        private val JSON = Json { ignoreUnknownKeys = true }

        fun serialize(data: InitialFormResponse): String {
            return JSON.encodeToString(serializer(), data)
        }

        fun deserialize(json: String): InitialFormResponse {
            // Throws if doesDevicePowerOn, devicePassword or location is absent, since they have
            // no defaults.
            return JSON.decodeFromString(serializer(), json)
        }
    }
}
