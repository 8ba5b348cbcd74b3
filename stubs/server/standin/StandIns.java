/*
 * Starts the stand-ins for the servers and the device that the app talks to and that can't be had here
 * (VendorServer, DeviceServer at two router addresses, and the speed test's download, STS and OSS
 * endpoints), on this machine, and gives the settings that point the app at them.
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
    private static final DeviceServer[] routers = {new DeviceServer(false), new DeviceServer(true)};
    private static final HttpServer[] routerServers = new HttpServer[2];
    private static final int[] routerPorts = new int[2];
    private static long uploaded;

    /** Starts the stand-ins once (port 0: any free port) and sets the settings; returns them. */
    public static synchronized Map<String, String> start(int port) throws Exception {
        if (base == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            if (port != 0) { // the routers on the next two ports, else on any free ones
                routerPorts[0] = port + 1;
                routerPorts[1] = port + 2;
            }
            vendor = new VendorServer(base);
            server.createContext("/", StandIns::serve);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            power(0, true);
            power(1, true);
        }
        Map<String, String> settings = settings();
        settings.forEach(System::setProperty);
        return settings;
    }

    /** Drops every change that the app made to the stand-ins' state. */
    public static synchronized void reset() throws Exception {
        vendor.reset();
        for (int i = 0; i < 2; i++) {
            routers[i].reset();
            power(i, true);
        }
        uploaded = 0;
    }

    /** Switches the device at the first (0) or second (1) router address on or off. */
    public static synchronized void power(int router, boolean on) throws IOException {
        if (on && routerServers[router] == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", routerPorts[router]), 0);
            routerPorts[router] = server.getAddress().getPort();
            server.createContext("/", exchange -> serve(exchange, (method, path, params, body) -> routers[router].handle(method, path, params, body)));
            server.start();
            routerServers[router] = server;
        } else if (!on && routerServers[router] != null) {
            routerServers[router].stop(0);
            routerServers[router] = null;
        }
    }

    /** The vendor stand-in's state, for a test to read or change. */
    public static synchronized com.google.gson.JsonObject state() {
        return vendor.state();
    }

    /** The last SMS code sent to the phone and not yet used: the SMS gateway's inbox. */
    public static synchronized String smsCode(String phone) {
        return vendor.code(phone);
    }

    /** The bytes that the OSS stand-in has taken since the last reset. */
    public static synchronized long uploaded() {
        return uploaded;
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
        settings.put("router.address", "127.0.0.1:" + routerPorts[0]);
        settings.put("router2.address", "127.0.0.1:" + routerPorts[1]);
        settings.put("gocheck.address", "127.0.0.1:" + routerPorts[0]);
        settings.put("speedtest.download.url", downloadUrl());
        settings.put("sts.url", base + "sts.php");
        settings.put("sts.service.url", base + "sts.php");
        settings.put("oss.endpoint", host);
        settings.put("ping.host", "127.0.0.1");
        return settings;
    }

    static String downloadUrl() {
        return base + "speedtest/file";
    }

    interface Handler {
        Reply handle(String method, String path, Map<String, String> params, String body) throws Exception;
    }

    /** The vendor's port: pictures, the speed test's endpoints, and the rest for VendorServer. */
    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("PUT".equals(exchange.getRequestMethod())) { // the OSS object upload
            long size = exchange.getRequestBody().transferTo(OutputStream.nullOutputStream());
            synchronized (StandIns.class) {
                uploaded += size;
            }
            exchange.getResponseHeaders().set("ETag", "\"" + Long.toHexString(size) + "\"");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        } else if (path.equals("/speedtest/file")) {
            byte[] chunk = new byte[1 << 20];
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, 64L * chunk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 64; i++) {
                    out.write(chunk);
                }
            } catch (IOException stopped) {
                // the speed test stops reading when its time is up
            }
            exchange.close();
        } else if (path.equals("/sts.php")) {
            String expires = java.time.Instant.now().plusSeconds(3600).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString();
            serve(exchange, (method, p, params, body) -> Reply.json(VendorServer.obj("StatusCode", 200,
                    "AccessKeyId", "STS.standin", "AccessKeySecret", "standin-secret",
                    "SecurityToken", "standin-token-" + System.nanoTime(), "Expiration", expires)));
        } else if (path.startsWith("/img/") && Files.isRegularFile(Path.of(DIR, path))) {
            serve(exchange, (method, p, params, body) -> new Reply(200, "image/png", Files.readAllBytes(Path.of(DIR, path))));
        } else {
            String client = exchange.getRemoteAddress().getAddress().getHostAddress();
            serve(exchange, (method, p, params, body) -> vendor.handle(method, p, params, body, client));
        }
    }

    private static void serve(HttpExchange exchange, Handler handler) throws IOException {
        try {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            if (!body.startsWith("{")) { // a form, whatever its content type says
                params.putAll(parse(body));
            }
            Reply reply = handler.handle(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params, body);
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
