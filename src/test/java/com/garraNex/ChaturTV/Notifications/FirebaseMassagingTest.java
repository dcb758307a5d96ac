/*
 * Serves a generated 40×20 PNG from a local HTTP server and delivers a push to FirebaseMassaging
 * whose body is that image's address. It then reads what was posted through Robolectric's
 * NotificationManager shadow. serveImage runs before each test and sets base; stop shuts the
 * server after each test, so every test gets its own port. deliver runs onMessageReceived on a
 * separate thread and turns any crash there into a test failure.
 */
package com.garraNex.ChaturTV.Notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.garraNex.ChaturTV.MainActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

import javax.imageio.ImageIO;

/** A push whose body is an image address becomes a big-picture notification opening MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMassagingTest {
    private HttpServer server;
    private String base;

    @Before
    public void serveImage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The image is blank. Its width of 40 is what the first test checks on the notification's
        // picture.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        byte[] bytes = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/poster.png");
            // Only /poster.png gets 200 with its exact byte length; every other path gets 404. A
            // length of -1 tells HttpServer there is no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? bytes.length : -1);
            // Closing the response body ends the exchange, and it is closed for the 404 too.
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void imagePushBecomesBigPictureNotification() throws Exception {
        NotificationManager manager = deliver(new RemoteMessage("New movie added", base + "/poster.png"));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("New movie added", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Bitmap picture = n.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertEquals(40, picture.getWidth());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // Checks a single bit of the flags, so other flags set alongside it do not matter.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void unreachableImagePostsNothing() throws Exception {
        NotificationManager manager = deliver(new RemoteMessage("New movie added", base + "/missing.png"));
        // The image address answers 404, so no notification may be posted; a crash would already
        // have failed inside deliver.
        assertEquals(0, shadowOf(manager).size());
    }

    // The push service calls onMessageReceived on a worker thread of the created service; a crash
    // there fails the test.
    private static NotificationManager deliver(RemoteMessage message) throws Exception {
        FirebaseMassaging service = Robolectric.buildService(FirebaseMassaging.class).create().get();
        // The lambda can only capture an effectively final variable, so a one-slot array carries
        // the crash out of the worker thread.
        Throwable[] crash = new Throwable[1];
        Thread worker = new Thread(() -> service.onMessageReceived(message));
        worker.setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        worker.start();
        // join makes sure onMessageReceived has returned before the notifications are read.
        worker.join();
        if (crash[0] != null) throw new AssertionError(crash[0]);
        return (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
