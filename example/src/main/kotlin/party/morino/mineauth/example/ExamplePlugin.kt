/*
 * Registers endpoints with MineAuth both ways it offers: an object whose @PostMapping methods
 * become POST routes, and a lambda added through addEndpoint. The cast to HttpApi holds because
 * the handler from createHandler implements both APIs, and register returns that same handler. The
 * middleware is added last but still guards every route, since each call looks up the plug-in's
 * middlewares anew.
 */
package party.morino.mineauth.example

import net.kyori.adventure.text.Component
import org.bukkit.Bukkit
import org.bukkit.plugin.java.JavaPlugin
import party.morino.mineauth.api.MineAuthAPI
import party.morino.mineauth.api.annotations.PostMapping
import party.morino.mineauth.api.http.HttpApi
import party.morino.mineauth.api.http.HttpMethod
import party.morino.mineauth.api.http.HttpResponse
import party.morino.mineauth.core.web.components.common.ProfileData
import party.morino.mineauth.core.web.components.kyori.ComponentData
import party.morino.mineauth.core.web.components.plugin.quickshop_hikari.ShopSetting
import party.morino.mineauth.core.web.components.plugin.vault.RemittanceData

/**
 * A small plug-in that publishes its endpoints through MineAuth, under /api/v1/plugins/example.
 */
class ExamplePlugin : JavaPlugin() {
    override fun onEnable() {
        val mineAuth = Bukkit.getPluginManager().getPlugin("MineAuth") as MineAuthAPI
        val api = mineAuth.createHandler(this).register(ExampleEndpoints()) as HttpApi
        // For /hello?name=Ann the answer is 200 "Hello, Ann!"; without name the map gives null,
        // and the text reads "Hello, null!".
        api.addEndpoint("/hello", HttpMethod.GET) { HttpResponse(200, "Hello, ${it.parameters["name"]}!", mapOf("X-Example" to "hello")) }
        // Every endpoint of this plug-in refuses the name "admin".
        api.addMiddleware { if (it.parameters["name"] == "admin") HttpResponse(403, "admin is reserved") else HttpResponse(200, null) }
    }
}

class ExampleEndpoints {
    @PostMapping("/shop/{bulks}")
    suspend fun shop(bulks: Int, setting: ShopSetting) = "${setting.mode} ${bulks * setting.perBulkAmount} for ${bulks * setting.price}"

    @PostMapping("/remit")
    fun remit(remittance: RemittanceData) = ProfileData(remittance.target.name ?: "unknown", remittance.target.uniqueId)

    @PostMapping("/shout")
    fun shout(text: ComponentData) = ComponentData.fromComponent(text.toComponent().append(Component.text("!")))
}
