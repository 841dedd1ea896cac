/*
 * Reads a request body as text and decodes it with kotlinx.serialization into the type recorded on
 * a body parameter. Every failure comes back as a ResolveError rather than a thrown exception: a
 * parameter of the wrong kind, a malformed Content-Type, an unreadable body, a missing serializer
 * or invalid JSON.
 */
package party.morino.mineauth.core.plugin.parser

import arrow.core.Either
import arrow.core.raise.either
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import party.morino.mineauth.core.plugin.annotation.ParameterInfo
import party.morino.mineauth.core.plugin.route.ResolveError
import io.ktor.http.BadContentTypeFormatException
import io.ktor.http.HttpHeaders
import io.ktor.server.application.ApplicationCall
import io.ktor.server.plugins.BadRequestException
import io.ktor.server.request.contentCharset
import io.ktor.server.request.receive
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.core.readText
import io.ktor.utils.io.readRemaining

class BodyParameterParser(
    private val json: Json = Json { ignoreUnknownKeys = true },
) : ParameterParser<Any> {
    override suspend fun parse(
        call: ApplicationCall,
        paramInfo: ParameterInfo,
    ): Either<ResolveError, Any> =
        either {
            // A non-body ParameterInfo is rejected before anything is read, so the request body is
            // left unconsumed.
            val body =
                paramInfo as? ParameterInfo.Body
                    ?: raise(ResolveError.InvalidBodyFormat(IllegalArgumentException("Not a body parameter")))

            try {
                val charset =
                    try {
                        // The charset is taken from the Content-Type parameter. A header such as
                        // "application/json" with no charset parameter falls back to UTF-8.
                        call.request.contentCharset() ?: Charsets.UTF_8
                    } catch (cause: BadContentTypeFormatException) {
                        // This BadRequestException is caught by the outer handler below, so a bad
                        // header also ends up as InvalidBodyFormat.
                        throw BadRequestException("Illegal Content-Type format: ${call.request.headers[HttpHeaders.ContentType]}", cause)
                    }
                // The whole body is read into memory as a single string before decoding begins.
                val bodyText =
                    call.receive<ByteReadChannel>().readRemaining().readText(charset)

                // Use serializer to deserialize with kotlinx.serialization
                val serializer = serializer(body.type)
                // Looking up the serializer for the declared type can throw, as can decoding; both
                // are caught below.
                json.decodeFromString(serializer, bodyText) as Any
            } catch (e: Exception) {
                // Any exception from reading, serializer lookup or decoding becomes
                // InvalidBodyFormat, with the cause attached.
                raise(ResolveError.InvalidBodyFormat(e))
            }
        }
}
