/*
 * Answers one routed call in a fixed order: middlewares, then arguments, then the method through a
 * freshly created handler. A middleware refusal is sent as given, and a parameter error becomes
 * 400 with its message; either ends the call early. The method's result picks the answer: an
 * HttpResponse is sent as given, null or Unit gives 204, and anything else is JSON encoded with
 * the serializer of the declared return type.
 */
package party.morino.mineauth.core.plugin.route

import arrow.core.getOrElse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.header
import io.ktor.server.response.respond
import io.ktor.server.response.respondText
import kotlinx.serialization.serializer
import party.morino.mineauth.api.http.HttpResponse
import party.morino.mineauth.core.plugin.PluginContext
import party.morino.mineauth.core.plugin.annotation.EndpointMetadata
import party.morino.mineauth.core.plugin.execution.MethodExecutionHandlerFactory
import party.morino.mineauth.core.utils.json

class RouteExecutor(
    private val parameterResolver: ParameterResolver,
    private val authenticationHandler: AuthenticationHandler,
    private val methodExecutionHandlerFactory: MethodExecutionHandlerFactory,
) {
    /**
     * Runs one call of [endpoint]: the plug-in's middlewares, then its parameters, then the method. An
     * exception thrown by the method is left to Ktor, which answers 500.
     */
    suspend fun execute(call: ApplicationCall, context: PluginContext, endpoint: EndpointMetadata) {
        // Middlewares run first, so a refused request never has its parameters resolved.
        authenticationHandler.authenticate(call, context)?.let { return send(call, it) }
        val arguments = parameterResolver.resolve(call, endpoint.parameters)
            .getOrElse { return call.respondText(it.message, status = HttpStatusCode.BadRequest) }
        when (val result = methodExecutionHandlerFactory.create(endpoint.instance, endpoint.function)(arguments)) {
            is HttpResponse -> send(call, result)
            null, Unit -> call.respond(HttpStatusCode.NoContent)
            else -> call.respondText(json.encodeToString(serializer(endpoint.function.returnType), result), ContentType.Application.Json)
        }
    }

    /**
     * Sends [response] as it is; Ktor takes its Content-Type apart from the other headers.
     */
    private suspend fun send(call: ApplicationCall, response: HttpResponse) {
        // The lookup ignores case, so a "content-type" header is kept out of the loop below and
        // passed to respondText instead; with no such header the type is null.
        val contentType = response.headers.entries.find { it.key.equals(HttpHeaders.ContentType, ignoreCase = true) }
        response.headers.filterKeys { it != contentType?.key }.forEach { (name, value) -> call.response.header(name, value) }
        call.respondText(response.body ?: "", contentType?.let { ContentType.parse(it.value) }, HttpStatusCode.fromValue(response.status))
    }
}
