/*
 * Checks the plug-in from enabling onwards: the files it writes, the user file it reads on join,
 * the particleplugin subcommands, saving a choice on quit and on server stop, and messages read
 * from message.yml after a reload. Expected output strings are matched against what console lines
 * print.
 */
package nl.dortanex.particles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class StartTest extends ServerTest {

    private static final String FLAME = "particle FLAME x2 at 0.50, 64.10, 0.50 spread 0.30, 0.00, 0.30 speed 0.00\n";
    /**
     * The whole answer to particleplugin without arguments.
     */
    private static final String BANNER = "        -----[ParticlesPlugin by ExampleDev]-----\nhttps://particlesplugin.example/\n";

    @Test
    public void enableWritesItsFilesAndTheStateCommandsAnswer() {
        for (String file : Arrays.asList("config.yml", "message.yml", "particles.yml", "particles"))
            assertTrue(file, data(file).exists());

        String noPermission = "[Steve] You do not have permission to use this command.\n";
        // Without particlesplugin.use both state commands refuse.
        assertEquals(noPermission + noPermission, run("join Steve", "as Steve flyingparticles", "as Steve sprintparticles"));
        assertTrue(run("perm Steve particlesplugin.use", "as Steve sprintparticles").startsWith("[Steve] opens Sprinting\n"));
    }

    @Test
    public void aSavedParticleIsDrawnEveryTickWhileItsStateHolds() throws Exception {
        // Steve's file is written before he joins: flame for state 0 and dust with two settings
        // for state 1.
        YamlConfiguration user = new YamlConfiguration();
        user.set("states.0.particle", "flame");
        user.set("states.0.settings", new HashMap<>());
        user.set("states.1.particle", "dust");
        user.set("states.1.settings.red", 10);
        user.set("states.1.settings.size", 1.5);
        user.save(data(STEVE));

        // No state holds yet, so three ticks draw nothing.
        assertEquals("", run("join Steve", "tick 3"));
        // Three flames: one when the state turns on, then one for each of the two ticks.
        assertEquals(FLAME + FLAME + FLAME, run("state Steve flying true", "tick 2"));
        assertEquals("particle REDSTONE x3 at 0.50, 65.00, 0.50 spread 0.00, 0.00, 0.00 speed 0.00 colour 10,0,0 size 1.5\n",
                run("state Steve flying false", "state Steve sprinting true"));
    }

    @Test
    public void particlePluginCommandAnswersEachSubcommand() throws Exception {
        assertEquals(BANNER, run("particleplugin"));
        // Steve's help gives only the banner, each non-empty line prefixed with his name, while
        // the console's help lists the subcommands.
        assertEquals(BANNER.replaceAll("(?m)^(?=.)", "[Steve] "), run("join Steve", "as Steve particleplugin help"));
        assertTrue(run("particleplugin help").contains("/particleplugin reload - Reload all configuration files\n"));

        // From the console the player is named; Steve, once op, runs it on himself.
        assertEquals(FLAME + FLAME, run("particleplugin run flame Steve", "op Steve", "as Steve particleplugin run flame"));
        assertEquals("That particle does not exist.\nThe selected player is offline.\nNo player was selected.\n",
                run("particleplugin run nope Steve", "particleplugin run flame Alex", "particleplugin run flame"));

        // particles.yml is changed without a reload; the edit below reloads and so brings the
        // HEART type in.
        YamlConfiguration particles = new YamlConfiguration();
        particles.load(data("particles.yml"));
        particles.set("flame.particles.0.type", "HEART");
        particles.save(data("particles.yml"));
        edit("config.yml", "state.0.displayname", "&fFlight");
        assertTrue(run("particleplugin run flame Steve").startsWith("particle HEART x2"));
        assertTrue(run("as Steve flyingparticles").startsWith("[Steve] opens Flight\n"));
        assertEquals("Particleplugin is reloading\nParticleplugin reloaded successful\n", run("particleplugin reload"));
    }

    @Test
    public void aChoiceIsSavedOnQuitAndStopAndComesBack() throws Exception {
        // Op lets Steve choose flame for Flying, and quitting writes his file.
        run("join Steve", "op Steve", "as Steve flyingparticles", "click Steve 0", "quit Steve");
        assertTrue(data(STEVE).exists());
        assertEquals(FLAME, run("join Steve", "state Steve flying true"));

        run("state Steve flying false", "op Steve", "as Steve sprintparticles", "click Steve 0");
        // restart stops the server, which saves the sprinting choice, and starts a new one in the
        // same folder.
        restart();
        assertEquals(FLAME, run("join Steve", "state Steve sprinting true"));
    }

    @Test
    public void aMessageChangedInItsFileIsShownAfterReload() throws Exception {
        // The colour code in the new message does not appear in what Steve is shown.
        edit("message.yml", "command.NO_SUCH_PARTICLE", "&cNo such particle here.");
        try {
            assertEquals("[Steve] No such particle here.\n", run("join Steve", "op Steve", "as Steve particleplugin run nope"));
        } finally {
            edit("message.yml", "command.NO_SUCH_PARTICLE", "That particle does not exist.");
        }
    }
}
