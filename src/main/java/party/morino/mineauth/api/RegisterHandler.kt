package party.morino.mineauth.api

/**
 * Fluent registration entrypoint.
 */
interface RegisterHandler {
    /**
     * Returns a RegisterHandler, so several register calls can be chained in one expression.
     */
    fun register(vararg endpoints: Any): RegisterHandler
}
