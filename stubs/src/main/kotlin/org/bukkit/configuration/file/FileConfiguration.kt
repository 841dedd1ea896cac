// Stand-in for the Bukkit/Paper API, which no registry serves.
package org.bukkit.configuration.file

class FileConfiguration(private val values: Map<String, Any?>) {
    // Paths are top-level keys only.
    fun getInt(path: String): Int = (values[path] as? Number)?.toInt() ?: 0
}
