package party.morino.mineauth.core.plugin.route

import arrow.core.Either
import arrow.core.raise.either
import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.receive
import party.morino.mineauth.api.http.HttpRequest
import party.morino.mineauth.core.plugin.annotation.ParameterInfo
import party.morino.mineauth.core.plugin.parser.BodyParameterParserFactory
import party.morino.mineauth.core.plugin.parser.PathParameterParser

class ParameterResolver {
    private val pathParameterParser = PathParameterParser()
    private val bodyParameterParserFactory = BodyParameterParserFactory()

    /**
     * The arguments for [parameters] in order, or the error of the first that cannot be read.
     */
    suspend fun resolve(call: ApplicationCall, parameters: List<ParameterInfo>): Either<ResolveError, List<Any?>> =
        either {
            parameters.map {
                when (it) {
                    is ParameterInfo.PathParam -> pathParameterParser.parse(call, it).bind()
                    is ParameterInfo.Body -> bodyParameterParserFactory.createParser(it)!!.parse(call, it).bind()
                    ParameterInfo.Request -> call.toHttpRequest()
                }
            }
        }
}

/**
 * The call as the API shows it: path and query parameters and headers with one value each, and the body
 * as text, or null when there is none.
 */
suspend fun ApplicationCall.toHttpRequest(): HttpRequest =
    HttpRequest(
        parameters.entries().associate { it.key to it.value.first() },
        receive<ByteArray>().takeIf { it.isNotEmpty() }?.decodeToString(),
        request.headers.entries().associate { it.key to it.value.first() },
    )
