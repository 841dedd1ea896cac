package party.morino.mineauth.api.annotations

/**
 * Mark functions as POST endpoints.
 *
 * Example:
 * ```
 * class MyEndpoints {
 *   @PostMapping("/login")
 *   fun login(req: HttpRequest): HttpResponse { ... }
 * }
 * ```
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class PostMapping(val value: String)
