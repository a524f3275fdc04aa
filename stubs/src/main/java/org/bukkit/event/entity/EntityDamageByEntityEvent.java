// Stand-in for Bukkit's EntityDamageByEntityEvent: an entity is hit by another entity.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
	public EntityDamageByEntityEvent(Entity entity) {
		super(entity, DamageCause.ENTITY_ATTACK);
	}
}
