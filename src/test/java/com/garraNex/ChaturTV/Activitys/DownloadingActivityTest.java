/*
 * Runs DownloadingActivity under Robolectric against a real HTTP server on a free loopback port,
 * so the download goes over actual sockets. Each test builds a MovieHolder whose link780 points at
 * one of the two server paths and opens the activity with it. It then polls while pumping the main
 * looper, and checks the file in the public Downloads directory together with the request counter
 * that both server handlers share.
 */
package com.garraNex.ChaturTV.Activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.garraNex.ChaturTV.Holders.MovieHolder;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/** DownloadingActivity downloads the movie's link780 into Downloads/<movieName>. */
@RunWith(RobolectricTestRunner.class)
public class DownloadingActivityTest {
    /**
     * Created fresh in startServer before each test and stopped in stopServer after it.
     */
    private HttpServer server;
    /**
     * Incremented by both handlers, so the tests can count how many attempts the download made.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * 12 characters repeated 3000 times give a 36000-byte body that the downloaded file must match
     * exactly.
     */
    private final byte[] body = "movie bytes ".repeat(3000).getBytes();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS choose a free port; download reads it back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/movie.mp4", exchange -> {
            hits.incrementAndGet();
            // A positive length declares a fixed Content-Length equal to the body, so the response
            // is not chunked.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/missing.mp4", exchange -> {
            hits.incrementAndGet();
            // A length of -1 means no response body at all, so the client sees a bare 404.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private File download(String path, String name) throws Exception {
        MovieHolder holder = new MovieHolder();
        holder.setMovieName(name);
        holder.setLink780("http://127.0.0.1:" + server.getAddress().getPort() + path);
        Robolectric.buildActivity(DownloadingActivity.class,
                new Intent().putExtra("all", holder)).setup();
        // Only the expected path is returned; the download runs after setup, so the file may not
        // exist yet.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times with 25 ms sleeps, about five seconds, and then returns
        // silently; the caller's assertions report a timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Idling the main looper runs whatever the activity has posted to the main thread
            // meanwhile.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void servedBytesEndUpInDownloads() throws Exception {
        File file = download("/movie.mp4", "Dune");
        waitFor(file::exists);
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        // Exactly one request: a successful download is not repeated.
        assertEquals(1, hits.get());
    }

    @Test
    public void notFoundIsTriedThreeTimesAndLeavesNoFile() throws Exception {
        File file = download("/missing.mp4", "Gone");
        waitFor(() -> hits.get() >= 3);
        // The extra sleep and idle give any fourth attempt time to arrive before the count is
        // asserted as exactly three.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, hits.get());
        assertFalse(file.exists());
        // The .part file must be gone too, not just the final name.
        assertFalse(new File(file.getPath() + ".part").exists());
    }
}
