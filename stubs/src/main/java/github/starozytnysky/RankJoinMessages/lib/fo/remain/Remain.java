package github.starozytnysky.RankJoinMessages.lib.fo.remain;

import github.starozytnysky.RankJoinMessages.lib.fo.Common;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/** Stand-in for Foundation's Remain: what a player is shown, on the server stand-in. */
public final class Remain {
    public static Collection<Player> getOnlinePlayers() {
        return Bukkit.getOnlinePlayers();
    }

    public static void sendActionBar(Player player, String text) {
        player.receive("action bar", Common.colorize(text));
    }

    public static void sendTitle(Player player, String title, String subtitle) {
        player.receive("title", "'" + Common.colorize(title) + "' subtitle: '" + Common.colorize(subtitle) + "'");
    }

    /** Shows the text, as given, in a boss bar that is taken away after the seconds. */
    public static void sendBossbarTimed(Player player, String text, int seconds) {
        player.receive("boss bar", text);
        Bukkit.runLater(() -> player.receive("boss bar taken away", text), seconds);
    }
}
