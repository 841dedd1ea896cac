/*
 * Carries Adventure text as a serializable MiniMessage string, and turns it back into a Component
 * on demand by parsing it with the default MiniMessage instance.
 */
package party.morino.mineauth.core.web.components.kyori

import kotlinx.serialization.Serializable
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.minimessage.MiniMessage
import party.morino.mineauth.core.utils.ComponentUtils

@Serializable
public data class ComponentData(val text: String) {
    public fun toComponent(): Component =
        MiniMessage.miniMessage().deserialize(text)

    public companion object {
        // Builds the string form through ComponentUtils.toMiniMessage, the reverse direction of
        // toComponent.
        public fun fromComponent(component: Component): ComponentData =
            ComponentData(ComponentUtils.toMiniMessage(component))
    }
}
