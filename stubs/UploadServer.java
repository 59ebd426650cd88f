// A stand-in for the record server that RecordUploader posts to: a small working replacement,
// not the real server. Run: java stubs/UploadServer.java PORT (it binds 127.0.0.1 only).
// For each POST it decodes the form, prints one line with content, type and score, and answers 200.

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class UploadServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            System.out.println("record: content=" + form.get("content") + " type=" + form.get("type")
                    + " score=" + form.get("score"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.out.println("UploadServer listening on http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
    }
}
