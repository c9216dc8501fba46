package github.starozytnysky;

import github.starozytnysky.RankJoinMessages.lib.fo.plugin.SimplePlugin;
import github.starozytnysky.events.JoinEvent;
import github.starozytnysky.events.QuitEvent;
import github.starozytnysky.utils.ConfigFile;
import github.starozytnysky.utils.Section;

/**
 * The plug-in: messages per permission when players join or leave, and /rankjoinreload (commands/
 * Reload, registered by @AutoRegister once this start has loaded the config).
 */
public final class RankJoinMessages_2 extends SimplePlugin {
    @Override
    protected void onPluginStart() {
        saveDefaultConfig();
        ConfigFile.instance = new ConfigFile();
        Section.load();
        registerEvents(new JoinEvent());
        registerEvents(new QuitEvent());
    }

    @Override
    protected void onPluginReload() {
        Section.load();
    }
}
