/*
 * Request value given to endpoint handlers and middleware; its body may be null.
 */
package party.morino.mineauth.api.http

data class HttpRequest(
    val parameters: Map<String, String>,
    val body: String?,
    val headers: Map<String, String>
)
