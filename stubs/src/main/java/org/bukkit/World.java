/* Stand-in for the game server (not the real API): a world is a map of blocks, AIR where nothing was set. */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final String name;
	private final Map<String, Material> blocks = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(blocks.getOrDefault(x + " " + y + " " + z, Material.AIR));
	}

	public void setBlock(int x, int y, int z, Material type) {
		blocks.put(x + " " + y + " " + z, type);
	}

	/** The form the real server's world prints, which setJumpLoc strips down to the name. */
	@Override
	public String toString() {
		return "CraftWorld{name=" + name + "}";
	}
}
