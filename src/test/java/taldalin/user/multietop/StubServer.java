/*
 * Test helpers that start the local server process when its address does not answer yet. They poll
 * a condition while running main-looper tasks, so that Volley replies posted there are delivered.
 * They also drive a Login to a Dashboard for tests that begin logged in.
 */
package taldalin.user.multietop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import fenrator.user.multietop.externalactivity.Login;
import taldalin.user.multietop.dashboard.Dashboard;

/**
 * Test helper: starts the server stand-in in stubs/ at the app's `server` address, waits for its
 * answers on the main looper, and logs in through Login.
 */
public class StubServer {

    public static void start() throws Exception {
        // The server resource is expected to be host:port, and the port part must parse as an
        // integer.
        String[] server = RuntimeEnvironment.getApplication().getString(R.string.server).split(":");
        // A server that already answers is reused, so only one process is started per test JVM.
        if (reachable(server)) {
            return;
        }
        // The script path is relative to the working directory, and all of its output goes to
        // target/stub.log.
        Process process = new ProcessBuilder("python3", "stubs/server.py").redirectErrorStream(true)
                .redirectOutput(new File("target/stub.log")).start();
        // The process is killed when the JVM exits, not after each test.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Up to 100 tries, 100 ms apart (about 10 s). If the server still doesn't answer, this
        // returns quietly and later awaits fail instead.
        for (int i = 0; i < 100 && !reachable(server); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean reachable(String[] server) {
        // Opening a socket is only a probe, and it is closed right away by try-with-resources.
        try (Socket socket = new Socket(server[0], Integer.parseInt(server[1]))) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 25 ms (about 10 s). The main looper is idled on each round so that
        // posted responses and toasts run.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a condition met on the last idle still passes.
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /**
     * Leaves the remember box as it starts. A rejected password starts no activity, so the await
     * fails with "no answer in time".
     */
    public static Dashboard login(String username, String password) throws Exception {
        start();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.Username)).setText(username);
        ((EditText) login.findViewById(R.id.Password)).setText(password);
        login.findViewById(R.id.Button).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The Dashboard is built from the intent Login started, so it sees the same extras and
        // saved preferences.
        return Robolectric.buildActivity(Dashboard.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }
}
