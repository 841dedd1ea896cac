package party.morino.mineauth.api

import org.bukkit.plugin.java.JavaPlugin

/**
 * Public API for registering external HTTP handlers.
 */
interface MineAuthAPI {
    /**
     * Create a registration handler for the given plugin.
     */
    fun createHandler(plugin: JavaPlugin): RegisterHandler
}
