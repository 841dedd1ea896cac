/*
 * Writes a player as its UUID string through UUIDSerializer, and reads one back by asking Bukkit
 * for the offline player of that UUID.
 */
package party.morino.mineauth.core.utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.bukkit.Bukkit
import org.bukkit.OfflinePlayer

/**
 * A player as its UUID; read back through Bukkit.getOfflinePlayer.
 */
object OfflinePlayerSerializer : KSerializer<OfflinePlayer> {
    /**
     * Shares UUIDSerializer's descriptor, so the encoded form is a plain string.
     */
    override val descriptor = UUIDSerializer.descriptor

    override fun serialize(encoder: Encoder, value: OfflinePlayer) = UUIDSerializer.serialize(encoder, value.uniqueId)

    override fun deserialize(decoder: Decoder): OfflinePlayer = Bukkit.getOfflinePlayer(UUIDSerializer.deserialize(decoder))
}
