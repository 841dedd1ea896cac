/*
 * Lists the five HTTP verbs that addEndpoint can register an endpoint under.
 */
package party.morino.mineauth.api.http

enum class HttpMethod {
    GET, POST, PUT, DELETE, PATCH
}
