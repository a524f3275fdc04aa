// Stand-in for Bukkit's BlockFace: the direction the plug-in uses, as a step to the next block.
package org.bukkit.block;

public enum BlockFace {
	UP(0, 1, 0);

	final int modX, modY, modZ;

	BlockFace(int modX, int modY, int modZ) {
		this.modX = modX;
		this.modY = modY;
		this.modZ = modZ;
	}
}
