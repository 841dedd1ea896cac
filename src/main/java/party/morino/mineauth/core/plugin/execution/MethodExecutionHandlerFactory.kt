package party.morino.mineauth.core.plugin.execution

import kotlin.reflect.KFunction

interface MethodExecutionHandlerFactory {
    /**
     * The handler that calls [function] on [instance] with the resolved arguments and gives its result.
     */
    fun create(instance: Any, function: KFunction<*>): suspend (List<Any?>) -> Any?
}
