// Part of the stand-in for the app's own server (see AppServer): the paths for login and accounts, and
// the state they keep. Tests reach this state through server.area(LoginRoutes.class).
package server;

import com.alibaba.fastjson.JSONObject;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import javax.imageio.ImageIO;

public final class LoginRoutes {

    /** Whether the site asks for an image captcha before it sends an SMS code. */
    public boolean captchaOpen;
    /** The answers of the image captchas handed out: sessKey -> answer (one use each). */
    public final Map<String, String> captchas = new HashMap<>();
    /** The SMS gateway's outbox: phone -> the last code "sent" to it. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Phones whose SMS code was checked (sms/check-code): a third-party account may register with them. */
    public final Set<String> verifiedPhones = new HashSet<>();
    /** Third-party identities bound to users: "type|id" -> {user_id, thirdPartyType, openId, unionId, nickname}. */
    public final Map<String, JSONObject> bindings = new HashMap<>();
    /** How often a phone or an identity may be unbound from an account, and how often each was. */
    public int unbindMaxNum = 3;
    public final Map<String, Integer> unbindCounts = new HashMap<>();
    /** Wrong passwords in a row per user name; at MAX_FAILED_LOGINS the account is locked (ret 5). */
    public final Map<String, Integer> failedLogins = new HashMap<>();
    /** The HTML tip that init/find-pwd hands out ("" for none). */
    public String loginTip = "";

    static final int MAX_FAILED_LOGINS = 5;
    private final Random random = new Random();

    static void install(AppServer server) {
        LoginRoutes area = new LoginRoutes();
        server.areas.put(LoginRoutes.class, area);
        final State state = server.state;

        // An image captcha (when the site asks for one), tied to the session key it came with.
        server.route("captcha/image", request -> {
            String sessKey = request.get("sessKey");
            if (sessKey == null || sessKey.isEmpty()) {
                sessKey = UUID.randomUUID().toString();
            }
            JSONObject data = new JSONObject();
            data.put("sessKey", sessKey);
            data.put("open", area.captchaOpen ? 1 : 0);
            data.put("captcha", "");
            if (area.captchaOpen) {
                String answer = area.digits(4);
                area.captchas.put(sessKey, answer);
                data.put("captcha", "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(captchaImage(answer)));
            }
            return data;
        });

        // Sends an SMS code: type 2 to log in (the phone must be registered, else 709), type 0 to bind a
        // phone to a new third-party account (the phone must be free, else 705).
        server.route("sms/send-code", request -> {
            String phone = required(request, "phone", "手机号不能为空");
            if (area.captchaOpen) {
                String answer = area.captchas.remove(String.valueOf(request.get("sessKey")));
                if (answer == null || !answer.equalsIgnoreCase(String.valueOf(request.get("code")))) {
                    throw new AppServer.ApiError(1, "图片验证码错误");
                }
            }
            int type = request.getInt("type", 0);
            JSONObject user = userByPhone(state, phone);
            if (type == 2 && user == null) {
                throw new AppServer.ApiError(709, "该手机号尚未注册");
            }
            if (type == 0 && user != null) {
                throw new AppServer.ApiError(705, "该手机已被注册");
            }
            area.smsCodes.put(phone, area.digits(6));
            return "";
        });

        server.route("sms/check-code", request -> {
            String phone = required(request, "phone", "手机号不能为空");
            area.useSmsCode(phone, request.get("verifyCode"));
            area.verifiedPhones.add(phone);
            return "";
        });

        server.route("user/login-sms", request -> {
            String phone = required(request, "phone", "手机号不能为空");
            area.useSmsCode(phone, request.get("verifyCode"));
            JSONObject user = userByPhone(state, phone);
            if (user == null) {
                throw new AppServer.ApiError(709, "该手机号尚未注册");
            }
            state.signIn(user);
            return view(user);
        });

        // Password login, by user name or phone. The password may come Base64-encoded (encode 1).
        // A banned account answers ret 4; MAX_FAILED_LOGINS wrong passwords in a row lock it (ret 5).
        server.route("user/login", request -> {
            String name = required(request, "username", "用户名不能为空");
            String password = String.valueOf(request.get("password"));
            if (request.getInt("encode", 0) == 1) {
                password = new String(Base64.getMimeDecoder().decode(password), StandardCharsets.UTF_8);
            }
            JSONObject user = userByName(state, name);
            if (user == null) {
                throw new AppServer.ApiError(1, "用户不存在");
            }
            if (user.getBooleanValue("banned")) {
                throw new AppServer.ApiError(4, "账号已被禁用");
            }
            int failed = area.failedLogins.getOrDefault(name, 0);
            if (failed >= MAX_FAILED_LOGINS) {
                throw new AppServer.ApiError(5, "密码错误次数过多，账号已锁定");
            }
            if (!password.equals(user.getString("password"))) {
                area.failedLogins.put(name, failed + 1);
                throw new AppServer.ApiError(1, "密码错误");
            }
            area.failedLogins.remove(name);
            state.signIn(user);
            return view(user);
        });

        // Third-party login: the user the identity is bound to, whose binding takes the nickname sent;
        // an unbound identity answers 1008 with a suggested user name, so that the app binds a phone.
        server.route("user/third-login", request -> {
            JSONObject binding = area.bindings.get(identity(request));
            if (binding == null) {
                JSONObject suggested = new JSONObject();
                String nickname = request.get("nickname");
                suggested.put("nickname", nickname == null || nickname.isEmpty() ? request.get("thirdPartyType") + "_" + area.digits(4) : nickname);
                throw new AppServer.ApiError(1008, "请先绑定手机号", suggested);
            }
            binding.put("nickname", request.get("nickname"));
            JSONObject user = state.users.get(binding.getInteger("user_id"));
            state.signIn(user);
            return view(user);
        });

        // Links an identity to an existing account, proven by its user name and password.
        server.route("user/third-bind-account", request -> {
            JSONObject user = userByName(state, required(request, "username", "用户名不能为空"));
            if (user == null || !String.valueOf(request.get("password")).equals(user.getString("password"))) {
                throw new AppServer.ApiError(1, "用户名或密码错误");
            }
            area.bind(request, user);
            return "";
        });

        // Whom the identity is bound to, seen by the signed-in user: user_id 0 when nobody else.
        server.route("user/third-check-bind", request -> {
            JSONObject me = signedIn(state, request);
            JSONObject binding = area.bindings.get(identity(request));
            JSONObject data = new JSONObject();
            data.put("user_id", 0);
            if (binding != null && !binding.getInteger("user_id").equals(me.getInteger("user_id"))) {
                JSONObject owner = state.users.get(binding.getInteger("user_id"));
                data.putAll(view(owner));
                data.remove("token");
                for (String field : new String[]{"login_time", "reg_time", "cash", "encourage"}) {
                    data.put(field, owner.getString(field) == null ? "" : owner.getString(field));
                }
                data.put("unbind_max_num", area.unbindMaxNum);
                data.put("unbind_num", area.unbindCounts.getOrDefault(identity(request), 0));
                data.put("has_other_login", owner.containsKey("password") || owner.containsKey("phone") ? 1 : 0);
            }
            return data;
        });

        // A new account for an identity, with a phone checked by SMS code just before.
        server.route("user/third-register", request -> {
            String phone = required(request, "phone", "手机号不能为空");
            if (!area.verifiedPhones.remove(phone)) {
                throw new AppServer.ApiError(1, "请先验证手机号");
            }
            if (userByPhone(state, phone) != null) {
                throw new AppServer.ApiError(705, "该手机已被注册");
            }
            JSONObject user = state.addUser(request.get("thirdPartyType") + "_" + area.digits(6));
            user.put("phone", phone);
            user.put("gender", request.getInt("gender", 0));
            String password = request.get("password");
            if (password != null && !password.isEmpty()) {
                user.put("password", password);
            }
            area.bind(request, user);
            state.signIn(user);
            return view(user);
        });

        // Binds an identity to the signed-in account.
        server.route("user/third-bind", request -> {
            area.bind(request, signedIn(state, request));
            return "";
        });

        // Binds a phone, checked by its SMS code, to the signed-in account.
        server.route("user/bind-phone", request -> {
            JSONObject me = signedIn(state, request);
            String phone = required(request, "phone", "手机号不能为空");
            JSONObject owner = userByPhone(state, phone);
            if (owner != null && owner != me) {
                throw new AppServer.ApiError(1, "该手机号已绑定其他账号");
            }
            area.useSmsCode(phone, request.get("code"));
            me.put("phone", phone);
            return "";
        });

        // Takes a phone (no thirdPartyType) or an identity off the account user_id, within the quota.
        server.route("user/relieve-bind", request -> {
            signedIn(state, request);
            JSONObject owner = state.users.get(request.getInt("user_id", 0));
            String type = request.get("thirdPartyType");
            boolean phone = type == null || type.isEmpty();
            String key = phone ? "phone|" + request.get("phone") : identity(request);
            if (owner == null) {
                throw new AppServer.ApiError(1, "账号不存在");
            }
            int used = area.unbindCounts.getOrDefault(key, 0);
            if (used >= area.unbindMaxNum) {
                throw new AppServer.ApiError(1, "解绑次数已用完");
            }
            if (phone) {
                owner.remove("phone");
            } else {
                JSONObject binding = area.bindings.get(key);
                if (binding == null || !binding.getInteger("user_id").equals(owner.getInteger("user_id"))) {
                    throw new AppServer.ApiError(1, "该账号未绑定");
                }
                area.bindings.remove(key);
            }
            area.unbindCounts.put(key, used + 1);
            return "";
        });

        server.route("init/find-pwd", request -> {
            JSONObject data = new JSONObject();
            data.put("login_tip", area.loginTip);
            return data;
        });
    }

    /** The key of the identity in the request: its type and its union id, or its open id without one. */
    static String identity(AppServer.Request request) {
        String unionId = request.get("unionId");
        String id = unionId == null || unionId.isEmpty() ? request.get("openId") : unionId;
        return request.get("thirdPartyType") + "|" + id;
    }

    /** Binds the identity in the request to the user, unless another user has it. */
    void bind(AppServer.Request request, JSONObject user) throws AppServer.ApiError {
        String key = identity(request);
        JSONObject binding = bindings.get(key);
        if (binding != null && !binding.getInteger("user_id").equals(user.getInteger("user_id"))) {
            throw new AppServer.ApiError(1, "该账号已绑定其他用户");
        }
        binding = new JSONObject();
        binding.put("user_id", user.getInteger("user_id"));
        for (String field : new String[]{"thirdPartyType", "openId", "unionId", "nickname"}) {
            binding.put(field, request.get(field));
        }
        bindings.put(key, binding);
    }

    /** Checks an SMS code against the last one sent to the phone; a right code is used up. */
    void useSmsCode(String phone, String code) throws AppServer.ApiError {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new AppServer.ApiError(1, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    String digits(int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(random.nextInt(10));
        }
        return text.toString();
    }

    static String required(AppServer.Request request, String name, String text) throws AppServer.ApiError {
        String value = request.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new AppServer.ApiError(1, text);
        }
        return value.trim();
    }

    static JSONObject signedIn(State state, AppServer.Request request) throws AppServer.ApiError {
        JSONObject user = state.userOf(request);
        if (user == null) {
            throw new AppServer.ApiError(401, "请先登录");
        }
        return user;
    }

    static JSONObject userByPhone(State state, String phone) {
        for (JSONObject user : state.users.values()) {
            if (phone.equals(user.getString("phone"))) {
                return user;
            }
        }
        return null;
    }

    static JSONObject userByName(State state, String name) {
        for (JSONObject user : state.users.values()) {
            if (name.equals(user.getString("username")) || name.equals(user.getString("phone"))) {
                return user;
            }
        }
        return null;
    }

    /** The user as the app sees it: every field but the password. */
    static JSONObject view(JSONObject user) {
        JSONObject data = new JSONObject();
        data.putAll(user);
        data.remove("password");
        return data;
    }

    /** The captcha's picture, as a JPEG: one bar per digit of the answer, as tall as the digit. */
    static byte[] captchaImage(String answer) {
        BufferedImage image = new BufferedImage(90, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 90, 36);
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < answer.length(); i++) {
            int height = 3 * (answer.charAt(i) - '0') + 3;
            g.fillRect(10 + 20 * i, 36 - height, 12, height);
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
