/*
 * Plays the mod end to end: each test starts a separate JVM on the Forge bootstrap launcher with
 * the built classes, types commands into its standard input, and checks the text it prints. Most
 * tests run one single-player client through play, which appends quit and reads the output until
 * the process ends. The multiplayer test first starts a dedicated server, waits through serve for
 * its port, and then joins two named clients to it. Expected texts are matched as substrings, so
 * their order and the rest of the output do not matter except where a test cuts or splits the
 * output itself.
 */
package dev.welnenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs, played through the launcher as the README starts it, so the mixins are applied. */
class GameTest {
    /**
     * Passed as a JVM property, so launch puts it ahead of the classpath; only the first test and
     * the two multiplayer clients set it, and both of those tests expect PASS lines.
     */
    private static final String QA_CLIENT = "-Dwelnenix.verifyMultiplayerClient=true";

    private static Process launch(File directory, String... args) throws IOException {
        // The game runs on the java executable of the JVM that runs the tests.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        // System properties only reach the JVM when they come before the main class, so every -D
        // argument goes first and the rest become program arguments after the launcher class;
        // launch(null, QA_CLIENT, "client") gives java -Dwelnenix.verifyMultiplayerClient=true -cp
        // target/classes<separator><classpath> net.minecraftforge.bootstrap.Launcher client.
        for (String arg : args) if (arg.startsWith("-D")) command.add(arg);
        // target/classpath.txt must already exist or readString throws; trim keeps a trailing
        // newline out of the last classpath entry.
        command.addAll(List.of("-cp", Path.of("target/classes").toAbsolutePath() + File.pathSeparator
            + Files.readString(Path.of("target/classpath.txt")).trim(), "net.minecraftforge.bootstrap.Launcher"));
        for (String arg : args) if (!arg.startsWith("-D")) command.add(arg);
        // A null directory runs the game in the test's own working directory, and stderr is merged
        // into the single stream the tests read.
        return new ProcessBuilder(command).directory(directory).redirectErrorStream(true).start();
    }

    /** Types the lines and quit on the game's console; returns all it printed. */
    private static String play(Process game, String... lines) throws IOException {
        // Every command is sent at once, followed by quit, and closing stdin lets the game's
        // console reader see the end of input.
        game.getOutputStream().write((String.join("\n", lines) + "\nquit\n").getBytes());
        game.getOutputStream().close();
        // readAllBytes returns only once the game closes its output, so this call also waits for
        // the game to exit after quit.
        return new String(game.getInputStream().readAllBytes());
    }

    private static String play(String... lines) throws IOException {
        // A single-player client in the working directory, without the QA property.
        return play(launch(null, "client"), lines);
    }

    private static void has(CharSequence output, String... expected) {
        // Each expected text is checked on its own, so their order is not asserted; the message
        // carries the whole output to show what was printed instead.
        for (String text : expected) assertTrue(output.toString().contains(text), text + " missing in:\n" + output);
    }

    /** Reads a dedicated server's log into the builder until it listens; returns its port. */
    private static String serve(Process server, StringBuilder log) throws IOException {
        BufferedReader lines = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // The update clause runs only after the body, so every line before the listening line is
        // kept for the later assertions, while the listening line is returned from rather than
        // appended.
        for (String line; (line = lines.readLine()) != null; log.append(line).append('\n')) {
            // 25 is the length of the prefix, so "Server listening on port 25565" yields "25565".
            if (line.startsWith("Server listening on port ")) return line.substring(25);
        }
        // Reached when the server's output ends without a listening line.
        throw new IllegalStateException("No server");
    }

    @Test
    void loadsTheModAndAppliesItsMixins() throws IOException {
        // Besides the mod's registrations and its PASS line, the creative tab listing must hold
        // the three mod items, and the bare give must report a missing argument.
        has(play(launch(null, QA_CLIENT, "client"), "creative tools_and_utilities", "give"),
            "Constructed mod welnenix (dev.welnenix.WelneNix)", "Registered welnenix:beam_light in minecraft:block",
            "Registered welnenix:detach_lamp in minecraft:recipe_serializer",
            "PASS: 26.3 native ray geometry", "tools_and_utilities: [1 welnenix:headlamp, 1 welnenix:headband, 1 welnenix:headband_lamp]",
            "Error: missing argument");
    }

    @Test
    void fitsSwitchesAndRemovesTheLamp() throws IOException {
        // The first use, with no helmet worn, fails and keeps both lamps; the second fits one, and
        // a third fails while it is fitted. H turns the lamp off and on again and J removes it, so
        // the inventory shows two lamps with the bare iron helmet still worn. In creative mode,
        // fitting succeeds while the hand keeps both lamps. Each wait holds back the next console
        // command for three ticks so a key can take effect first.
        has(play("give welnenix:headlamp 2", "use", "wear iron_helmet", "use", "use", "key H", "wait 3", "key H", "wait 3",
                "key J", "wait 3", "inventory", "gamemode creative", "use", "give nothing", ""),
            "FAIL, 2 in hand", "SUCCESS, 1 in hand", "Headlamp fitted", "FAIL, 1 in hand", "Headlamp off", "Headlamp on",
            "Headlamp removed", "slot 0: 2 welnenix:headlamp\n  head: 1 minecraft:iron_helmet\n", "SUCCESS, 2 in hand",
            "Error: unknown nothing", "Error: empty command");
    }

    @Test
    void beamLightsWhereTheWearerLooksAndFades() throws IOException {
        // Stone fills three blocks of the column at x 0, z 20 and two at x 1, and the wearer
        // stands in block 0 61 0; the queries read the blocks in front of the wall, the wearer's
        // own block and the light one block nearer, then five repeated reads after H catch the
        // beam fading.
        String output = play("wear iron_helmet", "give welnenix:headlamp", "use", "setblock 0 61 20 stone", "setblock 0 62 20 stone",
            "setblock 0 63 20 stone", "setblock 1 62 20 stone", "setblock 1 63 20 stone", "tp 0.9 61 0.5", "wait 2", "block 0 62 19",
            "block 1 62 19", "block 0 63 19", "block 0 61 0", "light 0 62 18", "key H", "block 0 62 19", "block 0 62 19",
            "block 0 62 19", "block 0 62 19", "block 0 62 19", "wait 20", "block 0 62 19", "block 0 61 0");
        // With the lamp on, the beam light reads 15 at the centre, 12 beside it, 8 above it and 6
        // at the wearer's block.
        has(output, "x=0, y=62, z=19] is welnenix:beam_light{level=15}", "x=1, y=62, z=19] is welnenix:beam_light{level=12}",
            "x=0, y=63, z=19] is welnenix:beam_light{level=8}", "x=0, y=61, z=0] is welnenix:beam_light{level=6}", "z=18] is 14");
        // Only output after the switch-off is searched, so the lit readings above cannot satisfy
        // the checks below.
        String fading = output.substring(output.indexOf("Headlamp off"));
        // (?s) lets . match across lines; a level of 12, 9 or 6 must be printed before a later one
        // of 9, 6 or 3, so at least two dimmed readings are required, not a jump from 15 straight
        // to air.
        assertTrue(fading.matches("(?s).*level=(12|9|6)}.*level=(9|6|3)}.*"), fading);
        // After the twenty-tick wait both places are plain air, so the fade ends with the light
        // blocks gone.
        has(fading, "x=0, y=62, z=19] is minecraft:air", "x=0, y=61, z=0] is minecraft:air");
    }

    @Test
    void showsTooltips() throws IOException {
        // A plain tooltip shows the lamp in hand, while "tooltip head" forces the head slot; the
        // last tooltip comes after fitting and switching off, so the band with lamp must list
        // fitted, off and the key hints.
        has(play("give welnenix:headlamp", "tooltip", "wear welnenix:headband", "tooltip head", "use", "key H", "wait 3", "tooltip head"),
            "Tooltip: Headlamp\nTooltip: Use while wearing a helmet", "Tooltip: Headband\nTooltip: Wear it, then fit a headlamp",
            "Tooltip: Headband with Headlamp\nTooltip: Headlamp fitted\nTooltip: Headlamp off\nTooltip: H: turn on or off, J:");
    }

    @Test
    void craftsTheFourRecipes() throws IOException {
        // Five string make a headband, and redstone, glowstone dust and three iron make a
        // headlamp. A diamond helmet crafted with the headlamp carries it as custom data marked
        // attached and enabled, and shears with that helmet detach it, giving back both the shears
        // and the lamp. Shears alone match no recipe.
        has(play("give string 5", "craft 3 2 string string string string - string", "give iron_ingot 3", "give redstone",
                "give glowstone_dust", "craft 3 3 redstone - iron_ingot - glowstone_dust - iron_ingot - iron_ingot", "give diamond_helmet",
                "craft 2 1 diamond_helmet welnenix:headlamp", "give shears", "craft 2 1 shears diamond_helmet", "craft 1 1 shears"),
            "Crafted 1 welnenix:headband", "Crafted 1 welnenix:headlamp",
            "Crafted 1 minecraft:diamond_helmet {custom_data=CustomData[tag={WelneNixAttached=1, WelneNixEnabled=1",
            "Crafted 1 minecraft:diamond_helmet, got back 1 minecraft:shears, got back 1 welnenix:headlamp", "Error: no recipe matches");
    }

    @Test
    void drawsTheLampOnTheHead() throws IOException {
        // render prints the last frame drawn, so a wait comes before each render to let a new
        // frame include the change. The first frame, with only an iron helmet, must show the
        // player line followed directly by level. Later frames show the lamp body and the lit
        // lens, then the unlit lens after H, then the headband's boxes once the combined item is
        // worn.
        has(play("wear iron_helmet", "wait 2", "render", "give welnenix:headlamp", "use", "wait 2", "render", "key H", "wait 12", "render",
                "wear welnenix:headband_lamp", "wait 2", "render"),
            "player Player\nlevel\n", "lamp(1 boxes) light=00000060 colour=FF2D2F34", "lens(1 boxes) light=00F000F0 colour=FFFFF4C6",
            "lens(1 boxes) light=00000000 colour=FF66614F", "band(7 boxes) light=00000060 colour=FF62492D", "band(2 boxes)",
            "band(4 boxes)", "entity_cutout(welnenix:textures/entity/white.png)");
    }

    @Test
    void drawsTheBeamToTheWall() throws IOException {
        String output = play("wear iron_helmet", "give welnenix:headlamp", "use", "setblock 0 62 20 stone", "wait 2", "render", "key H",
            "wait 2", "render");
        // The beam is reported with its vertex count and a length of 19.1.
        has(output, "geometry vertices=2304 length=19.1");
        // Splitting on geometry gives two parts only when the word appears exactly once, so the
        // frame drawn after H, with the lamp off, must contain no beam.
        assertEquals(2, output.split("geometry").length, output);
    }

    @Test
    void multiplayerChecksPass(@TempDir File directory) throws IOException {
        // Server and clients share the temporary directory, which is also where the screenshot is
        // looked for.
        Process server = launch(directory, "-Dwelnenix.verifyMultiplayer=true", "server", "0");
        StringBuilder output = new StringBuilder();
        String port = serve(server, output);
        // Both clients join on the port the server reported, under the names Alex and Steve.
        List<Process> clients = List.of(launch(directory, QA_CLIENT, "client", port, "Alex"), launch(directory, QA_CLIENT, "client", port, "Steve"));
        // The server's remaining output and then each client's are read to their end, so the test
        // waits for all three processes to finish.
        output.append(new String(server.getInputStream().readAllBytes()));
        for (Process client : clients) output.append(new String(client.getInputStream().readAllBytes()));
        has(output, "PASS: 26.3 live recipe codecs", "PASS: dedicated server, two native modded clients");
        // Splitting yields one more part than there are matches, so 7 means exactly six PASS lines
        // across the server and both clients.
        assertEquals(7, output.toString().split("PASS: ").length, output.toString());
        // The multiplayer check must leave its screenshot in the shared directory.
        assertTrue(new File(directory, "screenshots/multiplayer.png").isFile());
    }
}
