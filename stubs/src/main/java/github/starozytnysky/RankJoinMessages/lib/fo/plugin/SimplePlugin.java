/*
 * Enables the plug-in by storing the instance, running onPluginStart, then scanning its classes
 * for @AutoRegister types.
 */
package github.starozytnysky.RankJoinMessages.lib.fo.plugin;

import github.starozytnysky.RankJoinMessages.lib.fo.annotation.AutoRegister;
import github.starozytnysky.RankJoinMessages.lib.fo.command.SimpleCommand;
import github.starozytnysky.RankJoinMessages.lib.fo.event.SimpleListener;

import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Foundation's SimplePlugin: starts the plug-in and registers its @AutoRegister commands. */
public abstract class SimplePlugin extends JavaPlugin {
    private static SimplePlugin instance;

    public static SimplePlugin getInstance() {
        return instance;
    }

    @Override
    public final void onEnable() throws Exception {
        instance = this;
        onPluginStart();
        autoRegister();
    }

    protected abstract void onPluginStart();

    protected void onPluginReload() {
    }

    public final void reload() {
        onPluginReload();
    }

    protected final void registerEvents(SimpleListener<?> listener) {
        listener.register();
    }

    /** Creates and registers each @AutoRegister command of the plug-in's own jar or classes folder. */
    private void autoRegister() throws Exception {
        List<String> names;
        if (getFile().isDirectory()) {
            Path root = getFile().toPath();
            try (Stream<Path> files = Files.walk(root, FileVisitOption.FOLLOW_LINKS)) {
                names = files.map(file -> root.relativize(file).toString()).toList();
            }
        } else {
            try (JarFile jar = new JarFile(getFile())) {
                names = jar.stream().map(JarEntry::getName).toList();
            }
        }
        for (String name : names) {
            if (!name.endsWith(".class")) continue;
            Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, getClass().getClassLoader());
            // Unlike Foundation, which also auto-registers listeners and other types, this stub
            // casts every @AutoRegister class to SimpleCommand.
            if (type.isAnnotationPresent(AutoRegister.class)) ((SimpleCommand) type.getConstructor().newInstance()).register();
        }
    }
}
