// Stand-in for a Bukkit player: it keeps, and prints, the messages sent to it.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

public class Player extends Entity {
	private final String name;
	private final InetSocketAddress address;
	private final Location location;
	private final List<String> messages = new ArrayList<>();
	private Player killer;

	public Player(String name, InetSocketAddress address, Location location) {
		this.name = name;
		this.address = address;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Player getPlayer() {
		return this;
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	/**
	 * Kept and printed here, whereas Bukkit sends the message to the player's client.
	 */
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + name + "] " + message);
	}

	public List<String> getMessages() {
		return messages;
	}
}
