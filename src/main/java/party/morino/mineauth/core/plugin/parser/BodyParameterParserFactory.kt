/*
 * Matches body parameters and hands every one of them the same BodyParameterParser, built on first
 * use with the configured Json.
 */
package party.morino.mineauth.core.plugin.parser

import kotlinx.serialization.json.Json
import party.morino.mineauth.core.plugin.annotation.ParameterInfo

class BodyParameterParserFactory(
    private val json: Json = Json { ignoreUnknownKeys = true },
) : ParameterParserFactory {
    // A single parser is enough because BodyParameterParser keeps no per-parameter state.
    private val parser by lazy { BodyParameterParser(json) }

    override fun supports(paramInfo: ParameterInfo): Boolean = paramInfo is ParameterInfo.Body

    // Anything other than a body parameter gets null.
    override fun createParser(paramInfo: ParameterInfo): ParameterParser<*>? = if (supports(paramInfo)) parser else null
}
