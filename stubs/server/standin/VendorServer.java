/*
 * Stand-in for the vendor's servers, which can't be had here: the vendor API (RetrofitFactory's base URL),
 * the partner CRM, the speed table, the pictures its replies name, the pay and real-name pages, and the
 * analytics event filter. It keeps its state in memory, loaded from stubs/server/seed.json, and does the
 * accounts' work for real. SMS codes are printed on its output (the SMS gateway's stand-in); Alipay, WeChat
 * and real-name verification are outside services whose pages never complete.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class VendorServer {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final String base;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> pending = new HashMap<>();
    private JsonObject seed;

    VendorServer(String base) throws Exception {
        this.base = base;
        reset();
    }

    /** Loads the seed data anew, dropping every change. */
    synchronized void reset() throws Exception {
        String text = new String(Files.readAllBytes(Path.of(StandIns.DIR, "seed.json")), StandardCharsets.UTF_8);
        seed = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        codes.clear();
        pending.clear();
    }

    synchronized Reply handle(String method, String path, Map<String, String> p, String body, String client) {
        if (path.startsWith("/api/crms/sale/detail/iccid/")) {
            String name = str(seed.getAsJsonObject("partners"), path.substring(path.lastIndexOf('/') + 1));
            return name == null ? Reply.json(404, obj("msg", "not found"))
                    : Reply.json(obj("data", obj("item", obj("name", name))));
        }
        switch (path) {
            case "/api/crms/app/log": {
                list(seed, "crm_logs").add(JsonParser.parseString(body));
                return Reply.json(obj("code", 1, "msg", "反馈成功，我们会尽快处理"));
            }
            case "/getNetworkSpeeds":
                return Reply.json(obj("code", "1", "data", seed.get("speeds")));
            case "/analytics/filter":
                return Reply.json(seed.get("filter"));
            case "/selectpackCopy":
                return Reply.html("购买套餐", "设备 " + p.get("iccid") + " 的套餐");
            case "/invite":
                return Reply.html("邀请好友", "邀请人：" + p.get("phone"));
            case "/download":
                return Reply.html("下载新版本", "最新版本：" + seed.get("version"));
            case "/realname":
                return Reply.html("实名认证", "请按提示完成实名认证：" + p.get("iccid"));
            case "/getNewVersion":
                return Reply.json(obj("code", 1, "version", seed.get("version")));
            case "/sendVerifyCode":
            case "/getSlCode":
                return sendCode(p.get("phone"));
            case "/phoneLogin":
                return login(p.get("phone"), p.get("code"));
            case "/getIccidList":
                return iccidList(p.get("phone"));
            case "/myCenter":
                return myCenter(p.get("phone"), p.get("iccid"));
            case "/getFeedTags": {
                JsonArray list = new JsonArray();
                for (JsonElement tag : seed.getAsJsonArray("feed_tags")) {
                    list.add(obj("tag", tag));
                }
                return Reply.json(obj("code", 1, "list", list));
            }
            case "/newFeedBack":
                return feedback(p);
            case "/getAPPImgs":
                return Reply.json(obj("code", 1, "data", seed.get("ads")));
            case "/getAddress":
                return address(p.get("ip") == null ? client : p.get("ip"));
            case "/bindSlPhone":
                return bind(p.get("iccid"), p.get("phone"), p.get("code"));
            case "/newPayment":
                return pay(p);
        }
        if (path.startsWith("/pay/")) {
            JsonObject order = pending.get(path.substring(5));
            return order == null ? Reply.html("支付", "订单不存在")
                    : Reply.html("支付", "订单待支付：¥" + str(order, "price") + "，请在支付宝中完成支付");
        }
        String iccid = p.get("iccid");
        JsonObject device = iccid == null ? null : seed.getAsJsonObject("devices").getAsJsonObject(iccid);
        if (device == null) {
            return path.matches("/(getWifiState|getIccidInfo|getFlowInfo|setAliasName|getSlWifi|getPackageList|checkBalance|"
                    + "getOrderList|getBalanceLog|getRechargeList|getManageInfo|getNewState)")
                    ? Reply.json(obj("code", 0, "msg", "设备号不存在")) : Reply.notFound();
        }
        switch (path) {
            case "/getWifiState":
                return str(device, "phone").isEmpty() ? Reply.json(obj("code", 2, "msg", "设备未绑定"))
                        : Reply.json(obj("code", 1, "info", deviceInfo(iccid, device)));
            case "/getIccidInfo":
                return Reply.json(obj("code", 1, "info", deviceInfo(iccid, device)));
            case "/getFlowInfo": {
                JsonObject info = deviceInfo(iccid, device);
                long used = device.get("total_flow").getAsLong() - device.get("surplus_flow").getAsLong();
                info.addProperty("used", new BigDecimal(used).divide(new BigDecimal(1024), 2, BigDecimal.ROUND_HALF_UP).toPlainString());
                info.addProperty("used_unit", "GB");
                return Reply.json(obj("code", 1, "info", info));
            }
            case "/setAliasName": {
                String name = p.get("name");
                if (name == null || name.trim().isEmpty()) {
                    return Reply.json(obj("code", 0, "msg", "名称不能为空"));
                }
                device.addProperty("alias_name", name.trim());
                return Reply.json(obj("code", 1, "msg", "设置成功"));
            }
            case "/getSlWifi": {
                long expires = System.currentTimeMillis() + device.get("exp_days").getAsLong() * 86400000L;
                return Reply.json(obj("code", 1, "data", obj("ispick", device.get("ispick"),
                        "expired_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(expires)))));
            }
            case "/getPackageList":
                return packages(iccid, device);
            case "/checkBalance":
                return money(device, "c_balance").compareTo(new BigDecimal(p.get("price"))) >= 0
                        ? Reply.json(obj("code", 1, "msg", "余额充足")) : Reply.json(obj("code", 0, "msg", "余额不足"));
            case "/getOrderList":
                return page(seed.getAsJsonObject("orders"), iccid, p, "暂无订单");
            case "/getBalanceLog":
                return page(seed.getAsJsonObject("balance_log"), iccid, p, "暂无账单");
            case "/getRechargeList": {
                JsonArray list = new JsonArray();
                int id = 1;
                for (JsonElement money : seed.getAsJsonArray("recharge")) {
                    list.add(obj("money", money, "id", id++));
                }
                return Reply.json(obj("code", 1, "info", obj("c_balance", device.get("c_balance")), "list", list));
            }
            case "/getManageInfo":
                return Reply.json(obj("code", 1, "info", obj("ip", client, "down_url", StandIns.downloadUrl(), "title", "测速")));
            case "/getNewState":
                return Reply.json(obj("code", 1, "info", obj("real_url", base + "realname?iccid=" + iccid)));
        }
        return Reply.notFound();
    }

    private Reply sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Reply.json(obj("code", 0, "msg", "手机号格式错误"));
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": 验证码 " + code);
        return Reply.json(obj("code", 1, "msg", "验证码已发送"));
    }

    synchronized JsonObject state() {
        return seed;
    }

    synchronized String code(String phone) {
        return codes.get(phone);
    }

    private boolean checkCode(String phone, String code) {
        return phone != null && code != null && code.equals(codes.get(phone));
    }

    private Reply login(String phone, String code) {
        if (!checkCode(phone, code)) {
            return Reply.json(obj("code", 0, "msg", "验证码错误"));
        }
        codes.remove(phone);
        JsonObject user = user(phone);
        JsonArray devices = user.getAsJsonArray("devices");
        if (devices.size() == 0) {
            return Reply.json(obj("code", 2, "msg", "请先绑定设备"));
        }
        return Reply.json(obj("code", 1, "info", obj("iccid", devices.get(0), "is_sl", user.get("is_sl"))));
    }

    /** The phone's account, registered on first use. */
    private JsonObject user(String phone) {
        JsonObject phones = seed.getAsJsonObject("phones");
        if (!phones.has(phone)) {
            phones.add(phone, obj("headimgurl", base + "img/avatar.png", "is_sl", 0, "devices", new JsonArray()));
        }
        return phones.getAsJsonObject(phone);
    }

    private Reply iccidList(String phone) {
        JsonArray list = new JsonArray();
        JsonObject user = phone == null ? null : seed.getAsJsonObject("phones").getAsJsonObject(phone);
        if (user != null) {
            for (JsonElement iccid : user.getAsJsonArray("devices")) {
                list.add(deviceInfo(iccid.getAsString(), seed.getAsJsonObject("devices").getAsJsonObject(iccid.getAsString())));
            }
        }
        return Reply.json(obj("code", 1, "list", list));
    }

    private Reply myCenter(String phone, String iccid) {
        JsonObject user = phone == null ? null : seed.getAsJsonObject("phones").getAsJsonObject(phone);
        if (user == null) {
            return Reply.json(obj("code", 2, "msg", "手机号未注册"));
        }
        JsonArray devices = user.getAsJsonArray("devices");
        if (iccid == null || iccid.isEmpty() || !devices.contains(new com.google.gson.JsonPrimitive(iccid))) {
            iccid = devices.size() > 0 ? devices.get(0).getAsString() : null;
        }
        JsonObject info = iccid == null ? obj("new_iccid", "", "real_url", "", "c_balance", "0.00", "pay_status", 0, "ispick", 0, "buy_id", 0)
                : deviceInfo(iccid, seed.getAsJsonObject("devices").getAsJsonObject(iccid));
        info.addProperty("devices", String.valueOf(devices.size()));
        info.addProperty("phone", phone);
        info.add("headimgurl", user.get("headimgurl"));
        return Reply.json(obj("code", 1, "info", info));
    }

    private Reply feedback(Map<String, String> p) {
        for (String key : new String[]{"tag", "phone", "desc"}) {
            if (p.get(key) == null || p.get(key).trim().isEmpty()) {
                return Reply.json(obj("code", 0, "msg", "请填写完整的反馈信息"));
            }
        }
        list(seed, "feedbacks").add(obj("iccid", p.get("iccid"), "phone", p.get("phone"), "desc", p.get("desc"), "tag", p.get("tag")));
        return Reply.json(obj("code", 1, "msg", "提交成功"));
    }

    private Reply address(String ip) {
        for (JsonElement e : seed.getAsJsonArray("addresses")) {
            JsonObject place = e.getAsJsonObject();
            if (ip != null && ip.startsWith(str(place, "prefix"))) {
                return Reply.json(obj("code", 1, "info", place));
            }
        }
        return Reply.json(obj("code", 0, "msg", "未知地址"));
    }

    private Reply bind(String iccid, String phone, String code) {
        JsonObject device = iccid == null ? null : seed.getAsJsonObject("devices").getAsJsonObject(iccid);
        if (device == null) {
            return Reply.json(obj("code", 0, "msg", "设备号不存在"));
        }
        if (!checkCode(phone, code)) {
            return Reply.json(obj("code", 0, "msg", "验证码错误"));
        }
        codes.remove(phone);
        String previous = str(device, "phone");
        if (!previous.isEmpty()) {
            user(previous).getAsJsonArray("devices").remove(new com.google.gson.JsonPrimitive(iccid));
        }
        user(phone).getAsJsonArray("devices").add(iccid);
        device.addProperty("phone", phone);
        device.addProperty("sl_real_state", 1);
        return Reply.json(obj("code", 1, "msg", "绑定成功"));
    }

    private Reply packages(String iccid, JsonObject device) {
        JsonObject images = seed.getAsJsonObject("package_images");
        JsonObject info = deviceInfo(iccid, device);
        for (String key : images.keySet()) {
            info.add(key, images.get(key));
        }
        info.add("cur_buy_name", device.get("buy_name"));
        String phone = str(device, "phone");
        info.addProperty("devices", phone.isEmpty() ? 0 : user(phone).getAsJsonArray("devices").size());
        return Reply.json(obj("code", 1, "info", info, "list", seed.get("packages")));
    }

    /** Balance payments are done here; Alipay (pay_type 5) answers a pay page that never completes. */
    private Reply pay(Map<String, String> p) {
        JsonObject device = seed.getAsJsonObject("devices").getAsJsonObject(p.get("iccid"));
        if (device == null) {
            return Reply.json(obj("code", 0, "msg", "设备号不存在"));
        }
        BigDecimal price = new BigDecimal(p.get("price"));
        JsonObject pack = null;
        for (JsonElement e : seed.getAsJsonArray("packages")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(p.get("buy_id"))) {
                pack = e.getAsJsonObject();
            }
        }
        if ("5".equals(p.get("pay_type"))) {
            String id = String.valueOf(System.currentTimeMillis()) + RANDOM.nextInt(1000);
            pending.put(id, obj("iccid", p.get("iccid"), "price", price.toPlainString(), "buy_id", p.get("buy_id")));
            return Reply.json(obj("code", 1, "info", base + "pay/" + id));
        }
        if (!"2".equals(p.get("pay_type")) || pack == null) {
            return Reply.json(obj("code", 0, "msg", "不支持的支付方式"));
        }
        BigDecimal balance = money(device, "c_balance");
        if (balance.compareTo(price) < 0) {
            return Reply.json(obj("code", 0, "msg", "余额不足"));
        }
        device.addProperty("c_balance", balance.subtract(price).setScale(2).toPlainString());
        long flow = new BigDecimal(str(pack, "con_unit").replaceAll("[^0-9.]", "")).multiply(new BigDecimal(1024)).longValue();
        device.addProperty("exp_days", device.get("exp_days").getAsInt() + pack.get("validity_day").getAsInt());
        device.addProperty("total_flow", device.get("total_flow").getAsLong() + flow);
        device.addProperty("surplus_flow", device.get("surplus_flow").getAsLong() + flow);
        device.add("buy_id", pack.get("id"));
        device.add("buy_name", pack.get("show_name"));
        prepend(seed.getAsJsonObject("orders"), p.get("iccid"), obj("iccid", p.get("iccid"), "buy_id", pack.get("id"),
                "buy_name", pack.get("show_name"), "pay_time", System.currentTimeMillis() / 1000, "price", price.toPlainString(),
                "real_price", price.toPlainString(), "pay_status", 1, "type", Integer.parseInt(p.get("type")),
                "package_price", pack.get("price"), "validity_day", pack.get("validity_day"),
                "pack_img", base + "img/package.png", "pay_type", 2));
        prepend(seed.getAsJsonObject("balance_log"), p.get("iccid"), obj("ope_type", 2, "buy_name", pack.get("show_name"),
                "operation", 0, "ope_balance", price.toPlainString()));
        return Reply.json(obj("code", 2, "msg", "支付成功"));
    }

    /** One page of a device's list; code 0 when the device has none at all. */
    private Reply page(JsonObject lists, String iccid, Map<String, String> p, String empty) {
        JsonArray all = list(lists, iccid);
        if (all.size() == 0) {
            return Reply.json(obj("code", 0, "msg", empty));
        }
        int limit = Integer.parseInt(p.getOrDefault("limit", "10"));
        int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * limit;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + limit, all.size()); i++) {
            page.add(all.get(i));
        }
        return Reply.json(obj("code", 1, "list", page));
    }

    private static void prepend(JsonObject lists, String iccid, JsonObject item) {
        JsonArray list = new JsonArray();
        list.add(item);
        list.addAll(list(lists, iccid));
        lists.add(iccid, list);
    }

    private static JsonArray list(JsonObject lists, String iccid) {
        if (!lists.has(iccid)) {
            lists.add(iccid, new JsonArray());
        }
        return lists.getAsJsonArray(iccid);
    }

    /** The fields that the replies about one device carry. */
    private JsonObject deviceInfo(String iccid, JsonObject device) {
        JsonObject info = device.deepCopy();
        info.addProperty("iccid", iccid);
        info.addProperty("new_iccid", iccid);
        info.addProperty("real_url", base + "realname?iccid=" + iccid);
        info.addProperty("pay_status", device.get("buy_id").getAsInt() > 0 ? 1 : 0);
        return info;
    }

    private static BigDecimal money(JsonObject o, String key) {
        return new BigDecimal(str(o, key));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    /** A JSON object from key and value pairs. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : new Gson().toJsonTree(v));
        }
        return o;
    }
}
