package party.morino.mineauth.core.plugin

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import party.morino.mineauth.api.RegisterHandler
import party.morino.mineauth.api.http.HttpApi
import party.morino.mineauth.api.http.HttpMethod
import party.morino.mineauth.api.http.HttpRequest
import party.morino.mineauth.api.http.HttpResponse
import party.morino.mineauth.core.plugin.annotation.AnnotationProcessor

/**
 * What a plug-in gets from createHandler: its endpoints, through either API, are served under its base path.
 */
class PluginRegisterHandler(private val context: PluginContext) : RegisterHandler, HttpApi, KoinComponent {
    private val registry: PluginRouteRegistry by inject()
    private val annotationProcessor: AnnotationProcessor by inject()

    override fun register(vararg endpoints: Any): RegisterHandler = apply {
        endpoints.forEach { registry.register(context, annotationProcessor.process(it)) }
    }

    override fun registerHandlers(handlerInstance: Any) {
        register(handlerInstance)
    }

    override fun addEndpoint(path: String, method: HttpMethod, handler: (HttpRequest) -> HttpResponse) {
        val endpoint = annotationProcessor.endpoint(AddedEndpoint(handler), AddedEndpoint::handle, path, method)
        registry.register(context, listOf(endpoint))
    }

    override fun addMiddleware(middleware: (HttpRequest) -> HttpResponse) {
        registry.middlewares(context) += middleware
    }
}

/**
 * An added handler as a method, so that it runs the way an annotated one does.
 */
class AddedEndpoint(private val handler: (HttpRequest) -> HttpResponse) {
    fun handle(request: HttpRequest): HttpResponse = handler(request)
}
