/*
 * Fetches a named value from the call parameters and converts the string to the parameter's
 * declared class. A missing value raises MissingPathParameter and a failed conversion raises
 * TypeConversionFailed.
 */
package party.morino.mineauth.core.plugin.parser

import arrow.core.Either
import arrow.core.raise.either
import party.morino.mineauth.core.plugin.annotation.ParameterInfo
import party.morino.mineauth.core.plugin.route.ResolveError
import io.ktor.server.application.ApplicationCall
import java.util.UUID
import kotlin.reflect.KClass
import kotlin.reflect.jvm.jvmErasure

class PathParameterParser : ParameterParser<Any> {
    override suspend fun parse(
        call: ApplicationCall,
        paramInfo: ParameterInfo,
    ): Either<ResolveError, Any> =
        either {
            // A parameter that is not a path parameter is reported as missing under the name
            // "unknown".
            val param =
                paramInfo as? ParameterInfo.PathParam
                    ?: raise(ResolveError.MissingPathParameter("unknown"))

            val name = param.name
            // Erasure drops generic arguments, so the conversion switches on the raw class alone.
            val targetType = param.type.jvmErasure
            val value =
                call.parameters[name]
                    ?: raise(ResolveError.MissingPathParameter(name))

            convertToType(value, name, targetType).bind()
        }

    private fun convertToType(
        value: String,
        paramName: String,
        targetType: KClass<*>,
    ): Either<ResolveError, Any> =
        either {
            try {
                when (targetType) {
                    String::class -> value
                    // Number parsing throws NumberFormatException, which is an
                    // IllegalArgumentException; for example "12a" fails here.
                    Int::class -> value.toInt()
                    Long::class -> value.toLong()
                    Double::class -> value.toDouble()
                    Float::class -> value.toFloat()
                    // This never fails: only a case-insensitive "true" gives true, so "yes"
                    // becomes false.
                    Boolean::class -> value.toBoolean()
                    // A malformed UUID string throws IllegalArgumentException and is reported as a
                    // conversion failure.
                    UUID::class -> UUID.fromString(value)
                    else -> value
                }
            } catch (e: IllegalArgumentException) {
                // Classes without a simple name, such as anonymous ones, are reported as
                // "Unknown".
                raise(ResolveError.TypeConversionFailed(paramName, targetType.simpleName ?: "Unknown", value))
            }
        }
}
