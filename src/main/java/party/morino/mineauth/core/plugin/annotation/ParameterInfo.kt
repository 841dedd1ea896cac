package party.morino.mineauth.core.plugin.annotation

import kotlin.reflect.KType

/**
 * Where a method parameter's value comes from.
 */
sealed interface ParameterInfo {
    data class Body(val type: KType) : ParameterInfo

    data class PathParam(val name: String, val type: KType) : ParameterInfo

    /**
     * The whole request, as an HttpRequest.
     */
    data object Request : ParameterInfo
}
