// Stand-in for the Bukkit/Paper API, which no registry serves.
package org.bukkit.plugin

import org.bukkit.plugin.java.JavaPlugin
import java.io.File

class PluginManager {
    private val plugins = LinkedHashMap<String, JavaPlugin>()

    fun getPlugin(name: String): JavaPlugin? = plugins[name]

    /**
     * Names the plug-in, gives it [folder]/<name> as its data folder, and enables it.
     */
    fun enablePlugin(plugin: JavaPlugin, name: String, folder: File = File("plugins")) {
        plugin.name = name
        plugin.dataFolder = folder.resolve(name)
        plugins[name] = plugin
        println("Enabling $name")
        plugin.onEnable()
    }

    /**
     * Disables the plug-ins in the reverse order of enabling. It prints, as logging may be closed by then.
     */
    fun disablePlugins() {
        plugins.values.reversed().forEach {
            println("Disabling ${it.name}")
            it.onDisable()
        }
        plugins.clear()
    }
}
