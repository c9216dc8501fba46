package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for the server's event of a player's quit. */
public class PlayerQuitEvent extends PlayerEvent {
    public PlayerQuitEvent(Player player, String quitMessage) {
        super(player, quitMessage);
    }

    public void setQuitMessage(String quitMessage) {
        message = quitMessage;
    }
}
