package party.morino.mineauth.core.plugin.annotation

import party.morino.mineauth.api.annotations.PostMapping
import party.morino.mineauth.api.http.HttpMethod
import party.morino.mineauth.api.http.HttpRequest
import kotlin.reflect.KFunction
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.memberFunctions
import kotlin.reflect.full.valueParameters

/**
 * One endpoint: [function], called on [instance] with arguments read as [parameters] say.
 */
data class EndpointMetadata(
    val path: String,
    val method: HttpMethod,
    val instance: Any,
    val function: KFunction<*>,
    val parameters: List<ParameterInfo>,
)

class AnnotationProcessor {
    /**
     * The endpoints of the @PostMapping methods of [instance].
     */
    fun process(instance: Any): List<EndpointMetadata> =
        instance::class.memberFunctions.mapNotNull { function ->
            function.findAnnotation<PostMapping>()?.let { endpoint(instance, function, it.value, HttpMethod.POST) }
        }

    /**
     * A parameter named like a {name} segment of [path] is a path parameter, one of type HttpRequest gets
     * the request, and any other is the body.
     */
    fun endpoint(instance: Any, function: KFunction<*>, path: String, method: HttpMethod): EndpointMetadata {
        val segments = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toSet()
        val parameters = function.valueParameters.map {
            when {
                it.name in segments -> ParameterInfo.PathParam(it.name!!, it.type)
                it.type.classifier == HttpRequest::class -> ParameterInfo.Request
                else -> ParameterInfo.Body(it.type)
            }
        }
        return EndpointMetadata(path, method, instance, function, parameters)
    }
}
