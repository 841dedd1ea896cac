/*
 * Serializable player profile pairing a username with a UUID, which is encoded through
 * UUIDSerializer.
 */
package party.morino.mineauth.core.web.components.common

import party.morino.mineauth.core.utils.UUIDSerializer
import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable
public data class ProfileData(
    val username: String,
    val id: @Serializable(UUIDSerializer::class) UUID,
)
