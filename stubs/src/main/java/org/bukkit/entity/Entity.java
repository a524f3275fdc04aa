// Stand-in for Bukkit's Entity: anything in a world that can be damaged or die.
package org.bukkit.entity;

public class Entity {
}
