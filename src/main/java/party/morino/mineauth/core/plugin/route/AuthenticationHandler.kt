package party.morino.mineauth.core.plugin.route

import io.ktor.server.application.ApplicationCall
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import party.morino.mineauth.api.http.HttpResponse
import party.morino.mineauth.core.plugin.PluginContext
import party.morino.mineauth.core.plugin.PluginRouteRegistry

class AuthenticationHandler : KoinComponent {
    private val registry: PluginRouteRegistry by inject()

    /**
     * Calls the plug-in's middlewares in order with the request. The first answer that is not 2xx is
     * returned, to be sent instead of running the endpoint; null lets the call through.
     */
    suspend fun authenticate(call: ApplicationCall, context: PluginContext): HttpResponse? {
        val request = call.toHttpRequest()
        return registry.middlewares(context).asSequence().map { it(request) }.firstOrNull { it.status !in 200..299 }
    }
}
