/*
 * Checks that HttpCommonCallbackLitener, subclassed both raw and typed as String, receives the
 * response body of a real xUtils GET. A local HttpServer started before each test answers every
 * path with the same small JSON body and is stopped after it.
 */
package com.renrenex.supplierflowers.myinterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpCommonCallbackLitenerTest {

    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"code\":\"0000\"}".getBytes(StandardCharsets.UTF_8);
            // The length sent is the byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    // The screens subclass the callback both raw and as HttpCommonCallbackLitener<String>; xUtils
    // must see a String result type either way, or it fails the request instead of calling
    // onSuccess.
    @Test
    public void rawAndTypedSubclassesBothGetTheResponseText() throws Exception {
        final List<String> results = new ArrayList<String>();
        // Both requests are sent before waiting and may finish in either order, which is harmless
        // because both must equal the same body.
        x.http().get(new RequestParams(url), new HttpCommonCallbackLitener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                results.add(result);
            }
        });
        x.http().get(new RequestParams(url), new HttpCommonCallbackLitener<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                results.add(result);
            }
        });
        // Polls up to 100 times at 50 ms, about 5 seconds, idling the main looper each time so
        // posted callbacks run; it stops early once both results are in.
        for (int i = 0; i < 100 && results.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, results.size());
        assertEquals("{\"code\":\"0000\"}", results.get(0));
        assertEquals("{\"code\":\"0000\"}", results.get(1));
    }
}
