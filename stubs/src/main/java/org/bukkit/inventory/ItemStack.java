// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	/**
	 * Only a name here, no material or amount.
	 */
	private String name;

	public ItemStack(String name) { this.name = name; }
	public ItemStack clone() { return new ItemStack(name); }

	public ItemMeta getItemMeta() {
		ItemMeta meta = new ItemMeta();
		meta.setDisplayName(name);
		return meta;
	}

	public void setItemMeta(ItemMeta meta) { name = meta.getDisplayName(); }
}
