// A plain stand-in for the SDK's backend server (com.sun.net.httpserver on 127.0.0.1, state in memory).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * Answers the SDK's signed requests from the accounts, SMS codes, orders and content it keeps in memory.
 * Replies are {"code":200,"msg":"success","data":{...}}; a refusal carries another code and a short message.
 */
public class GameServer {
    public static final String KEY = "YOUR_BALE_KEY";

    private static class Account {
        String user, password, token = "", mobile = "", trueName = "", idCard = "";
        int id;
    }

    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** JSON text put into a reply as it is. */
    private record Raw(String json) {
    }

    private final int port;
    private HttpServer server;
    private final Random random = new Random();
    private final Map<String, Function<Map<String, String>, String>> handlers = new HashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> orders = new HashMap<>();
    private final Map<String, Map<String, String>> requests = new HashMap<>();
    private int nextMemberId = 10001, nextOrder = 1;
    private int showTips = 0, indulgeSwitch = 0, jumpShow = 1;
    private String showMsg = "";
    private String[] notices = {};
    private final byte[] png = makePng();

    public GameServer(int port) {
        this.port = port;
        handlers.put("api/Apply/init", p -> obj("kf_url", "https://kf.example/chat", "indulge_switch", indulgeSwitch,
                "platform_param", "{}", "ad_param", new Raw(obj("TakuAppId", "", "TakuAppKey", "", "TakuAdId", ""))));
        handlers.put("api/Apply/regMemberInfo", p -> {
            String name;
            do {
                name = "dy" + String.format("%06d", random.nextInt(1000000));
            } while (accounts.containsKey(name));
            return obj("user_info", new Raw(obj("user_name", name, "password", randomText(8))));
        });
        handlers.put("api/Apply/regMember", p -> {
            if (accounts.containsKey(p.get("user_name"))) throw new Refusal(400, "该账号已被注册");
            Account a = create(p.get("user_name"), p.get("password"), "");
            return obj("member_info", new Raw(obj("members_id", a.id)));
        });
        handlers.put("api/Apply/login", p -> {
            Account a = accounts.get(p.get("user_name"));
            if (a == null || !a.password.equals(p.get("password"))) throw new Refusal(400, "账号或密码错误");
            return signIn(a, "phone_switch", phoneSwitch(a));
        });
        handlers.put("api/Apply/sendSmsCode", p -> {
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(p.get("mobile"), code);
            System.out.println("SMS to " + p.get("mobile") + ": " + code);
            return "{}";
        });
        handlers.put("api/Apply/regMobile", p -> {
            String mobile = p.get("mobile");
            checkCode(mobile, p.get("verification"));
            Account a = byMobile(mobile);
            boolean isNew = a == null;
            if (isNew) a = create(mobile, randomText(8), mobile);
            return signIn(a, "phone_switch", phoneSwitch(a), "is_register", isNew ? 1 : 0,
                    "show_official_link", 0, "bind_phone", 0, "official_link", "");
        });
        handlers.put("api/Apply/forgotPwdSub", p -> {
            checkCode(p.get("mobile"), p.get("verification"));
            Account a = byMobile(p.get("mobile"));
            if (a == null) throw new Refusal(400, "该手机号未绑定账号");
            if (!p.get("new_password").equals(p.get("c_new_password"))) throw new Refusal(400, "两次密码不一致");
            a.password = p.get("new_password");
            return obj("user_name", a.user);
        });
        handlers.put("api/Apply/upPwd", p -> {
            Account a = member(p);
            checkCode(a.mobile, p.get("verification"));
            a.password = p.get("new_password");
            return "{}";
        });
        handlers.put("api/Apply/bindingMobile", p -> {
            Account a = member(p);
            checkCode(p.get("mobile"), p.get("verification"));
            a.mobile = freeMobile(p.get("mobile"));
            return "{}";
        });
        handlers.put("api/Apply/resetMobile", p -> {
            Account a = member(p);
            checkCode(a.mobile, p.get("verification"));
            checkCode(p.get("reset_mobile"), p.get("reset_verification"));
            a.mobile = freeMobile(p.get("reset_mobile"));
            return "{}";
        });
        handlers.put("api/Apply/membersInfo", p -> {
            Account a = member(p);
            return obj("member_info", new Raw(obj("mobile", a.mobile, "true_name", a.trueName, "id_card", a.idCard)));
        });
        handlers.put("api/Apply/bindingRealName", p -> {
            Account a = member(p);
            String idCard = p.getOrDefault("id_card", "");
            if (idCard.length() != 18) throw new Refusal(400, "身份证号码格式错误");
            a.trueName = p.get("true_name");
            a.idCard = idCard;
            return "{}";
        });
        handlers.put("api/Apply/onLineTime", p -> {
            member(p);
            return obj("show_tips", showTips, "show_msg", showMsg);
        });
        handlers.put("api/Apply/loginNotice", p -> {
            member(p);
            List<String> list = new ArrayList<>();
            for (int i = 0; i + 1 < notices.length; i += 2) list.add(obj("title", notices[i], "notice_url", notices[i + 1]));
            return obj("notice_list", new Raw("[" + String.join(",", list) + "]"));
        });
        handlers.put("api/Apply/payNotice", p -> {
            member(p);
            return obj("notice", new Raw(obj("title", "充值到账温馨提示", "notice_url", "https://notice.example/pay", "notice_id", 1)));
        });
        handlers.put("api/Apply/upRoleInfo", p -> {
            member(p);
            return "{}";
        });
        handlers.put("api/Apply/createOrder", p -> {
            member(p);
            String id = "DY" + System.currentTimeMillis() + nextOrder++;
            orders.put(id, 1);
            return obj("order_id", id, "true_money", p.getOrDefault("product_price", ""), "discount_money", "0");
        });
        handlers.put("api/Apply/checkOrder", p -> obj("state", order(p.get("order_id"))));
        handlers.put("api/Apply/wxPay", p -> {
            member(p);
            order(p.get("order_id"));
            return obj("pay_url", "weixin://wap/pay?prepayid=" + p.get("order_id"));
        });
        handlers.put("api/Apply/jumpInfo", p -> obj("is_show", jumpShow, "img_url", url() + "img/jump.png",
                "jump_url", "https://www.example.com/promo"));
        handlers.put("api/Apply/community", p -> obj("community_list", new Raw("["
                + obj("id", 1, "title", "官方社区", "icon_url", url() + "img/community1.png", "jump_url", "https://community.example/1") + ","
                + obj("id", 2, "title", "玩家交流", "icon_url", url() + "img/community2.png", "jump_url", "") + "]")));
        handlers.put("api/Apply/jalroRix", p -> obj("hashtag_ids", "1001", "app_id", "200001", "group_label_id", "3001"));
    }

    public GameServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        GameServer s = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println(s.url());
    }

    public synchronized String lastSmsCode(String phone) {
        return codes.get(phone);
    }

    public synchronized void markPaid(String orderId) {
        orders.put(orderId, 2);
    }

    public synchronized void setShowTips(int showTips, String msg) {
        this.showTips = showTips;
        this.showMsg = msg;
    }

    public synchronized void setIndulgeSwitch(int value) {
        indulgeSwitch = value;
    }

    public synchronized void setJumpShow(int isShow) {
        jumpShow = isShow;
    }

    public synchronized void setLoginNotices(String... titleUrlPairs) {
        notices = titleUrlPairs;
    }

    public synchronized void addAccount(String user, String password, String mobile) {
        create(user, password, mobile);
    }

    public synchronized String passwordOf(String user) {
        return accounts.containsKey(user) ? accounts.get(user).password : null;
    }

    public synchronized String mobileOf(String user) {
        return accounts.containsKey(user) ? accounts.get(user).mobile : null;
    }

    public synchronized Map<String, String> lastRequest(String path) {
        return requests.get(path);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
        if (path.startsWith("img/") && path.endsWith(".png")) {
            send(ex, "image/png", png);
            return;
        }
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = parse("POST".equals(ex.getRequestMethod()) ? body : query);
        String reply;
        try {
            String sign = params.remove("sign");
            if (sign == null || !sign.equals(sign(params))) throw new Refusal(403, "签名错误");
            requests.put(path, params);
            Function<Map<String, String>, String> handler = handlers.get(path);
            if (handler == null) throw new Refusal(404, "接口不存在");
            reply = obj("code", 200, "msg", "success", "data", new Raw(handler.apply(params)));
        } catch (Refusal r) {
            reply = obj("code", r.code, "msg", r.getMessage());
        }
        send(ex, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) return map;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The same rule as the SDK: params sorted by key, URL-encoded k=v joined by '&', then the key, MD5 in lower-case hex. */
    private static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((sb + KEY).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Account create(String user, String password, String mobile) {
        Account a = new Account();
        a.user = user;
        a.password = password;
        a.mobile = mobile;
        a.id = nextMemberId++;
        accounts.put(user, a);
        return a;
    }

    private Account byMobile(String mobile) {
        for (Account a : accounts.values()) if (!a.mobile.isEmpty() && a.mobile.equals(mobile)) return a;
        return null;
    }

    private String freeMobile(String mobile) {
        if (byMobile(mobile) != null) throw new Refusal(400, "该手机号已被绑定");
        return mobile;
    }

    /** The account a logged-in call names by members_id and token. */
    private Account member(Map<String, String> p) {
        for (Account a : accounts.values())
            if (String.valueOf(a.id).equals(p.get("members_id")) && !a.token.isEmpty() && a.token.equals(p.get("token"))) return a;
        throw new Refusal(401, "登录已失效");
    }

    private void checkCode(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(codes.get(mobile))) throw new Refusal(400, "验证码错误");
    }

    private int order(String id) {
        Integer state = orders.get(id);
        if (state == null) throw new Refusal(400, "找不到该订单");
        return state;
    }

    private int phoneSwitch(Account a) {
        return a.mobile.isEmpty() ? 1 : 0;
    }

    /** A new token and the login reply: member_info plus the given top-level fields. */
    private String signIn(Account a, Object... top) {
        a.token = randomText(32);
        int indulge = indulgeSwitch == 1 && a.trueName.isEmpty() ? 1 : 0;
        Object[] kv = new Object[top.length + 2];
        kv[0] = "member_info";
        kv[1] = new Raw(obj("members_id", a.id, "token", a.token, "user_name", a.user,
                "indulge_switch", indulge, "phone_switch", phoneSwitch(a)));
        System.arraycopy(top, 0, kv, 2, top.length);
        return obj(kv);
    }

    private String randomText(int n) {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    /** A JSON object from key/value pairs: numbers and Raw as they are, anything else as a string. */
    private static String obj(Object... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            if (i > 0) sb.append(',');
            sb.append(quote(String.valueOf(kv[i]))).append(':');
            Object v = kv[i + 1];
            sb.append(v instanceof Raw r ? r.json() : v instanceof Number ? v.toString() : quote(String.valueOf(v)));
        }
        return sb.append('}').toString();
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }

    private static byte[] makePng() {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, new Color(0x3A7BD5).getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
