/*
 * Forwards permission and vanish checks to the sender and player.
 */
package github.starozytnysky.RankJoinMessages.lib.fo;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** Stand-in for Foundation's PlayerUtil. */
public final class PlayerUtil {
    public static boolean hasPerm(CommandSender sender, String permission) {
        return sender.hasPermission(permission);
    }

    public static boolean isVanished(Player player) {
        return player.isVanished();
    }
}
