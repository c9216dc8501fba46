package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for the server's player events: the player, and the message the server shows after. */
public abstract class PlayerEvent {
    private final Player player;
    protected String message;

    protected PlayerEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public final Player getPlayer() {
        return player;
    }

    public final String getMessage() {
        return message;
    }
}
