package github.starozytnysky;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the built plug-in on the server stand-in, from a folder of its own, and reads the console. */
class RankJoinMessagesTest {
    static final Path DEFAULTS = Path.of("target/classes/config.yml");

    @TempDir
    Path dir;
    Path config;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final PrintStream console = System.out;

    @BeforeEach
    void capture() {
        config = dir.resolve("RankJoinMessages/config.yml");
        System.setOut(new PrintStream(out, true, UTF_8));
    }

    @AfterEach
    void restore() {
        System.setOut(console);
    }

    void start(String... lines) throws Exception {
        Path plugin = dir.resolve("plugin");
        if (!Files.exists(plugin)) Files.createSymbolicLink(plugin, DEFAULTS.getParent().toAbsolutePath());
        Bukkit.start(plugin.toFile());
        for (String line : lines) Bukkit.handle(line);
    }

    String run(String... lines) throws Exception {
        for (String line : lines) Bukkit.handle(line);
        Bukkit.stop();
        return out.toString(UTF_8);
    }

    /** Writes the default config.yml, each text given replaced by the next, into the data folder. */
    void config(String... replacements) throws Exception {
        String text = Files.readString(DEFAULTS);
        for (int i = 0; i < replacements.length; i += 2) text = text.replace(replacements[i], replacements[i + 1]);
        Files.createDirectories(config.getParent());
        Files.writeString(config, text);
    }

    @Test
    void startWritesTheDefaultConfigAndRegistersTheListenersAndTheCommand() throws Exception {
        start();
        assertEquals("""
                RankJoinMessages 1.0 enabled
                [Ann] chat: §7Ann joined
                [CONSOLE] runs command: /rankjoinreload
                [CONSOLE] chat: §aReloaded.
                [Ann] chat: §7Ann left
                """, run("join Ann rankjoin.default", "rankjoinreload", "quit Ann"));
        assertEquals(Files.readString(DEFAULTS), Files.readString(config));
    }
}
