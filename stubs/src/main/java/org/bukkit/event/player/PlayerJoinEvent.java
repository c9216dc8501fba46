package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for the server's event of a player's join. */
public class PlayerJoinEvent extends PlayerEvent {
    public PlayerJoinEvent(Player player, String joinMessage) {
        super(player, joinMessage);
    }

    public void setJoinMessage(String joinMessage) {
        message = joinMessage;
    }
}
