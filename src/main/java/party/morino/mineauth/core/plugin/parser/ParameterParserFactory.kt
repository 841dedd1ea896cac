/*
 * Decides which parameter kinds it handles and supplies a parser for them.
 */
package party.morino.mineauth.core.plugin.parser

import party.morino.mineauth.core.plugin.annotation.ParameterInfo

interface ParameterParserFactory {
    fun supports(paramInfo: ParameterInfo): Boolean

    fun createParser(paramInfo: ParameterInfo): ParameterParser<*>?
}
