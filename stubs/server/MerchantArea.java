/*
 * Stand-in backend, merchant area: merchant registration (uploads, ID-card and bank-card OCR, the
 * face check, the three steps and the submit), card BIN lookup, the area dictionary and the
 * card-binding switch. In-memory state per user.
 *
 * OCR here reads text, not pixels: an uploaded picture is "recognised" from the key=value lines it
 * carries (realName, idCardNo, issueDate, expiryDate, cardNo, face), so a run or test decides what
 * its photos show. A face check compares the face= line of the live photo with that of the ID
 * card's front. There is no geocoder: the location request always fails, and the region is picked
 * from the area dictionary.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static server.StubServer.BAD_PARAM;
import static server.StubServer.TOKEN_ERROR;
import static server.StubServer.err;
import static server.StubServer.obj;
import static server.StubServer.ok;

final class MerchantArea implements StubServer.Area {
    static final String NOT_READ = "002001";
    /**
     * Returned when a business rule turns a request down after its input was read. Examples are an
     * unsupported bank, a debit card offered for binding, or a registration step taken out of
     * order.
     */
    static final String REFUSED = "002002";
    /**
     * Parses yyyyMMdd, for example "19900101". It is used for the birth date taken from an ID
     * number and for the ID validity date once every non-digit has been stripped from it.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

    /** BIN prefix: bank name, bank code, card type (D debit, C credit). */
    private static final String[][] BINS = {
            {"622202", "中国工商银行", "102100099996", "D"}, {"622700", "中国建设银行", "105100000017", "D"},
            {"621700", "中国建设银行", "105100000017", "D"}, {"622848", "中国农业银行", "103100000026", "D"},
            {"625965", "招商银行", "308584000013", "C"}, {"622575", "招商银行", "308584000013", "C"},
            {"436742", "中国建设银行", "105100000017", "C"}};

    /**
     * Gives this class the login check and the RSA key, and takes the binding codes that are sent
     * out.
     */
    private final StubServer server;
    /**
     * The text is kept per user, so a file name only resolves for the user who uploaded it.
     */
    private final Map<String, Map<String, String>> files = new HashMap<>();     // userId -> fileName -> text
    /**
     * Not split by user. Instead, each entry carries its own userId and side, and readId and
     * ocrResult filter on those.
     */
    private final Map<String, JSONObject> ocr = new HashMap<>();               // ocr id -> fields read
    /**
     * Each registration step checks a key that the step before it wrote: realName for merchant,
     * businessName for register.
     */
    private final Map<String, Map<String, String>> applications = new HashMap<>(); // userId -> values so far
    /**
     * One counter numbers both uploads and OCR results. Two uploads followed by one ID read give
     * F1.jpg, F2.jpg and OCR3, so no number repeats between the two kinds of id.
     */
    private int next = 1;

    MerchantArea(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply route(StubServer.Req r) {
        // The route key is the method and path joined by a space, for example "POST
        // v1.0/fileUpload/". Every case below matches on this key.
        String key = r.method + " " + r.path;
        // The area dictionary, the BIN lookup and the bank support list are all answered before
        // any login check, so they need no token.
        if (key.equals("GET v1.0/getCommonDict") && "G_MT_AREA".equals(r.str("param"))) return ok(obj("G_MT_AREA", AREAS));
        if (key.startsWith("GET v1.0/common/bankcard/")) {
            String cardNo = r.str("cardNo");
            // When there is no cardNo parameter, the number is cut out of the path. The regex
            // drops the leading "v1.0/common/bankcard/" (with an optional "bininfo/") and a
            // trailing "/bin", so "v1.0/common/bankcard/6222.../bin" and
            // "v1.0/common/bankcard/bininfo/6222..." both leave just the number.
            return bin(cardNo != null ? cardNo : r.path.replaceAll("^v1.0/common/bankcard/(bininfo/)?|/bin$", ""));
        }
        if (key.equals("GET v1.0/common/bank/supportList")) return supportList(r);
        boolean ours = key.equals("GET v1.0/getCommonDict") && "CARD_NOT_PRESENT".equals(r.str("param"))
                || key.equals("POST v1.0/fileUpload/") || key.startsWith("POST v1.0/business/orc/")
                || key.startsWith("POST v1.0/merchantRegister/") || key.equals("GET v1.0/merchantRegister/location")
                || key.equals("POST business/verificationbiometrics/getBiologyKnow")
                || key.equals("POST v1.0/merchant/sendBiopsyResult") || key.startsWith("POST v1.0/cnp/getVerifySms")
                || key.equals("POST v1.0/cnp/bindBankCard") || key.equals("POST v1.0/cnp/rescindBankCard");
        // Anything that is not on this list gets null, so another area can answer it.
        if (!ours) return null;
        StubServer.User u = server.authenticate(r.token);
        if (u == null) return err(TOKEN_ERROR, "登录状态已失效，请重新登录");
        // the older screens' face check sends its photo as "image" (JoinArea); registration's sends "photo"
        if (key.equals("POST business/verificationbiometrics/getBiologyKnow") && r.str("photo") == null) return null;
        // The application map is created on every logged-in request here, uploads included, before
        // the switch picks a handler.
        Map<String, String> app = applications.computeIfAbsent(u.userId, k -> new LinkedHashMap<>());
        switch (key) {
            // This case only sees CARD_NOT_PRESENT, because G_MT_AREA was answered above and other
            // params are not on the list. The flag is "1" as soon as any bound card is a credit
            // card.
            case "GET v1.0/getCommonDict": return ok(obj("CARD_NOT_PRESENT", obj("flag", hasCreditCard(u) ? "1" : "0")));
            case "POST v1.0/fileUpload/": return upload(r, u);
            case "POST v1.0/business/orc/idcard": return idCard(r, u);
            case "POST v1.0/business/orc/getOcrResult": return ocrResult(r);
            case "POST v1.0/business/orc/bankCard": {
                // Takes the cardNo= line of the picture as it stands. No Luhn check or BIN check
                // is made on it here.
                String card = read(u, r.str("picId")).get("cardNo");
                return card == null ? err(NOT_READ, "未识别到银行卡号") : ok(obj("cardNo", card));
            }
            case "POST business/verificationbiometrics/getBiologyKnow": return face(r, u, app);
            case "POST v1.0/merchantRegister/personalInfoCheck": return personal(r, u, app);
            case "POST v1.0/merchantRegister/merchantInfoCheck": return merchant(r, app);
            // Location always fails here, so the client must take the region from the area
            // dictionary instead.
            case "GET v1.0/merchantRegister/location": return err(NOT_READ, "暂无法定位您当前的位置");
            case "POST v1.0/merchantRegister/register": return register(r, u, app);
            case "POST v1.0/cnp/getVerifySms": return bindCode(r, u);
            case "POST v1.0/cnp/bindBankCard": return bindCard(r, u);
            case "POST v1.0/cnp/rescindBankCard": {
                String id = r.str("bankCardBase64");
                // The id is the Base64 of the card number, as bindCard makes it. Every matching
                // card is removed, and a missing id matches none, which gives the refusal.
                boolean removed = u.cards.removeIf(c -> ((JSONObject) c).getString("bankCardBase64").equals(id));
                return removed ? ok(new JSONObject()) : err(REFUSED, "该卡未绑定");
            }
            case "POST v1.0/merchant/sendBiopsyResult":
                // The value is stored exactly as sent, without any check, and the reply is empty.
                app.put("isBiopsy", r.str("isBiopsy"));
                return ok(new JSONObject());
            // Keys that passed the list above only by prefix end up here with null after the login
            // check. Examples are other orc or merchantRegister paths, or getVerifySms with a
            // suffix.
            default: return null;
        }
    }

    /** userId -> {pan, bkMobile, code} of the card whose binding code was sent last. */
    private final Map<String, String[]> bindCodes = new HashMap<>();

    /** A credit card's binding code, sent to the card's bank phone; only credit cards are bound. */
    private StubServer.Reply bindCode(StubServer.Req r, StubServer.User u) {
        String pan = r.str("pan"), mobile = r.str("bkMobile");
        // lookup gives null both for a malformed or Luhn-failing number and for a valid number
        // whose BIN is not in the table. Both cases get the same refusal.
        String[] b = lookup(pan);
        if (b == null) return err(REFUSED, "暂不支持此银行，请更换银行卡");
        if (!"C".equals(b[3])) return err(REFUSED, "仅支持绑定信用卡，请更换卡片");
        // The phone must be 11 digits starting with 1, for example "13800138000".
        if (mobile == null || !mobile.matches("^1\\d{10}$")) return err(BAD_PARAM, "手机号格式不正确");
        // The code is always six digits, zero-padded: a draw of 4217 gives "004217".
        String code = String.format("%06d", new java.util.Random().nextInt(1_000_000));
        // This replaces any earlier code for the user, so only the card and phone asked for last
        // can be bound.
        bindCodes.put(u.userId, new String[]{pan, mobile, code});
        // The code goes out only through the server, never in this reply.
        server.smsSent(mobile, code);
        return ok(obj("retMsg", "验证码已发送"));
    }

    private StubServer.Reply bindCard(StubServer.Req r, StubServer.User u) {
        String[] sent = bindCodes.get(u.userId);
        // The card number and phone must be the ones the code was sent for. A missing parameter
        // compares unequal and gets the same refusal.
        if (sent == null || !sent[0].equals(r.str("pan")) || !sent[1].equals(r.str("bkMobile"))) {
            return err(REFUSED, "请先获取验证码");
        }
        // A wrong code leaves the stored code in place, so the user can try again.
        if (!sent[2].equals(r.str("smsNo"))) return err(StubServer.CODE_WRONG, "验证码错误");
        // The code is removed before the duplicate check, so each code binds at most once, and
        // even a refused duplicate needs a new code.
        bindCodes.remove(u.userId);
        String pan = sent[0];
        String id = Base64.getEncoder().encodeToString(pan.getBytes(StandardCharsets.UTF_8));
        for (Object c : u.cards) if (((JSONObject) c).getString("bankCardBase64").equals(id)) return err(REFUSED, "该卡已绑定");
        // This cannot be null, because bindCode already looked up the same card number before
        // storing it.
        String[] b = lookup(pan);
        // The masked number keeps the first six and last four digits: "6259651234567890" becomes
        // "625965******7890".
        u.cards.add(obj("bankName", b[1], "bankIcon", "", "bankLogo", "", "accountType", b[3],
                "cardNo", pan, "bankCardCipher", pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4), "bankCardBase64", id));
        return ok(new JSONObject());
    }

    /** The banks whose cards can be bound, a page at a time (page from 1). */
    private static StubServer.Reply supportList(StubServer.Req r) {
        // Page and size below 1 are raised to 1. A value that is not an integer makes parseInt
        // throw.
        int page = Math.max(1, Integer.parseInt(r.str("page") == null ? "1" : r.str("page")));
        int size = Math.max(1, Integer.parseInt(r.str("size") == null ? "20" : r.str("size")));
        JSONArray banks = new JSONArray();
        java.util.Set<String> seen = new java.util.LinkedHashSet<>();
        // Distinct names of credit-card BINs, in table order: 招商银行 (two BINs, listed once), then
        // 中国建设银行.
        for (String[] b : BINS) if ("C".equals(b[3])) seen.add(b[1]);
        int i = 0;
        for (String name : seen) {
            // i counts every bank, and a bank is added from index (page-1)*size until the page is
            // full. With page 2 and size 1 only 中国建设银行 comes back; with page 2 and size 20 the
            // list is empty.
            if (i++ >= (page - 1) * size && banks.size() < size) {
                banks.add(obj("bankName", name, "bankLogo", "", "bankType", "C", "pingYin", "",
                        "createDate", "2020-01-01", "createTime", 0));
            }
        }
        return ok(banks);
    }

    private static boolean hasCreditCard(StubServer.User u) {
        for (Object card : u.cards) if ("C".equals(((JSONObject) card).getString("accountType"))) return true;
        return false;
    }

    /** The multipart body's uploadFileContent part, kept as text. */
    private StubServer.Reply upload(StubServer.Req r, StubServer.User u) {
        // ISO-8859-1 maps each byte to one char. That makes the indexes below byte offsets, and
        // the getBytes call below gives back the exact bytes.
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        int name = body.indexOf("name=\"uploadFileContent\"");
        // The blank line that ends the part's headers. The content starts 4 chars after it.
        int start = name < 0 ? -1 : body.indexOf("\r\n\r\n", name);
        // The content ends at the next boundary line. If any of the three markers is missing, end
        // is -1.
        int end = start < 0 ? -1 : body.indexOf("\r\n--", start + 4);
        if (end < 0) return err(BAD_PARAM, "缺少上传文件");
        byte[] content = body.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
        String fileName = "F" + (next++) + ".jpg";
        // The bytes are stored decoded as UTF-8 text, so only readable key=value lines keep their
        // meaning for OCR.
        files.computeIfAbsent(u.userId, k -> new HashMap<>()).put(fileName, new String(content, StandardCharsets.UTF_8));
        return ok(obj("fileName", fileName));
    }

    /** The key=value lines of an uploaded file (empty when there is none). */
    private Map<String, String> read(StubServer.User u, String fileName) {
        // An unknown user, file name or null name gives null text, which lines turns into an empty
        // map.
        String text = fileName == null ? null : files.getOrDefault(u.userId, Map.of()).get(fileName);
        return lines(text);
    }

    private static Map<String, String> lines(String text) {
        Map<String, String> m = new HashMap<>();
        if (text != null) {
            // Any run of CR and LF separates lines, so Windows and Unix line endings both work.
            for (String line : text.split("[\\r\\n]+")) {
                int eq = line.indexOf('=');
                // The line is split at the first '=', and that '=' needs at least one char before
                // it. "realName = 张三" gives realName → 张三. A later line with the same key
                // overwrites an earlier one.
                if (eq > 0) m.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        return m;
    }

    private StubServer.Reply idCard(StubServer.Req r, StubServer.User u) {
        String side = r.str("side");
        Map<String, String> m = read(u, r.str("pic"));
        JSONObject fields;
        // A front side needs realName and idCardNo; a back side needs issueDate and expiryDate.
        // Any other side, or a missing line, is a read failure.
        if ("front".equals(side) && m.containsKey("realName") && m.containsKey("idCardNo")) {
            String id = m.get("idCardNo");
            fields = obj("realName", m.get("realName"), "idCardNo", id, "age", String.valueOf(age(id)), "face", m.get("face"));
        } else if ("back".equals(side) && m.containsKey("issueDate") && m.containsKey("expiryDate")) {
            fields = obj("issueDate", m.get("issueDate"), "expiryDate", m.get("expiryDate"));
        } else {
            return err(NOT_READ, "未识别到身份证信息");
        }
        String id = "OCR" + (next++);
        // the reply: the fields read (the face mark only for the face check) and the id that getOcrResult takes
        JSONObject reply = new JSONObject(new LinkedHashMap<>(fields)).fluentPut("id", id);
        reply.remove("face");
        // side and userId are added after the copy, so they are stored for ocrResult and readId
        // but never sent back.
        ocr.put(id, fields.fluentPut("side", side).fluentPut("userId", u.userId));
        return ok(reply);
    }

    /** Age in whole years from the birth date in an 18-digit ID number (digits 7-14), -1 if none. */
    private static int age(String idCardNo) {
        try {
            // Digits 7 to 14 give the birth date: "110105199001011234" yields "19900101", which is
            // 1 January 1990.
            LocalDate birth = LocalDate.parse(idCardNo.substring(6, 14), DAY);
            return java.time.Period.between(birth, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            // A short, null or non-date number ends here as -1, which personal then refuses as
            // under 18.
            return -1;
        }
    }

    private StubServer.Reply ocrResult(StubServer.Req r) {
        // String.valueOf turns a missing parameter into "null", which is never an OCR id, so it
        // fails like an unknown id.
        JSONObject front = ocr.get(String.valueOf(r.str("frontPic")));
        JSONObject back = ocr.get(String.valueOf(r.str("backPic")));
        // Each id must point at a read of the right side. Two fronts, or the sides swapped, are
        // refused.
        if (front == null || back == null || !"front".equals(front.get("side")) || !"back".equals(back.get("side"))) {
            return err(NOT_READ, "身份证正反面信息不完整，请重新上传");
        }
        return ok(obj("front", obj("idCardNo", front.get("idCardNo"), "age", front.get("age"), "realName", front.get("realName")),
                "back", obj("issueDate", back.get("issueDate"), "expiryDate", back.get("expiryDate"))));
    }

    /** The front side read for this user with this name and number, or null. */
    private JSONObject readId(String userId, String name, String idCardNo) {
        for (JSONObject o : ocr.values()) {
            // The first of the user's stored fronts with the same name and number is returned. Any
            // earlier matching read serves.
            if (userId.equals(o.get("userId")) && "front".equals(o.get("side")) && o.get("realName").equals(name)
                    && o.get("idCardNo").equals(idCardNo)) return o;
        }
        return null;
    }

    private StubServer.Reply face(StubServer.Req r, StubServer.User u, Map<String, String> app) {
        JSONObject id = readId(u.userId, r.str("name"), r.str("idCardNo"));
        // An identity mismatch comes back as a success reply with idCardResult "01", not an error,
        // and leaves the application unchanged.
        if (id == null) return ok(obj("idCardResult", "01", "photoResult", "", "resultMeg", "身份信息与证件不一致，请核对"));
        // When the photo cannot be unsealed, livePhoto gives null and lines gives an empty map.
        // face is then null and the check fails.
        String face = lines(livePhoto(r.str("photo"))).get("face");
        boolean same = face != null && face.equals(id.get("face"));
        // Each check overwrites the last, so a later failure undoes an earlier pass. register
        // turns this value into faceStatus.
        app.put("faceChecked", same ? "00" : "01");
        return ok(obj("idCardResult", "00", "photoResult", same ? "00" : "01",
                "resultMeg", same ? "认证通过" : "人脸与证件照片不一致，请本人重新认证"));
    }

    /**
     * The photo of a liveness request (base64 of its JSON): the request key sealed with the
     * backend's RSA key, the photo's base64 with its first and last 200 characters under that AES key.
     */
    private String livePhoto(String photo) {
        try {
            JSONObject req = JSON.parseObject(new String(Base64.getMimeDecoder().decode(photo), StandardCharsets.UTF_8));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, server.loginKey());
            // The RSA result is itself Base64 text of the AES key bytes, so it is decoded a second
            // time.
            byte[] key = Base64.getDecoder().decode(rsa.doFinal(Base64.getDecoder().decode(req.getString("reqKey"))));
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            JSONObject date = req.getJSONObject("reqDate");
            // The first and last pieces are decrypted, the middle piece is used as it stands, and
            // the three are joined back into the photo's Base64.
            String b64 = new String(aes.doFinal(Base64.getDecoder().decode(date.getString("imageHeader"))), StandardCharsets.UTF_8)
                    + date.getString("imageMiddle")
                    + new String(aes.doFinal(Base64.getDecoder().decode(date.getString("imageEnd"))), StandardCharsets.UTF_8);
            // The photo is read as UTF-8 text, so its key=value lines can be parsed like an
            // upload.
            return new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;   // not a sealed liveness photo
        }
    }

    private StubServer.Reply personal(StubServer.Req r, StubServer.User u, Map<String, String> app) {
        String name = r.str("userName"), idCardNo = r.str("idCardNo");
        // The name and number must match an ID front this user had read by OCR.
        if (readId(u.userId, name, idCardNo) == null) return err(REFUSED, "姓名或身份证号与证件不一致");
        String valid = r.str("validDate");
        // A validDate containing 长期, or none at all, skips the date check.
        if (valid != null && !valid.contains("长期")) {
            try {
                // Every non-digit is stripped before parsing, so a single date is expected:
                // "2040-01-01" becomes "20400101". A range such as "2020.01.01-2040.01.01" leaves
                // 16 digits and fails as a format error.
                if (LocalDate.parse(valid.replaceAll("\\D", ""), DAY).isBefore(LocalDate.now())) {
                    return err(REFUSED, "身份证已过期");
                }
            } catch (RuntimeException e) {
                return err(BAD_PARAM, "身份证有效期格式有误");
            }
        }
        int age = age(idCardNo);
        // This also refuses -1, the value age gives when the number holds no birth date.
        if (age < 18) return err(REFUSED, "未满18周岁不能开通商户");
        // Writing realName is what lets merchantInfoCheck proceed.
        app.put("realName", name);
        app.put("idCardNo", idCardNo);
        return ok(new JSONObject());
    }

    private StubServer.Reply merchant(StubServer.Req r, Map<String, String> app) {
        if (!app.containsKey("realName")) return err(REFUSED, "请先完成身份信息");
        String name = r.str("businessName"), address = r.str("businessAddress");
        // The length counts chars, and each common Chinese character is one, so a 7-character name
        // passes.
        if (name == null || name.length() < 7) return err(BAD_PARAM, "店铺名称不能少于7个字");
        if (address == null) return err(BAD_PARAM, "请输入经营地址");
        String district = r.str("districtCode");
        // Only a district code is checked, for example "110105". provinceCode and cityCode are
        // copied below without any check and may be null.
        if (district == null || areaName(district) == null) return err(BAD_PARAM, "请选择所在地区");
        for (String k : new String[]{"businessName", "businessAddress", "provinceCode", "cityCode", "districtCode"}) {
            app.put(k, r.str(k));
        }
        return ok(new JSONObject());
    }

    private static String areaName(String code) {
        // Only third-level entries match, so a province code like "110000" gives null.
        for (Object p : AREAS) {
            for (Object c : ((JSONObject) p).getJSONArray("children")) {
                for (Object d : ((JSONObject) c).getJSONArray("children")) {
                    if (code.equals(((JSONObject) d).getString("code"))) return ((JSONObject) d).getString("name");
                }
            }
        }
        return null;
    }

    /** BIN lookup of a card number: its bank and type; a number failing the Luhn check is refused. */
    static String[] lookup(String cardNo) {
        // A card number must have 14 to 19 digits and pass Luhn before the first matching prefix,
        // in table order, decides its bank.
        if (cardNo == null || !cardNo.matches("\\d{14,19}") || !luhn(cardNo)) return null;
        for (String[] b : BINS) if (cardNo.startsWith(b[0])) return b;
        return null;
    }

    private static boolean luhn(String no) {
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            // Counting from the right, every second digit is doubled, with 9 taken off when the
            // result exceeds 9. "79927398713" sums to 70, so it is valid.
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static StubServer.Reply bin(String cardNo) {
        // Unlike bindCode, which gives the same refusal for both cases, a malformed or
        // Luhn-failing number here is BAD_PARAM and an unknown BIN below is REFUSED.
        if (cardNo == null || !cardNo.matches("\\d{14,19}") || !luhn(cardNo)) return err(BAD_PARAM, "银行卡号有误，请核对");
        String[] b = lookup(cardNo);
        if (b == null) return err(REFUSED, "暂不支持此银行，请更换银行卡");
        return ok(obj("bankName", b[1], "bankCode", b[2], "accountType", b[3]));
    }

    private StubServer.Reply register(StubServer.Req r, StubServer.User u, Map<String, String> app) {
        // businessName exists only after merchantInfoCheck, which itself needed realName, so
        // app.get("realName") below is set.
        if (!app.containsKey("businessName")) return err(REFUSED, "请先完成商户信息");
        String accountType = r.str("accountType"), accountName = r.str("accountName"), accountNo = r.str("accountNo");
        if ("0".equals(accountType) && !app.get("realName").equals(accountName)) return err(REFUSED, "个人账户名称须与身份证姓名一致");
        String[] b = lookup(accountNo);
        // For accountType "0" (personal) the card must be a debit card in the table, and bankNo
        // must equal that table's bank code, for example "102100099996" for prefix 622202.
        if ("0".equals(accountType)) {
            if (b == null) return err(REFUSED, "暂不支持此银行，请更换银行卡");
            if ("C".equals(b[3])) return err(REFUSED, "结算账户不能使用信用卡");
            if (!b[2].equals(r.str("bankNo"))) return err(REFUSED, "开户银行与卡号不符");
        } else if (accountName == null || r.str("bankNo") == null) {
            return err(BAD_PARAM, "请填写对公账户信息");
        }
        // An 11-digit phone "13800138000" gives "8000", which becomes the shopNo "S8000".
        String tail = u.phone.substring(7);
        // userId is zero-padded to eight digits: "42" gives merchantNo "822100000000042". A userId
        // that is not an integer makes parseInt throw. reviewStatus "0" is what InviteArea reads
        // as under review.
        JSONObject m = obj("userId", u.userId, "merchantNo", "8221000" + String.format("%08d", Integer.parseInt(u.userId)),
                "merchantName", app.get("businessName"), "merchantExternalName", app.get("businessName"),
                "merchantType", "0".equals(accountType) ? "PERSONAL" : "ENTERPRISE", "reviewStatus", "0",
                "mobile", u.phone, "contactMobile", u.phone, "contactName", app.get("realName"), "userName", app.get("realName"),
                "idcardNo", app.get("idCardNo"), "contactEmail", r.str("email") == null ? "" : r.str("email"),
                "faceStatus", "00".equals(app.get("faceChecked")) ? "00" : "01",
                "settle", obj("acctName", accountName, "acctNo", accountNo, "acctType", "0".equals(accountType) ? "PRIVATE" : "PUBLIC",
                        "bankName", r.str("bankName"), "bankNo", r.str("bankNo")),
                "address", obj("provinceCode", app.get("provinceCode"), "cityCode", app.get("cityCode"),
                        "areaCode", app.get("districtCode"), "areaName", areaName(app.get("districtCode")),
                        "address", app.get("businessAddress")),
                "termId", "T" + u.userId, "shopNo", "S" + tail);
        // A new registration replaces any merchant the user had before.
        u.merchant = m;
        return ok(obj("userId", u.userId, "loginName", u.phone, "userStatus", "01", "status", "01", "merchant", m)); // merchant/query's reply
    }

    private static final JSONArray AREAS = new JSONArray();

    static {
        // Each row holds a province code and name, one city code and name, then district code and
        // name pairs from index 4.
        String[][] rows = {
                {"110000", "北京市", "110100", "北京市", "110105", "朝阳区", "110108", "海淀区"},
                {"310000", "上海市", "310100", "上海市", "310104", "徐汇区", "310115", "浦东新区"},
                {"440000", "广东省", "440300", "深圳市", "440305", "南山区", "440304", "福田区"}};
        for (String[] p : rows) {
            JSONArray districts = new JSONArray();
            // Steps two at a time from index 4, so each province gets exactly one city with its
            // districts.
            for (int i = 4; i < p.length; i += 2) districts.add(obj("code", p[i], "name", p[i + 1]));
            JSONArray cities = new JSONArray();
            cities.add(obj("code", p[2], "name", p[3], "children", districts));
            AREAS.add(obj("code", p[0], "name", p[1], "children", cities));
        }
    }
}
