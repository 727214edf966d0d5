package de.syvirio.advancedBeacons;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Stream;

import standin.PlayerImpl;
import standin.PluginLoader;
import standin.StandInServer;

/**
 * The stand-in server with the plugin's classes, started in the tests' working folder (target/test-server),
 * where the plugin keeps plugins/AdvancedBeacons and the server its server-data.yml.
 */
final class StandIn {
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    final StandInServer server = new StandInServer(new File("../classes"), new PrintStream(output, true, StandardCharsets.UTF_8));
    final String started;

    private StandIn() throws Exception {
        server.start();
        started = take();
    }

    /** A server in a folder without anything of an earlier start. */
    static StandIn fresh() throws Exception {
        if (Files.exists(Path.of("plugins"))) {
            try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        Files.deleteIfExists(Path.of("server-data.yml"));
        return new StandIn();
    }

    /** A server that finds what the last one left. */
    static StandIn restart() throws Exception {
        return new StandIn();
    }

    static Path file(String name) {
        return Path.of("plugins/AdvancedBeacons", name);
    }

    static String read(String name) throws IOException {
        return Files.readString(file(name));
    }

    /** Runs console lines and returns what they printed. */
    String run(String... lines) throws IOException {
        for (String line : lines) server.action(line);
        return take();
    }

    /** The last printed line that starts with the prefix, or "" when none does. */
    static String line(String output, String prefix) {
        return Arrays.stream(output.split("\n")).filter(l -> l.startsWith(prefix)).reduce("", (a, b) -> b);
    }

    PlayerImpl player(String name) {
        return server.getOnlinePlayers().stream().filter(p -> p.getName().equals(name)).findFirst().orElseThrow();
    }

    /** Runs a test class's check with the plugin's own classes, as the plugin's code would call the library. */
    void inPlugin(Class<? extends Runnable> check) throws Exception {
        File testClasses = new File(StandIn.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (PluginLoader loader = new PluginLoader(testClasses.toURI().toURL(), server.getPluginLoader())) {
            ((Runnable) loader.loadClass(check.getName()).getConstructor().newInstance()).run();
        }
    }

    private String take() {
        String text = output.toString(StandardCharsets.UTF_8);
        output.reset();
        return text;
    }
}
