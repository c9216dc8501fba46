package org.bukkit.command;

import java.util.Set;

/** Stand-in for the server's command sender, a player or the console: it prints what it receives. */
public class CommandSender {
    private final String name;
    /** null: every permission, as the console holds. */
    private final Set<String> permissions;

    public CommandSender(String name, Set<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return permissions == null || permissions.contains(permission);
    }

    public void receive(String kind, String text) {
        System.out.println("[" + name + "] " + kind + ": " + text);
    }
}
