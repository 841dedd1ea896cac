/*
 * Turns an Adventure component into MiniMessage text.
 */
package party.morino.mineauth.core.utils

import net.kyori.adventure.text.Component
import net.kyori.adventure.text.minimessage.MiniMessage

object ComponentUtils {
    /**
     * Uses the default MiniMessage instance.
     */
    fun toMiniMessage(component: Component): String = MiniMessage.miniMessage().serialize(component)
}
