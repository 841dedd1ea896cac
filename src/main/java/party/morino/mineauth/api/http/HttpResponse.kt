/*
 * Handler result with a status code and nullable body; headers default to empty.
 */
package party.morino.mineauth.api.http

data class HttpResponse(
    val status: Int,
    val body: String?,
    val headers: Map<String, String> = emptyMap()
)
