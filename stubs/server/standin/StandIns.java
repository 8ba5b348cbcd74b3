/*
 * Starts the stand-ins for the servers that the app talks to and that can't be had here (see
 * VendorServer), on this machine, and gives the settings that point the app at them.
 * Run from the project root: mvn -q test-compile exec:java -Dexec.mainClass=standin.StandIns -Dexec.classpathScope=test [-Dexec.args=PORT]
 * Tests call start(0), which also sets the settings as system properties of the test JVM.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandIns {
    static final String DIR = "stubs/server";
    private static String base;
    private static VendorServer vendor;

    /** Starts the stand-ins once (port 0: any free port) and sets the settings; returns them. */
    public static synchronized Map<String, String> start(int port) throws Exception {
        if (base == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            vendor = new VendorServer(base);
            server.createContext("/", StandIns::serve);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        Map<String, String> settings = settings();
        settings.forEach(System::setProperty);
        return settings;
    }

    /** Drops every change that the app made to the stand-ins' state. */
    public static synchronized void reset() throws Exception {
        vendor.reset();
    }

    static Map<String, String> settings() {
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("vendor.api.url", base);
        String host = base.substring(0, base.length() - 1);
        settings.put("crm.url", host);
        settings.put("crm.partner.url", host);
        settings.put("iot.provider.url", host);
        settings.put("iot.vendor.url", host);
        settings.put("networkspeed.url", base + "getNetworkSpeeds");
        settings.put("analytics.filter.url", base + "analytics/filter");
        return settings;
    }

    static String downloadUrl() {
        return base + "speedtest/file";
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Reply reply;
            if (path.startsWith("/img/") && Files.isRegularFile(Path.of(DIR, path))) {
                reply = new Reply(200, "image/png", Files.readAllBytes(Path.of(DIR, path)));
            } else {
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    params.putAll(parse(body));
                }
                reply = vendor.handle(exchange.getRequestMethod(), path, params, body,
                        exchange.getRemoteAddress().getAddress().getHostAddress());
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> params = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> settings = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        StringBuilder flags = new StringBuilder();
        settings.forEach((key, value) -> flags.append(" -D").append(key).append('=').append(value));
        System.out.println("Stand-ins at " + base + "; start the app with these settings:" + flags);
        Thread.currentThread().join();
    }
}
