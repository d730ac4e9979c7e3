// Stand-in for the app's web service (the "/Aigo/..." endpoints of ServerInterfaceDefinition): a small
// in-memory HTTP server on the JDK, answering with what the app sent before. Not part of the app.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every call is a POST of a form with one parameter "info" (JSON); the avatar upload is multipart
 * with "info" and "file". Replies are JSON with errCode (0 = done, 1 = failed) and msg, plus "user",
 * "userT" or "list" as the app's beans read them. Captchas are printed instead of sent by SMS.
 */
public class AigoWebService {

    /** One account: the phone login, the third-party ids and the profile fields the app reads. */
    private static class User {
        String id, phone, password;
        final Map<String, String> thirdIds = new HashMap<>();
        final JSONObject profile = new JSONObject();
        final List<JSONObject> records = new ArrayList<>();
    }

    private static final String[] THIRD_KEYS = {"third_wx", "third_qq", "third_wb"};
    private static final String[] PROFILE_KEYS = {"user_name", "user_sex", "user_birthdsy", "user_card_type",
            "user_card", "work_address", "family_address", "contact_phone"};

    /** The calls that name the user by user_id. */
    private static final Set<String> WITH_USER = Set.of("/Aigo/user/getCaptchaByPhone.do", "/Aigo/user/bindPhone.do",
            "/Aigo/user/updateUserInfo.do", "/Aigo/user/selectMyself.do", "/Aigo/user/basicInformation.do",
            "/Aigo/user/userRecord.do", "/Aigo/user/userRecordByExist.do");

    private final int port;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int versionId = -1;
    private int lastId;
    private HttpServer server;

    public AigoWebService(int port) {
        this.port = port;
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Aigo/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The last captcha "sent" to that phone, or null. */
    public synchronized String captchaOf(String phone) {
        return captchas.get(phone);
    }

    /** What getVersionCode answers, and the file served at its version_url. */
    public synchronized void setVersion(int versionId, byte[] apk) {
        this.versionId = versionId;
        files.put("app.apk", apk);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        try {
            if (path.startsWith("/Aigo/file/")) {
                String name = path.endsWith("/getFile.do")
                        ? form(exchange.getRequestURI().getRawQuery()).get("filename") : path.substring(11);
                byte[] file = name == null ? null : files.get(name);
                send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            JSONObject reply;
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                Map<String, byte[]> parts = multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9));
                reply = uploadAvatar(JSON.parseObject(new String(parts.get("info"), StandardCharsets.UTF_8)), parts.get("file"));
            } else {
                String info = form(new String(body, StandardCharsets.UTF_8)).get("info");
                reply = path.equals("/Aigo/record/insertRecord.do")
                        ? insertRecords(JSON.parseArray(info)) : call(path, info == null ? new JSONObject() : JSON.parseObject(info));
            }
            send(exchange, 200, "application/json;charset=UTF-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 200, "application/json;charset=UTF-8", fail("服务器错误").toJSONString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject call(String path, JSONObject in) {
        String phone = in.getString("user_phone");
        User user = users.get(in.getString("user_id"));
        if (user == null && WITH_USER.contains(path)) {
            return fail("用户不存在");
        }
        switch (path) {
            case "/Aigo/user/getCaptcha.do":
                return byPhone(phone) != null ? fail("该手机号已注册") : sendCaptcha(phone);
            case "/Aigo/user/getNCaptcha.do":
                return byPhone(phone) == null ? fail("该手机号未注册") : sendCaptcha(phone);
            case "/Aigo/user/getCaptchaByPhone.do":
                return sendCaptcha(phone);
            case "/Aigo/user/register.do": {
                if (byPhone(phone) != null) {
                    return fail("该手机号已注册");
                }
                if (!isCaptcha(phone, in)) {
                    return fail("验证码错误");
                }
                User created = newUser();
                created.phone = phone;
                created.password = in.getString("user_password");
                return ok("注册成功");
            }
            case "/Aigo/user/passwordSave.do": {
                User found = byPhone(phone);
                if (found == null) {
                    return fail("该手机号未注册");
                }
                if (!isCaptcha(phone, in)) {
                    return fail("验证码错误");
                }
                found.password = in.getString("user_password");
                return ok("密码修改成功");
            }
            case "/Aigo/user/login.do": {
                User found = byPhone(phone);
                if (found == null) {
                    return fail("该手机号未注册");
                }
                if (found.password == null || !found.password.equals(in.getString("user_password"))) {
                    return fail("密码错误");
                }
                return loginReply(found);
            }
            case "/Aigo/user/thirdLogin.do": {
                String key = THIRD_KEYS[Integer.parseInt(in.getString("third_type")) - 1];
                String thirdId = in.getString(key);
                if (thirdId == null || thirdId.isEmpty()) {
                    return fail("第三方账号无效");
                }
                for (User u : users.values()) {
                    if (thirdId.equals(u.thirdIds.get(key))) {
                        return loginReply(u);
                    }
                }
                User created = newUser();
                created.thirdIds.put(key, thirdId);
                return loginReply(created);
            }
            case "/Aigo/user/bindPhone.do": {
                if (!isCaptcha(phone, in)) {
                    return fail("验证码错误");
                }
                User owner = byPhone(phone);
                if (owner != null && owner != user) {
                    // The phone already has an account: the third-party ids move over to it.
                    owner.thirdIds.putAll(user.thirdIds);
                    users.remove(user.id);
                    return loginReply(owner);
                }
                user.phone = phone;
                return loginReply(user);
            }
            case "/Aigo/user/updateUserInfo.do":
                for (String key : PROFILE_KEYS) {
                    if (in.containsKey(key)) {
                        user.profile.put(key, in.getString(key));
                    }
                }
                return ok("保存成功");
            case "/Aigo/user/selectMyself.do":
            case "/Aigo/user/basicInformation.do":
                return loginReply(user);
            case "/Aigo/user/userRecord.do":
            case "/Aigo/user/userRecordByExist.do":
                return records(user, in);
            case "/Aigo/version/getVersionCode.do": {
                if (versionId < 0) {
                    return fail("暂无版本信息");
                }
                JSONObject version = new JSONObject();
                version.put("version_id", String.valueOf(versionId));
                version.put("version_url", "http://127.0.0.1:" + port + "/Aigo/file/app.apk");
                return ok("查询成功").fluentPut("user", version);
            }
            default:
                return fail("接口不存在");
        }
    }

    private JSONObject sendCaptcha(String phone) {
        if (phone == null || phone.isEmpty()) {
            return fail("请输入手机号");
        }
        String code = String.valueOf(1000 + random.nextInt(9000));
        captchas.put(phone, code);
        System.out.println("[aigo stand-in] captcha for " + phone + " : " + code);
        return ok("验证码已发送");
    }

    private boolean isCaptcha(String phone, JSONObject in) {
        String sent = captchas.get(phone);
        return sent != null && sent.equals(in.getString("user_captcha"));
    }

    private JSONObject uploadAvatar(JSONObject in, byte[] file) {
        User user = users.get(in.getString("user_id"));
        if (user == null) {
            return fail("用户不存在");
        }
        if (file == null || file.length == 0) {
            return fail("头像上传失败");
        }
        String name = "avatar_" + user.id + "_" + (files.size() + 1) + ".jpg";
        files.put(name, file);
        user.profile.put("user_avatar", name);
        return ok("头像上传成功");
    }

    private JSONObject insertRecords(JSONArray in) {
        for (int i = 0; i < in.size(); i++) {
            JSONObject record = in.getJSONObject(i);
            User user = users.get(record.getString("user_id"));
            if (user == null) {
                return fail("用户不存在");
            }
            // records() reads the time from "yyyy-MM-dd HH:mm" on; any other form is refused here.
            if (!String.valueOf(record.getString("record_time")).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}.*")) {
                return fail("记录时间有误");
            }
            JSONObject kept = new JSONObject();
            for (String key : new String[]{"record_time", "record_type", "record_value"}) {
                kept.put(key, record.getString(key));
            }
            user.records.add(kept);
        }
        return ok("上传成功");
    }

    /** Records in time order; "type" 2 = 清晨 (record_type "1"), 3 = 餐后 ("2"), else all. */
    private JSONObject records(User user, JSONObject in) {
        String type = in.getString("type");
        String wanted = "2".equals(type) ? "1" : "3".equals(type) ? "2" : null;
        LocalDate start = date(in.getString("start_time"));
        LocalDate end = date(in.getString("end_time"));
        List<JSONObject> sorted = new ArrayList<>(user.records);
        sorted.sort(Comparator.comparing(r -> r.getString("record_time")));
        JSONArray list = new JSONArray();
        for (JSONObject r : sorted) {
            String time = r.getString("record_time");
            LocalDate day = date(time.substring(0, 10));
            if ((wanted == null || wanted.equals(r.getString("record_type")))
                    && (start == null || !day.isBefore(start)) && (end == null || !day.isAfter(end))) {
                JSONObject out = new JSONObject();
                out.put("record_time", time.substring(5, 7) + "月" + time.substring(8, 10) + "日 " + time.substring(11, 16));
                out.put("record_type", r.getString("record_type"));
                out.put("record_value", r.getString("record_value"));
                list.add(out);
            }
        }
        return ok("查询成功").fluentPut("list", list);
    }

    /** "yyyy-MM-dd" (also without leading zeros) or null when absent. */
    private static LocalDate date(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        String[] parts = text.trim().split("-");
        return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    private User newUser() {
        User user = new User();
        user.id = String.valueOf(++lastId);
        users.put(user.id, user);
        return user;
    }

    /** The reply of login, thirdLogin, bindPhone, selectMyself and basicInformation. */
    private static JSONObject loginReply(User user) {
        JSONObject out = new JSONObject();
        out.putAll(user.profile);
        out.put("user_id", user.id);
        JSONObject userT = new JSONObject();
        userT.put("bink", user.phone != null ? "y" : "n");
        return ok("成功").fluentPut("user", out).fluentPut("userT", userT);
    }

    private static JSONObject ok(String msg) {
        return new JSONObject().fluentPut("errCode", 0).fluentPut("msg", msg);
    }

    private static JSONObject fail(String msg) {
        return new JSONObject().fluentPut("errCode", 1).fluentPut("msg", msg);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] marker = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, marker, 0);
        while (at >= 0) {
            int headStart = at + marker.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, marker, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int name = head.indexOf("name=\"") + 6;
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headEnd + 4, next - 2 - (headEnd + 4));
            parts.put(head.substring(name, head.indexOf('"', name)), content.toByteArray());
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** Starts the stand-in on 127.0.0.1:8765 (or the port in args[0]) for manual tries. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        new AigoWebService(port).start();
        System.out.println("[aigo stand-in] web service on http://127.0.0.1:" + port);
    }
}
