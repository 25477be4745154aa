/*
 * Stand-in for the yellow-page module's servers (the .example hosts the code names), not part of the app. It answers
 * the module's requests from the small data set in data.json: home data, city list, the offline package of the version
 * it offers and the location cache of a city (both built on the fly from the same data, in the shipped package's
 * format), location of a point, shop lists by keyword, brand, category, city and distance with paging,
 * suggestions, shop services, number resolution (single and batch) with the marks users sent, marks, statistics, and
 * the number registration and activation of the account service as a plain stand-in (any 6-digit code it issued is
 * accepted; activation sets a new session cookie). Signatures are not checked. Point the app at it with the system
 * property "yellowpage.server".
 */
package standin.yellowpage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.LocalServer;

public class YellowPageServer extends LocalServer {
    private final JSONObject data;
    /** Number, then mark, then how often it was sent. */
    private final Map<String, Map<String, Integer>> marks = new ConcurrentHashMap<String, Map<String, Integer>>();
    private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    /** Every request, in order: path, then its parameters. */
    public final List<Call> calls = new CopyOnWriteArrayList<Call>();

    public YellowPageServer() throws IOException, JSONException {
        this(Paths.get("stubs/standin/yellowpage"));
    }

    public YellowPageServer(Path dir) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dir.resolve("data.json")), StandardCharsets.UTF_8));
    }

    /** The code sent by SMS for a number, once registration was asked for. */
    public String codeFor(String number) {
        return codes.get(number);
    }

    @Override
    protected Reply serve(Call call) throws Exception {
        calls.add(call);
        switch (call.path) {
            case "/category/":
                return Reply.json(home().toString());
            case "/city/":
                return Reply.json(cities().toString());
            case "/download/offline.zip":
                return Reply.bytes(offlinePackage(), "application/zip");
            case "/download/icache.zip":
                Map<String, byte[]> cache = records(shops(null, Integer.parseInt(call.param("city_id", "0"))));
                return Reply.bytes(zip("d_bkwd_it.dat", cache.get("it"), "d_bkwd.dat", cache.get("dat")), "application/zip");
            case "/location/":
                return Reply.json(location(Double.parseDouble(call.param("lat", "0")), Double.parseDouble(call.param("lng", "0"))).toString());
            case "/list/":
                return Reply.json(list(call).toString());
            case "/search/suggestion.php":
                return Reply.json(suggestions(call.param("keyword", "")).toString());
            case "/services/":
                JSONObject shop = shop(call.param("shopid", ""));
                return Reply.json(ok().put("customs", shop == null ? new JSONObject() : shop.optJSONObject("customs") == null
                        ? new JSONObject() : shop.getJSONObject("customs")).toString());
            case "/resolvetel/":
                JSONObject number = resolve(call.param("tel", ""));
                return Reply.json((number == null ? new JSONObject().put("status", "1") : number.put("status", "0")).toString());
            case "/batchresolvetel/":
                JSONArray tels = new JSONObject(call.param("i", "{}")).optJSONArray("tels");
                JSONArray results = new JSONArray();
                for (int i = 0; tels != null && i < tels.length(); i++) {
                    JSONObject one = resolve(tels.getString(i));
                    results.put(one == null ? new JSONObject().put("tel", new JSONObject().put("tel_num", tels.getString(i))) : one);
                }
                return Reply.json(ok().put("results", results).toString());
            case "/flag/":
                Map<String, Integer> counts = marks.computeIfAbsent(call.param("tel", ""), k -> new ConcurrentHashMap<String, Integer>());
                counts.merge(call.param("flag", ""), 1, Integer::sum);
                return Reply.json(ok().toString());
            case "/o2o/stat/":
                return Reply.json(ok().toString());
            case "/account/user_register.php":
                String code = String.valueOf(100000 + Math.abs(call.param("uid", "").hashCode() % 900000));
                codes.put(call.param("uid", ""), code);
                return Reply.json(ok().put("timestamp", System.currentTimeMillis()).toString());
            case "/account/user_activation.php":
                if (!call.param("code", "-").equals(codes.get(call.param("uid", "")))) {
                    return Reply.json(new JSONObject().put("status", "2").toString());
                }
                return Reply.json(ok().put("auth_id", "a" + call.param("uid", "")).put("timestamp", System.currentTimeMillis()).toString())
                        .header("Set-Cookie", "auth=" + UUID.randomUUID());
            case "/account/user_logout.php":
                return Reply.json(ok().put("timestamp", System.currentTimeMillis()).toString());
            default:
                return null;
        }
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", "0");
    }

    private JSONObject home() throws JSONException {
        return ok().put("services", data.getJSONArray("services")).put("category", data.getJSONArray("category"))
                .put("localsvcs", data.getJSONArray("localsvcs")).put("promotions", data.getJSONArray("promotions"));
    }

    private JSONObject cities() throws JSONException {
        return ok().put("offline", new JSONObject().put("pkg_ver", data.getJSONObject("offline").getInt("pkg_ver"))
                .put("pkg_size", 0).put("pkg_url", baseUrl() + "/download/offline.zip")).put("cities", data.getJSONArray("cities"));
    }

    /** The nearest city of the data set, with the location cache of the point. */
    private JSONObject location(double lat, double lng) throws JSONException {
        JSONArray cities = data.getJSONArray("cities");
        JSONObject nearest = null;
        for (int i = 0; i < cities.length(); i++) {
            JSONObject city = cities.getJSONObject(i);
            if (nearest == null || distance(city, lat, lng) < distance(nearest, lat, lng)) {
                nearest = city;
            }
        }
        return ok().put("city", nearest.getString("name") + "市").put("city_id", String.valueOf(nearest.getInt("id")))
                .put("province", nearest.getString("name")).put("address", nearest.getString("name") + "市")
                .put("pkg", new JSONObject().put("id", nearest.getInt("id")).put("name", nearest.getString("name"))
                        .put("ver", 1).put("url", baseUrl() + "/download/icache.zip?city_id=" + nearest.getInt("id")));
    }

    private static double distance(JSONObject place, double lat, double lng) {
        double dLat = Math.toRadians(place.optDouble("lat", 0) - lat);
        double dLng = Math.toRadians(place.optDouble("lng", 0) - lng) * Math.cos(Math.toRadians(lat));
        return 6371000 * Math.sqrt(dLat * dLat + dLng * dLng);
    }

    /** Shops matching keyword (q), brand (mn), category (cat_id) and city (city_id), sorted by distance for o=2, paged by s and n. */
    private JSONObject list(Call call) throws JSONException {
        String q = call.param("q", ""), mn = call.param("mn", ""), cat = call.param("cat_id", "");
        int city = (int) Double.parseDouble(call.param("city_id", "0"));
        double lat = Double.parseDouble(call.param("lat", "0")), lng = Double.parseDouble(call.param("lng", "0"));
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray shops = data.getJSONArray("shops");
        for (int i = 0; i < shops.length(); i++) {
            JSONObject shop = shops.getJSONObject(i);
            String cats = shop.getJSONArray("cat_id").toString();
            if ((q.isEmpty() || shop.getString("name").contains(q) || categoryNamed(q, cats))
                    && (mn.isEmpty() || shop.getString("name").contains(mn))
                    && (cat.isEmpty() || cats.contains("\"" + cat + "\""))
                    && (city <= 0 || shop.optInt("city_id") == city)) {
                found.add(new JSONObject(shop.toString()));
            }
        }
        if ("2".equals(call.param("o", "0"))) {
            for (JSONObject shop : found) {
                shop.put("dist", shop.has("lat") ? (int) distance(shop, lat, lng) : -1);
            }
            found.sort(Comparator.comparingInt(shop -> shop.optInt("dist") < 0 ? Integer.MAX_VALUE : shop.optInt("dist")));
        }
        int start = Integer.parseInt(call.param("s", "0")), n = Integer.parseInt(call.param("n", "20"));
        JSONArray items = new JSONArray();
        for (int i = start; i < found.size() && i < start + n; i++) {
            found.get(i).remove("customs");
            items.put(found.get(i));
        }
        JSONObject answer = ok().put("nums", new JSONObject().put("shop", found.size()).put("ent", 0)).put("itms", items);
        JSONArray groups = new JSONArray();
        JSONArray categories = data.getJSONArray("category");
        for (int i = 0; i < categories.length(); i++) {
            String id = categories.getJSONObject(i).getString("id");
            for (JSONObject shop : found) {
                if ((cat.isEmpty() || cat.equals(id)) && shop.getJSONArray("cat_id").toString().contains("\"" + id + "\"")) {
                    groups.put(categories.getJSONObject(i));
                    break;
                }
            }
        }
        JSONArray customs = data.getJSONObject("list_customs").optJSONArray(cat);
        return customs == null ? answer.put("dispgrp", groups) : answer.put("dispgrp", groups).put("customs", customs);
    }

    private boolean categoryNamed(String q, String catIds) throws JSONException {
        JSONArray categories = data.getJSONArray("category");
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            if (category.getString("name").contains(q) && catIds.contains("\"" + category.getString("id") + "\"")) {
                return true;
            }
        }
        return false;
    }

    private JSONObject suggestions(String keyword) throws JSONException {
        JSONArray words = new JSONArray();
        JSONArray shops = data.getJSONArray("shops");
        for (int i = 0; i < shops.length() && !keyword.isEmpty(); i++) {
            if (shops.getJSONObject(i).getString("name").contains(keyword)) {
                words.put(shops.getJSONObject(i).getString("name"));
            }
        }
        return ok().put("keyword", keyword).put("suggestions", words);
    }

    private JSONObject shop(String id) throws JSONException {
        JSONArray shops = data.getJSONArray("shops");
        for (int i = 0; i < shops.length(); i++) {
            if (shops.getJSONObject(i).getString("id").equals(id)) {
                return shops.getJSONObject(i);
            }
        }
        return null;
    }

    /** A shop owning the number, its other numbers, the number's city, and the mark most users sent; null if nothing is known. */
    private JSONObject resolve(String tel) throws JSONException {
        JSONObject answer = new JSONObject().put("tel", new JSONObject().put("tel_num", tel));
        JSONArray shops = data.getJSONArray("shops");
        for (int i = 0; i < shops.length(); i++) {
            JSONObject shop = shops.getJSONObject(i);
            JSONArray tels = shop.getJSONArray("tels");
            JSONArray others = new JSONArray();
            boolean owns = false;
            for (int j = 0; j < tels.length(); j++) {
                if (tels.getJSONObject(j).getString("tel_num").equals(tel)) {
                    answer.put("tel", tels.getJSONObject(j));
                    owns = true;
                } else {
                    others.put(tels.getJSONObject(j));
                }
            }
            if (owns) {
                for (String key : new String[] {"id", "name", "address", "website", "logo", "slogan", "lat", "lng"}) {
                    if (shop.has(key)) {
                        answer.put(key, shop.get(key));
                    }
                }
                answer.put("other_tels", others).put("city_id", String.valueOf(shop.optInt("city_id")));
                answer.put("location", cityName(shop.optInt("city_id")));
            }
        }
        if (!answer.has("location") && tel.length() >= 7) {
            JSONObject prefixes = data.getJSONObject("prefixes");
            if (prefixes.has(tel.substring(0, 7))) {
                answer.put("location", cityName(prefixes.getJSONArray(tel.substring(0, 7)).getInt(1)));
            }
        }
        Map<String, Integer> counts = marks.get(tel);
        if (counts != null && !counts.isEmpty()) {
            Map.Entry<String, Integer> top = counts.entrySet().stream().max(Map.Entry.comparingByValue()).get();
            int type = 8;
            JSONArray flags = data.getJSONArray("flags");
            for (int i = 0; i < flags.length(); i++) {
                if (flags.getString(i).equals(top.getKey())) {
                    type = i + 1;
                }
            }
            answer.put("flag", new JSONObject().put("type", String.valueOf(type)).put("num", top.getValue()));
        }
        return answer.has("id") || answer.has("location") || answer.has("flag") ? answer : null;
    }

    private String cityName(int id) throws JSONException {
        JSONArray cities = data.getJSONArray("cities");
        for (int i = 0; i < cities.length(); i++) {
            if (cities.getJSONObject(i).getInt("id") == id) {
                return cities.getJSONObject(i).getString("name");
            }
        }
        return null;
    }

    /**
     * The whole offline package: home data, cities, the common numbers (category "4") with their category, keyword and
     * number indexes, the places of the number prefixes (mobiloc.dat: md5 tail of the prefix, then province, city and
     * operator, sorted) and the logo folder.
     */
    private byte[] offlinePackage() throws Exception {
        Map<String, byte[]> common = records(shops("4", 0));
        List<byte[]> places = new ArrayList<byte[]>();
        JSONObject prefixes = data.getJSONObject("prefixes");
        for (Iterator<String> it = prefixes.keys(); it.hasNext(); ) {
            String prefix = it.next();
            JSONArray place = prefixes.getJSONArray(prefix);
            byte[] md5 = MessageDigest.getInstance("MD5").digest(prefix.getBytes(StandardCharsets.UTF_8));
            places.add(ByteBuffer.allocate(13).put(md5, 8, 8).putShort((short) place.getInt(0)).putShort((short) place.getInt(1))
                    .put((byte) place.getInt(2)).array());
        }
        places.sort(Arrays::compareUnsigned);
        ByteArrayOutputStream mobiloc = new ByteArrayOutputStream();
        for (byte[] place : places) {
            mobiloc.write(place);
        }
        return zip("logo/", "", "c0.json", home().toString(), "city.json", cities().toString(), "d0.dat", common.get("dat"),
                "d0_ic.dat", common.get("ic"), "d0_id.dat", common.get("id"), "d0_it.dat", common.get("it"), "mobiloc.dat", mobiloc.toByteArray());
    }

    /** The shops of category cat ("4", the common numbers), or without one those of the city. */
    private List<JSONObject> shops(String cat, int city) throws JSONException {
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray shops = data.getJSONArray("shops");
        for (int i = 0; i < shops.length(); i++) {
            JSONObject shop = shops.getJSONObject(i);
            if (cat != null ? shop.getJSONArray("cat_id").toString().contains("\"" + cat + "\"") : shop.optInt("city_id") == city) {
                found.add(shop);
            }
        }
        return found;
    }

    /** The shops' records (dat) with their indexes by category (ic), by name, category name and number (id) and by number (it). */
    private Map<String, byte[]> records(List<JSONObject> shops) throws IOException, JSONException {
        ByteArrayOutputStream dat = new ByteArrayOutputStream();
        Map<String, List<Integer>> byCat = new LinkedHashMap<String, List<Integer>>(), byWord = new LinkedHashMap<String, List<Integer>>(),
                byTel = new LinkedHashMap<String, List<Integer>>();
        for (JSONObject shop : shops) {
            JSONArray tels = new JSONArray(), cats = shop.getJSONArray("cat_id");
            for (int j = 0; j < shop.getJSONArray("tels").length(); j++) {
                JSONObject tel = shop.getJSONArray("tels").getJSONObject(j);
                tels.put(new JSONObject().put("tel_des", tel.optString("tel_des")).put("tel_num", tel.getString("tel_num")).put("tel_type", tel.optInt("tel_type")));
            }
            byte[] record = segment("YP", new JSONObject().put("id", shop.getString("id")).put("name", shop.getString("name")).put("cat_id", cats).put("tel", tels));
            List<Integer> at = Arrays.asList(dat.size(), record.length);
            dat.write(record);
            String cat = cats.getString(cats.length() - 1);
            byCat.computeIfAbsent(cat, k -> new ArrayList<Integer>()).addAll(at);
            for (String word : new String[] {shop.getString("name"), categoryName(cat)}) {
                byWord.computeIfAbsent(word, k -> new ArrayList<Integer>()).addAll(at);
            }
            for (int j = 0; j < tels.length(); j++) {
                byWord.computeIfAbsent(tels.getJSONObject(j).getString("tel_num"), k -> new ArrayList<Integer>()).addAll(at);
                byTel.put(tels.getJSONObject(j).getString("tel_num"), at);
            }
        }
        dat.write(1);
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        files.put("dat", dat.toByteArray());
        files.put("ic", index(byCat));
        files.put("id", index(byWord));
        files.put("it", index(byTel));
        return files;
    }

    private String categoryName(String id) throws JSONException {
        JSONArray categories = data.getJSONArray("category");
        for (int i = 0; i < categories.length(); i++) {
            if (categories.getJSONObject(i).getString("id").equals(id)) {
                return categories.getJSONObject(i).getString("name");
            }
        }
        return id;
    }

    /** A header segment {key: offset of its entry after the header}, one entry segment [offset, length, ...] per key, then 01. */
    private static byte[] index(Map<String, List<Integer>> entries) throws IOException, JSONException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        JSONObject header = new JSONObject();
        for (Map.Entry<String, List<Integer>> entry : entries.entrySet()) {
            header.put(entry.getKey(), body.size());
            body.write(segment("YPIDX1", new JSONArray(entry.getValue())));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(segment("YPHDR1", header));
        out.write(body.toByteArray());
        out.write(1);
        return out.toByteArray();
    }

    /**
     * prefix + raw deflate + gzip trailer, padded with spaces until it ends in 00 00 and holds no earlier 00 00 x (x != 0),
     * the end mark the decoders look for; under 4096 bytes, what they read at once.
     */
    private static byte[] segment(String prefix, Object json) throws IOException {
        for (int pad = 0; pad < 50; pad++) {
            byte[] raw = (json + " ".repeat(pad)).getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(prefix.getBytes(StandardCharsets.US_ASCII));
            Deflater deflater = new Deflater(9, true);
            deflater.setInput(raw);
            deflater.finish();
            byte[] buffer = new byte[4096];
            while (!deflater.finished()) {
                out.write(buffer, 0, deflater.deflate(buffer));
            }
            deflater.end();
            CRC32 crc = new CRC32();
            crc.update(raw);
            out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt((int) crc.getValue()).putInt(raw.length).array());
            byte[] s = out.toByteArray();
            boolean ends = s.length < 4096 && s[s.length - 1] == 0 && s[s.length - 2] == 0;
            for (int i = 2; ends && i < s.length; i++) {
                ends = s[i] == 0 || s[i - 1] != 0 || s[i - 2] != 0;
            }
            if (ends) {
                return s;
            }
        }
        throw new IOException("no valid segment for " + json);
    }

    /** A zip of name/content pairs; a content is a String or bytes. */
    private static byte[] zip(Object... entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) entries[i]));
                out.write(entries[i + 1] instanceof byte[] ? (byte[]) entries[i + 1]
                        : ((String) entries[i + 1]).getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
