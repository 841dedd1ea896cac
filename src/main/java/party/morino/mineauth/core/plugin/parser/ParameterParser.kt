/*
 * Turns one declared handler parameter into a value from the call, returning a ResolveError
 * instead of throwing.
 */
package party.morino.mineauth.core.plugin.parser

import arrow.core.Either
import party.morino.mineauth.core.plugin.annotation.ParameterInfo
import party.morino.mineauth.core.plugin.route.ResolveError
import io.ktor.server.application.ApplicationCall

interface ParameterParser<T> {
    suspend fun parse(
        call: ApplicationCall,
        paramInfo: ParameterInfo,
    ): Either<ResolveError, T>
}
