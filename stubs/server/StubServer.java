/*
 * Stand-in backend for local runs and tests. It is not the product's server: a small HTTP server on
 * the loopback address (JDK com.sun.net.httpserver only, JSON through fastjson) that serves the API
 * paths the app calls, under each base the code uses (Retrofit "mpos_klcs/api/", belrivio/platform
 * "mpos_max/api/"), with in-memory state: it registers users, issues SMS codes (printed to stdout),
 * checks passwords and codes, issues and refreshes tokens, keeps merchants and their configuration.
 *
 * Envelope: {"retCode":"000000","retMsg":"...","retData":{...}|[...]}. retData is always sent as a
 * JSON object or array; the belrivio/platform layer (ResultServices.retData is a String that
 * callers pass to new JSONObject(..)) must re-serialise it when it parses the envelope.
 *
 * Passwords: the app sends CommonEncrypt.loginEncrypt(x) = upper-case text of an RSA encryption of
 * x under KeyUtils.getLKLLoginPublicKey(). That key is not in the repository, so this server owns a
 * test key pair: LOGIN_PUBLIC_KEY (base64 X.509) is what the app's KeyUtils stand-in must hand to
 * RSAEncrypt, and the server decrypts with the matching private key (hex input, 128-byte blocks;
 * PKCS#1 v1.5 padding, or no padding as Android's bare "RSA" cipher does). Login requires the
 * plain text "<millis>(lklpwd)<password>" (the timestamp is not compared with a clock: under
 * Robolectric the app's clock is virtual); register/reset/change accept "<password>" with or
 * without that prefix. Only a salted SHA-256 of the password is kept; anything that does not
 * decrypt to the right password fails.
 *
 * Wrong passwords: the third asks for the image check (000115); from then on each try needs a
 * fresh image token (none: 000116, one used before: 000102, a wrong password after the check:
 * 000114); the fifth locks the account (001067) until its password is reset. The first login from
 * a device (header X-Device-Id) other than the account's earlier ones needs the image check (001203).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;

public final class StubServer {

    /** Base64 X.509 RSA public key the app's KeyUtils.getLKLLoginPublicKey() stand-in must return. */
    public static final String LOGIN_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCNqxDfOZbj9MPYGqPgIpFMZygm+RVxNKdM+CNY"
            + "Rp+ZNV9P++9Uso4+nlpbjzeEGt20JW0dYzxbElPTtFTOQWTF75G7AXdhNDThzgEoypk2JzXAAKSW"
            + "9fwGurmcWh1DjTe+UlYEbG9UfjnkAH52ZYJ2o0FjvTtXZve2Qj0sJlTRCQIDAQAB";
    /** The matching private key. A test key of this stand-in, never the product's. */
    private static final String LOGIN_PRIVATE_KEY = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgEAAoGBAI2rEN85luP0w9gao+AikUxnKCb5"
            + "FXE0p0z4I1hGn5k1X0/771Syjj6eWluPN4Qa3bQlbR1jPFsSU9O0VM5BZMXvkbsBd2E0NOHOASjK"
            + "mTYnNcAApJb1/Aa6uZxaHUONN75SVgRsb1R+OeQAfnZlgnajQWO9O1dm97ZCPSwmVNEJAgMBAAEC"
            + "gYARwyYNZvIVSMYZXVW4r3zaQIDXShm3JOvpCZ+c3NX75qY5qBPc4bpV/ZLEshM63Ad6I8sniR6z"
            + "KHwcKhsL9UUGH80ORddVtviQPiwxLxcm5Whj+QLa4s5jAQw/aQ0avXuJF4KITQVeH/Nwo7XoXy9y"
            + "YUuvbu+xqZFYY65CaLtzZQJBAKCWDVNBJOEbETMYxiVDsefnwdQR1s7Md+BuSTTjXEwRsM6K8p0y"
            + "7U8LsNqYgN/pWVJOBiyU6QfqbOgVFyyak/MCQQDh14FZq2xTJ4wqfLvlWNHGQkRKlK927xK/xged"
            + "143CXuSDdlWF6FewvHdHd1tFXL/z83+hEJalfjF8l/zUqFITAkAfugWf8TrsDoDza22aZyl6+9rb"
            + "nzqlWNhGSwPDozfU/5nC9MjCLhGckF68kWzE0EGJdUja/gCcQ8CIicIuWcvpAkAVtp+UHHwsvoem"
            + "ahmyokiA9EwWk5cPK0s1Lvf6gAf8IR19Wjo8xqrvrh8Vuu8GizVVYhrqRGsHfEuLvB0t4QULAkAu"
            + "EOd86032UMqtAKicct4znTWkd896hPQwjGS+bc7IpteQE5HA83dglD3ZWNfHekiY59yAx/+0biPe"
            + "n5+zPq1i";

    /** Path bases under baseUrl(): Retrofit ApiClient and the belrivio/platform layer. */
    public static final String KLCS_API = "mpos_klcs/api/";
    public static final String MAX_API = "mpos_max/api/";

    public static final String OK = "000000";
    public static final String BAD_PARAM = "000001";
    public static final String REFRESH_TOKEN_ERROR = "000103";
    public static final String TOKEN_ERROR = "000104";
    public static final String LOGIN_FAILED = "000110";
    public static final String CODE_WRONG = "000120";
    public static final String BTOKEN_INVALID = "000121";
    public static final String PHONE_TAKEN = "000130";
    public static final String NO_SUCH_USER = "000131";
    public static final String OLD_PASSWORD_WRONG = "000132";
    public static final String PASSWORD_FORMAT = "000133";
    public static final String CANCEL_PENDING = "001069";
    /** an area's answer that the gateway gives as HTTP 504 (its upstream did not answer) */
    public static final String GATEWAY_TIMEOUT = "000504";
    public static final String IMAGE_CHECK_NEEDED = "000116";
    public static final String IMAGE_CHECK_NOW = "000115";
    public static final String IMAGE_TOKEN_USED = "000102";
    public static final String WRONG_AFTER_CHECK = "000114";
    public static final String ACCOUNT_LOCKED = "001067";
    public static final String NEW_DEVICE = "001203";
    private static final int LOGIN_TRIES = 3;
    private static final int LOCK_TRIES = 5;
    private static final String LOCKED_MESSAGE = "密码错误次数过多，账户已锁定，请通过忘记密码重置";
    public static final String NOT_FOUND = "000404";

    private static final Pattern TIMED = Pattern.compile("(?s)^\\d+\\(lklpwd\\)(.*)$");
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final long CODE_TTL_MS = 5 * 60_000L;
    private static final int CODE_TRIES = 5;
    /** 1x1 transparent PNG served for every /img/ path (banner and menu icons). */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private final ExecutorService executor;
    private final RSAPrivateKey loginKey;
    private final SecureRandom random = new SecureRandom();

    final Map<String, User> users = new HashMap<>();                    // by phone
    private final Map<String, Session> tokens = new HashMap<>();        // access token -> session
    final Map<String, User> sdkTokens = new HashMap<>();                // weex SDK access token -> user
    private final Map<String, String> refreshTokens = new HashMap<>();  // refresh token -> access token
    private final Map<String, Pending> pendings = new HashMap<>();      // btoken -> sms step
    private final Map<String, String> lastCodes = new HashMap<>();      // phone -> last code sent
    private final Set<String> usedImageTokens = new HashSet<>();
    private final Map<String, JSONObject> content = new HashMap<>();
    private long tokenTtlSeconds = 7200;
    private JSONObject upgrade;
    private int upgradeVersion;
    private byte[] apk = defaultApk();
    private int nextUserId = 10001;
    /** The backend of each further area of the app, each in its own file beside this one. */
    private final List<Area> areas = new ArrayList<>();

    /** A part of the backend: answers the paths of its area (under the server's lock), or null. */
    interface Area {
        Reply route(Req r);

        /** The html page of the area at this path, or null. */
        default String page(String path) {
            return null;
        }
    }

    static final class User {
        String userId, phone, salt, hash, templateCode = "TEMPLATE_001", pushId;
        JSONObject merchant, config;
        boolean cancelPending, previousVersion;
        int failedLogins, areaCodeSaves;
        String deposit;   // deposit (yuan) the merchant still owes; null = none
        final Set<String> signedPrivacy = new HashSet<>();
        final Set<String> devices = new HashSet<>();   // X-Device-Id of the logins so far
        final List<Object[]> trades = new ArrayList<>();   // trade(): {LocalDate, BigDecimal, LocalDateTime, busid, card, sid}
        final JSONArray cards = new JSONArray();
        final JSONObject unread = obj("activity", 0, "business", 0, "integral", 0, "publish", 0, "trade", 0);
    }

    private static final class Session {
        String phone, refresh;
        long expiresAt;
    }

    private static final class Pending {
        String phone, code, purpose;
        long expiresAt;
        int tries;
        boolean verified;
    }

    static final class Reply {
        final String code, msg;
        final Object data;

        Reply(String code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    static final class Req {
        String method, path, token, device, location;
        int clientVersion;
        byte[] body;
        JSONObject params = new JSONObject();

        String str(String... names) {
            for (String n : names) {
                String v = params.getString(n);
                if (v != null && !v.isEmpty()) return v;
            }
            return null;
        }
    }

    public StubServer(int port) {
        try {
            loginKey = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(LOGIN_PRIVATE_KEY)));
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        initContent();
        // the areas, each in its own file; the first that answers a path serves it
        areas.add(new PayArea(this));
        areas.add(new MerchantArea(this));
        areas.add(new WebArea(this));
        areas.add(new JoinArea(this));
        areas.add(new WeexArea(this));
        areas.add(new InviteArea(this));
        areas.add(new UserCentreArea(this));
        areas.add(new SwiperArea(this));
        areas.add(new StockArea(this));
        areas.add(new RecordsArea(this));
        areas.add(new WeexPayArea(this));
        areas.add(new RepayArea(this));
    }

    public void start() {
        http.start();
        log("listening on " + baseUrl());
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public synchronized String lastSmsCode(String phone) {
        return lastCodes.get(phone);
    }

    /** Creates a user with an approved merchant; returns the userId. */
    public synchronized String addUser(String phone, String password) {
        if (users.containsKey(phone)) throw new IllegalArgumentException("user exists: " + phone);
        User u = createUser(phone, password);
        u.merchant = defaultMerchant(u);
        return u.userId;
    }

    /** The live merchant JSON of a user (null when the user has none); tests may change it. */
    public synchronized JSONObject merchantOf(String phone) {
        return user(phone).merchant;
    }

    /** The credit cards a user has bound (queryBindCardLst). */
    public synchronized JSONArray cardsOf(String phone) {
        return user(phone).cards;
    }

    /** The live business configuration (getBusinessStatus retData) of a user. */
    public synchronized JSONObject configOf(String phone) {
        return user(phone).config;
    }

    /** The deposit (yuan) the merchant still owes, or null when none is due. */
    public synchronized void setDeposit(String phone, String amount) {
        user(phone).deposit = amount;
    }

    /**
     * A user's state as the start command's setting -Dapp.state gives it (key=value): "deposit" = the deposit (yuan)
     * still owed; a businessStatus name (merchantSwipe, merchantScanPay, merchantD0) = the code of the step that
     * business waits for (03 in review, 05 reader to bind, 06 deposit, 07 merchant to open), its status "0";
     * "upgrade" = the server's update (any phone) for clients below this version code; "apk" = none: the server has no APK.
     */
    public synchronized void setState(String phone, String key, String value) {
        if ("upgrade".equals(key)) {
            setUpgrade(Integer.parseInt(value), "发现新版本", "版本 " + value, "1", false, "", "https://download.example/download/app.apk");
            return;
        }
        if ("apk".equals(key) && "none".equals(value)) { // its download answers 404
            apk = null;
            return;
        }
        if ("deposit".equals(key)) {
            setDeposit(phone, value);
            return;
        }
        if ("reviewStatus".equals(key)) { // 2: the merchant's review did not pass
            merchantOf(phone).put(key, value);
            return;
        }
        String message = Map.of("03", "商户资料审核中", "05", "请先绑定刷卡器", "06", "请先缴纳押金", "07", "请先开通商户")
                .getOrDefault(value, "");
        user(phone).config.getJSONObject("businessStatus").getJSONObject(key).fluentPut("status", "0")
                .fluentPut("code", value).put("message", message);
    }

    /** While offline, the card issuer does not answer: a card trade gets the gateway's timeout. */
    public synchronized void setIssuerOffline(boolean offline) {
        for (Area a : areas) if (a instanceof SwiperArea) ((SwiperArea) a).issuerOffline = offline;
    }

    /** A card trade's details, as the signed bill's getSignDetail answers them (null: no such trade). */
    public synchronized JSONObject signDetail(String sid) {
        for (Area a : areas) if (a instanceof SwiperArea) return ((SwiperArea) a).detail(sid);
        return null;
    }

    /** Marks an account as under a cancellation (destroy) application: login then answers 001069. */
    public synchronized void setCancelPending(String phone, boolean pending) {
        user(phone).cancelPending = pending;
    }

    /** Records a collected trade of today (yuan) for the user; collection/today sums them. */
    public synchronized void addTrade(String phone, BigDecimal amount) {
        user(phone).trades.add(trade(amount, "18X", "", "T" + System.nanoTime()));
    }

    /** A collected trade of now (yuan) of a business (busid: 18X card, SCAN scan pay), its card number and serial. */
    static Object[] trade(BigDecimal amount, String busid, String card, String sid) {
        return new Object[]{LocalDate.now(), amount, LocalDateTime.now(), busid, card, sid};
    }

    /** Adds unread messages of a kind (activity, business, integral, publish, trade) for the user. */
    public synchronized void addUnreadMessages(String phone, String kind, int count) {
        JSONObject unread = user(phone).unread;
        unread.put(kind, unread.getIntValue(kind) + count);
    }

    /** Lets every access token of the user run out (refresh tokens stay valid). */
    /** How often the app reported the user's UnionPay area (on coming to the foreground). */
    public synchronized int areaCodeSaves(String phone) {
        return users.get(phone).areaCodeSaves;
    }

    public synchronized void expireTokens(String phone) {
        for (Session s : tokens.values()) if (s.phone.equals(phone)) s.expiresAt = 0;
    }

    public synchronized void setTokenTtlSeconds(long seconds) {
        tokenTtlSeconds = seconds;
    }

    /**
     * Offers an upgrade to clients whose X-Client-Ver header is below versionCode (no header counts
     * as 0). The app only accepts a url whose host is "download.example"; the file itself is served
     * here at /download/app.apk.
     */
    public synchronized void setUpgrade(int versionCode, String title, String remark, String type,
                                        boolean must, String photoUrl, String url) {
        JSONObject o = new JSONObject(true);
        o.put("title", title);
        o.put("remark", remark);
        o.put("type", type);
        o.put("must", must);
        o.put("photoUrl", photoUrl);
        o.put("url", url);
        upgrade = o;
        upgradeVersion = versionCode;
    }

    public synchronized void clearUpgrade() {
        upgrade = null;
    }

    /**
     * Live content served to everybody: "ads" (directAdsQuery, AdDateBean), "business"
     * (directBusQuery, DrectBusBean), "menus" (appMenuQuery, AppMenue), "dict" (getCommonDict:
     * param -> value).
     */
    public synchronized JSONObject content(String name) {
        return content.get(name);
    }

    /** Usage: StubServer [port [phone password]...]; blocks until the process ends. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer server = new StubServer(port);
        for (int i = 1; i + 1 < args.length; i += 2) server.addUser(args[i], args[i + 1]); // optional seed users
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] download = path.startsWith("/download/") && "GET".equals(ex.getRequestMethod()) ? apkBytes() : null;
            if (download != null) {
                send(ex, 200, "application/vnd.android.package-archive", download);
                return;
            }
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", PNG);
                return;
            }
            for (Area a : areas) {
                String html = a.page(path);
                if (html != null) {
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            if (path.startsWith("/kefu/") && path.endsWith(".html")) {
                String html = "<html><head><meta charset=\"utf-8\"><title>在线客服</title></head><body><h1>在线客服</h1><p>"
                        + path.substring(6, path.length() - 5) + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/agreement/") && path.endsWith(".html")) {
                String id = path.substring("/agreement/".length(), path.length() - 5);
                String html = "<html><head><meta charset=\"utf-8\"><title>" + id + "</title></head><body><h1>"
                        + id + "</h1><p>Agreement text of the stand-in server.</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/necklace/oauth/fetchAccessToken") && "POST".equals(ex.getRequestMethod())) {
                send(ex, 200, "application/json; charset=utf-8", oauthToken(ex).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String api = null;
            for (String base : new String[]{"/" + KLCS_API, "/" + MAX_API}) {
                if (path.startsWith(base)) api = path.substring(base.length());
            }
            if (path.startsWith("/qrcode/")) api = path.substring(1); // the weex SDK's trade host
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = api;
            String auth = ex.getRequestHeaders().getFirst("AUTHORIZATION");
            if (auth != null && auth.startsWith("Bearer ")) r.token = auth.substring(7).trim();
            r.device = String.valueOf(ex.getRequestHeaders().getFirst("X-Device-Id"));
            r.location = ex.getRequestHeaders().getFirst("X-Device-Location");
            try {
                r.clientVersion = Integer.parseInt(ex.getRequestHeaders().getFirst("X-Client-Ver").trim());
            } catch (RuntimeException e) {
                r.clientVersion = 0;
            }
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = ex.getRequestBody().readAllBytes();
            r.body = body;
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                if (text.startsWith("{")) {
                    try {
                        r.params.putAll(JSON.parseObject(text));
                    } catch (RuntimeException e) {
                        sendReply(ex, 400, r, new Reply(BAD_PARAM, "请求格式错误", null));
                        return;
                    }
                } else {
                    parseForm(text, r.params);
                }
            }
            Reply reply;
            if (api == null) r.path = path.substring(1);   // a path of its own (weex SDK): only the areas answer it
            synchronized (this) {
                reply = route(r);
            }
            if (reply == null) {
                sendReply(ex, 404, r, new Reply(NOT_FOUND, "接口不存在: " + path, null));
            } else {
                sendReply(ex, GATEWAY_TIMEOUT.equals(reply.code) ? 504 : 200, r, reply);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    envelope(new Reply("999999", "服务器内部错误", null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * Weex SDK authorisation (NativeNetRequest.oauthSdk): body {appId, appKey, thirdPartUserId};
     * its own envelope {success, resultObj:{accessToken}} or {success:false, errorContext:{errorStack:[{errorMsg}]}}.
     */
    private String oauthToken(HttpExchange ex) throws IOException {
        JSONObject parsed;
        try {
            parsed = JSON.parseObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            parsed = null;
        }
        final JSONObject p = parsed;
        String error = null;
        synchronized (this) {
            if (p == null || p.getString("appId") == null || p.getString("appId").isEmpty() || p.getString("appKey") == null || p.getString("appKey").isEmpty()) {
                error = "授权参数不能为空";
            } else if (users.values().stream().noneMatch(u -> u.userId.equals(p.getString("thirdPartUserId")))) {
                error = "用户不存在";
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("success", error == null);
        if (error == null) {
            String token = randomToken();
            synchronized (this) {
                users.values().stream().filter(u -> u.userId.equals(p.getString("thirdPartUserId"))).forEach(u -> sdkTokens.put(token, u));
            }
            o.put("resultObj", obj("accessToken", token));
        } else {
            o.put("errorContext", obj("errorStack", new JSONArray(List.of(obj("errorMsg", error)))));
        }
        log("POST /necklace/oauth/fetchAccessToken -> " + (error == null ? "success" : error));
        return o.toJSONString();
    }

    private void sendReply(HttpExchange ex, int status, Req r, Reply reply) throws IOException {
        log(r.method + " " + ex.getRequestURI().getPath() + " -> " + status + " " + reply.code + " " + reply.msg);
        // A reply without a code is an area's own envelope (the weex SDK's {success, resultObj}).
        String body = reply.code == null ? JSON.toJSONString(reply.data) : envelope(reply);
        send(ex, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static String envelope(Reply reply) {
        JSONObject o = new JSONObject(true);
        o.put("retCode", reply.code);
        o.put("retMsg", reply.msg);
        o.put("retData", reply.data);
        return JSON.toJSONString(o, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static void parseForm(String raw, JSONObject into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    static void log(String msg) {
        System.out.println("[server] " + msg);
    }

    // ------------------------------------------------------------------ routes

    /** Returns null for an unknown path. Runs under the server's lock. */
    Reply route(Req r) {
        for (Area a : areas) {
            Reply reply = a.route(r);
            if (reply != null) return reply;
        }
        switch (r.method + " " + r.path) {
            case "POST v1.0/auth/loginV2": return login(r);
            case "POST v1.0/auth/refresh": return refresh(r);
            case "POST v1.0/auth/cancelDestroyApply": return revokeCancel(r);
            case "POST v1.0/user/checkcode": return sendCode(r, "REGISTER");
            case "GET v1.0/user/checkcode": return verifyCode(r, "REGISTER");
            case "POST v1.0/user/regist": return register(r);
            case "POST v1.0/user/password/forget/checkcode": return sendCode(r, "FORGET");
            case "GET v1.0/user/password/forget/checkcode": return verifyCode(r, "FORGET");
            case "POST v1.0/user/password/forget": return resetPassword(r);
            case "POST v1.0/agreement/getAgreementInfo": return agreement(r.str("agreementType"));
            case "POST v1.0/privacy/getPrivacyAgreementInfo": return agreement(r.str("privacyType"));
            case "GET v1.0/upgradeinfo": return upgradeInfo(r);
            case "GET v1.0/getCommonDict": return commonDict(r);
            case "POST v1.0/direct/directAdsQuery": return ok(content.get("ads"));
            case "POST v1.0/direct/directBusQuery": return ok(content.get("business"));
            case "POST v1.0/direct/appMenuQuery": return ok(content.get("menus"));
            // The home screen's notice board shows the business entries (DrectBusBean).
            case "POST v1.0/notice/queryNotice": return ok(content.get("business"));
            // The online customer service page of the entry (busId), served above under /kefu/.
            case "POST v1.0/OnlineCustomerService/getServiceUrl": {
                String busId = r.str("busId");
                if (busId == null) return err(BAD_PARAM, "缺少业务编号");
                return ok(obj("ServiceUrl", baseUrl() + "kefu/" + busId + ".html"));
            }
            default: break;
        }
        Set<String> loggedIn = Set.of(
                "PUT v1.0/user/password", "GET v1.0/merchant/query", "POST v1.0/psamMarket/queryUserUiTplInfo",
                "POST v1.0/merchant/getBusinessStatus", "GET v1.0/business/query/collection/today",
                "POST v1.0/cnp/queryBindCardLst", "POST v1.0/pushId/refreshPushId", "POST v1.0/pushId/RefreshPushId",
                "POST v1.0/privacy/getUserPrivacyAgreementInfo", "POST v1.0/privacy/signUserPrivacyAgreement",
                "POST v1.0/message/queryUnreadCount", "GET v1.0/auth/getSwitchPreviousVersionInfo", "POST v1.0/user/location/saveUserUnionpayAreaCode",
                "POST v1.0/brushBack/isDeposit");
        String key = r.method + " " + r.path;
        if (!loggedIn.contains(key)) return null;
        User u = authenticate(r.token);
        if (u == null) return err(TOKEN_ERROR, "登录状态已失效，请重新登录");
        switch (key) {
            case "PUT v1.0/user/password": return changePassword(r, u);
            case "GET v1.0/merchant/query": return merchantInfo(u);
            case "POST v1.0/psamMarket/queryUserUiTplInfo": return ok(obj("templateCode", u.templateCode));
            case "POST v1.0/merchant/getBusinessStatus": return ok(u.config);
            case "GET v1.0/business/query/collection/today": return ok(obj("amount", todayAmount(u)));
            case "POST v1.0/cnp/queryBindCardLst": return ok(u.cards);
            // Unread counts per message kind (UnReadMsgCount).
            case "POST v1.0/message/queryUnreadCount": return ok(u.unread);
            // Whether the user is switched to the app's previous version (never, unless set).
            case "GET v1.0/auth/getSwitchPreviousVersionInfo": return ok(obj("isPreviousVersion", u.previousVersion));
            // Whether a deposit is still owed: "01" asks the app to take it by card swipe.
            case "POST v1.0/brushBack/isDeposit": return ok(obj("isBrushBack", u.deposit == null ? "00" : "01",
                    "message", u.deposit == null ? "已缴押金" : "请刷卡缴纳押金", "depositAmt", u.deposit == null ? "0" : u.deposit,
                    "lpmercd", u.merchant == null ? "" : u.merchant.getString("merchantNo")));
            // The device's UnionPay area code comes from its location; none is kept here, only how often it was reported.
            case "POST v1.0/user/location/saveUserUnionpayAreaCode": u.areaCodeSaves++; return ok(new JSONObject());
            case "POST v1.0/privacy/getUserPrivacyAgreementInfo": {
                String type = r.str("privacyType");
                if (type == null) return err(BAD_PARAM, "缺少协议类型");
                return ok(obj("status", u.signedPrivacy.contains(type) ? "00" : "01", "agreementVersion", "1.0"));
            }
            case "POST v1.0/privacy/signUserPrivacyAgreement": {
                String type = r.str("privacyType");
                if (type == null) return err(BAD_PARAM, "缺少协议类型");
                u.signedPrivacy.add(type);
                return ok(new JSONObject());
            }
            default: { // pushId/refreshPushId
                String id = r.str("pushId", "pushid", "registrationId");
                if (id == null) return err(BAD_PARAM, "缺少推送标识");
                u.pushId = id;
                return ok(new JSONObject());
            }
        }
    }

    private Reply login(Req r) {
        String name = r.str("loginName");
        String cipher = r.str("password");
        if (name == null || cipher == null) return err(BAD_PARAM, "请输入手机号和密码");
        User u = users.get(name);
        String plain = decrypt(cipher);
        Matcher m = plain == null ? null : TIMED.matcher(plain);
        // LOCK_TRIES failed passwords lock the account until its password is reset (forgotten password).
        if (u != null && u.failedLogins >= LOCK_TRIES) return err(ACCOUNT_LOCKED, LOCKED_MESSAGE);
        // After LOGIN_TRIES failed passwords every try needs a fresh image check (the client's
        // captcha page hands its token in as btoken; a token is good for one try).
        String img = r.str("btoken", "imgToken");
        boolean imageCheckDue = u != null && u.failedLogins >= LOGIN_TRIES;
        if (imageCheckDue && img == null) return err(IMAGE_CHECK_NEEDED, "请完成图形验证后再登录");
        if (imageCheckDue && !usedImageTokens.add(img)) return err(IMAGE_TOKEN_USED, "图形验证已失效，请重新验证");
        if (u == null || m == null || !m.matches() || !matches(u, m.group(1))) {
            if (u == null) return err(LOGIN_FAILED, "用户名或密码错误");
            if (++u.failedLogins >= LOCK_TRIES) return err(ACCOUNT_LOCKED, LOCKED_MESSAGE);
            if (imageCheckDue) return err(WRONG_AFTER_CHECK, "用户名或密码错误，请重新完成图形验证");
            if (u.failedLogins == LOGIN_TRIES) return err(IMAGE_CHECK_NOW, "密码错误次数较多，请完成图形验证");
            return err(LOGIN_FAILED, "用户名或密码错误");
        }
        u.failedLogins = 0;
        // A device the account has not logged in from needs the image check once.
        if (!u.devices.isEmpty() && !u.devices.contains(r.device) && !imageCheckDue && (img == null || !usedImageTokens.add(img))) {
            return err(NEW_DEVICE, "您在新设备上登录，请完成图形验证");
        }
        u.devices.add(r.device);
        if (u.cancelPending) return err(CANCEL_PENDING, "您的账户正在注销中，是否撤销注销申请？");
        return ok(newSession(u));
    }

    private Reply refresh(Req r) {
        String refresh = r.str("refreshtoken", "refreshToken");
        String access = refresh == null ? null : refreshTokens.remove(refresh);
        Session old = access == null ? null : tokens.remove(access);
        if (old == null || !users.containsKey(old.phone)) return err(REFRESH_TOKEN_ERROR, "登录已过期，请重新登录");
        return ok(newSession(users.get(old.phone)));
    }

    private Reply revokeCancel(Req r) {
        User u = users.get(String.valueOf(r.str("loginName")));
        if (u == null) return err(NO_SUCH_USER, "该手机号未注册");
        if (r.str("imgToken") == null) return err(BAD_PARAM, "请先完成图形验证");
        int status = u.cancelPending ? 1 : 0;
        u.cancelPending = false;
        return ok(obj("cancelDestroyStatus", status));
    }

    private Reply sendCode(Req r, String purpose) {
        String phone = r.str("mobileNum", "loginName");
        if (phone == null || !PHONE.matcher(phone).matches()) return err(BAD_PARAM, "手机号格式不正确");
        if (purpose.equals("REGISTER") && users.containsKey(phone)) return err(PHONE_TAKEN, "该手机号已注册");
        if (purpose.equals("FORGET") && !users.containsKey(phone)) return err(NO_SUCH_USER, "该手机号未注册");
        pendings.values().removeIf(p -> p.phone.equals(phone) && p.purpose.equals(purpose));
        Pending p = new Pending();
        p.phone = phone;
        p.purpose = purpose;
        p.code = String.format("%06d", random.nextInt(1_000_000));
        p.expiresAt = System.currentTimeMillis() + CODE_TTL_MS;
        String btoken = randomToken();
        pendings.put(btoken, p);
        lastCodes.put(phone, p.code);
        log("sms code for " + phone + ": " + p.code);
        return ok(obj("btoken", btoken));
    }

    private Reply verifyCode(Req r, String purpose) {
        String btoken = r.str("btoken");
        Pending p = pending(btoken, r.str("mobileNum", "loginName"), purpose);
        if (p == null) return err(BTOKEN_INVALID, "验证码已失效，请重新获取");
        if (!p.code.equals(r.str("checkCode", "smsCode", "code"))) {
            if (++p.tries >= CODE_TRIES) pendings.remove(btoken);
            return err(CODE_WRONG, "验证码错误");
        }
        p.verified = true;
        return ok(obj("btoken", btoken));
    }

    /** A live, verified SMS step for the phone and purpose; the code, if sent again, must match. */
    private Pending verifiedStep(Req r, String phone, String purpose) {
        String btoken = r.str("btoken");
        Pending p = pending(btoken, phone, purpose);
        String code = r.str("checkCode", "smsCode", "code");
        if (p == null || !p.verified || (code != null && !code.equals(p.code))) return null;
        pendings.remove(btoken);
        return p;
    }

    private Pending pending(String btoken, String phone, String purpose) {
        Pending p = btoken == null ? null : pendings.get(btoken);
        if (p == null || !p.purpose.equals(purpose) || !p.phone.equals(phone)) return null;
        if (p.expiresAt < System.currentTimeMillis()) {
            pendings.remove(btoken);
            return null;
        }
        return p;
    }

    private Reply register(Req r) {
        String phone = r.str("mobileNum", "loginName", "phone");
        if (phone == null) return err(BAD_PARAM, "缺少手机号");
        if (users.containsKey(phone)) return err(PHONE_TAKEN, "该手机号已注册");
        String pwd = plainPassword(r.str("password", "pwd"));
        if (!validPassword(pwd)) return err(PASSWORD_FORMAT, "密码格式不正确");
        if (verifiedStep(r, phone, "REGISTER") == null) return err(BTOKEN_INVALID, "验证码已失效，请重新获取");
        User u = createUser(phone, pwd);
        return ok(obj("loginName", phone, "userId", u.userId));
    }

    private Reply resetPassword(Req r) {
        String phone = r.str("mobileNum", "loginName", "phone");
        User u = phone == null ? null : users.get(phone);
        if (u == null) return err(NO_SUCH_USER, "该手机号未注册");
        String pwd = plainPassword(r.str("password", "newPassword", "pwd"));
        if (!validPassword(pwd)) return err(PASSWORD_FORMAT, "密码格式不正确");
        if (verifiedStep(r, phone, "FORGET") == null) return err(BTOKEN_INVALID, "验证码已失效，请重新获取");
        setPassword(u, pwd);
        dropSessions(phone);
        return ok(new JSONObject());
    }

    private Reply changePassword(Req r, User u) {
        String old = plainPassword(r.str("oldPassword", "oldPwd"));
        String pwd = plainPassword(r.str("newPassword", "newPwd", "password"));
        if (old == null || !matches(u, old)) return err(OLD_PASSWORD_WRONG, "原密码错误");
        if (!validPassword(pwd)) return err(PASSWORD_FORMAT, "密码格式不正确");
        setPassword(u, pwd);
        dropSessions(u.phone);
        return ok(new JSONObject());
    }

    private Reply agreement(String type) {
        if (type == null) return err(BAD_PARAM, "缺少协议类型");
        List<String[]> list = new ArrayList<>();
        if (type.equals("REGISTER")) list.add(new String[]{"USER_SERVICE", "用户服务协议"});
        list.add(new String[]{"PRIVACY_POLICY", "隐私政策"});
        if (!type.equals("REGISTER") && !type.equals("LOGIN")) list.add(new String[]{type, type + "协议"});
        JSONArray infos = new JSONArray();
        for (String[] a : list) {
            infos.add(obj("agreementId", type + "-" + a[0], "agreementUrl", baseUrl() + "agreement/" + a[0] + ".html",
                    "agreementVersion", "1.0", "agreementName", a[1], "agreementTitle", "《" + a[1] + "》"));
        }
        return ok(obj("agreementGroupId", "AG-" + type,
                "agreementGroupDescriptionUrl", baseUrl() + "agreement/" + type + ".html", "agreementInfos", infos));
    }

    private Reply upgradeInfo(Req r) {
        if (upgrade == null || r.clientVersion >= upgradeVersion) return ok(new JSONObject());
        return ok(upgrade);
    }

    private Reply commonDict(Req r) {
        String param = r.str("param");
        if (param == null) return err(BAD_PARAM, "缺少参数");
        Object value = content.get("dict").get(param);
        return ok(obj(param, value == null ? new JSONObject() : value));
    }

    private Reply merchantInfo(User u) {
        JSONObject o = obj("userId", u.userId, "loginName", u.phone, "userStatus", u.merchant == null ? "00" : "01",
                "status", u.merchant == null ? "02" : "01");   // the app reads status: 01 merchant opened, 02 not yet
        o.put("merchant", u.merchant);
        return ok(o);
    }

    private BigDecimal todayAmount(User u) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (Object[] t : u.trades) if (LocalDate.now().equals(t[0])) sum = sum.add((BigDecimal) t[1]);
        return sum;
    }

    // ------------------------------------------------------------------ users, sessions, passwords

    private User user(String phone) {
        User u = users.get(phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        return u;
    }

    private User createUser(String phone, String password) {
        User u = new User();
        u.phone = phone;
        u.userId = String.valueOf(nextUserId++);
        u.config = defaultConfig();
        setPassword(u, password);
        users.put(phone, u);
        log("user " + phone + " created, userId " + u.userId);
        return u;
    }

    /** An SMS code another area sent (the log shows it, a run's smscode step types it). */
    synchronized void smsSent(String phone, String code) {
        lastCodes.put(phone, code);
        log("sms code for " + phone + ": " + code);
    }

    /** The backend's private key (login passwords, sealed liveness requests). */
    RSAPrivateKey loginKey() {
        return loginKey;
    }

    User authenticate(String token) {
        Session s = token == null ? null : tokens.get(token);
        if (s == null || s.expiresAt < System.currentTimeMillis()) return null;
        return users.get(s.phone);
    }

    private JSONObject newSession(User u) {
        Session s = new Session();
        s.phone = u.phone;
        s.refresh = randomToken();
        s.expiresAt = System.currentTimeMillis() + tokenTtlSeconds * 1000;
        String token = randomToken();
        tokens.put(token, s);
        refreshTokens.put(s.refresh, token);
        return obj("loginName", u.phone, "token", token, "refreshtoken", s.refresh,
                "expirein", String.valueOf(tokenTtlSeconds), "userId", u.userId);
    }

    private void dropSessions(String phone) {
        for (Iterator<Map.Entry<String, Session>> it = tokens.entrySet().iterator(); it.hasNext(); ) {
            Session s = it.next().getValue();
            if (s.phone.equals(phone)) {
                refreshTokens.remove(s.refresh);
                it.remove();
            }
        }
    }

    private void setPassword(User u, String password) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        u.salt = Base64.getEncoder().encodeToString(salt);
        u.hash = hash(u.salt, password);
        u.failedLogins = 0;
    }

    private static boolean matches(User u, String password) {
        return MessageDigest.isEqual(hash(u.salt, password).getBytes(StandardCharsets.UTF_8),
                u.hash.getBytes(StandardCharsets.UTF_8));
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(salt.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(md.digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean validPassword(String pwd) {
        return pwd != null && pwd.length() >= 6 && pwd.length() <= 32;
    }

    /** Decrypts a loginEncrypt value and drops a "<millis>(lklpwd)" prefix if there is one. */
    private String plainPassword(String cipher) {
        String plain = decrypt(cipher);
        if (plain == null) return null;
        Matcher m = TIMED.matcher(plain);
        return m.matches() ? m.group(1) : plain;
    }

    /** RSA-decrypts hex text (any case) block by block; null when it is not such a cipher text. */
    private String decrypt(String hex) {
        int k = (loginKey.getModulus().bitLength() + 7) / 8;
        if (hex == null || !hex.matches("[0-9A-Fa-f]+") || hex.length() % (2 * k) != 0) return null;
        byte[] all = new byte[hex.length() / 2];
        for (int i = 0; i < all.length; i++) all[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < all.length; off += k) {
            byte[] block = java.util.Arrays.copyOfRange(all, off, off + k);
            byte[] plain;
            try {
                Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                c.init(Cipher.DECRYPT_MODE, loginKey);
                plain = c.doFinal(block);
            } catch (GeneralSecurityException e) {
                try { // Android's bare "RSA" is RSA/ECB/NoPadding: the text is left-padded with zeros
                    Cipher c = Cipher.getInstance("RSA/ECB/NoPadding");
                    c.init(Cipher.DECRYPT_MODE, loginKey);
                    byte[] raw = c.doFinal(block);
                    int z = 0;
                    while (z < raw.length && raw[z] == 0) z++;
                    plain = java.util.Arrays.copyOfRange(raw, z, raw.length);
                } catch (GeneralSecurityException e2) {
                    return null;
                }
            }
            out.write(plain, 0, plain.length);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    String randomToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    // ------------------------------------------------------------------ data

    static Reply ok(Object data) {
        return new Reply(OK, "成功", data);
    }

    static Reply err(String code, String msg) {
        return new Reply(code, msg, null);
    }

    /** An ordered JSON object from key, value pairs. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private JSONObject defaultMerchant(User u) {
        String tail = u.phone.substring(7);
        String no = "8221000" + String.format("%08d", Integer.parseInt(u.userId));
        return obj("userId", u.userId, "merchantNo", no, "merchantName", "测试商户" + tail,
                "merchantExternalName", "测试商户" + tail, "merchantType", "PERSONAL", "merchantLevel", "1",
                "mcc", "5411", "reviewStatus", "1", "freezeStatus", "0", "syncStatus", "1", "merSource", "APP",
                "termId", "T" + u.userId, "shopNo", "S" + u.userId, "mobile", u.phone, "contactMobile", u.phone,
                "contactName", "张*", "userName", "张*", "contactEmail", "", "idcardNo", "1101**********0011",
                "creditCardNums", "0", "createdTime", LocalDate.now() + " 00:00:00",
                "settle", obj("acctName", "张*", "acctNo", "6222********" + tail, "acctType", "PRIVATE",
                        "bankName", "测试银行", "bankNo", "102100099996"),
                "address", obj("provinceCode", "110000", "provinceName", "北京市", "cityCode", "110100",
                        "cityName", "北京市", "areaCode", "110105", "areaName", "朝阳区", "address", "测试路1号",
                        "postCode", "100020"),
                "authentication", obj("userName", "张*", "idcardNo", "1101**********0011", "idcardResult", "00",
                        "photoResult", "00", "similarity", "90", "message", "认证通过"),
                "tradeLimit", obj("creditCardPerLimit", "50000", "creditCardDayLimit", "100000",
                        "creditCardMonthLimit", "1000000", "debitCardPerLimit", "50000", "debitCardDayLimit", "100000",
                        "debitCardMonthLimit", "1000000", "scanPayPerLimit", "1000", "scanPayDayLimit", "10000",
                        "scanPayMonthLimit", "100000", "d0PerMinLimit", "10", "d0PerMaxLimit", "50000",
                        "d0DayLimit", "100000"));
    }

    private static JSONObject state(String code, String status, String message) {
        return obj("code", code, "status", status, "message", message);
    }

    /** getBusinessStatus retData, as ConfigInfo_Max/BusinessConfig read it. */
    private static JSONObject defaultConfig() {
        JSONObject merchantScanPay = state("01", "1", "扫码收款已开通");
        merchantScanPay.put("terminalBindType", "2");
        return obj(
                "businessStatus", obj("merchantSwipe", state("01", "1", "刷卡收款已开通"),
                        "merchantScanPay", merchantScanPay,
                        "merchantD0", state("01", "0", "D0未开通"),
                        "merchantInvatation", state("01", "1", "邀请有礼")),
                "businessSwitch", obj("swipe", obj("status", "1", "message", "刷卡收款维护中"),
                        "cloudFlash", obj("status", "1", "message", "闪付收款维护中"),
                        "d0", obj("status", "1", "message", "D0维护中"),
                        "scanpay", obj("MPOS_SCAN_PAY", obj("open_scanpay_flag", "true", "open_scanpay_msg", "",
                                        "scanpay_trade_flag", "true", "scanpay_type", "1", "scanpay_trade_msg", ""),
                                "MPOS_SCAN_PAY_LOCATION_LIMIT", obj("flag", "false", "msg", "请开启定位后再收款"))));
    }

    /** A menu entry that opens a native page: launch is a NativeType pageName. */
    private JSONObject menuItem(String idx, String title, String launch) {
        return obj("idx", idx, "title", title, "webTitle", title, "summary", title, "urlType", "native",
                "url", "lklmpos://native?launch=" + launch, "icon", baseUrl() + "img/" + launch + ".png",
                "badge", "", "isShow", true, "isShare", false, "isDisabled", false, "message", "", "busId", launch);
    }

    private JSONObject ad(int idx, String title, String url) { // idx: the ad's place (the app sorts by its number)
        String id = "ad" + idx;
        return obj("adsId", id, "idx", String.valueOf(idx), "title", title, "webTitle", title, "summary", title, "urlType", "web",
                "url", url, "imagePath", baseUrl() + "img/" + id + ".png", "share", "", "message", "",
                "isShare", false, "isDisabled", false);
    }

    private void initContent() {
        JSONArray index = new JSONArray();
        index.add(ad(1, "收款到账快", baseUrl() + "agreement/PRODUCT_INTRO.html"));
        index.add(ad(2, "扫码收款", "lklmpos://native?launch=ScanPay"));
        JSONArray none = new JSONArray();
        content.put("ads", obj("INDEX", index, "INDEX_BUSINESS", none, "SUSPENSION", none, "CURTAIN_AD", none,
                "ALL_BUSINESS", index, "START_PAGE", none, "MSG_CENTER", none, "TRADE_RESULT", none));
        JSONArray home = new JSONArray();
        home.add(menuItem("1", "刷卡收款", "ReceiptSwipe"));
        home.add(menuItem("2", "扫码收款", "ScanPay"));
        home.add(menuItem("3", "消息中心", "MessageCenter"));
        home.add(menuItem("4", "全部业务", "AllBusinessMenue"));
        content.put("business", obj("HOME", home, "ALL_SY", home, "ALL_RIGHT", new JSONArray(),
                "ALL_JF", new JSONArray(), "ALL_CONVENIENT", new JSONArray()));
        content.put("menus", obj("PrivacyProtocol", menuItem("1", "隐私协议", "Privacy"),
                "PermMgt", menuItem("2", "权限管理", "PermissionSetting"),
                "AccountWriteOff", menuItem("3", "注销账户", "AccountWriteOff")
                        .fluentPut("urlType", "web").fluentPut("url", baseUrl() + "agreement/ACCOUNT_WRITE_OFF.html")));
        content.put("dict", obj("DIRECT_SCHEMA_WHILE_LIST", obj("schemas",
                        "[{\"schemaName\":\"支付宝\",\"schemapfx\":\"alipays://\"},{\"schemaName\":\"微信\",\"schemapfx\":\"weixin://\"}]"),
                "SMALL_SPEAKERS", obj("person", "0", "index", "0")));
    }

    private byte[] apkBytes() {
        synchronized (this) {
            return apk;
        }
    }

    /** A small zip laid out like an APK (manifest entry and an empty dex), for the update download. */
    private static byte[] defaultApk() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.write("<manifest package=\"com.fenvetix.shoudanmax\"/>".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry("classes.dex"));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
