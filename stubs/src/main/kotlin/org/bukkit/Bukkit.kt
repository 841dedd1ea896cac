// Stand-in for the Bukkit/Paper API, which no registry serves.
package org.bukkit

import org.bukkit.plugin.PluginManager
import java.util.UUID

object Bukkit {
    private val pluginManager = PluginManager()

    fun getPluginManager(): PluginManager = pluginManager

    /**
     * The stand-in knows no players, so the player of any UUID has no name.
     */
    fun getOfflinePlayer(id: UUID): OfflinePlayer = OfflinePlayer(id)
}

data class OfflinePlayer(val uniqueId: UUID, val name: String? = null)
