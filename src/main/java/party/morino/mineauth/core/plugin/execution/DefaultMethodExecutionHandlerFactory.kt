package party.morino.mineauth.core.plugin.execution

import kotlin.reflect.KFunction
import kotlin.reflect.full.callSuspend

class DefaultMethodExecutionHandlerFactory : MethodExecutionHandlerFactory {
    // callSuspend calls plain methods as well as suspend ones.
    override fun create(instance: Any, function: KFunction<*>): suspend (List<Any?>) -> Any? =
        { arguments -> function.callSuspend(instance, *arguments.toTypedArray()) }
}
