/*
 * Tests the bitmap download helper against a local HTTP server that each test starts anew and that
 * counts requests per path in a shared map, so a test can tell a network fetch from a cache hit.
 * Every test builds its image path from System.nanoTime, so cached entries from earlier tests or
 * runs can't answer it. Setup also builds the Landlord activity and makes undecodable bytes fail,
 * so the text body can drive the decode-error case.
 */
package com.obravan;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import com.obravan.games.landlord.Landlord;
import com.obravan.sdk.common.net.IBitmapDownloadCallback;
import com.obravan.sdk.common.net.OkHttpUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ImageTest {
    private HttpServer server;
    private String base;
    /**
     * Concurrent because the handler updates it on the server's thread while the test thread reads
     * it through hitsOf.
     */
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();

    /** Serves the app icon under any /img path and plain text under /text, forbidding caches; the rest is 404. */
    @Before
    public void startServerAndGame() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/icon.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The hit is counted before the response is sent, so it is already in place when the
            // client gets its reply.
            hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            byte[] body = path.startsWith("/img") ? png : "not an image".getBytes();
            // An HTTP cache does not keep a no-store response, so a second fetch without a new hit
            // can only come from the helper's own cache.
            exchange.getResponseHeaders().set("Cache-Control", "no-store");
            // /text answers 200 with a non-image body, which tests a failed decode; every other
            // non-/img path gets the same body with 404.
            exchange.sendResponseHeaders(path.startsWith("/img") || path.equals("/text") ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        Robolectric.buildActivity(Landlord.class).setup();
        // A body that is no image then fails to decode, as on a device.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private int hitsOf(String path) {
        // A path never requested yields a fresh counter, so the result is 0.
        return hits.getOrDefault(path, new AtomicInteger()).get();
    }

    @Test
    public void syncFetchDecodesAndTheSecondComesFromTheDiskCache() {
        String path = "/img/sync-" + System.nanoTime();
        Bitmap first = OkHttpUtils.getRemoteBitmap(base + path, 5, 5);
        // The icon decodes 48 pixels wide; the test expects it back at that width.
        assertEquals(48, first.getWidth());
        assertNotNull(OkHttpUtils.getRemoteBitmap(base + path, 5, 5));
        // Two fetches but one hit: the second came from the cache.
        assertEquals(1, hitsOf(path));
    }

    @Test
    public void prefetchFetchesOncePerProcessAndDecodesNothing() {
        String path = "/img/prefetch-" + System.nanoTime();
        // This call returns no bitmap but still fetches; the two cacheRemoteBitmap calls that
        // follow add no request.
        assertNull(OkHttpUtils.getRemoteBitmap(base + path, 5, 5, true, true, 60));
        OkHttpUtils.cacheRemoteBitmap(base + path, 5, 5);
        OkHttpUtils.cacheRemoteBitmap(base + path, 5, 5);
        assertEquals(1, hitsOf(path));
    }

    /** Fetches asynchronously and returns "ok:<width>:<fromCache>" or "error:<code>". */
    private String fetchAsync(String url) throws Exception {
        // Capacity one: a second callback's add would throw IllegalStateException on the
        // callback's thread.
        BlockingQueue<String> result = new ArrayBlockingQueue<>(1);
        OkHttpUtils.getRemoteBitmapAsync(url, 5, 5, true, new IBitmapDownloadCallback() {
            @Override
            public void onSuccess(String u, Bitmap bitmap, boolean fromCache, long millis) {
                result.add("ok:" + bitmap.getWidth() + ":" + fromCache + ":" + (millis >= 0));
            }

            @Override
            public void onError(int code, String message) {
                result.add("error:" + code);
            }
        });
        // Returns null if no callback arrives within ten seconds, so the assertion fails instead
        // of hanging.
        return result.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void asyncFetchReportsTheImageOrItsErrorCode() throws Exception {
        String path = "/img/async-" + System.nanoTime();
        assertEquals("ok:48:false:true", fetchAsync(base + path));
        assertEquals("ok:48:true:true", fetchAsync(base + path));
        assertEquals("error:0", fetchAsync(base + "/missing"));
        // The 200 body fails to decode, which yields -2, while the 404 above yields 0.
        assertEquals("error:-2", fetchAsync(base + "/text"));
        server.stop(0);
        // With the server stopped the connection is refused, which yields -1.
        assertEquals("error:-1", fetchAsync(base + "/img/refused"));
    }
}
