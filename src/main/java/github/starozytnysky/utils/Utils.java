package github.starozytnysky.utils;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

/** Fills the placeholders other than {player}, through PlaceholderAPI. */
public class Utils {
    public static Utils instance = new Utils();

    public String AddingPlaceholders(Player player, String text) {
        return PlaceholderAPI.setPlaceholders(player, text);
    }
}
