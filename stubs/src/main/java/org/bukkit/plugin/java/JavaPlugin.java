package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/** Stand-in for the server's plug-in base: the plug-in's jar or classes folder and its data folder. */
public abstract class JavaPlugin {
    private File file;
    private File dataFolder;

    public final void init(File file, File dataFolder) {
        this.file = file;
        this.dataFolder = dataFolder;
    }

    public abstract void onEnable() throws Exception;

    protected final File getFile() {
        return file;
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    /** Copies the plug-in's config.yml into the data folder when none is there. */
    public void saveDefaultConfig() {
        File config = new File(dataFolder, "config.yml");
        if (config.exists()) return;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.createDirectories(dataFolder.toPath());
            Files.copy(in, config.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
