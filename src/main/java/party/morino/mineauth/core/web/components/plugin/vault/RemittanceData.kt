/*
 * Serializable remittance pairing a target OfflinePlayer with an amount.
 */
package party.morino.mineauth.core.web.components.plugin.vault

import kotlinx.serialization.Serializable
import org.bukkit.OfflinePlayer
import party.morino.mineauth.core.utils.OfflinePlayerSerializer

/**
 * The target uses OfflinePlayerSerializer because kotlinx.serialization cannot encode the Bukkit
 * OfflinePlayer interface by itself.
 */
@Serializable
data class RemittanceData(@Serializable(with = OfflinePlayerSerializer::class) val target: OfflinePlayer, val amount: Double)
