/*
 * Runs MineAuth and a plug-in that registers on it inside the test JVM, then checks over real HTTP
 * how annotated methods, added endpoints and middlewares answer. The companion enables both
 * plug-ins once for all tests and disables them after. Each test sends its requests through send,
 * which targets the test plug-in's paths under /api/v1/plugins/test.
 */
package party.morino.mineauth.core

import kotlinx.coroutines.yield
import org.bukkit.Bukkit
import org.bukkit.plugin.java.JavaPlugin
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.BeforeAll
import party.morino.mineauth.api.MineAuthAPI
import party.morino.mineauth.api.annotations.PostMapping
import party.morino.mineauth.api.http.HttpApi
import party.morino.mineauth.api.http.HttpMethod
import party.morino.mineauth.api.http.HttpResponse
import party.morino.mineauth.core.web.components.common.ProfileData
import party.morino.mineauth.core.web.components.kyori.ComponentData
import party.morino.mineauth.core.web.components.plugin.quickshop_hikari.ShopMode
import party.morino.mineauth.core.web.components.plugin.quickshop_hikari.ShopSetting
import party.morino.mineauth.core.web.components.plugin.vault.RemittanceData
import party.morino.mineauth.core.web.router.auth.data.ClientData
import java.io.FileNotFoundException
import java.net.ServerSocket
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest.BodyPublishers
import java.net.http.HttpResponse.BodyHandlers
import java.util.UUID
import kotlin.io.path.createTempDirectory
import kotlin.test.*

/**
 * Enables MineAuth and a plug-in that uses it on the stand-in server, then calls them over HTTP.
 */
class MineAuthTest {
    companion object {
        private val folder = createTempDirectory().toFile()
        /**
         * Opening a socket on port 0 makes the OS pick a free port; use closes the socket, so
         * MineAuth can bind that port.
         */
        private val port = ServerSocket(0).use { it.localPort }

        @JvmStatic
        @BeforeAll
        fun enable() {
            // MineAuth's data folder is folder/MineAuth, so this config.yml already exists when
            // saveDefaultConfig runs; it is kept, and the server listens on this port.
            folder.resolve("MineAuth").apply { mkdirs() }.resolve("config.yml").writeText("port: $port")
            Bukkit.getPluginManager().enablePlugin(MineAuth(), "MineAuth", folder)
            // Enabled after MineAuth because TestPlugin's onEnable looks MineAuth up and registers
            // routes on its running server.
            Bukkit.getPluginManager().enablePlugin(TestPlugin(), "Test", folder)
        }

        @JvmStatic
        @AfterAll
        fun disable() = Bukkit.getPluginManager().disablePlugins()
    }

    class TestPlugin : JavaPlugin() {
        override fun onEnable() {
            val mineAuth = Bukkit.getPluginManager().getPlugin("MineAuth") as MineAuthAPI
            val api = mineAuth.createHandler(this).register(Endpoints()) as HttpApi
            api.addEndpoint("/added", HttpMethod.PUT) { HttpResponse(201, "added ${it.parameters["q"]}", mapOf("X-Added" to "yes")) }
            // Any request carrying X-Deny is answered 401; otherwise 204 lies in 200..299, so
            // AuthenticationHandler lets the call through.
            api.addMiddleware { if (it.headers["X-Deny"] != null) HttpResponse(401, "denied") else HttpResponse(204, null) }
        }
    }

    private class Endpoints {
        @PostMapping("/shop/{bulks}")
        suspend fun shop(bulks: Int, setting: ShopSetting) = setting.copy(mode = ShopMode.SELL, perBulkAmount = bulks).also { yield() }

        @PostMapping("/pay")
        fun pay(remittance: RemittanceData) = ProfileData("x", remittance.target.uniqueId)

        @PostMapping("/player/{id}")
        fun player(id: UUID) = id.toString()

        @PostMapping("/nothing")
        fun nothing() {}

        @PostMapping("/text")
        fun text(text: ComponentData) = ComponentData.fromComponent(text.toComponent())
    }

    private val id = UUID.randomUUID()
    // The JSON body that the /shop tests send as the ShopSetting argument.
    private val setting = """{"price":2.0,"mode":"BUY","perBulkAmount":1}"""

    // Sends the method and body to the test plug-in's path; headers come as name, value pairs and
    // are set only when some are given.
    private fun send(path: String, body: String = "", method: String = "POST", vararg headers: String) =
        HttpClient.newHttpClient().send(
            java.net.http.HttpRequest.newBuilder(URI("http://localhost:$port/api/v1/plugins/test$path"))
                .method(method, BodyPublishers.ofString(body)).apply { if (headers.isNotEmpty()) headers(*headers) }.build(),
            BodyHandlers.ofString(),
        )

    @Test
    fun `the web server answers on the configured port`() {
        // A path with no route under the base path gets 404 from Ktor, which shows the server is
        // up on this port.
        assertEquals(404, send("/unknown").statusCode())
    }

    @Test
    fun `client data is read from the data folder`() {
        // Writes three data.json files: clients/a has a clientSecret, clients/b has none, and "."
        // puts one directly in the MineAuth folder, which the lookup of ".." below must not reach.
        for ((dir, secret) in listOf("clients/a" to ""","clientSecret":"s"""", "clients/b" to "", "." to "")) {
            val file = folder.resolve("MineAuth/$dir/data.json").apply { parentFile.mkdirs() }
            file.writeText("""{"clientId":"a","clientName":"A","redirectUri":"r"$secret}""")
        }
        // A secret makes the client confidential and its absence makes it public; an id with no
        // folder fails with FileNotFoundException.
        assertEquals("s", assertIs<ClientData.ConfidentialClientData>(ClientData.getClientData("a")).clientSecret)
        assertIs<ClientData.PublicClientData>(ClientData.getClientData("b"))
        assertFailsWith<FileNotFoundException> { ClientData.getClientData("c") }
        assertFailsWith<FileNotFoundException> { ClientData.getClientData("..") }
    }

    @Test
    fun `a registered method gets its path parameter and JSON body and answers JSON, or 204 for no value`() {
        // The plug-in's middleware reads the body first; the body parameter still gets it.
        val response = send("/shop/3", setting)
        assertEquals(200, response.statusCode())
        // The 3 from the path replaces perBulkAmount 1 and mode becomes SELL, while price 2.0 is
        // unchanged.
        assertEquals("""{"price":2.0,"mode":"SELL","perBulkAmount":3}""", response.body())
        assertEquals(204, send("/nothing").statusCode())
    }

    @Test
    fun `path parameters are converted to their types`() {
        // The path segment is converted to UUID, and the String result is encoded as a JSON
        // string, hence the quotes.
        assertEquals("\"$id\"", send("/player/$id").body())
        // "many" is not an Int, so resolution fails, and the 400 text names the bulks parameter.
        val response = send("/shop/many", setting)
        assertEquals(400, response.statusCode())
        assertContains(response.body(), "bulks")
        assertEquals(400, send("/player/not-a-uuid").statusCode())
    }

    @Test
    fun `a malformed body or Content-Type is answered 400`() {
        // "{" is not valid JSON and "bad" is not a parseable Content-Type; both are expected to be
        // answered 400.
        assertEquals(400, send("/shop/1", "{").statusCode())
        assertEquals(400, send("/shop/1", setting, "POST", "Content-Type", "bad").statusCode())
    }

    @Test
    fun `data components travel as JSON`() {
        // The target UUID goes in as a string and is expected back under id, next to username x.
        assertEquals("""{"username":"x","id":"$id"}""", send("/pay", """{"target":"$id","amount":5.0}""").body())
        // The MiniMessage text is expected back unchanged after a round trip through a component.
        assertEquals("""{"text":"<red>hi"}""", send("/text", """{"text":"<red>hi"}""").body())
    }

    @Test
    fun `an added endpoint answers with its HttpResponse`() {
        val response = send("/added?q=1", method = "PUT")
        // The query parameter q reaches the lambda through parameters, and the handler's status,
        // body and extra header reach the client as given.
        assertEquals(listOf("201", "added 1", "yes"), listOf("${response.statusCode()}", response.body(), response.headers().firstValue("X-Added").get()))
    }

    @Test
    fun `a middleware that refuses is answered instead of the endpoint`() {
        // The middleware refuses before the added endpoint runs, so the client sees its 401 and
        // text instead of 201.
        val response = send("/added", "", "PUT", "X-Deny", "1")
        assertEquals(listOf("401", "denied"), listOf("${response.statusCode()}", response.body()))
    }
}
