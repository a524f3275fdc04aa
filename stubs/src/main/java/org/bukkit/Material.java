// Stand-in for Bukkit's Material: the block types the plug-in sets.
package org.bukkit;

public enum Material {
	AIR, FIRE
}
