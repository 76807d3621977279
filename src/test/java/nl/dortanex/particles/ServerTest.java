package nl.dortanex.particles;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the plug-in from target/classes in the stand-in server, in a new server folder, and reads
 * what the console lines print.
 */
public abstract class ServerTest {

    /** Steve's file: his offline-mode UUID. */
    protected static final String STEVE = "users/5627dd98-e6be-3c21-b8a8-e92344183641.yml";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream console;
    private CraftServer server;

    @Before
    public void start() throws Exception {
        console = System.out;
        System.setOut(new PrintStream(out, true));
        restart();
    }

    @After
    public void stop() {
        server.stop();
        System.setOut(console);
    }

    /** Stops the server, if one runs, and starts a new one in the same folder. */
    protected void restart() throws Exception {
        if (server != null)
            server.stop();
        server = new CraftServer(folder.getRoot());
        server.loadPlugin(new File("target/classes"));
    }

    /** Runs console lines and returns what they printed. */
    protected String run(String... lines) {
        out.reset();
        for (String line : lines)
            server.line(line);
        return out.toString();
    }

    protected File data(String path) {
        return new File(folder.getRoot(), "plugins/ParticlesPlugin/" + path);
    }

    /** Sets a value in one of the plug-in's files, then reloads the plug-in. */
    protected void edit(String file, String path, Object value) throws Exception {
        YamlConfiguration configuration = new YamlConfiguration();
        configuration.load(data(file));
        configuration.set(path, value);
        configuration.save(data(file));
        run("particleplugin reload");
    }
}
