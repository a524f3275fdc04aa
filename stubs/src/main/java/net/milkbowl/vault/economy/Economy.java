// Stand-in for Vault's Economy and the economy plug-in behind it: balances kept in memory by player
// name, each from 0.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

public class Economy {
	private final Map<String, Double> balances = new HashMap<>();

	public double getBalance(String playerName) {
		return balances.getOrDefault(playerName, 0.0);
	}

	public void depositPlayer(String playerName, double amount) {
		balances.merge(playerName, amount, Double::sum);
	}

	public void withdrawPlayer(String playerName, double amount) {
		depositPlayer(playerName, -amount);
	}
}
