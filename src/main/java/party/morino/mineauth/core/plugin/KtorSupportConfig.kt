package party.morino.mineauth.core.plugin

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

/**
 * Options for Ktor adapters.
 *
 * - coroutineScope: Defaults to GlobalScope.
 * - coroutineContext: Defaults to EmptyCoroutineContext.
 * - enableClassLoaderBridging: Defaults to true.
 */
data class KtorSupportConfig(
    val coroutineScope: CoroutineScope = GlobalScope,
    val coroutineContext: CoroutineContext = EmptyCoroutineContext,
    val enableClassLoaderBridging: Boolean = true,
)
