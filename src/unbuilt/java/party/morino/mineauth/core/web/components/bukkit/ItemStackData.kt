/*
 * Converts Bukkit item stacks to and from a serializable form of material, amount, lore and meta;
 * fromItemStack captures them from a live stack and toItemStack rebuilds one.
 */
package party.morino.mineauth.core.web.components.bukkit

import kotlinx.serialization.Serializable
import org.bukkit.Bukkit
import org.bukkit.inventory.ItemStack
import party.morino.mineauth.core.web.components.kyori.ComponentData

@Serializable
data class ItemStackData(
    val type: MaterialData,
    val amount: Int,
    val lore: List<ComponentData>,
    val meta: ItemMetaData,
) {
    fun toItemStack(): ItemStack {
        val itemStack = ItemStack(type.toMaterial(), amount)
        // Meta is assigned before lore, because assigning itemMeta afterwards would replace the
        // lore set here.
        itemStack.itemMeta = meta.toItemMeta(type.toMaterial())
        itemStack.lore(this.lore.map { it.toComponent() })
        return itemStack
    }

    companion object {
        fun fromItemStack(itemStack: ItemStack): ItemStackData =
            ItemStackData(
                MaterialData.fromMaterial(itemStack.type),
                itemStack.amount,
                itemStack.lore()?.map { ComponentData.fromComponent(it) } ?: emptyList(),
                ItemMetaData.fromItemMeta(itemStack.itemMeta ?: Bukkit.getItemFactory().getItemMeta(itemStack.type)),
            )
    }
}
