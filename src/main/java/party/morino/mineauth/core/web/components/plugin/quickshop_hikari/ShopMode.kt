/*
 * Whether a shop setting buys or sells.
 */
package party.morino.mineauth.core.web.components.plugin.quickshop_hikari

enum class ShopMode {
    BUY, SELL
}
