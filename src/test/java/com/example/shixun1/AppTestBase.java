/*
 * Gives every test class one local BaiduServer, started once per JVM and reused, and points the
 * app at it through the baidu.host property. Before each test it waits until both tokens the app
 * fetches at startup are stored. waitFor is the shared way for tests to let looper work and
 * network callbacks finish.
 */
package com.example.shixun1;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import baidu.BaiduServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Points the app's Baidu calls at the stand-in server before any app starts, and waits for the
 * tokens that the app fetches at its start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static BaiduServer server;

    @BeforeClass
    public static void startServer() {
        // The static field survives across test classes in the same JVM, so the server is started
        // only once.
        if (server == null) {
            server = BaiduServer.start(0, 0);
        }
        useServer(server);
    }

    /**
     * Tests that swap in a different server call this too, and call it again afterwards to point
     * back at the shared server.
     */
    static void useServer(BaiduServer s) {
        System.setProperty("baidu.host", "http://127.0.0.1:" + s.port());
    }

    @Before
    public void awaitTokens() {
        waitFor(() -> ShixunApplication.getInstance().getStringData("characters_token") != null
                && ShixunApplication.getInstance().getStringData("pic_identif_token") != null);
    }

    /**
     * Runs the main looper, its clock 100 ms on each round, until the condition holds (30 s at most).
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // idleFor moves the looper clock forward 100 ms and runs any delayed posts that fall
            // due. FileTranslate's 1000 ms poll therefore fires after ten rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            // The 30 s limit is measured in real time, not looper time.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // The real 20 ms pause lets background threads, such as network calls and
                // downloads, make progress between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
