/*
 * Describes an inventory item (material, name, lore, glow) and builds the Bukkit ItemStack for it.
 * fromConfiguration reads the description from a config section, and get() builds a fresh stack on
 * each call, so changes made through the setters show up in the next get().
 */
package nl.dortanex.particles.util;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.cryptomorin.xseries.XMaterial;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Icon {

    private XMaterial      material;
    private List<String>         desc;
    private String               displayName;
    private boolean              glow;

    public Icon(XMaterial material, String displayName, boolean glowing, List<String> desc)
    {
        this.material = material;
        this.glow = glowing;
        this.displayName = displayName;
        this.desc = desc;
    }

    public boolean isGlowing()
    {
        return glow;
    }

    public List<String> getDesc()
    {
        return desc;
    }

    public XMaterial getMaterial()
    {
        return material;
    }

    public void setGlowing(boolean glowing)
    {
        this.glow = glowing;
    }

    public void setMaterial(XMaterial material)
    {
        this.material = material;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public ItemStack get()
    {
        // A null material falls back to stone instead of failing.
        final ItemStack itemStack = (material == null ? XMaterial.STONE.parseItem() : material.parseItem(true));
        final ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setLore(desc);
        if (glow) {
            // Durability level 1 is added only for the enchantment glint; the true flag allows the
            // level regardless of limits, and HIDE_ENCHANTS keeps it out of the tooltip.
            itemMeta.addEnchant(Enchantment.DURABILITY, 1, true);
            itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        itemMeta.setDisplayName(displayName);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    public static Icon fromConfiguration(ConfigurationSection cs)
    {
        // A missing section yields a plain stone icon with no name and an empty lore list.
        if (cs == null) {
            return new Icon(XMaterial.STONE, null, false, new ArrayList<>());
        }
        // Reads the keys type, displayname, glow and lore, translating '&' colour codes in the
        // name and in each lore line; type must match an XMaterial constant name exactly, since
        // enum valueOf throws on anything else.
        return new Icon(
                cs.contains("type") ? XMaterial.valueOf(cs.getString("type")) : XMaterial.STONE,
                cs.contains("displayname") ? ChatColor.translateAlternateColorCodes('&', cs.getString("displayname")) : null,
                cs.contains("glow") && cs.getBoolean("glow"),
                cs.contains("lore") ? cs.getStringList("lore").stream().map(s -> ChatColor.translateAlternateColorCodes('&', s)).collect(Collectors.toList()) : new ArrayList<>());
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }
}
