package github.starozytnysky.RankJoinMessages.lib.fo;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** Stand-in for Foundation's Common: messages, colours and commands on the server stand-in. */
public final class Common {
    public static void tellNoPrefix(CommandSender sender, String message) {
        sender.receive("chat", colorize(message));
    }

    /** Turns &amp; colour codes into the server's § codes. */
    public static String colorize(String text) {
        return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
    }

    public static void dispatchCommand(CommandSender sender, String command) {
        Bukkit.dispatchCommand(sender, command);
    }

    public static void dispatchCommandAsPlayer(Player player, String command) {
        Bukkit.dispatchCommand(player, command);
    }
}
