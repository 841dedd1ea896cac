// Stand-in for the Bukkit/Paper API, which no registry serves.
package org.bukkit.plugin.java

import org.bukkit.configuration.file.FileConfiguration
import org.yaml.snakeyaml.Yaml
import java.io.File
import java.util.logging.Logger

abstract class JavaPlugin {
    lateinit var name: String
        internal set
    lateinit var dataFolder: File
        internal set

    val logger: Logger get() = Logger.getLogger(name)

    /**
     * Read from <data folder>/config.yml on first use.
     */
    val config: FileConfiguration by lazy {
        val file = dataFolder.resolve("config.yml")
        FileConfiguration(if (file.exists()) Yaml().load(file.readText()) ?: emptyMap() else emptyMap())
    }

    open fun onEnable() {}

    open fun onDisable() {}

    /**
     * Copies the config.yml that the plug-in's jar holds into the data folder, unless one is there.
     */
    fun saveDefaultConfig() {
        val file = dataFolder.resolve("config.yml")
        if (file.exists()) return
        dataFolder.mkdirs()
        javaClass.getResourceAsStream("/config.yml")!!.use { file.writeBytes(it.readBytes()) }
    }
}
