/*
 * The ClientData subclass is chosen by inspecting the JSON object's keys before decoding, not by a
 * type field.
 */
package party.morino.mineauth.core.web.router.auth.data

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

object ClientDataSerializer : JsonContentPolymorphicSerializer<ClientData>(ClientData::class) {
    // A stored client secret marks a confidential client; otherwise it is public
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ClientData> = when {
        // A clientSecret key whose value is JSON null still counts as present here, and a
        // non-object element makes jsonObject throw.
        element.jsonObject["clientSecret"] != null -> ClientData.ConfidentialClientData.serializer()
        else -> ClientData.PublicClientData.serializer()
    }
}
