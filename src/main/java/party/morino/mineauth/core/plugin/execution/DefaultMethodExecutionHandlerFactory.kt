package party.morino.mineauth.core.plugin.execution

import kotlin.reflect.KFunction
import kotlin.reflect.full.callSuspend
import kotlin.reflect.jvm.isAccessible

class DefaultMethodExecutionHandlerFactory : MethodExecutionHandlerFactory {
    // callSuspend calls plain methods as well as suspend ones; isAccessible lets it reach private classes.
    override fun create(instance: Any, function: KFunction<*>): suspend (List<Any?>) -> Any? {
        function.isAccessible = true
        return { arguments -> function.callSuspend(instance, *arguments.toTypedArray()) }
    }
}
