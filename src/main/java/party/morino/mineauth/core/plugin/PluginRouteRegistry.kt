/*
 * Keeps each plug-in's middlewares in a list keyed by its base path, and passes endpoint lists to
 * RouteBuilder to mount on MineAuth's server, so register works only after MineAuth has started
 * webServer.
 */
package party.morino.mineauth.core.plugin

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import party.morino.mineauth.api.http.HttpRequest
import party.morino.mineauth.api.http.HttpResponse
import party.morino.mineauth.core.MineAuth
import party.morino.mineauth.core.plugin.annotation.EndpointMetadata
import party.morino.mineauth.core.plugin.route.RouteBuilder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps each plug-in's middlewares, and mounts its endpoints on the running web server.
 */
class PluginRouteRegistry : KoinComponent {
    private val plugin: MineAuth by inject()
    private val routeBuilder: RouteBuilder by inject()
    private val middlewares = ConcurrentHashMap<String, MutableList<(HttpRequest) -> HttpResponse>>()

    /**
     * Creates the list on first request, so AuthenticationHandler gets an empty one for a plug-in
     * that has none.
     */
    fun middlewares(context: PluginContext) = middlewares.getOrPut(context.basePath) { CopyOnWriteArrayList() }

    fun register(context: PluginContext, endpoints: List<EndpointMetadata>) =
        routeBuilder.build(plugin.webServer.application, context, endpoints)
}
