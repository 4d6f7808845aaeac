/*
 * Starts a local HTTP server from ApiServer with the catalog stubs/catalog.json before each test
 * and stops it after, so subclasses' requests get answers from it. Subclasses wait with idleUntil,
 * read adapter contents through rows, and check the fetch-error dialog through assertFetchError.
 */
package print.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;

import apiserver.ApiServer;

/**
 * Runs each test against the API server's replacement, serving stubs/catalog.json.
 */
public abstract class StubServerTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start("stubs/catalog.json");
    }

    @After
    public void stopServer() {
        // JUnit 4 still runs @After when startServer throws, and server is then null, so this
        // check skips stop.
        if (server != null) {
            // ApiServer.start binds a fixed port, so the server must be stopped here before the
            // next test's start can bind it again.
            server.stop(0);
            server = null;
        }
    }

    /**
     * Runs the main looper until the condition holds, failing after five seconds.
     */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds with a 20 ms sleep each gives the five seconds. When the condition
        // already holds, the looper is never idled.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checks the condition once more, so the test fails only if it still does not hold after
        // the last round.
        assertTrue(condition.getAsBoolean());
    }

    protected static List<String> rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i).toString());
        }
        return rows;
    }

    protected static void assertFetchError() throws InterruptedException {
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("The data could not be loaded.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
