/*
 * Holds a plugin together with the HTTP base path under which its routes are served.
 */
package party.morino.mineauth.core.plugin

import org.bukkit.plugin.java.JavaPlugin

/**
 * プラグインのコンテキスト情報
 */
data class PluginContext(
    val plugin: JavaPlugin,
    val basePath: String,
) {
    companion object {
        /**
         * プラグイン名から標準的なベースパスを生成
         */
        fun from(plugin: JavaPlugin): PluginContext {
            // Lowercasing means a plugin named "MyPlugin" gets the base path
            // /api/v1/plugins/myplugin.
            val pluginName = plugin.name.lowercase()
            return PluginContext(
                plugin = plugin,
                basePath = "/api/v1/plugins/$pluginName",
            )
        }
    }
}
