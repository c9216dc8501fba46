package github.starozytnysky.RankJoinMessages.lib.fo.command;

import github.starozytnysky.RankJoinMessages.lib.fo.Common;
import github.starozytnysky.RankJoinMessages.lib.fo.PlayerUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

/** Stand-in for Foundation's SimpleCommand: a command with its label and one permission. */
public abstract class SimpleCommand {
    private final String label;
    private String permission;
    private String permissionMessage;
    protected CommandSender sender;

    protected SimpleCommand(String label) {
        this.label = label;
    }

    protected final void setPermission(String permission) {
        this.permission = permission;
    }

    protected final void setPermissionMessage(String permissionMessage) {
        this.permissionMessage = permissionMessage;
    }

    protected abstract void onCommand();

    /** Registers the command with the server; a sender without the permission gets the message. */
    public final void register() {
        Bukkit.registerCommand(label, sender -> {
            if (!PlayerUtil.hasPerm(sender, permission)) {
                Common.tellNoPrefix(sender, permissionMessage);
                return;
            }
            this.sender = sender;
            onCommand();
        });
    }
}
