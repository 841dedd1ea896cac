package party.morino.mineauth.core

import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.doublereceive.DoubleReceive
import org.bukkit.plugin.java.JavaPlugin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import party.morino.mineauth.api.MineAuthAPI
import party.morino.mineauth.api.RegisterHandler
import party.morino.mineauth.core.plugin.PluginContext
import party.morino.mineauth.core.plugin.PluginRegisterHandler
import party.morino.mineauth.core.plugin.pluginModuleWithKtorSupport

/**
 * The plug-in: runs the web server on the port of config.yml, where other plug-ins publish their endpoints.
 */
class MineAuth : JavaPlugin(), MineAuthAPI {
    internal lateinit var webServer: EmbeddedServer<*, *>

    override fun onEnable() {
        saveDefaultConfig()
        startKoin { modules(module { single { this@MineAuth } }, pluginModuleWithKtorSupport()) }
        val port = config.getInt("port")
        // DoubleReceive lets middlewares read the body that a body parameter reads afterwards.
        webServer = embeddedServer(CIO, port) { install(DoubleReceive) }.start()
        logger.info("Web server listening on port $port")
    }

    override fun onDisable() {
        webServer.stop()
        stopKoin()
    }

    override fun createHandler(plugin: JavaPlugin): RegisterHandler = PluginRegisterHandler(PluginContext.from(plugin))
}
