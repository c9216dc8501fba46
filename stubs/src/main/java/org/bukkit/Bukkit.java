package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Minecraft server, not the real one: a console program that loads one plug-in
 * from its jar or classes folder, enables it, then reads console lines until their end:
 * {@code join NAME [vanished] [PERMISSION ...]}, {@code quit NAME}, {@code as NAME /COMMAND ...},
 * or a console command. Whatever a player or the console receives is printed with its name.
 */
public final class Bukkit {
    private static final CommandSender console = new CommandSender("CONSOLE", null);
    private static final Map<String, Player> players = new LinkedHashMap<>();
    private static final Map<String, Consumer<CommandSender>> commands = new HashMap<>();
    private static final List<Consumer<Object>> listeners = new ArrayList<>();
    private static ScheduledExecutorService scheduler;

    public static void main(String[] args) throws Exception {
        start(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            handle(line.trim());
        }
        stop();
    }

    /** Loads the plug-in named by its plugin.yml, with its data folder beside it, and enables it. */
    public static void start(File file) throws Exception {
        players.clear();
        commands.clear();
        listeners.clear();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, Bukkit.class.getClassLoader());
        Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(file, new File(file.getAbsoluteFile().getParentFile(), name));
        plugin.onEnable();
        System.out.println(name + " " + description.get("version") + " enabled");
    }

    /** Stops once the tasks still waiting, such as boss bars to take away, have run. */
    public static void stop() throws InterruptedException {
        scheduler.shutdown();
        scheduler.awaitTermination(1, TimeUnit.HOURS);
    }

    public static void handle(String line) {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "" -> { }
            case "join" -> {
                boolean vanished = words.length > 2 && words[2].equals("vanished");
                Player player = new Player(words[1], new HashSet<>(Arrays.asList(words).subList(vanished ? 3 : 2, words.length)), vanished);
                players.put(words[1], player);
                announce(new PlayerJoinEvent(player, words[1] + " joined the game"));
            }
            case "quit" -> {
                announce(new PlayerQuitEvent(players.get(words[1]), words[1] + " left the game"));
                players.remove(words[1]);
            }
            case "as" -> dispatchCommand(players.get(words[1]), line.split(" +", 3)[2]);
            default -> dispatchCommand(console, line);
        }
    }

    /** Passes the event to the listeners, then shows the message it leaves, if any. */
    private static void announce(PlayerEvent event) {
        listeners.forEach(listener -> listener.accept(event));
        if (event.getMessage() != null && !event.getMessage().isEmpty()) {
            System.out.println(event.getMessage());
        }
    }

    public static <T> void registerEvent(Class<T> type, Consumer<T> listener) {
        listeners.add(event -> {
            if (type.isInstance(event)) listener.accept(type.cast(event));
        });
    }

    public static void registerCommand(String label, Consumer<CommandSender> executor) {
        commands.put(label, executor);
    }

    /** Runs a command line, with or without its leading slash, as the sender. */
    public static void dispatchCommand(CommandSender sender, String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        Consumer<CommandSender> executor = commands.get(command.split(" ")[0]);
        sender.receive(executor == null ? "unknown command" : "runs command", "/" + command);
        if (executor != null) executor.accept(sender);
    }

    public static void runLater(Runnable task, int seconds) {
        scheduler.schedule(task, seconds, TimeUnit.SECONDS);
    }

    public static Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public static CommandSender getConsoleSender() {
        return console;
    }
}
