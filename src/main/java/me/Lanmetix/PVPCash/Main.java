package me.Lanmetix.PVPCash;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Pays the killer and charges the victim on a player kill, and also handles respawn damage
 * protection and the fire trail for names in rush.
 */
public class Main extends JavaPlugin implements Listener {
	
	public Main plugin;
	/**
	 * Stays null when no Vault economy provider is registered. Killstreak also deposits through
	 * it.
	 */
	public static Economy economy = null;
	
	
	@Override	
	public void onEnable(){
		//Register the needed events.
		PluginManager pm = getServer().getPluginManager();	
		// Registers the ks listener built when the field was initialized.
		pm.registerEvents(ks, this);
		pm.registerEvents(this, this);
		loadConfiguration();	
		// The returned availability flag is not used here.
		setupEconomy();
	}
	/**
	 * Field initializers run during construction, before onEnable, so the Killstreak's static
	 * plugin reference is already set when it is registered.
	 */
	public final Killstreak ks = new Killstreak(this);
	
	//Function to get the economy service provided.
	//Vault to be used.
	private boolean setupEconomy()
    {
       	//Get the registered Economy services..
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        //If there is a economy system availible.
       	if (economyProvider != null) {
       		//Make a new economy object from it.
            economy = economyProvider.getProvider();
        }
        //Return if a economy system exsists.
        return (economy != null);
    }
	
	//Create the config.
	public void loadConfiguration()
	{
		//Config key's.
		String victim = "Victim.LoseAmount";
		String killer = "Killer.PaidAmount";
		String rVictim = "Victim.Random";
		String rKiller = "Killer.Random";
		String msgKiller = "Messages.Killer";
		String msgVictim = "Messages.Victim";
		//Killstreak key's.
		Integer kills = 5;
		Double cash = 50.0;
		
		//Add the defaults cash for killer and victim.
		getConfig().addDefault(killer, 50D);
		// These amounts are stored as doubles but read with getInt, so any fraction is dropped:
		// 20.5 pays 20.
		getConfig().addDefault(victim, 20D);
		
		//Whether the amounts won and lost are random.
		getConfig().addDefault(rKiller, false);
		getConfig().addDefault(rVictim, false);
		
		//Respawn protection defaults.
		getConfig().addDefault("RespawnProtection.On", true);
		// The value is in seconds and is converted to ticks when scheduled: 15 gives 300 ticks.
		getConfig().addDefault("RespawnProtection.Time", 15);
		
		//Defaults for killstreaks.
		getConfig().addDefault("Killstreaks On", false);
		// Builds the key "Killstreaks.5" with a value of 50.0.
		getConfig().addDefault("Killstreaks." + kills.toString(), cash);
		
		//Default messages.
		getConfig().addDefault(msgKiller, "&cYou just killed %victim and got %killercash");
		getConfig().addDefault(msgVictim, "&aYou just got killed by %killer and lost %victimcash");

		//Copy the defaults to the config file.
		getConfig().options().copyDefaults(true); 
		//Tell bukkit to save the config.
		saveConfig();
	}
	
	
	//When a player is killed.
	@EventHandler
	public void onPlayerKilled(PlayerDeathEvent event) {
		//Get the killer and victim of the event.
		Player killer = event.getEntity().getKiller();
		Player victim = event.getEntity().getPlayer();
		//Deaths without a killing player, or without an economy, pay nothing.
		if (killer == null || economy == null) {
			return;
		}
		
		//Define the variables for the eco math.
		int killerCash;
		// In random mode, nextInt(n) returns 0 to n-1, so the default 50 pays 0 to 49. The
		// configured amount must be positive, or nextInt throws.
		int victimCash;
		//If the config is set to random...
		
		if (getConfig().getBoolean("Killer.Random"))
		{
			//Create a new random object.
			Random rand = new Random();
			//Set the amount of money that the killer walks.
			killerCash = rand.nextInt(getConfig().getInt("Killer.PaidAmount"));
		}
		//If the config is set to static.
		else
		{
			//Set the amount of money that the killer walks.
			killerCash = getConfig().getInt("Killer.PaidAmount");
		}
		//If the config is set to random...
		if (getConfig().getBoolean("Victim.Random"))
		{
			//Create a new random object.
			Random rand = new Random();
			//Set the amount of cash the victim loses.
			victimCash = rand.nextInt(getConfig().getInt("Victim.LoseAmount"));
		}
		//If the config is set to static.
		else
		{	
			//Set the amount of cash the victim loses.
			victimCash = getConfig().getInt("Victim.LoseAmount");
		}
		
		/*
		 * Instances of chatcolors to be parsed
		 * by controlcodes to minecraft color codes.
		 */		
		String[][] replacements = 
			{ 
			{"&0",ChatColor.BLACK + ""}, 
			{"&1",ChatColor.DARK_BLUE + ""}, 
			{"&2",ChatColor.DARK_GREEN + ""},  
			{"&3",ChatColor.DARK_AQUA + ""}, 
			{"&4",ChatColor.DARK_RED + ""}, 
			{"&5",ChatColor.DARK_PURPLE + ""}, 
			{"&6",ChatColor.GOLD + ""}, 
			{"&7",ChatColor.GRAY + ""}, 
			{"&8",ChatColor.DARK_GRAY + ""}, 
			{"&9",ChatColor.BLUE + ""}, 
			{"&a",ChatColor.GREEN + ""}, 
			{"&b",ChatColor.AQUA + ""}, 
			{"&c",ChatColor.RED + ""}, 
			{"&d",ChatColor.LIGHT_PURPLE + ""}, 
			{"&e",ChatColor.YELLOW + ""}, 
			{"&f",ChatColor.WHITE + ""}, 
			
			{"%victimcash",String.valueOf((double) victimCash)},
			{"%killercash",String.valueOf((double) killerCash)},
			{"%victim", victim.getName()},
			{"%killer", killer.getName()}
			};
		
		//Get the chat out for the victim and killer.
		String victimMessage = getConfig().getString("Messages.Victim");
		String killerMessage = getConfig().getString("Messages.Killer");
	
		//Loops through each instance to parse to mc codes.
		for (String[] set : replacements)
		{         	
			// "%victimcash" and "%killercash" come before "%victim" and "%killer" in
			// replacements. Otherwise the shorter key would replace the front of the longer one.
			// Cash is shown as a double, so 50 appears as "50.0".
			killerMessage = killerMessage.replace(set[0], set[1]);
			victimMessage = victimMessage.replace(set[0], set[1]);
		}
			
		//If both the killer and the victim are players...
		if (killer instanceof Player && victim instanceof Player)
		{
			//If the killer has the same address as the person killed.
			if (killer.getAddress().getAddress().equals(victim.getAddress().getAddress())){
				// When this matches, no money moves and neither configured message is sent.
				killer.sendMessage(ChatColor.BLUE + "you cant kill yourself!");	
				return;
			}
			//Take money from victim and give killer.
			economy.withdrawPlayer(victim.getName(),  victimCash);
			//Give the killer the amount of money specified in the config.
			economy.depositPlayer(killer.getName(), killerCash);
			//Inform both players of eco movement.
			killer.sendMessage(killerMessage);
			// The withdrawal and the deposit are independent: by default the victim loses 20 while
			// the killer gets 50.
			victim.sendMessage (victimMessage);
		}
	}
	
	//When the player is respawning...
	public List<String> spawnKill = new ArrayList<String>();
	/**
	 * A name stays in spawnKill until its scheduled task runs. A respawn while the name is still
	 * listed removes it early instead of renewing the protection.
	 */
	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent event) {
		//Get the player.
		final Player player = event.getPlayer();
		//If the confile is set to allow respawn protection.
		if(getConfig().getBoolean("RespawnProtection.On")) {
			//If the player is not listed on the spawn kill list.
			if (!spawnKill.contains(player.getName())){
				//Add them to the list and schedule a task to remove them.
				spawnKill.add(player.getName());
				getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() { 
					@Override
					public void run() { 
						spawnKill.remove(player.getName());
						return;
					}
				}, getConfig().getInt("RespawnProtection.Time")*20); // 20 ticks per second

			}
			else{
				//Else if they are already on the list remove them.
				spawnKill.remove(player.getName());
			}
		}
	}
	
	
	@EventHandler
	public void onPlayerDamage(EntityDamageByEntityEvent event) {
		//If the damaged entity is a player.
		if(event.getEntity() instanceof Player){
			//If they are on the respawn list.
			Player player = (Player)event.getEntity();
			// Only damage caused by an entity is cancelled. Falls, fire and other causes still
			// apply.
			if(spawnKill.contains(player.getName())){
				//Cancel the event.
				event.setCancelled(true);
			}
		}
	}
	
	//Players who leave a trail of fire and take no fire damage.
	public List<String> rush = new ArrayList<String>();
	/**
	 * This fires on every move event, including turning the head, so each one places fire and
	 * schedules another reset.
	 */
	@EventHandler
	public void onPlayerMovement(PlayerMoveEvent e) {
		 Player p = e.getPlayer();
		 Location l = p.getLocation();
		 int x = l.getBlockX();
		 // Going one block down and then UP targets the block at the player's feet.
		 int y = l.getBlockY() - 1;
		 int z = l.getBlockZ();
		 final Location nl = new Location(p.getWorld(), x, y, z);
		 if (rush.contains(p.getName())){
			 Block b = nl.getBlock().getRelative(BlockFace.UP);
			 b.setType(Material.FIRE);
			 getServer().getScheduler().scheduleSyncDelayedTask( this, (new Runnable(){
				 
				 @Override
				 public void run(){
					 // After 30 ticks (1.5 seconds), the block is set to air whatever it holds by
					 // then.
					 nl.getBlock().getRelative(BlockFace.UP).setType(Material.AIR);
				 }
			 }), 30);
		 }
	}

	
	@EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            Player p = (Player) event.getEntity();
            if (rush.contains(p.getName())) {
                // The event is cancelled for fire causes only, and the flag is set to false for
                // every other cause.
                event.setCancelled((event.getCause() == DamageCause.FIRE_TICK) || (event.getCause() == DamageCause.FIRE));
            }
        }
	}
}
