/*
 * Stand-in for the card payment plug-in's billing service (https://m.pay.example/apkpay/...). It
 * serves the orders that the app's stand-in made for channel 1 (Payments), its bank list with
 * logos, help texts, SMS codes that it remembers per phone, the cards bound to a phone and the
 * bank of a card's BIN, and the feedback posted to it (FEEDBACK). It takes payments but completes
 * none: every order stays unpaid unless a test marks its Payment paid. Card data comes AES-encrypted under the MD5 of the merchant number.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CardPayServer {
    static final String MERCHANT_ID = "M100001";
    static final String MERCHANT_NO = "88800001";
    static final int SMS_PER_ORDER = 3;
    static final long SMS_VALID_MS = 10 * 60 * 1000;
    /** Bank id, name, logo (or null), BINs of its credit cards; an empty id heads a section. */
    static final String[][] BANKS = {
        {"B001", "中国银行", "B001.png", "625907"},
        {"B003", "中国工商银行", "B003.png", "625330"},
        {"B004", "中国建设银行", "B004.png", "625362"},
        {"B007", "招商银行", "B007.png", "622588"},
        {"", "A-Z", null},
        {"B036", "北京银行", null, "622851"},
        {"B040", "宁波银行", null, "622282"},
    };
    static final String[][] HELP = {
        {"联动用户许可协议", "用户在使用信用卡快捷支付前，应仔细阅读本协议。_n_t一、用户授权本服务使用其银行预留的手机号码发送验证码。"
            + "_n_t二、用户对所填写的卡号、有效期和CVN2的真实性负责。"},
        {"如何查看信用卡的各项信息", "卡号：卡片正面的16位数字。_n有效期：卡片正面的“月/年”。_nCVN2：卡片背面签名栏末三位数字。"},
    };
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String[]> CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> SMS_COUNT = new ConcurrentHashMap<>();
    private static final Map<String, String> PAY_TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, String> CARDS = new ConcurrentHashMap<>();
    /** Each feedback received: its contents and the device fields sent with it. */
    public static final List<Map<String, String>> FEEDBACK = new CopyOnWriteArrayList<>();

    private CardPayServer() {
    }

    public static void register(HttpServer server) {
        server.createContext("/apkpay/", CardPayServer::handle);
    }

    /** The text of the last SMS sent to a phone, as its owner would read it. */
    public static String lastSms(String phone) {
        return SMS.get(phone);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/apkpay/".length());
            if (path.startsWith("andimg/")) {
                String image = path.substring("andimg/".length());
                for (String[] bank : BANKS) {
                    if (image.equals(bank[2])) {
                        reply(ex, 200, "image/png", logo(bank[0].hashCode()));
                        return;
                    }
                }
                reply(ex, 404, "text/plain", "no such logo".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String answer = answer(path, form);
            if (answer == null) {
                reply(ex, 404, "text/plain", "unknown request".getBytes(StandardCharsets.UTF_8));
            } else {
                reply(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static String answer(String path, Map<String, String> f) {
        switch (path) {
            case "api/getbanklist": return bankList();
            case "api/helpinfolist": return helpList();
            case "api/populate": return populate(f.get("token"), f.get("tradeNo"));
            case "api/sms_captcha": return smsCaptcha(f.get("mobileId"), f.get("token"), f.get("tradeNo"));
            case "api/lastpay": return lastPay(f.get("mobileId"), f.get("verifyCode"));
            case "api/checkbin": return checkBin(f.get("token"), f.get("secretCardId"));
            case "api/gateway": return gateway(f);
            case "api/feedback": return feedback(f);
            default: return null;
        }
    }

    private static String feedback(Map<String, String> f) {
        if (f.get("contents") == null || f.get("contents").isBlank()) {
            return json("retCode", "00060001", "retMsg", "反馈内容为空");
        }
        FEEDBACK.add(f);
        return json("retCode", "0000", "retMsg", "");
    }

    private static Payments.Payment order(String token, String tradeNo) {
        Payments.Payment p = Payments.byToken(token);
        return p != null && "1".equals(p.channel) && p.tradeNo.equals(tradeNo) ? p : null;
    }

    private static String populate(String token, String tradeNo) {
        Payments.Payment p = order(token, tradeNo);
        if (p == null) {
            return json("retCode", "00060001", "retMsg", "订单不存在");
        }
        String state = p.paid ? "2" : "1";
        return json("retCode", "0000", "retMsg", "", "tradeState", state, "status", state,
            "tradeNo", p.tradeNo, "orderDetail", "电影票订单 " + p.oid,
            "amount", new BigDecimal(p.price).movePointRight(2).setScale(0).toPlainString(),
            "expiryDate", YearMonth.now().format(DateTimeFormatter.ofPattern("yyyyMM")),
            "merId", MERCHANT_ID, "merchantNo", MERCHANT_NO, "gateId", "CREDITCARD");
    }

    private static String smsCaptcha(String phone, String token, String tradeNo) {
        if (phone == null || !phone.matches("1\\d{10}") || order(token, tradeNo) == null) {
            return json("retCode", "00060001", "retMsg", "订单或手机号码有误");
        }
        if (SMS_COUNT.merge(tradeNo, 1, Integer::sum) > SMS_PER_ORDER) {
            return json("retCode", "00060782", "retMsg", "获取短信验证码次数超限");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(phone, new String[] {code, String.valueOf(System.currentTimeMillis())});
        SMS.put(phone, "您的支付验证码为" + code + "，10分钟内有效。");
        return json("retCode", "0000", "retMsg", "");
    }

    private static String lastPay(String phone, String code) {
        String[] sent = phone == null ? null : CODES.get(phone);
        if (sent == null || !sent[0].equals(code)) {
            return json("retCode", "00060791", "retMsg", "验证码错误");
        }
        CODES.remove(phone);
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > SMS_VALID_MS) {
            return json("retCode", "00060792", "retMsg", "验证码已过期");
        }
        String payToken = Long.toHexString(RANDOM.nextLong());
        PAY_TOKENS.put(phone, payToken);
        String card = CARDS.get(phone);
        return json("retCode", "0000", "retMsg", "", "cardStatus", card == null ? "1" : "0",
            "cardTail", card == null ? "" : card.substring(card.length() - 4), "payToken", payToken);
    }

    private static String checkBin(String token, String secret) {
        String card = decrypt(token, secret);
        if (card == null) {
            return json("retCode", "00060999", "retMsg", "卡号校验失败");
        }
        String bank = bankOf(card);
        return bank == null ? json("retCode", "00060026", "retMsg", "暂不支持该卡")
            : json("retCode", "0000", "retMsg", "", "binBankId", bank);
    }

    private static String gateway(Map<String, String> f) {
        String token = f.get("token");
        String phone = f.get("mobileId");
        Payments.Payment p = order(token, f.get("tradeNo"));
        if (p == null || p.paid || !MERCHANT_ID.equals(f.get("merId"))) {
            return json("status", "2", "retCode", "00060001", "message", "订单不存在或已支付");
        }
        String payToken = phone == null ? null : PAY_TOKENS.get(phone);
        if (payToken == null || !payToken.equals(f.get("priCaptcha"))) {
            return json("status", "2", "retCode", "00060793", "message", "验证已失效，请重新下单");
        }
        String card = "1".equals(f.get("hisTag")) ? decrypt(token, f.get("secretCardId")) : CARDS.get(phone);
        if (card == null || bankOf(card) == null) {
            return json("status", "1", "retCode", "00060026", "message", "卡号有误或暂不支持该卡");
        }
        String cvv2 = decrypt(token, f.get("cvv2"));
        String valid = f.get("validDate");
        if (cvv2 == null || !cvv2.matches("\\d{3}") || valid == null || !valid.matches("\\d{4}")
            || valid.compareTo(YearMonth.now().format(DateTimeFormatter.ofPattern("yyMM"))) < 0) {
            return json("status", "1", "retCode", "00060027", "message", "有效期或CVN2有误");
        }
        CARDS.put(phone, card);
        return json("status", "0", "retCode", "0000", "message", "");
    }

    /** The bank whose BIN starts a Luhn-valid card number, or null. */
    private static String bankOf(String card) {
        int sum = 0;
        for (int i = 0; i < card.length(); i++) {
            int d = card.charAt(card.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? d : d * 2 % 10 + d * 2 / 10;
        }
        if (!card.matches("\\d{15,19}") || sum % 10 != 0) {
            return null;
        }
        for (String[] bank : BANKS) {
            for (int i = 3; i < bank.length; i++) {
                if (card.startsWith(bank[i])) {
                    return bank[0];
                }
            }
        }
        return null;
    }

    /** The data after "token#" in a hex AES text, or null if it is not that. */
    private static String decrypt(String token, String hex) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(MERCHANT_NO.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            String plain = new String(cipher.doFinal(data), StandardCharsets.UTF_8);
            return plain.startsWith(token + "#") ? plain.substring(token.length() + 1) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String bankList() {
        StringBuilder sb = new StringBuilder("{\"retCode\":\"0000\",\"retMsg\":\"\",\"array\":[");
        for (String[] bank : BANKS) {
            sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ",").append(bank[2] == null
                ? json("bankId", bank[0], "bankName", bank[1]) : json("bankId", bank[0], "bankName", bank[1], "image", bank[2]));
        }
        return sb.append("]}").toString();
    }

    private static String helpList() {
        StringBuilder sb = new StringBuilder("{\"array\":[");
        for (String[] help : HELP) {
            sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ",").append(json("title", help[0], "content", help[1]));
        }
        return sb.append("]}").toString();
    }

    private static String json(String... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            sb.append(i == 0 ? "\"" : ",\"").append(kv[i]).append("\":\"")
                .append(kv[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return sb.append('}').toString();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 32x32 PNG of one colour, the placeholder of a bank's logo. */
    private static byte[] logo(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < 32; y++) {
                z.write(0);
                for (int x = 0; x < 32; x++) {
                    z.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(32).putInt(32).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(type.getBytes(StandardCharsets.US_ASCII));
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
