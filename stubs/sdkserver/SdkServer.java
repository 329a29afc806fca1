// Stand-in for the SDK vendor's account and pay server (Constants.SERVER_URL, context /sdk), which cannot be had.
// It keeps accounts, SMS codes, real-name data, online time and orders in memory and answers from that state.
// No order is ever paid: it is a billing stand-in.
package sdkserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** In-memory stand-in for the SDK's account and pay server (JDK HttpServer on 127.0.0.1). */
public class SdkServer {

    private static final String[] PAYWAYS = {"mzpay", "alipay_type", "weixin_type", "tenpay", "unionpay", "telepay",
            "movepay", "unicompay", "jun_wang_card", "zong_you_card", "three_two_ka", "olpay"};
    private static final String[] SEND_FLAGS = {"sendJRTTFlag", "sendGDTFlag", "sendALHCFlag", "sendKSFlag", "sendBAIDUFlag"};

    private final HttpServer server;
    private final Map<String, Map<String, String>> accounts = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();
    private final List<Map<String, String>> orders = new ArrayList<>();
    private final Map<String, String> payway = new LinkedHashMap<>();
    private final Random random = new Random();
    /**
     * This is fixed at 10: init reports it, and order asks an mzpay balance for the amount times
     * 10, so an order of 6 needs 60. Balances start at "0" and nothing here raises them, so every
     * mzpay order is refused.
     */
    private final int ratio = 10;
    private boolean forceAuthen;
    private boolean needBindPhone;
    private boolean hover = true;
    private String notice = "欢迎来到游戏，祝您游戏愉快！";
    /**
     * User ids and pay numbers are counted in memory from 10001 and P1, so they start over with
     * each server.
     */
    private int nextUserId = 10001;
    private int nextPayNo = 1;

    /** A failed request: HTTP 400 with this message. */
    private static class Fail extends Exception {
        Fail(String msg) {
            super(msg);
        }
    }

    /** The posted form; a missing field reads as "". */
    private static class Form extends LinkedHashMap<String, String> {
        @Override
        public String get(Object key) {
            String v = super.get(key);
            return v == null ? "" : v;
        }
    }

    public SdkServer(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/sdk", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        for (String k : PAYWAYS) {
            payway.put(k, "0");
        }
        payway.put("mzpay", "1");
        payway.put("alipay_type", "1");
        payway.put("weixin_type", "7");
    }

    public static void main(String[] args) {
        SdkServer s = new SdkServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        s.start();
        System.out.println("SdkServer at " + s.url());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/sdk";
    }

    /**
     * This test hook has no HTTP route and gives the last code issued for that number, or null;
     * codes are only printed, never sent by SMS.
     */
    public synchronized String lastCode(String pnum) {
        return codes.get(pnum);
    }

    public synchronized Map<String, String> account(String usn) {
        Map<String, String> a = accounts.get(usn);
        return a == null ? null : new LinkedHashMap<>(a);
    }

    /**
     * Each form, with query and body merged, is stored under its path after the /sdk prefix; this
     * returns copies so tests can inspect what the client posted.
     */
    public synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> copy = new ArrayList<>();
        if (requests.containsKey(path)) {
            for (Map<String, String> f : requests.get(path)) {
                copy.add(new LinkedHashMap<>(f));
            }
        }
        return copy;
    }

    public synchronized void setForceAuthen(boolean force) {
        forceAuthen = force;
    }

    public synchronized void setPayway(String key, String value) {
        payway.put(key, value);
    }

    public synchronized void setNeedBindPhoneWhileRealName(boolean need) {
        needBindPhone = need;
    }

    public synchronized void setHover(boolean on) {
        hover = on;
    }

    /** The notice an account gets at its first login; "" for none. */
    public synchronized void setNotice(String text) {
        notice = text;
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/sdk".length());
        Form f = new Form();
        parse(ex.getRequestURI().getRawQuery(), f);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), f);
        if (!requests.containsKey(path)) {
            requests.put(path, new ArrayList<Map<String, String>>());
        }
        requests.get(path).add(new LinkedHashMap<>(f));
        int status = HttpURLConnection.HTTP_OK;
        String type = "application/json";
        String body;
        try {
            Object reply = answer(path, f);
            if (reply == null) {
                status = HttpURLConnection.HTTP_NOT_FOUND;
                type = "text/plain";
                body = "接口不存在";
            } else if (reply instanceof String) {
                type = "text/plain";
                body = (String) reply;
            } else {
                body = JSON.toJSONString(reply);
            }
        } catch (Fail e) {
            status = HttpURLConnection.HTTP_BAD_REQUEST;
            type = "text/plain";
            body = e.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = HttpURLConnection.HTTP_BAD_REQUEST;
            type = "text/plain";
            body = "参数错误";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static void parse(String s, Form f) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            f.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private Object answer(String path, Form f) throws Fail {
        if (path.startsWith("/report/") || path.startsWith("/role/")) {
            if (path.equals("/report/adregister.do") && accounts.containsKey(f.get("usn"))) {
                accounts.get(f.get("usn")).put("regReported", "true");
            }
            return "ok";
        }
        switch (path) {
            case "/sdk/init.do": return init();
            case "/user/register.do": return register(f);
            case "/user/login.do": {
                Map<String, String> a = accounts.get(f.get("usn"));
                if (a == null) throw new Fail("账号不存在");
                if (!a.get("psd").equals(f.get("psd"))) throw new Fail("密码错误");
                JSONObject o = userInfo(a);
                // The notice goes out only on an account's first successful login, because put
                // returns the previous flag, which is null until then.
                if (!"true".equals(a.put("loggedIn", "true"))) o.put("noturl", notice);
                return o;
            }
            case "/user/getcode.do": return getCode(account(f), f.get("pnum"), f.get("type"));
            case "/user/checkcode.do": return checkCode(account(f), f);
            case "/user/changecode.do": {
                Map<String, String> a = account(f);
                if (!"true".equals(a.get("bstatus")) || !a.get("pnum").equals(f.get("pnum"))) {
                    return result("fail", "该手机号不是账号绑定的手机号");
                }
                issueCode(a, f.get("pnum"));
                return result("success", "验证码已发送");
            }
            case "/user/changepsd.do": {
                Map<String, String> a = account(f);
                if (!a.get("psd").equals(f.get("oldpsd"))) throw new Fail("原密码错误");
                if (!codeOk(a.get("pnum"), f.get("code"))) throw new Fail("验证码错误");
                if (!f.get("newpsd").matches("\\S{6,20}")) throw new Fail("密码须为6-20位");
                a.put("psd", f.get("newpsd"));
                return userInfo(a);
            }
            case "/user/checksecret.do": {
                Map<String, String> a = account(f);
                if (!md5(a.get("usn") + "mz20190222").equalsIgnoreCase(f.get("sign"))) throw new Fail("签名错误");
                if (!a.get("quesid").isEmpty()) throw new Fail("已有密保");
                return msg("尚未设置密保");
            }
            case "/user/secret.do": {
                Map<String, String> a = account(f);
                if (!md5(a.get("userId") + f.get("quesid") + "YOUR_SIGN_SALT").equalsIgnoreCase(f.get("sign"))) {
                    throw new Fail("签名错误");
                }
                if (f.get("quesid").isEmpty() || f.get("answer").isEmpty()) throw new Fail("请填写密保问题和答案");
                a.put("quesid", f.get("quesid"));
                a.put("answer", f.get("answer"));
                return msg("密保设置成功");
            }
            case "/user/subcard.do": return subCard(account(f), f);
            case "/user/authstate.do": {
                Map<String, String> a = account(f);
                JSONObject o = new JSONObject();
                o.put("auth", Boolean.parseBoolean(a.get("auth")));
                o.put("adult", Boolean.parseBoolean(a.get("adult")));
                return o;
            }
            case "/user/onlinetime.do": return onlineTime(account(f), f.get("type"));
            case "/pay/canpay.do": {
                Map<String, String> a = account(f);
                int amount = Integer.parseInt(f.get("amount"));
                boolean auth = Boolean.parseBoolean(a.get("auth"));
                JSONObject o = new JSONObject();
                if (!auth && forceAuthen) return payState(o, "0", "forceAuthen");
                if (auth && !Boolean.parseBoolean(a.get("adult")) && amount > 50) {
                    return payState(o, "0", "未成年人单笔充值不得超过50元");
                }
                if (!auth) return payState(o, "0", "请先完成实名认证");
                return payState(o, "1", "");
            }
            case "/user/balance.do": {
                JSONObject o = new JSONObject();
                o.put("mz_balance", Integer.parseInt(account(f).get("balance")));
                return o;
            }
            case "/user/floatinfo.do": {
                Map<String, String> a = accounts.get(f.get("usn"));
                JSONObject o = new JSONObject();
                if (a == null) {
                    o.put("sign", "error");
                    return o;
                }
                o.put("sign", md5(a.get("usn")));
                o.put("bindPhone", a.get("pnum"));
                o.put("updateName", a.get("update_username"));
                o.put("bindState", a.get("bstatus"));
                o.put("vipLevel", a.get("vip_level"));
                o.put("isAuto", Integer.parseInt(a.get("isAuto")));
                o.put("mzAccount", a.get("balance"));
                return o;
            }
            case "/user/upgrade.do": return upgrade(account(f), f);
            case "/pay/order.do": return order(account(f), f);
            case "/pay/paystate.do": {
                Map<String, String> order = null;
                for (Map<String, String> o : orders) {
                    if (f.get("pay_no").isEmpty() ? o.get("cp_order_id").equals(f.get("cp_order_id"))
                            && !f.get("cp_order_id").isEmpty() : o.get("pay_no").equals(f.get("pay_no"))) {
                        order = o;
                    }
                }
                JSONObject o = new JSONObject();
                // This is always "false" here; payType comes from the last order that matches
                // pay_no, or cp_order_id when pay_no is empty.
                o.put("PayState", "false");
                o.put("payType", order == null ? "" : order.get("payway"));
                return o;
            }
            case "/pay/records.do": {
                String userId = account(f).get("userId");
                JSONArray list = new JSONArray();
                for (Map<String, String> order : orders) {
                    if (order.get("userId").equals(userId)) {
                        JSONObject o = new JSONObject();
                        o.put("orderNo", order.get("pay_no"));
                        o.put("amount", Integer.parseInt(order.get("amount")));
                        o.put("payWay", order.get("payway"));
                        o.put("payState", order.get("state"));
                        o.put("createTime", order.get("createTime"));
                        list.add(o);
                    }
                }
                return list;
            }
            case "/news/upload.do": {
                JSONObject o = new JSONObject();
                o.put("ret", String.valueOf(decodes(f.get("image"))));
                return o;
            }
            default: return null;
        }
    }

    private JSONObject init() {
        JSONObject o = new JSONObject();
        o.put("is_logo", "0");
        o.put("dipcon", "");
        // The answers are fixed: every send flag is "1", is_logo is "0" and isRealAuthorization is
        // false; only the bind-phone flag and the payway table follow the setters.
        for (String k : SEND_FLAGS) {
            o.put(k, "1");
        }
        o.put("is_needBindPhoneWhileRealName", needBindPhone ? "1" : "0");
        o.put("isRealAuthorization", false);
        o.put("ratio", ratio);
        JSONArray signs = new JSONArray();
        signs.add(new JSONObject(new LinkedHashMap<String, Object>(payway)));
        o.put("paywaysign", signs);
        return o;
    }

    private JSONObject register(Form f) throws Fail {
        String usn = f.get("usn");
        if (accounts.containsKey(usn)) throw new Fail("账号已存在");
        if (!usn.matches("[A-Za-z0-9]{6,20}")) throw new Fail("账号须为6-20位字母或数字");
        if (!f.get("psd").matches("\\S{6,20}")) throw new Fail("密码须为6-20位");
        Map<String, String> a = new LinkedHashMap<>();
        a.put("usn", usn);
        a.put("psd", f.get("psd"));
        a.put("userId", String.valueOf(nextUserId++));
        a.put("isAuto", "1".equals(f.get("isAuto")) ? "1" : "0");
        a.put("bstatus", "false");
        a.put("pnum", "");
        a.put("vip_level", "0");
        a.put("update_username", "");
        a.put("name", "");
        a.put("idcard", "");
        a.put("auth", "false");
        a.put("adult", "false");
        a.put("quesid", "");
        a.put("answer", "");
        a.put("onlineDate", "");
        a.put("online", "0");
        a.put("balance", "0");
        a.put("codePnum", "");
        accounts.put(usn, a);
        return userInfo(a);
    }

    private Map<String, String> account(Form f) throws Fail {
        Map<String, String> a = accounts.get(f.get("usn"));
        if (a == null) throw new Fail("账号不存在");
        return a;
    }

    private JSONObject userInfo(Map<String, String> a) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject o = new JSONObject();
        o.put("loginAccount", a.get("usn"));
        o.put("userId", Integer.parseInt(a.get("userId")));
        o.put("b_status", a.get("bstatus"));
        o.put("pnum", a.get("pnum"));
        o.put("isAuto", Integer.parseInt(a.get("isAuto")));
        o.put("vip_level", Integer.parseInt(a.get("vip_level")));
        o.put("UPDATE_LOGIN_ACCOUNT", a.get("update_username"));
        o.put("noturl", "");
        o.put("hoverFlag", hover ? "1" : "0");
        o.put("isReportReg", "true".equals(a.get("regReported")) ? "0" : "1");
        o.put("timestamp", timestamp);
        o.put("sign", md5(a.get("usn") + timestamp));
        return o;
    }

    private JSONObject getCode(Map<String, String> a, String pnum, String type) throws Fail {
        if (!pnum.matches("1\\d{10}")) throw new Fail("手机号格式错误");
        if ("bind".equals(type)) {
            for (Map<String, String> other : accounts.values()) {
                if (other != a && pnum.equals(other.get("pnum"))) return result("101", "该手机号已绑定其他账号");
            }
        } else if (!pnum.equals(a.get("pnum"))) {
            return result("103", "该手机号不是账号绑定的手机号");
        }
        issueCode(a, pnum);
        JSONObject o = result("000", "验证码已发送");
        o.put("addDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        o.put("addTime", new SimpleDateFormat("HH:mm:ss").format(new Date()));
        return o;
    }

    private JSONObject checkCode(Map<String, String> a, Form f) {
        String pnum = f.get("pnum").isEmpty() ? a.get("codePnum") : f.get("pnum");
        if (!codeOk(pnum, f.get("code"))) return result("102", "验证码错误");
        boolean bind = !"unbind".equals(f.get("type"));
        a.put("bstatus", bind ? "true" : "false");
        a.put("pnum", bind ? pnum : "");
        JSONObject o = result("000", bind ? "绑定成功" : "解绑成功");
        o.put("addDate", f.get("addDate"));
        o.put("addTime", f.get("addTime"));
        return o;
    }

    private void issueCode(Map<String, String> a, String pnum) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(pnum, code);
        a.put("codePnum", pnum);
        // Instead of an SMS, the six-digit code is printed and kept by phone number, and a newer
        // code replaces the older one.
        System.out.println("SMS to " + pnum + ": " + code);
    }

    private boolean codeOk(String pnum, String code) {
        return !code.isEmpty() && code.equals(codes.get(pnum));
    }

    private JSONObject subCard(Map<String, String> a, Form f) {
        JSONObject o = new JSONObject();
        if (!f.get("pnum").isEmpty()) {
            if (!codeOk(f.get("pnum"), f.get("code"))) return authen(o, "-1", "-1", "验证码错误");
            a.put("bstatus", "true");
            a.put("pnum", f.get("pnum"));
        }
        LocalDate birth = birthDate(f.get("idcard"));
        if (!f.get("name").matches("[\\u4e00-\\u9fa5]{2,15}") || birth == null) {
            return authen(o, "0", "-1", "身份信息不匹配");
        }
        if (Boolean.parseBoolean(a.get("auth"))) return authen(o, "0", "-2", "该账号已实名认证");
        a.put("name", f.get("name"));
        a.put("idcard", f.get("idcard"));
        a.put("auth", "true");
        a.put("adult", String.valueOf(!birth.plusYears(18).isAfter(LocalDate.now())));
        return authen(o, "0", "1", "认证成功");
    }

    /** The birth date of a valid 18-character ID number (check digit included), else null. */
    private static LocalDate birthDate(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return null;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) return null;
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? null : birth;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JSONObject onlineTime(Map<String, String> a, String type) {
        String today = LocalDate.now().toString();
        if (!today.equals(a.get("onlineDate"))) {
            a.put("onlineDate", today);
            a.put("online", "0");
        }
        // Each report of type "1" adds a fixed 5 minutes, and the count restarts on a new date.
        // After 12 such reports in one day there are 60 minutes: a verified minor still has 30
        // left, while an unverified account without forceAuthen has none.
        int minutes = Integer.parseInt(a.get("online")) + ("1".equals(type) ? 5 : 0);
        a.put("online", String.valueOf(minutes));
        JSONObject o = new JSONObject();
        if (Boolean.parseBoolean(a.get("auth"))) {
            if (Boolean.parseBoolean(a.get("adult"))) return overTime(o, "3", "");
            if (minutes < 90) return overTime(o, "1", "您是未成年用户，今日游戏时间剩余" + (90 - minutes) + "分钟");
            return overTime(o, "0", "今日游戏时间已用完");
        }
        if (forceAuthen) return overTime(o, "2", "根据国家规定，游戏用户需进行实名认证");
        if (minutes < 60) return overTime(o, "1", "您尚未实名认证，体验时间剩余" + (60 - minutes) + "分钟");
        return overTime(o, "0", "体验时间已用完，请完成实名认证");
    }

    private JSONObject upgrade(Map<String, String> a, Form f) throws Fail {
        String newUsn = f.get("newusn");
        if (!"1".equals(a.get("isAuto"))) throw new Fail("该账号不是游客账号");
        if (!a.get("psd").equals(f.get("psd"))) throw new Fail("密码错误");
        if (accounts.containsKey(newUsn)) throw new Fail("账号已存在");
        if (!newUsn.matches("[A-Za-z0-9]{6,20}")) throw new Fail("账号须为6-20位字母或数字");
        if (!f.get("newpsd").matches("\\S{6,20}")) throw new Fail("密码须为6-20位");
        a.put("usn", newUsn);
        a.put("psd", f.get("newpsd"));
        a.put("isAuto", "0");
        a.put("update_username", newUsn);
        accounts.remove(f.get("usn"));
        accounts.put(newUsn, a);
        return userInfo(a);
    }

    private JSONObject order(Map<String, String> a, Form f) throws Fail {
        int amount = Integer.parseInt(f.get("amount"));
        if (amount < 1) throw new Fail("金额错误");
        String way = f.get("payway");
        if ("mzpay".equals(way) && Integer.parseInt(a.get("balance")) < amount * ratio) throw new Fail("余额不足");
        String payNo = "P" + nextPayNo++;
        Map<String, String> order = new LinkedHashMap<>();
        order.put("pay_no", payNo);
        order.put("cp_order_id", f.get("cp_order_id"));
        order.put("userId", a.get("userId"));
        order.put("amount", String.valueOf(amount));
        order.put("payway", way);
        order.put("isMzCharge", f.get("isMzCharge"));
        order.put("state", "未支付");
        order.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        orders.add(order);
        // Amounts are whole yuan and fen is 100 times that, so 6 gives 600. The orderInfo is made
        // up here from the pay number, with md5(payNo) as key, not obtained from any pay provider.
        String fen = String.valueOf(amount * 100);
        String ipaynow = "appId=" + f.get("gameId") + "&mhtOrderNo=" + payNo + "&mhtOrderAmt=" + fen + "&payChannelType=13";
        JSONObject info = new JSONObject();
        String orderInfo;
        switch (channel(way)) {
            case "ipaynow": orderInfo = ipaynow; break;
            case "hy": orderInfo = URLEncoder.encode(ipaynow, StandardCharsets.UTF_8); break;
            case "tjy":
            case "z":
                info.put("channel_id", f.get("packetId"));
                info.put("key", md5(payNo));
                info.put("app_id", f.get("gameId"));
                info.put("amount", fen);
                info.put("dp", f.get("coin_name"));
                info.put("cp_param", payNo);
                orderInfo = info.toJSONString();
                break;
            case "zly":
                info.put("appid", f.get("gameId"));
                info.put("key", md5(payNo));
                info.put("notifyUrl", url() + "/pay/paystate.do");
                info.put("amount", String.valueOf(amount));
                info.put("pay_no", payNo);
                orderInfo = info.toJSONString();
                break;
            // This is a fixed XML reply: status 0 and a token of TK plus the pay number, for
            // example TKP3.
            case "wftalipay": orderInfo = "<xml><status>0</status><token_id>TK" + payNo + "</token_id></xml>"; break;
            default: orderInfo = payNo;
        }
        JSONObject o = new JSONObject();
        o.put("orderInfo", orderInfo);
        return o;
    }

    /** The channel set up for a payway: WeChat by weixin_type "1".."5", Alipay through SwiftPass (wftalipay). */
    private String channel(String way) {
        String type = payway.get("weixin_type");
        if ("wxpay".equals(way) && type.matches("[1-5]")) {
            // A weixin_type of "1" to "5" picks ipaynow, hy, tjy, z or zly. With the constructor's
            // "7" none matches, so wxpay stays wxpay and order returns only the pay number.
            return new String[]{"ipaynow", "hy", "tjy", "z", "zly"}[Integer.parseInt(type) - 1];
        }
        return "alipay".equals(way) ? "wftalipay" : way;
    }

    private static boolean decodes(String base64) {
        try {
            // The upload is only checked for being non-empty Base64 once whitespace is removed;
            // the image is not kept.
            return Base64.getDecoder().decode(base64.replaceAll("\\s", "")).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static JSONObject result(String result, String message) {
        JSONObject o = new JSONObject();
        o.put("result", result);
        o.put("message", message);
        return o;
    }

    private static JSONObject msg(String msg) {
        JSONObject o = new JSONObject();
        o.put("msg", msg);
        return o;
    }

    private static JSONObject authen(JSONObject o, String result, String authenResult, String msg) {
        o.put("result", result);
        o.put("authenResult", authenResult);
        o.put("authenResultMsg", msg);
        return o;
    }

    private static JSONObject overTime(JSONObject o, String code, String message) {
        o.put("loginOverTime", code);
        o.put("message", message);
        return o;
    }

    private static JSONObject payState(JSONObject o, String result, String message) {
        o.put("orderResult", result);
        o.put("message", message);
        return o;
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
