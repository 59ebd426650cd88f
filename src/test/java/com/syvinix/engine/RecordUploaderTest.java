/*
 * Tests RecordUploader against a JDK HttpServer on a loopback port that the system picks. The
 * handler decodes each request body into a queue and answers with the current status field, so
 * tests compare exact bodies and choose the reply. Robolectric captures android.util.Log calls in
 * ShadowLog, which lets the error test read the log.
 */
package com.syvinix.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RecordUploaderTest {
    /**
     * A blocking queue, because uploads arrive from other threads; poll with a timeout waits for
     * them.
     */
    private final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
    private HttpServer server;
    /**
     * The handler reads this on each request, so a test sets it before uploading.
     */
    private int status = 200;
    private String url;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            // Decoding the whole body makes assertions compare plain text: the %26 that encodes
            // the & in content comes back as a literal &.
            bodies.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    StandardCharsets.UTF_8));
            // -1 means the response has no body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void eachFormSendsTheRecordToItsUrl() throws InterruptedException {
        // An uploader with no url; the final assertion expects it to send nothing.
        new RecordUploader(null, new NetConfig()).upload("nowhere", 1);
        RecordUploader uploader = new RecordUploader(url, new NetConfig());

        // The expected body contains type=2 although no type is passed, so this call posts type 2.
        uploader.upload("hello 你好 & more", 87);
        assertEquals("content=hello 你好 & more&type=2&score=87", bodies.poll(5, TimeUnit.SECONDS));
        // The constructor's url points to port 1, but the body still reaches the server, so the
        // url given to this call is used instead.
        new RecordUploader("http://127.0.0.1:1/elsewhere", new NetConfig()).upload("second", url, 3);
        assertEquals("content=second&type=2&score=3", bodies.poll(5, TimeUnit.SECONDS));

        // the uploader with no url sent nothing
        assertNull(bodies.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aServerErrorIsLogged() throws InterruptedException {
        status = 500;
        new RecordUploader(url, new NetConfig()).upload("x", 1);

        long end = System.currentTimeMillis() + 5000;
        // Polls for up to 5 seconds, because the upload and its log line happen on another thread.
        while (ShadowLog.getLogsForTag("UploadRequest").isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(ShadowLog.getLogsForTag("UploadRequest").get(0).msg.contains("500"));
    }
}
