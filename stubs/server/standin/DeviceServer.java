/*
 * Stand-in for the portable WiFi device, which is not rebuilt: it answers the device calls that the app
 * makes, at the first router address (duster status, WAN settings and the status file that the device
 * check polls) or the second (proc_get and a LOGIN with the password "admin"). Its signal, clients and
 * battery are plain values; what the app writes (WAN settings, the login) is kept and read back.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

class DeviceServer {
    private final boolean second;
    private final long started = System.currentTimeMillis();
    private JsonObject wan;
    private boolean loggedIn;

    DeviceServer(boolean second) {
        this.second = second;
        reset();
    }

    synchronized void reset() {
        wan = VendorServer.obj("proto", "dhcp", "NW_mode_default", "3", "NW_mode", "3", "prefer_mode", "3",
                "prefer_lte_type", "0", "connect_mode", "1", "Roaming_disable_auto_dial", "0", "mtu", "1500");
        loggedIn = false;
    }

    synchronized Reply handle(String method, String path, Map<String, String> p, String body) {
        if (path.equals("/")) {
            return Reply.html("设备管理", second ? "随身WiFi管理页（第二地址）" : "随身WiFi管理页");
        }
        if (second) {
            if (path.equals("/reqproc/proc_get")) {
                return Reply.json(VendorServer.obj("rssi", loggedIn ? "-82" : "", "ziccid", "89860000000000000001", "sta_count", "2"));
            }
            if (path.equals("/reqproc/proc_post") && "LOGIN".equals(p.get("goformId"))) {
                loggedIn = "admin".equals(new String(Base64.getDecoder().decode(p.getOrDefault("password", "")), StandardCharsets.UTF_8));
                return Reply.json(VendorServer.obj("result", loggedIn ? "0" : "3"));
            }
            return Reply.notFound();
        }
        if (path.equals("/wifi/json_status.json")
                || path.equals("/xml_action.cgi") && "json_status_info".equals(p.get("file"))) {
            return Reply.json(VendorServer.obj("wifi_clients_num", "3", "run_seconds",
                    String.valueOf((System.currentTimeMillis() - started) / 1000), "battery_percent", "80", "rssi", "-75"));
        }
        if (path.equals("/xml_action.cgi") && "json_wan_info".equals(p.get("file"))) {
            return Reply.json(wan);
        }
        if (path.equals("/xml_action.cgi") && "json_wan_set".equals(p.get("file")) && "POST".equals(method)) {
            JsonObject set = JsonParser.parseString(body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : set.entrySet()) {
                if (!e.getKey().endsWith("_action") && set.has(e.getKey() + "_action") && wan.has(e.getKey())) {
                    wan.add(e.getKey(), e.getValue());
                }
            }
            return Reply.json(VendorServer.obj("result", "success"));
        }
        return Reply.notFound();
    }
}
