/*
 * Stand-in for the account server, a sign-in service: not part of the app, and not the real
 * service. It keeps accounts, sessions, SMS codes and picture codes in memory and answers the
 * account module's requests (LogTags paths) with the fields the module reads. The SMS it would send
 * is kept per number (lastSms); the SMS a phone sends to it arrives through receiveSms. numberOf tells the wallet
 * server stand-in whose account a token it issued belongs to.
 */
package standin.account;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import standin.LocalServer;

public class AccountServer extends LocalServer {
    /** The number that one-key registration SMS go to. */
    public static final String UPSTREAM = "10690000";
    private static final String REGISTER_SMS = "您注册账号所需校验码为%s，请勿泄露。【Amigo】";
    private static final String CHANGE_MOBILE_SMS = "您更换手机号所需校验码为%s，请勿泄露。";
    /** Segments a-g of each digit, for drawing picture codes without fonts. */
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> outbox = new HashMap<>();
    private final Map<String, String> pictures = new HashMap<>();
    private final Set<String> smsAsked = new HashSet<>();
    private final Set<String> needPicture = new HashSet<>();
    private final Set<String> upgradedPlayers = new HashSet<>();

    private static final class User {
        String u;
        String tn;
        String pk;
        String na;
        final Map<String, String> players = new HashMap<>();
    }

    private static final class Session {
        final String kind;
        String tn;
        String a;
        String pid;
        String na;

        Session(String kind, String tn) {
            this.kind = kind;
            this.tn = tn;
        }
    }

    /** Opens an account for tn with password; returns its user id. */
    public synchronized String addUser(String tn, String password) {
        return newUser(tn, password).u;
    }

    /** The number of the account that token was issued to; null for a token this server did not issue. */
    public synchronized String numberOf(String token) {
        User user = tokens.get(token);
        return user == null ? null : user.tn;
    }

    /** The last SMS this server sent to tn. */
    public synchronized String lastSms(String tn) {
        return outbox.get(tn);
    }

    /** The text of picture code vid. */
    public synchronized String pictureText(String vid) {
        return pictures.get(vid);
    }

    /** An SMS from a phone: a one-key registration session learns the phone's number. */
    public synchronized void receiveSms(String from, String to, String text) {
        Session session = sessions.get(text.trim());
        if (UPSTREAM.equals(to) && session != null && "onekey".equals(session.kind)) {
            session.tn = from.length() > 11 ? from.substring(from.length() - 11) : from;
        }
    }

    @Override
    protected synchronized Reply serve(Call call) throws Exception {
        JSONObject in = call.body.length == 0 ? new JSONObject() : new JSONObject(call.text());
        String tn = in.optString("tn", null);
        String a = in.optString("a", null);
        Session session = sessions.get(in.optString("s"));
        User user = tn == null ? null : users.get(tn);
        JSONObject out = new JSONObject();
        switch (call.path) {
        case "/account/gvc":
            String vid = id();
            String text = String.valueOf(1000 + random.nextInt(9000));
            pictures.put(vid, text);
            return reply(out.put("vid", vid).put("vty", in.optString("vty", "vtext")).put("vda", picture(text)));
        case "/account/gvc/verify":
            return reply(pictureOk(in) ? out.put("s", session("picture", tn)) : out.put("r", 1102));
        case "/account/register/sms":
            if (user != null) {
                return reply(out.put("r", 1100));
            }
            return reply(smsAllowed(tn, session) ? sendCode(tn, REGISTER_SMS, out.put("tn", tn)) : out.put("r", 1118));
        case "/account/register/verify":
            return reply(codeOk(tn, in) ? out.put("s", session("register", tn)) : out.put("r", 1101));
        case "/account/register/password":
            if (session == null || !"register".equals(session.kind)) {
                return reply(out.put("r", 1105));
            }
            sessions.remove(in.getString("s"));
            return reply(login(newUser(session.tn, in.getString("p")), a, true));
        case "/account/onekey":
            String oneKey = session("onekey", null);
            return reply(out.put("s", oneKey).put("ud", UPSTREAM).put("sms", oneKey));
        case "/account/onekey/result":
            if (session == null || !"onekey".equals(session.kind)) {
                return reply(out.put("r", 1105));
            }
            if (session.tn == null) {
                return reply(out.put("r", 1103));
            }
            sessions.remove(in.getString("s"));
            User known = users.get(session.tn);
            if (known != null) {
                return reply(out.put("r", 1100).put("u", known.u).put("tn", known.tn).put("pk", known.pk));
            }
            String pt = id().substring(0, 8);
            return reply(out.put("u", newUser(session.tn, pt).u).put("tn", session.tn).put("pt", pt));
        case "/account/login":
            String password = in.optString("password", null);
            return reply(checkKey(user, password == null ? null : md5(password), in, new JSONArray().put("vtext"), out) ? login(user, a, true) : out);
        case "/account/autologin":
            String[] basic = basic(call);
            User signed = basic == null ? null : byUserId(basic[0]);
            if (signed == null || !signed.pk.equals(basic[1])) {
                return reply(out.put("r", 1104));
            }
            return reply(login(signed, a, in.optBoolean("needGetToken", true)));
        case "/account/upgrade/sms":
            if (user != null && user.players.containsKey(a)) {
                return reply(out.put("upst", 5));
            }
            return reply(smsAllowed(tn, session) ? sendCode(tn, REGISTER_SMS, out.put("upst", user == null ? 1 : 3)) : out.put("r", 1118));
        case "/account/upgrade/verify":
            String pid = in.getString("pid");
            if (!codeOk(tn, in)) {
                return reply(out.put("r", 1101));
            }
            if (upgradedPlayers.contains(pid)) {
                return reply(out.put("upst", 4));
            }
            if (user != null) {
                upgradedPlayers.add(pid);
                user.players.put(a, pid);
                return reply(login(user, a, true).put("upst", 3));
            }
            Session upgrade = new Session("upgrade", tn);
            upgrade.a = a;
            upgrade.pid = pid;
            upgrade.na = in.optString("na", tn);
            String s = id();
            sessions.put(s, upgrade);
            return reply(out.put("upst", 1).put("s", s));
        case "/account/upgrade/password":
            if (session == null || !"upgrade".equals(session.kind)) {
                return reply(out.put("r", 1105));
            }
            sessions.remove(in.getString("s"));
            User upgraded = newUser(session.tn, in.getString("p"));
            upgraded.na = session.na;
            upgraded.players.put(session.a, session.pid);
            upgradedPlayers.add(session.pid);
            return reply(login(upgraded, session.a, true));
        case "/account/security/verify":
            String[] auth = basic(call);
            User owner = auth == null ? null : users.get(auth[0]);
            return reply(checkKey(owner, owner == null ? null : auth[1], in, "vtext", out) ? out.put("s", session("security", owner.tn)) : out);
        case "/account/mobile/sms":
            if (session == null || !"security".equals(session.kind)) {
                return reply(out.put("r", 1105));
            }
            return reply(user != null ? out.put("r", 1100) : sendCode(tn, CHANGE_MOBILE_SMS, out.put("tn", tn)));
        case "/account/mobile/change":
            if (session == null || !"security".equals(session.kind)) {
                return reply(out.put("r", 1105));
            }
            if (!codeOk(tn, in)) {
                return reply(out.put("r", 1101));
            }
            sessions.remove(in.getString("s"));
            User moving = users.remove(session.tn);
            moving.tn = tn;
            users.put(tn, moving);
            return reply(out.put("tn", tn));
        case "/account/password":
            String[] old = basic(call);
            User changing = old == null ? null : users.get(old[0]);
            if (changing == null || !changing.pk.equals(old[1]) || !changing.u.equals(in.optString("u"))) {
                return reply(out.put("r", 1104));
            }
            changing.pk = md5(in.getString("p"));
            return reply(out.put("u", changing.u).put("tn", changing.tn).put("pk", changing.pk));
        default:
            return null;
        }
    }

    private static Reply reply(JSONObject out) {
        return Reply.json(out.toString());
    }

    private String id() {
        return new BigInteger(64, random).toString(16);
    }

    private String session(String kind, String tn) {
        String s = id();
        sessions.put(s, new Session(kind, tn));
        return s;
    }

    private User newUser(String tn, String password) {
        User user = new User();
        user.u = "u" + (10000000 + random.nextInt(90000000));
        user.tn = tn;
        user.na = tn;
        user.pk = md5(password);
        users.put(tn, user);
        return user;
    }

    private User byUserId(String u) {
        for (User user : users.values()) {
            if (user.u.equals(u)) {
                return user;
            }
        }
        return null;
    }

    /** The account with a new token and its login_result for app a. */
    private JSONObject login(User user, String a, boolean withToken) throws JSONException {
        String pid = user.players.computeIfAbsent(a, key -> id());
        JSONObject result = new JSONObject().put("u", user.u).put("tn", user.tn).put("pid", pid).put("na", user.na).put("as", "1");
        JSONObject out = new JSONObject().put("u", user.u).put("tn", user.tn).put("pk", user.pk).put("na", user.na).put("login_result", result);
        return withToken ? out.put("token", token(user)) : out;
    }

    private String token(User user) {
        String token = id();
        tokens.put(token, user);
        return token;
    }

    /** The first SMS to a number is free; another one needs the session of a solved picture code. */
    private boolean smsAllowed(String tn, Session session) {
        return smsAsked.add(tn) || session != null && "picture".equals(session.kind) && tn.equals(session.tn);
    }

    private JSONObject sendCode(String tn, String template, JSONObject out) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(tn, code);
        outbox.put(tn, String.format(template, code));
        return out;
    }

    private boolean codeOk(String tn, JSONObject in) {
        String code = codes.get(tn);
        if (code != null && code.equals(in.optString("sc"))) {
            codes.remove(tn);
            return true;
        }
        return false;
    }

    private boolean pictureOk(JSONObject in) {
        String text = pictures.remove(in.optString("vid"));
        return text != null && text.equalsIgnoreCase(in.optString("vtx"));
    }

    /** Password key check: after a wrong one the next try also needs a picture code (type vty). */
    private boolean checkKey(User user, String key, JSONObject in, Object vty, JSONObject out) throws JSONException {
        if (user == null) {
            out.put("r", 1106);
            return false;
        }
        if (needPicture.contains(user.tn) && !pictureOk(in)) {
            out.put("r", 1118).put("vmt", "请输入图片验证码").put("vty", vty);
            return false;
        }
        if (!user.pk.equals(key)) {
            needPicture.add(user.tn);
            out.put("r", 1104).put("vmt", "密码错误").put("vty", vty);
            return false;
        }
        needPicture.remove(user.tn);
        return true;
    }

    /** User and password key of a " Basic " authorization. */
    private static String[] basic(Call call) {
        String header = call.headers.getFirst("Authorization");
        if (header == null || !header.trim().startsWith("Basic ")) {
            return null;
        }
        String pair = new String(Base64.getDecoder().decode(header.trim().substring(6).trim()), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        return colon < 0 ? null : new String[] {pair.substring(0, colon), pair.substring(colon + 1)};
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The digits drawn as seven-segment figures, as a base64 PNG. */
    private static String picture(String digits) throws IOException {
        BufferedImage image = new BufferedImage(20 * digits.length() + 8, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        int[][] bars = {{3, 0, 10, 3}, {13, 3, 3, 12}, {13, 18, 3, 12}, {3, 30, 10, 3}, {0, 18, 3, 12}, {0, 3, 3, 12}, {3, 15, 10, 3}};
        for (int i = 0; i < digits.length(); i++) {
            int segments = SEGMENTS[digits.charAt(i) - '0'];
            for (int bar = 0; bar < 7; bar++) {
                if ((segments >> bar & 1) != 0) {
                    g.fillRect(6 + 20 * i + bars[bar][0], 2 + bars[bar][1], bars[bar][2], bars[bar][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }
}
