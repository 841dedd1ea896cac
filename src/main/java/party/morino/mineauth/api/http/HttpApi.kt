package party.morino.mineauth.api.http

/**
 * HTTP API for external plugins to register endpoints.
 */
interface HttpApi {
    /**
     * Register handlers from an object that contains methods annotated with
     * party.morino.mineauth.api.annotations.PostMapping
     */
    fun registerHandlers(handlerInstance: Any)

    /**
     * Add a single endpoint programmatically.
     */
    fun addEndpoint(path: String, method: HttpMethod, handler: (HttpRequest) -> HttpResponse)

    /**
     * Add a middleware.
     */
    fun addMiddleware(middleware: (HttpRequest) -> HttpResponse)
}
