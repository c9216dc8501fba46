/*
 * Handles the rankjoinreload command by reloading the config, then the plugin, then sending the
 * sender the success text.
 */
package github.starozytnysky.commands;

import github.starozytnysky.RankJoinMessages.lib.fo.Common;
import github.starozytnysky.RankJoinMessages.lib.fo.annotation.AutoRegister;
import github.starozytnysky.RankJoinMessages.lib.fo.command.SimpleCommand;
import github.starozytnysky.RankJoinMessages_2;
import github.starozytnysky.utils.ConfigFile;

@AutoRegister
public final class Reload extends SimpleCommand {
    public Reload() {
        super("rankjoinreload");
        setPermission("rankjoin.reload");
        // The message is read once here, so ConfigFile.instance must already exist, and later
        // reloads don't change the text this command shows.
        setPermissionMessage(ConfigFile.instance.NO_PERMISSION);
    }

    @Override
    protected void onCommand() {
        ConfigFile.getInstance().reload();
        RankJoinMessages_2.getInstance().reload();
        // This is read after both reloads, so the freshly loaded text is sent.
        Common.tellNoPrefix(sender,ConfigFile.instance.RELOAD_SUCCESS);
    }
}
