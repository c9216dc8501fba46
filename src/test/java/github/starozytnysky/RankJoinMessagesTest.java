/*
 * Runs the plug-in on the console Bukkit server and compares all it prints with an expected
 * transcript. Each test gets its own temporary folder: config can write an edited config.yml into
 * the data folder, start loads the plug-in and feeds lines, and run feeds more, waits for
 * scheduled tasks and returns the captured text. out.reset drops what earlier steps printed.
 */
package github.starozytnysky;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
    /**
     * Its folder, target/classes, is also what start loads the plug-in from, so the tests run the
     * built output.
     */
    static final Path DEFAULTS = Path.of("target/classes/config.yml");

    @TempDir
    Path dir;
    Path config;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final PrintStream console = System.out;

    @BeforeEach
    void capture() {
        // Bukkit.start puts the data folder beside the loaded file, named from plugin.yml, so
        // loading dir/plugin gives dir/RankJoinMessages.
        config = dir.resolve("RankJoinMessages/config.yml");
        System.setOut(new PrintStream(out, true, UTF_8));
    }

    @AfterEach
    void restore() {
        System.setOut(console);
    }

    void start(String... lines) throws Exception {
        Path plugin = dir.resolve("plugin");
        // Linking puts the data folder inside this test's temporary dir, so no test sees another's
        // config.yml; the check lets one test start twice.
        if (!Files.exists(plugin)) Files.createSymbolicLink(plugin, DEFAULTS.getParent().toAbsolutePath());
        Bukkit.start(plugin.toFile());
        for (String line : lines) Bukkit.handle(line);
    }

    String run(String... lines) throws Exception {
        for (String line : lines) Bukkit.handle(line);
        // Waits for scheduled tasks, such as taking boss bars away, so their lines are in the
        // buffer before it is read.
        Bukkit.stop();
        return out.toString(UTF_8);
    }

    /** Writes the default config.yml, each text given replaced by the next, into the data folder. */
    void config(String... replacements) throws Exception {
        String text = Files.readString(DEFAULTS);
        // Arguments are old/new pairs applied in order with String.replace, which changes every
        // match; each call starts again from DEFAULTS, so an earlier edit is not kept.
        for (int i = 0; i < replacements.length; i += 2) text = text.replace(replacements[i], replacements[i + 1]);
        Files.createDirectories(config.getParent());
        // Written before start, the file is kept, since saveDefaultConfig copies only when none
        // exists; written after start, it takes effect only on reload.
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

    @Test
    void joinSendsTheFirstHeldKeysLinesToEveryOnlinePlayerByTag() throws Exception {
        start("join Ann");
        long started = System.nanoTime();
        // Bob holds both keys but gets only the VIP lines; he is already online when his join is
        // announced, so he receives them too, and /say and /spawn print as unknown commands.
        assertEquals("""
                RankJoinMessages 1.0 enabled
                [Ann] chat: §6VIP Bob joined
                [Ann] action bar: §eHi Bob!
                [Ann] title: '' subtitle: '§6Bob is here'
                [Ann] boss bar: §6VIP Bob
                [Bob] chat: §6VIP Bob joined
                [Bob] action bar: §eHi Bob!
                [Bob] title: '' subtitle: '§6Bob is here'
                [Bob] boss bar: §6VIP Bob
                [CONSOLE] unknown command: /say hi Bob
                [Bob] unknown command: /spawn
                [Ann] boss bar taken away: §6VIP Bob
                [Bob] boss bar taken away: §6VIP Bob
                """, run("join Bob rankjoin.default rankjoin.vip"));
        // run returns only after the boss bars are taken away, so at least three seconds have
        // passed.
        assertTrue(System.nanoTime() - started >= 3_000_000_000L);
    }

    @Test
    void quitSendsTheQuitLinesWhileThePlayerIsStillOnline() throws Exception {
        config("[BOSSBAR]&6VIP", ""); // the join line loses its tag: no boss bar from the join
        start("join Ann", "join Bob rankjoin.vip");
        out.reset();
        // Bob still gets his quit lines because handle announces the quit before taking him
        // offline.
        assertEquals("""
                [Ann] chat: §6VIP Bob left
                [Ann] action bar: §eBye Bob!
                [Ann] title: '' subtitle: '§6Bob left'
                [Ann] boss bar: §6Bye VIP Bob
                [Bob] chat: §6VIP Bob left
                [Bob] action bar: §eBye Bob!
                [Bob] title: '' subtitle: '§6Bob left'
                [Bob] boss bar: §6Bye VIP Bob
                [CONSOLE] unknown command: /say bye Bob
                [Bob] unknown command: /home
                [Ann] boss bar taken away: §6Bye VIP Bob
                [Bob] boss bar taken away: §6Bye VIP Bob
                """, run("quit Bob", "quit Ann"));
    }

    @Test
    void aHeldKeyWithNoLinesEndsTheSearchAndUntaggedLinesAreSkipped() throws Exception {
        // Matching the newlines around join: inserts two keys ahead of the section's own: one with
        // an empty list, one whose line puts its tag after the text.
        config("\njoin:\n", "\njoin:\n  rankjoin.none: []\n  rankjoin.text: ['{player} [CHAT]']\n");
        start("join Ann rankjoin.none rankjoin.vip", "join Bob rankjoin.text rankjoin.vip");
        out.reset();
        assertEquals("""
                [Ann] chat: §7Cy joined
                [Bob] chat: §7Cy joined
                [Cy] chat: §7Cy joined
                """, run("join Cy rankjoin.default"));
    }

    @Test
    void theServersMessagesAndVanishedPlayersFollowTheSettings() throws Exception {
        // Both hide settings end in MESSAGE: true, so the server's own join and quit lines print;
        // vanished Ann gets no plug-in line.
        config("MESSAGE: true", "MESSAGE: false");
        start("join Ann vanished rankjoin.default", "quit Ann");
        // Rebuilt from the defaults, so the server's lines are hidden again; vanished players now
        // get lines, and the chat line becomes a console command.
        config("VANISH: true", "VANISH: false", "[CHAT]&7{player}", "[CONSOLE_COMMAND]say {player}");
        start("join Cy", "join Bob vanished rankjoin.default", "quit Bob");
        assertEquals("""
                RankJoinMessages 1.0 enabled
                Ann joined the game
                Ann left the game
                RankJoinMessages 1.0 enabled
                [CONSOLE] unknown command: /say Bob joined
                [CONSOLE] unknown command: /say Bob left
                """, run());
    }

    @Test
    void reloadReadsTheEditedConfigAgain() throws Exception {
        start("join Ann rankjoin.reload");
        // JOIN_MESSAGE: true matches the end of HIDE_JOIN_MESSAGE, so after the reload the
        // server's join line prints, Bob's line reads Hi and the success message reads Done.
        config("JOIN_MESSAGE: true", "JOIN_MESSAGE: false", "&7{player} joined", "&7Hi {player}", "Reloaded", "Done");
        out.reset();
        assertEquals("""
                [Ann] runs command: /rankjoinreload
                [Ann] chat: §aDone.
                [Ann] chat: §7Hi Bob
                [Bob] chat: §7Hi Bob
                Bob joined the game
                """, run("as Ann /rankjoinreload", "join Bob rankjoin.default"));
    }

    @Test
    void reloadWithoutThePermissionIsRefusedWithTheMessageReadAtStart() throws Exception {
        start("join Ann");
        config("&7{player} joined", "&7Hi {player}", "You may not", "No");
        out.reset();
        // The console holds every permission, so its reload succeeds, yet Ann's next refusal still
        // carries the message read at start.
        assertEquals("""
                [Ann] runs command: /rankjoinreload
                [Ann] chat: §cYou may not do this.
                [Ann] chat: §7Bob joined
                [Bob] chat: §7Bob joined
                [CONSOLE] runs command: /rankjoinreload
                [CONSOLE] chat: §aReloaded.
                [Ann] runs command: /rankjoinreload
                [Ann] chat: §cYou may not do this.
                """, run("as Ann /rankjoinreload", "join Bob rankjoin.default", "rankjoinreload", "as Ann /rankjoinreload"));
    }
}
