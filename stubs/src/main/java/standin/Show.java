// Stand-in server part: prints items as plain text, the way the console shows them.
package standin;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

public final class Show {
    private Show() {
    }

    public static String plain(Component component) {
        return component == null ? "" : PlainTextComponentSerializer.plainText().serialize(component);
    }

    /** Material and amount, then name, glint (with the enchantments unless hidden), colour, data and lore lines. */
    public static String item(ItemStack stack) {
        if (stack == null) return "empty";
        StringBuilder text = new StringBuilder(stack.getType() + " x" + stack.getAmount());
        if (stack.getItemMeta() instanceof Meta meta) {
            if (meta.name != null) text.append(" \"").append(plain(meta.name)).append('"');
            if (!meta.enchants.isEmpty()) text.append(" [glint").append(meta.flags.contains(ItemFlag.HIDE_ENCHANTS) ? "" : " " + meta.enchants).append(']');
            if (meta.color != null) text.append(" color ").append(meta.color);
            if (!meta.data.values.isEmpty()) text.append(" data").append(meta.data);
            if (meta.lore != null) meta.lore.forEach(line -> text.append(" | ").append(plain(line)));
        }
        return text.toString();
    }
}
