package party.morino.mineauth.core.plugin.route

/**
 * Why a parameter could not be read; [message] is the plain text of the 400 answer.
 */
sealed class ResolveError(val message: String) {
    data class InvalidBodyFormat(val cause: Throwable) : ResolveError("Invalid request body: ${cause.message}")

    data class MissingPathParameter(val name: String) : ResolveError("Missing path parameter: $name")

    data class TypeConversionFailed(val paramName: String, val typeName: String, val value: String) :
        ResolveError("Path parameter $paramName: '$value' cannot be read as $typeName")
}
