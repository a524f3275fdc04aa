// The start: loads the plug-in on the stand-in server and plays each job once. Its only input is
// plugins/PVPCash/config.yml.
package example;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Drives the plug-in through fixed scenarios: each kill, hit, move or damage is sent through the
 * plugin manager, then balances, cancellation flags or block types are printed, and delayed tasks
 * run only when the scheduler is advanced by hand.
 */
public class Example {
	static Server server = new Server(new File("plugins"));
	static Economy economy = new Economy();

	public static void main(String[] args) throws Exception {
		server.getServicesManager().register(Economy.class, economy);
		JavaPlugin plugin = server.loadPlugin();
		World world = new World();
		Player alex = new Player("Alex", new InetSocketAddress("10.0.0.1", 25565), new Location(world, 0, 64, 0));
		Player sam = new Player("Sam", new InetSocketAddress("10.0.0.2", 25565), new Location(world, 5, 64, 0));

		System.out.println("-- Sam kills Alex");
		kill(alex, sam);
		System.out.println("-- Alex respawns, is hit, and hit again after RespawnProtection.Time");
		server.getPluginManager().callEvent(new PlayerRespawnEvent(alex));
		damage("hit", new EntityDamageByEntityEvent(alex));
		server.getScheduler().advance(plugin.getConfig().getInt("RespawnProtection.Time") * 20L);
		damage("hit", new EntityDamageByEntityEvent(alex));
		System.out.println("-- Sam kills Alex 4 times more (5 in a row), then Alex kills Sam");
		for (int i = 0; i < 4; i++) {
			kill(alex, sam);
		}
		kill(sam, alex);
		System.out.println("-- Sam is in rush and moves");
		@SuppressWarnings("unchecked")
		List<String> rush = (List<String>) plugin.getClass().getField("rush").get(plugin);
		rush.add(sam.getName());
		server.getPluginManager().callEvent(new PlayerMoveEvent(sam));
		System.out.println("block at Sam's feet: " + sam.getLocation().getBlock().getType());
		server.getScheduler().advance(30);
		System.out.println("30 ticks later: " + sam.getLocation().getBlock().getType());
		damage("fire", new EntityDamageEvent(sam, DamageCause.FIRE));
		damage("fall", new EntityDamageEvent(sam, DamageCause.FALL));
	}

	static void kill(Player victim, Player killer) throws Exception {
		victim.setKiller(killer);
		server.getPluginManager().callEvent(new PlayerDeathEvent(victim));
		System.out.println("balances: Alex " + economy.getBalance("Alex") + ", Sam " + economy.getBalance("Sam"));
	}

	static void damage(String what, EntityDamageEvent event) throws Exception {
		server.getPluginManager().callEvent(event);
		System.out.println(what + " damage cancelled: " + event.isCancelled());
	}
}
