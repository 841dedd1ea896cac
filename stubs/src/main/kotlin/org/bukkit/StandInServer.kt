// Stand-in for the Paper server (not served by any registry): it loads the plug-in jars named on its
// command line in one class loader, enables them in that order, and disables them in reverse on Ctrl-C.
package org.bukkit

import org.yaml.snakeyaml.Yaml
import org.bukkit.plugin.java.JavaPlugin
import java.io.File
import java.net.URLClassLoader
import java.util.jar.JarFile

fun main(args: Array<String>) {
    val loader = URLClassLoader(args.map { File(it).toURI().toURL() }.toTypedArray(), Bukkit::class.java.classLoader)
    val manager = Bukkit.getPluginManager()
    Runtime.getRuntime().addShutdownHook(Thread { manager.disablePlugins() })
    for (jar in args) {
        val description = JarFile(jar).use { Yaml().load<Map<String, Any>>(it.getInputStream(it.getEntry("plugin.yml"))) }
        val plugin = loader.loadClass(description["main"] as String).getConstructor().newInstance() as JavaPlugin
        manager.enablePlugin(plugin, description["name"] as String)
    }
    Thread.currentThread().join()
}
