/*
 * Each client's record is read from data.json in its own subfolder of the plugin's clients folder.
 * It is decoded into one of two sealed variants, which ClientDataSerializer picks from the JSON
 * content.
 */
package party.morino.mineauth.core.web.router.auth.data

import java.io.FileNotFoundException
import kotlinx.serialization.Serializable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import party.morino.mineauth.core.MineAuth
import party.morino.mineauth.core.utils.json

@Serializable(with = ClientDataSerializer::class)
sealed class ClientData : KoinComponent {
    abstract val clientId: String
    abstract val clientName: String
    abstract val redirectUri: String

    companion object : KoinComponent {
        private val plugin: MineAuth by inject()
        fun getClientData(clientId: String): ClientData {
            val dataFolder = plugin.dataFolder
            val clientsFolder = dataFolder.resolve("clients")
            val file = clientsFolder.resolve(clientId).resolve("data.json")
            // Comparing canonical paths rejects a clientId such as ../other that would resolve
            // outside the clients folder. Such an id gets the same not-found exception that
            // reading a missing file raises.
            if (!file.canonicalFile.toPath().startsWith(clientsFolder.canonicalFile.toPath())) {
                throw FileNotFoundException("Client data not found: $clientId")
            }
            // The serializer on ClientData sends this call through the content-based selection, so
            // the caller gets the right subclass.
            return json.decodeFromString<ClientData>(file.readText())
        }
    }

    @Serializable
    data class ConfidentialClientData(
        override val clientId: String,
        override val clientName: String,
        override val redirectUri: String,
        val clientSecret: String,
    ) : ClientData()

    @Serializable
    data class PublicClientData(
        override val clientId: String,
        override val clientName: String,
        override val redirectUri: String,
    ) : ClientData()
}
