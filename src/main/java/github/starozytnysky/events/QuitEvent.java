/*
 * Sends rank-based announcements when a player leaves, in the same way the join handler does for
 * joins. The server's quit line may be blanked. Then the first permission key of the quit section
 * that the leaving player holds selects a list of tagged lines. Each line goes to every online
 * player as chat, action bar, subtitle or timed boss bar, filled in for the leaving player, and
 * command tags are dispatched once. Both VANISH branches carry identical delivery code.
 */
package github.starozytnysky.events;

import github.starozytnysky.RankJoinMessages.lib.fo.Common;
import github.starozytnysky.RankJoinMessages.lib.fo.PlayerUtil;
import github.starozytnysky.RankJoinMessages.lib.fo.Valid;
import github.starozytnysky.RankJoinMessages.lib.fo.event.SimpleListener;
import github.starozytnysky.RankJoinMessages.lib.fo.remain.Remain;
import github.starozytnysky.utils.ConfigFile;
import github.starozytnysky.utils.Section;
import github.starozytnysky.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitEvent extends SimpleListener<PlayerQuitEvent> {

    public QuitEvent() {
        super(PlayerQuitEvent.class);
    }
    @Override
    protected void execute(PlayerQuitEvent e){
        // An empty string replaces the default quit line; with the flag off, that line is kept and
        // the rank lines are sent alongside it.
        if (ConfigFile.instance.HIDE_QUIT_MESSAGE){
            e.setQuitMessage("");
        }
        // only the first permission the player has is used
        for (String permission : Section.getInstance().quit.keySet()){
            // The flag is checked per key; when it is on, a vanished leaver fails every key and
            // nothing at all is sent or dispatched.
            if (ConfigFile.getInstance().VANISH) {
                if (PlayerUtil.isVanished(e.getPlayer())) continue;
                if (!PlayerUtil.hasPerm(e.getPlayer(),permission)) continue;
                // Null and empty lists skip delivery but still end the loop through the return.
                if (!Valid.isNullOrEmpty(Section.getInstance().quit.get(permission))){
                    // Each line is handled once per online receiver; the command tags run once, on
                    // the leaving player's turn.
                    for(Player online : Remain.getOnlinePlayers()) {
                        for (String mes : Section.getInstance().quit.get(permission)) {
                            // Each tag is its own startsWith check, and unknown tags are dropped.
                            // replace strips every copy of the tag text from the line. Example:
                            // "[CHAT]&cBye {player}" for Alex becomes "&cBye Alex", then
                            // placeholders are resolved against Alex.
                            if (mes.startsWith("[CHAT]")){
                                String mes2 = mes.replace("[CHAT]","");
                                Common.tellNoPrefix(online,Utils.instance.AddingPlaceholders(e.getPlayer(),
                                        mes2.replace("{player}",e.getPlayer().getName())));
                            }
                            if (mes.startsWith("[ACTIONBAR]")){
                                String mes2 = mes.replace("[ACTIONBAR]","");
                                Remain.sendActionBar(online,Utils.instance.AddingPlaceholders(e.getPlayer(),
                                        mes2.replace("{player}",e.getPlayer().getName())));
                            }
                            if (mes.startsWith("[SUBTITLE]")){
                                String mes2 = mes.replace("[SUBTITLE]","");
                                // An empty title leaves just the subtitle.
                                Remain.sendTitle(online,"",Utils.instance.AddingPlaceholders(e.getPlayer(),
                                        mes2.replace("{player}",e.getPlayer().getName())));
                            }
                            if (mes.startsWith("[BOSSBAR]")){
                                String mes2 = mes.replace("[BOSSBAR]","");
                                // Here colorize runs before {player} is replaced, unlike the other
                                // tags; the bar lasts BOSSBAR_TIME.
                                Remain.sendBossbarTimed(online,Utils.instance.AddingPlaceholders(e.getPlayer(),
                                        Common.colorize(mes2).replace("{player}",e.getPlayer().getName())),
                                        ConfigFile.instance.BOSSBAR_TIME);
                            }
                            // The command fires only on the pass where the receiver is the leaving
                            // player; if that player is not in the online list, nothing is
                            // dispatched.
                            if (mes.startsWith("[CONSOLE_COMMAND]") && online.equals(e.getPlayer())) {
                                String mes2 = mes.replace("[CONSOLE_COMMAND]", "");
                                Common.dispatchCommand(Bukkit.getConsoleSender(), Utils.instance.AddingPlaceholders(e.getPlayer(),
                                        mes2.replace("{player}", e.getPlayer().getName())));
                            }
                            // The leaving player is used as the command sender rather than the
                            // console.
                            if (mes.startsWith("[PLAYER_COMMAND]") && online.equals(e.getPlayer())) {
                                String mes2 = mes.replace("[PLAYER_COMMAND]", "");
                                Common.dispatchCommandAsPlayer(e.getPlayer(), Utils.instance.AddingPlaceholders(e.getPlayer(),
                                        mes2.replace("{player}", e.getPlayer().getName())));
                            }
                        }
                    }
                }
            }
            else {
                // This copies the VANISH branch minus the vanish test, so vanished players get
                // quit lines here; edits to a tag belong in both branches.
                if (!PlayerUtil.hasPerm(e.getPlayer(),permission)) continue;
                if (!Valid.isNullOrEmpty(Section.getInstance().quit.get(permission))){
                    for(Player online : Remain.getOnlinePlayers()) {
                        for (String mes : Section.getInstance().quit.get(permission)) {
                            if (mes.startsWith("[CHAT]")){
                                String mes2 = mes.replace("[CHAT]","");
                                Common.tellNoPrefix(online,Utils.instance.AddingPlaceholders(e.getPlayer(),
                                        mes2.replace("{player}",e.getPlayer().getName())));
                            }
                            if (mes.startsWith("[ACTIONBAR]")){
                                String mes2 = mes.replace("[ACTIONBAR]","");
                                Remain.sendActionBar(online,Utils.instance.AddingPlaceholders(e.getPlayer(),
                                        mes2.replace("{player}",e.getPlayer().getName())));
                            }
                            if (mes.startsWith("[SUBTITLE]")){
                                String mes2 = mes.replace("[SUBTITLE]","");
                                Remain.sendTitle(online,"",Utils.instance.AddingPlaceholders(e.getPlayer(),
                                        mes2.replace("{player}",e.getPlayer().getName())));
                            }
                            if (mes.startsWith("[BOSSBAR]")){
                                String mes2 = mes.replace("[BOSSBAR]","");
                                Remain.sendBossbarTimed(online,Utils.instance.AddingPlaceholders(e.getPlayer(),
                                        Common.colorize(mes2).replace("{player}",e.getPlayer().getName())),
                                        ConfigFile.instance.BOSSBAR_TIME);
                            }
                            if (mes.startsWith("[CONSOLE_COMMAND]") && online.equals(e.getPlayer())) {
                                String mes2 = mes.replace("[CONSOLE_COMMAND]", "");
                                Common.dispatchCommand(Bukkit.getConsoleSender(), Utils.instance.AddingPlaceholders(e.getPlayer(),
                                        mes2.replace("{player}", e.getPlayer().getName())));
                            }
                            if (mes.startsWith("[PLAYER_COMMAND]") && online.equals(e.getPlayer())) {
                                String mes2 = mes.replace("[PLAYER_COMMAND]", "");
                                Common.dispatchCommandAsPlayer(e.getPlayer(), Utils.instance.AddingPlaceholders(e.getPlayer(),
                                        mes2.replace("{player}", e.getPlayer().getName())));
                            }
                        }
                    }
                }
            }return;
        }
    }
}
