/*
 * Stand-in for the wallet server, not part of the app: one POST endpoint that answers the wallet's requests by their
 * transCode, with the fields the app reads. The services, the carousel, the number prefixes with their data packages
 * (each carrier its own) and each account's history of records (keyed by its number) come from data.json; the orders
 * the app makes are kept in memory, unpaid until a test's own call to markPaid. Record requests need a token: a user
 * token gets an access token issued for the account the account server says holds it (numbers), an access token it
 * did not issue (or one that expireTokens dropped) is answered 3005. GET /pay is the order's pay page (it never pays),
 * /help/common_problem.html the help page, /h5/ the service pages and /img/RRGGBB.png a plain picture of that colour.
 */
package standin.wallet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import javax.imageio.ImageIO;

import standin.LocalServer;

public class WalletServer extends LocalServer {
    private static final int PAGE_SIZE = 10;
    private final JSONObject data;
    private final List<JSONObject> orders = new ArrayList<JSONObject>();
    /** The number of the account behind each access token issued. */
    private final Map<String, String> accessTokens = new HashMap<String, String>();
    private final List<String> transCodes = new ArrayList<String>();
    private final Function<String, String> numbers;

    /** numbers: the account server's answer to whose number a user token is (null for none). */
    public WalletServer(Function<String, String> numbers) throws IOException, JSONException {
        this(Paths.get("stubs/standin/wallet/data.json"), numbers);
    }

    public WalletServer(Path dataFile, Function<String, String> numbers) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        this.numbers = numbers;
    }

    /** The payment of the order went through (a test's own call only). */
    public synchronized void markPaid(String orderNo) throws JSONException {
        for (JSONObject order : orders) {
            if (order.getString("orderNo").equals(orderNo)) {
                order.put("status", "4").put("statusDesc", "支付成功").put("payType", "支付宝");
            }
        }
    }

    /** Every access token issued so far is expired. */
    public synchronized void expireTokens() {
        accessTokens.clear();
    }

    public synchronized List<JSONObject> orders() {
        return new ArrayList<JSONObject>(orders);
    }

    /** The trans codes of the requests answered so far, in order. */
    public synchronized List<String> transCodes() {
        return new ArrayList<String>(transCodes);
    }

    @Override
    protected synchronized Reply serve(Call call) throws Exception {
        if ("GET".equals(call.method)) {
            if (call.path.startsWith("/img/")) {
                return Reply.bytes(picture(call.path.substring(5, 11)), "image/png");
            } else if (call.path.equals("/pay")) {
                return page("订单 " + call.param("order_no", call.param("token_id", "")) + "：未支付");
            } else if (call.path.equals("/help/common_problem.html")) {
                return page("常见问题：流量充值一般10分钟内到账；未支付的订单可在消费记录里再次支付。");
            } else if (call.path.startsWith("/h5/")) {
                return page(call.path.substring(4));
            }
            return null;
        }
        JSONObject request = new JSONObject(call.text());
        String transCode = request.optString("transCode");
        JSONObject body = request.optJSONObject("body");
        transCodes.add(transCode);
        if ("servicesList".equals(transCode)) {
            return answer(new JSONObject().put("version", data.getString("version")).put("list", withBase(data.getJSONArray("services"))));
        } else if ("carouselDiagram".equals(transCode)) {
            return answer(new JSONObject().put("list", withBase(data.getJSONArray("carousel"))));
        } else if ("numberAttribution".equals(transCode)) {
            return numberAttribution(body.optString("phone_no"));
        } else if ("wapOrder".equals(transCode)) {
            return request.optString("userToken").isEmpty() ? error("3001", "未登录") : wapOrder(body);
        }
        String issued = null;
        String number;
        if (!request.optString("accessToken").isEmpty()) {
            if (!accessTokens.containsKey(request.getString("accessToken"))) {
                return error("3005", "token expired");
            }
            number = accessTokens.get(request.getString("accessToken"));
        } else if (!request.optString("userToken").isEmpty()) {
            number = numbers.apply(request.getString("userToken"));
            issued = UUID.randomUUID().toString();
            accessTokens.put(issued, number);
        } else {
            return error("3001", "未登录");
        }
        int page = Math.max(1, Integer.parseInt(body.optString("page_no", "1")));
        Reply reply;
        if ("consumeRecords".equals(transCode)) {
            reply = answer(page(consumeRecords(number, body.optString("user_id")), page), issued);
        } else if ("rechargeRecords".equals(transCode)) {
            reply = answer(new JSONObject().put("data", page(list(recordsOf("rechargeRecords", number)), page)), issued);
        } else {
            reply = error("9999", "unknown transCode " + transCode);
        }
        return reply;
    }

    /** {province, carrier} of the number's prefix; null for an unknown one. */
    private JSONArray prefix(String phone) throws JSONException {
        return phone.length() == 11 ? data.getJSONObject("prefixes").optJSONArray(phone.substring(0, 3)) : null;
    }

    private Reply numberAttribution(String phone) throws JSONException {
        JSONArray prefix = prefix(phone);
        if (prefix == null) {
            return error("-1", "未知归属地");
        }
        return answer(new JSONObject().put("phone_no", phone).put("province_name", prefix.getString(0))
                .put("flowPackageList", data.getJSONObject("packages").getJSONArray(prefix.getString(1))));
    }

    private Reply wapOrder(JSONObject body) throws JSONException {
        JSONObject flowPackage = findPackage(body.optString("charge_phone_no"), body.optString("prod_id"));
        if (flowPackage == null || body.optString("charge_phone_no").length() != 11) {
            return error("2001", "产品不存在");
        }
        String orderNo = "W" + (orders.size() + 1001);
        String tokenId = UUID.randomUUID().toString();
        orders.add(new JSONObject().put("orderNo", orderNo).put("userId", body.optString("user_id"))
                .put("busiShopName", "流量充值").put("prodTitle", "流量充值 " + flowPackage.getString("flowPackageName"))
                .put("prodName", body.getString("charge_phone_no")).put("prodType", "流量")
                .put("payment", flowPackage.getString("flowPackagePreferentialPrice").replace("元", ""))
                .put("status", "1").put("statusDesc", "等待支付").put("payType", "")
                .put("orderSubmitTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()))
                .put("isSelfOrder", "1").put("orderType", "1").put("orderPayInfo", "").put("tokenId", tokenId));
        return answer(new JSONObject().put("orderNo", orderNo).put("tokenId", tokenId)
                .put("awalletOrderSubmitTime", orders.get(orders.size() - 1).getString("orderSubmitTime"))
                .put("wap_pay_url", baseUrl() + "/pay?order_no=" + orderNo));
    }

    /** The package with the id among those of the charged number's carrier. */
    private JSONObject findPackage(String phone, String id) throws JSONException {
        JSONArray prefix = prefix(phone);
        if (prefix != null) {
            for (JSONObject flowPackage : list(data.getJSONObject("packages").getJSONArray(prefix.getString(1)))) {
                if (flowPackage.getString("flowPackageId").equals(id)) {
                    return flowPackage;
                }
            }
        }
        return null;
    }

    /** The records of kind in data.json of the account with the number (none for an unknown one). */
    private JSONArray recordsOf(String kind, String number) throws JSONException {
        JSONArray records = data.getJSONObject(kind).optJSONArray(String.valueOf(number));
        return records == null ? new JSONArray() : records;
    }

    /** The account's history and the user's orders, newest first. */
    private List<JSONObject> consumeRecords(String number, String userId) throws JSONException {
        List<JSONObject> records = list(withBase(recordsOf("consumeRecords", number)));
        for (JSONObject order : orders) {
            if (order.getString("userId").equals(userId)) {
                records.add(order);
            }
        }
        Collections.sort(records, (a, b) -> b.optString("orderSubmitTime").compareTo(a.optString("orderSubmitTime")));
        return records;
    }

    private static JSONObject page(List<JSONObject> records, int page) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(records.size(), page * PAGE_SIZE); i++) {
            list.put(records.get(i));
        }
        return new JSONObject().put("total", String.valueOf(records.size())).put("list", list);
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    /** The array with "{base}" in its values replaced by this server's address. */
    private JSONArray withBase(JSONArray array) throws JSONException {
        return new JSONArray(array.toString().replace("{base}", baseUrl()));
    }

    private static Reply answer(JSONObject body) throws JSONException {
        return answer(body, null);
    }

    private static Reply answer(JSONObject body, String accessToken) throws JSONException {
        JSONObject header = new JSONObject().put("rsp_code", "00000").put("rsp_desc", "ok").put("access_token", accessToken);
        return Reply.json(new JSONObject().put("header", header).put("body", body).toString());
    }

    private static Reply error(String code, String desc) throws JSONException {
        return Reply.json(new JSONObject().put("header", new JSONObject().put("rsp_code", code).put("rsp_desc", desc)).toString());
    }

    private static Reply page(String text) {
        return Reply.bytes(("<html><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static byte[] picture(String rgb) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int color = new Color(Integer.parseInt(rgb, 16)).getRGB();
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, color);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
