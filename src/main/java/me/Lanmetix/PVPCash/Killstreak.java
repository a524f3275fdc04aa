package me.Lanmetix.PVPCash;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

/**
 * Tracks consecutive kills per player name and pays a bonus when the count matches a key under
 * "Killstreaks". With the default "Killstreaks.5: 50.0", the fifth kill without dying deposits
 * 50.0.
 */
public class Killstreak implements Listener {
	
	/**
	 * Maps player name to current streak. The first kill sets 1, and the entry is removed when
	 * that player dies.
	 */
	public Map<String, Integer> kills = new HashMap<>();

	
	public static Main plugin;
	public Killstreak(Main instance) {
		plugin = instance;
	}
	
	//On Player death.
	@EventHandler
	public void onPlayerDeath(EntityDeathEvent event) {
		//If the killstreaks are on in the config.yml.
		if(plugin.getConfig().getBoolean("Killstreaks On")){
			//If the entity is a player.
			if(event.getEntity() instanceof Player){
				//Cast the entity as a player object.
				Player player = (Player)event.getEntity();
				//If they are listed on the killstreak...
				if(kills.containsKey(player.getName())){
					//Remove them.
					kills.remove(player.getName());
					//Tell them their killstreak ended as they died.
					player.sendMessage(ChatColor.GOLD + "You just lost your killstreak");
				}
				//If their killer is null quit.
				Player killer = player.getKiller();
				// A death with no killing player only ends the victim's streak.
				if(killer == null){return;}
				//If they haven't already begun their killstreak.
				if(!kills.containsKey(killer.getName())){
					//Add and inform them.
					kills.put(killer.getName(), 1);
					// Because the count starts at 1, a "Killstreaks.1" entry would pay on the very
					// first kill.
					killer.sendMessage(ChatColor.GOLD + "You started your killstreak");
				//If they already are on a killstreak.
				} else {
					//Add and inform them (STILL INFORMS EVEN IF THEY DONT GO TO NEXT BONUS).
					kills.put(killer.getName(), kills.get(killer.getName())+1);
					// Sent on every later kill, whether or not a bonus applies.
					killer.sendMessage(ChatColor.GOLD + "You are now on a " + kills.get(killer.getName()) +" killstreak!");
				}
				//If they reach another bonus multiplier.
				if(Main.economy != null && plugin.getConfig().contains("Killstreaks." + kills.get(killer.getName())) && plugin.getConfig().getDouble("Killstreaks." + kills.get(killer.getName())) != 0){
					//Get the amount of cash won.
					Double reward = plugin.getConfig().getDouble("Killstreaks." + kills.get(killer.getName()));
					//Pay them and inform.
					Main.economy.depositPlayer(killer.getName(), reward);
					killer.sendMessage(ChatColor.GOLD + "You got a " + reward + " bonus! for getting a " + kills.get(killer.getName())+ " killstreak!");
				}
			}
		}
	}
}
