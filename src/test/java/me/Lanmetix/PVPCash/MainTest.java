/*
 * Runs the plug-in end to end. Each test writes config.yml into a temporary plugins folder and
 * loads the plug-in through start. It then fires events with call or kill and checks three things:
 * balances in the in-memory Economy, the messages each Player kept, and whether damage events end
 * up cancelled. Delays are tested by advancing the scheduler by ticks rather than by waiting.
 * JUnit makes a new instance for each test method, so every test starts with fresh players, world
 * and economy, all at a balance of 0.
 */
package me.Lanmetix.PVPCash;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
	/**
	 * JUnit supplies a new empty directory for each test, used as the server's plugins folder.
	 */
	@TempDir
	File plugins;
	File config;
	Server server;
	/**
	 * Registered in start before the plug-in loads; any name not yet paid reads 0.
	 */
	Economy economy = new Economy();
	Main main;
	/**
	 * Must be declared above the players: field initializers run in text order, so player would
	 * otherwise build each Location with a null world.
	 */
	World world = new World();
	Player alex = player("Alex", "10.0.0.1"), sam = player("Sam", "10.0.0.2");

	Player player(String name, String host) {
		return new Player(name, new InetSocketAddress(host, 25565), new Location(world, 0, 64, 0));
	}

	//Loads the plug-in through plugin.yml after the owner wrote these lines to its config.yml.
	void start(String... lines) throws Exception {
		// PVPCash has to match the name in plugin.yml, because Server builds the data folder as
		// plugins/<name>.
		config = new File(plugins, "PVPCash/config.yml");
		config.getParentFile().mkdirs();
		// With no lines, an empty file is written; its YAML loads as null, so no values are kept
		// and every default applies.
		Files.write(config.toPath(), List.of(lines));
		server = new Server(plugins);
		// Registered before loadPlugin, because loadPlugin calls onEnable at once.
		server.getServicesManager().register(Economy.class, economy);
		main = (Main) server.loadPlugin();
	}

	void call(Object event) throws Exception {
		server.getPluginManager().callEvent(event);
	}

	/**
	 * The death event carries only the victim, so the killer must be set on it before the event
	 * fires.
	 */
	void kill(Player victim, Player killer) throws Exception {
		victim.setKiller(killer);
		call(new PlayerDeathEvent(victim));
	}

	/**
	 * A new event starts uncancelled, so the result reflects only what the listeners did.
	 */
	boolean cancelled(EntityDamageEvent event) throws Exception {
		call(event);
		return event.isCancelled();
	}

	@Test
	void startWritesDefaultsAndKeepsOwnersValue() throws Exception {
		// Only Killer.PaidAmount is set, so the owner's 70 must survive the save while every other
		// key comes from the defaults; the quoted '5' shows that key is saved as text.
		start("Killer:", "  PaidAmount: 70");
		String written = Files.readString(config.toPath());
		for (String line : List.of("PaidAmount: 70", "LoseAmount: 20.0", "Time: 15", "Killstreaks On: false", "'5': 50.0", "Killer: '&cYou just killed")) {
			assertTrue(written.contains(line), line);
		}
		kill(alex, sam);
		assertEquals(70, economy.getBalance("Sam"));
	}

	@Test
	void killPaysKillerAndChargesVictim() throws Exception {
		start();
		kill(alex, sam);
		// Balances may go below zero: the victim starts at 0 and loses the default 20.
		assertEquals(-20, economy.getBalance("Alex"));
		assertEquals(50, economy.getBalance("Sam"));
		assertEquals(List.of("\u00A7cYou just killed Alex and got 50.0"), sam.getMessages());
		assertEquals(List.of("\u00A7aYou just got killed by Sam and lost 20.0"), alex.getMessages());
	}

	@Test
	void randomAmountsStayBelowConfiguredAmounts() throws Exception {
		start("Killer:", "  Random: true", "Victim:", "  Random: true");
		for (int i = 1; i <= 100; i++) {
			kill(alex, sam);
			// Each random payment is at most 49 and each charge at most 19, so after 3 kills the
			// killer holds at most 147 and the victim no less than -57.
			assertTrue(economy.getBalance("Sam") <= 49 * i && economy.getBalance("Alex") >= -19 * i);
		}
	}

	@Test
	void noMoneyMovesWithoutKillingPlayerOrFromOwnAddress() throws Exception {
		start();
		// No killer is set, so the death has no killer.
		call(new PlayerDeathEvent(alex));
		// Same host as the victim but a different port, so the refusal is decided by host alone.
		Player twin = new Player("Twin", new InetSocketAddress("10.0.0.1", 50000), alex.getLocation());
		kill(alex, twin);
		assertEquals(List.of("\u00A79you cant kill yourself!"), twin.getMessages());
		assertEquals(List.of(), alex.getMessages());
		assertEquals(0, economy.getBalance("Alex") + economy.getBalance("Twin"));
	}

	@Test
	void respawnProtectionLastsItsTime() throws Exception {
		start();
		call(new PlayerRespawnEvent(alex));
		assertTrue(cancelled(new EntityDamageByEntityEvent(alex)));
		// Default Time 15 gives 15 × 20 = 300 ticks; after 299 ticks the player is still
		// protected, and at 300 the protection ends.
		server.getScheduler().advance(299);
		assertTrue(cancelled(new EntityDamageByEntityEvent(alex)));
		server.getScheduler().advance(1);
		assertFalse(cancelled(new EntityDamageByEntityEvent(alex)));
	}

	@Test
	void protectionLeavesOtherDamageAndEndsOnSecondRespawn() throws Exception {
		start();
		call(new PlayerRespawnEvent(alex));
		assertFalse(cancelled(new EntityDamageEvent(alex, DamageCause.FALL)));
		// A second respawn while already protected leaves the player unprotected.
		call(new PlayerRespawnEvent(alex));
		assertFalse(cancelled(new EntityDamageByEntityEvent(alex)));
	}

	@Test
	void protectionOffCancelsNothing() throws Exception {
		start("RespawnProtection:", "  'On': false");
		call(new PlayerRespawnEvent(alex));
		assertFalse(cancelled(new EntityDamageByEntityEvent(alex)));
	}

	@Test
	void fifthKillPaysKillstreakBonus() throws Exception {
		start("Killstreaks On: true");
		for (int i = 0; i < 5; i++) {
			kill(alex, sam);
		}
		// Five kills at the default 50 each, plus the '5' streak bonus of 50.0, gives 300.
		assertEquals(5 * 50 + 50, economy.getBalance("Sam"));
		assertTrue(sam.getMessages().contains("\u00A76You got a 50.0 bonus! for getting a 5 killstreak!"));
		// Sam's death ends Sam's streak.
		kill(sam, alex);
		assertTrue(sam.getMessages().contains("\u00A76You just lost your killstreak"));
	}

	@Test
	void killstreaksOffCountsNothing() throws Exception {
		start();
		for (int i = 0; i < 5; i++) {
			kill(alex, sam);
		}
		assertEquals(5 * 50, economy.getBalance("Sam"));
		assertTrue(main.ks.kills.isEmpty());
	}

	@Test
	void rushLeavesFireTrailAndTakesNoFireDamage() throws Exception {
		start();
		main.rush.add("Sam");
		call(new PlayerMoveEvent(sam));
		Block feet = sam.getLocation().getBlock();
		assertEquals(Material.FIRE, feet.getType());
		// The fire stays for 29 ticks and turns to air on the 30th.
		server.getScheduler().advance(29);
		assertEquals(Material.FIRE, feet.getType());
		server.getScheduler().advance(1);
		assertEquals(Material.AIR, feet.getType());
		// Only fire damage is cancelled for a player in rush; fall damage still goes through.
		assertTrue(cancelled(new EntityDamageEvent(sam, DamageCause.FIRE)));
		assertFalse(cancelled(new EntityDamageEvent(sam, DamageCause.FALL)));
	}
}
