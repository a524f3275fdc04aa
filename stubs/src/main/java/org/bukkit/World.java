// Stand-in for a Bukkit world: keeps the type of each block that was set, AIR elsewhere.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class World {
	private final Map<List<Integer>, Material> blocks = new HashMap<>();

	public Material getType(int x, int y, int z) {
		return blocks.getOrDefault(List.of(x, y, z), Material.AIR);
	}

	public void setType(int x, int y, int z, Material type) {
		blocks.put(List.of(x, y, z), type);
	}
}
