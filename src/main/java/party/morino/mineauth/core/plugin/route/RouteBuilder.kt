/*
 * Mounts a plug-in's endpoints on the running Ktor application, each at base path plus endpoint
 * path for its method, and lets RouteExecutor answer every call.
 */
package party.morino.mineauth.core.plugin.route

import io.ktor.http.HttpMethod
import io.ktor.server.application.Application
import io.ktor.server.routing.route
import io.ktor.server.routing.routing
import party.morino.mineauth.core.plugin.PluginContext
import party.morino.mineauth.core.plugin.annotation.EndpointMetadata

class RouteBuilder(private val routeExecutor: RouteExecutor) {
    /**
     * Adds [endpoints] under the plug-in's base path to the routes of the running [application].
     */
    fun build(application: Application, context: PluginContext, endpoints: List<EndpointMetadata>) {
        application.routing {
            endpoints.forEach { endpoint ->
                route(context.basePath + endpoint.path, HttpMethod.parse(endpoint.method.name)) {
                    // The lambda captures context and endpoint, so each call runs with the
                    // metadata registered for this route.
                    handle { routeExecutor.execute(call, context, endpoint) }
                }
            }
        }
    }
}
