/*
 * Registers the plugin routing services in a Koin module as singletons, so each is built once on
 * first lookup and then shared, with RouteExecutor and RouteBuilder taking their dependencies from
 * the same container.
 */
package party.morino.mineauth.core.plugin

import org.koin.core.module.Module
import org.koin.dsl.module
import party.morino.mineauth.api.RegisterHandler
import party.morino.mineauth.core.plugin.annotation.AnnotationProcessor
import party.morino.mineauth.core.plugin.execution.DefaultMethodExecutionHandlerFactory
import party.morino.mineauth.core.plugin.execution.MethodExecutionHandlerFactory
import party.morino.mineauth.core.plugin.route.AuthenticationHandler
import party.morino.mineauth.core.plugin.route.ParameterResolver
import party.morino.mineauth.core.plugin.route.RouteBuilder
import party.morino.mineauth.core.plugin.route.RouteExecutor

/**
 * Ktor サポート用の Koin モジュールを生成
 */
fun pluginModuleWithKtorSupport(config: KtorSupportConfig = KtorSupportConfig()): Module = module {
    // コアサービス
    single { PluginRouteRegistry() }
    single { AnnotationProcessor() }
    single { ParameterResolver() }
    single { AuthenticationHandler() }
    // Binding under the interface type makes get() calls that ask for
    // MethodExecutionHandlerFactory receive this default implementation.
    single<MethodExecutionHandlerFactory> { DefaultMethodExecutionHandlerFactory() }
    // Each get() is resolved by parameter type, so those types must be registered in a loaded
    // module or lookup fails.
    single { RouteExecutor(get(), get(), get()) }
    single { RouteBuilder(get()) }
}

/**
 * RegisterHandler に Ktor サポートをインストールする拡張関数
 */
fun RegisterHandler.installKtorSupport(config: KtorSupportConfig = KtorSupportConfig()): RegisterHandler {
    return this
}
