package org.bukkit.entity;

import java.util.Set;

import org.bukkit.command.CommandSender;

/** Stand-in for the server's player: a name, the permissions held and a vanish plug-in's mark. */
public class Player extends CommandSender {
    private final boolean vanished;

    public Player(String name, Set<String> permissions, boolean vanished) {
        super(name, permissions);
        this.vanished = vanished;
    }

    public boolean isVanished() {
        return vanished;
    }
}
