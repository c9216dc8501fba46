/*
 * Parses config.yml in the plug-in's data folder with SnakeYAML and copies six top-level values
 * into public fields. The constructor reads at once, so the default file must already be saved,
 * and reload() parses the file again.
 */
package github.starozytnysky.utils;

import github.starozytnysky.RankJoinMessages_2;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** The settings of config.yml in the plug-in's data folder. */
public class ConfigFile {
    public static ConfigFile instance;

    public String NO_PERMISSION;
    public String RELOAD_SUCCESS;
    public boolean HIDE_JOIN_MESSAGE;
    public boolean HIDE_QUIT_MESSAGE;
    public boolean VANISH;
    public int BOSSBAR_TIME;

    public ConfigFile() {
        reload();
    }

    public static ConfigFile getInstance() {
        return instance;
    }

    public void reload() {
        Map<String, Object> config = read();
        NO_PERMISSION = (String) config.get("NO_PERMISSION");
        RELOAD_SUCCESS = (String) config.get("RELOAD_SUCCESS");
        // A missing key gives null, which throws NullPointerException on unboxing, and a value of
        // another YAML type throws ClassCastException.
        HIDE_JOIN_MESSAGE = (boolean) config.get("HIDE_JOIN_MESSAGE");
        HIDE_QUIT_MESSAGE = (boolean) config.get("HIDE_QUIT_MESSAGE");
        VANISH = (boolean) config.get("VANISH");
        BOSSBAR_TIME = (int) config.get("BOSSBAR_TIME");
    }

    /** config.yml of the data folder, its keys in the file's order. */
    static Map<String, Object> read() {
        try {
            return new Yaml().load(Files.readString(new File(RankJoinMessages_2.getInstance().getDataFolder(), "config.yml").toPath()));
        } catch (IOException e) {
            // A missing or unreadable file is rethrown unchecked and ends the constructor or
            // reload.
            throw new UncheckedIOException(e);
        }
    }
}
