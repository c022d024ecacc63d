// Part of the stand-in for the app's own server (see AppServer): the paths for editing the profile, wallet, and
// the state they keep. Tests reach this state through server.area(ProfileEditRoutes.class).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ProfileEditRoutes {

    /** The longest signature and remark name the site takes. */
    public static final int MAX_SIGN = 30;
    public static final int MAX_REMARK = 16;

    /**
     * The dating profiles are the meet area's (DatingRoutes.profiles, one a user): the editor reads
     * and saves them here, options by name ("本科"), height and weight as "172cm" and "55kg", gender
     * 1/2, birthday in seconds, plus the editor's own keys (want_*, remark, nickname, meet_avatar,
     * sync_avatar).
     */
    private DatingRoutes dating;

    /** The option lists of the dating profile, by key (gender, education, ..., want_income): name -> value. */
    public final Map<String, Map<String, String>> options = new LinkedHashMap<>();

    /** Whether the meet feature runs as its own app (then the profile keeps its own name and avatar). */
    public int openMeetApp;

    /** Remark names: the user who set them -> (the other user -> name). */
    public final Map<Integer, Map<Integer, String>> remarkNames = new HashMap<>();

    /** Organisation info by user_id: {user_type (1 organisation), auth_url, group: [{name, value}]}. */
    public final Map<Integer, JSONObject> organisations = new HashMap<>();

    /**
     * Wallets by user_id: balance, gold, encourage_coin (texts), the switches buy_gold, cash,
     * charge, show_store_entry, open_tbk, and tips / tips_type. A user without one has an empty wallet.
     */
    public final Map<Integer, JSONObject> wallets = new HashMap<>();

    ProfileEditRoutes() {
        option("gender", "男", "1", "女", "2");
        option("education", "高中及以下", "1", "大专", "2", "本科", "3", "硕士", "4", "博士", "5");
        option("job", "学生", "1", "上班族", "2", "自由职业", "3", "个体经营", "4");
        option("income", "5千以下", "1", "5千-1万", "2", "1万-2万", "3", "2万以上", "4");
        option("house", "已购房", "1", "租房", "2", "与父母同住", "3");
        option("car", "已购车", "1", "未购车", "2");
        option("marital_status", "未婚", "1", "离异", "2", "丧偶", "3");
        option("want_gender", "男", "1", "女", "2", "不限", "3");
        option("want_age", "18-25岁", "1", "26-35岁", "2", "36岁以上", "3");
        option("want_height", "160以下", "1", "160-175", "2", "175以上", "3");
        option("want_income", "不限", "1", "5千以上", "2", "1万以上", "3");
    }

    private void option(String key, String... pairs) {
        Map<String, String> values = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        options.put(key, values);
    }

    static void install(AppServer server) {
        ProfileEditRoutes area = new ProfileEditRoutes();
        server.areas.put(ProfileEditRoutes.class, area);
        State state = server.state;

        // One field of the signed-in user's profile: 2 gender ("1"/"2"), 3 signature, 4 birthday.
        server.route("user/update-profile", request -> {
            JSONObject user = signedIn(state, request);
            String value = request.get("value") == null ? "" : request.get("value");
            switch (request.getInt("type", 0)) {
                case 2:
                    if (!"1".equals(value) && !"2".equals(value)) {
                        throw new AppServer.ApiError(1, "性别参数错误");
                    }
                    user.put("gender", Integer.parseInt(value));
                    break;
                case 3:
                    if (value.length() > MAX_SIGN) {
                        throw new AppServer.ApiError(1, "个性签名不能超过" + MAX_SIGN + "个字");
                    }
                    user.put("sign", value);
                    break;
                case 4:
                    user.put("birthday", value);
                    break;
                default:
                    throw new AppServer.ApiError(1, "不支持的资料类型");
            }
            return avatarOf(user);
        });

        // The birthday and whether it is kept secret, for the signed-in user only.
        server.route("user/update-info", request -> {
            JSONObject user = signedIn(state, request);
            if (request.getInt("user_id", 0) != user.getIntValue("user_id")) {
                throw new AppServer.ApiError(1, "只能修改自己的资料");
            }
            String birthday = request.get("birthday");
            if (birthday != null && !birthday.isEmpty()) {
                user.put("birthday", birthday);
            }
            user.put("is_secrecy", request.getInt("is_secrecy", 0) == 1 ? 1 : 0);
            return avatarOf(user);
        });

        // The name the signed-in user gives another user; an empty name removes it.
        server.route("user/bak-name", request -> {
            JSONObject user = signedIn(state, request);
            int other = request.getInt("uid", 0);
            if (!state.users.containsKey(other)) {
                throw new AppServer.ApiError(1, "用户不存在");
            }
            String name = request.get("name") == null ? "" : request.get("name").trim();
            if (name.length() > MAX_REMARK) {
                throw new AppServer.ApiError(1, "备注名不能超过" + MAX_REMARK + "个字");
            }
            Map<Integer, String> names = area.remarkNames.computeIfAbsent(user.getInteger("user_id"), k -> new HashMap<>());
            if (name.isEmpty()) {
                names.remove(other);
            } else {
                names.put(other, name);
            }
            return name;
        });

        // A user's organisation groups (user_type 1) or plain account type.
        server.route("user/organ-group", request -> {
            int uid = request.getInt("uid", 0);
            if (!state.users.containsKey(uid)) {
                throw new AppServer.ApiError(1, "用户不存在");
            }
            JSONObject organisation = area.organisations.get(uid);
            JSONObject answer = new JSONObject();
            answer.put("user_type", organisation == null ? 0 : organisation.getIntValue("user_type"));
            answer.put("auth_url", organisation == null ? "" : organisation.getString("auth_url"));
            answer.put("group", organisation == null ? new JSONArray() : organisation.getJSONArray("group"));
            return answer;
        });

        // A user's dating profile, as the meet area answers it; the owner also gets what the editor
        // needs (every field by name, the option lists, the birthday, the profile's completeness).
        area.dating = server.area(DatingRoutes.class);
        AppServer.Route viewing = server.routeOf("user/dating-info");
        server.route("user/dating-info", request -> {
            JSONObject answer = viewing == null ? new JSONObject() : (JSONObject) viewing.handle(request);
            JSONObject viewer = state.userOf(request);
            if (viewer != null && viewer.getIntValue("user_id") == request.getInt("uid", 0)) {
                area.editorView(viewer, answer);
            }
            return answer;
        });

        // Saves the signed-in user's dating profile; new photos (id 0, with the uploaded key) get ids.
        server.route("user/edit-dating-info", request -> {
            JSONObject user = signedIn(state, request);
            return area.saveDating(user, request);
        });

        // The signed-in user's wallet.
        server.route("wallet/detail", request -> {
            JSONObject user = signedIn(state, request);
            JSONObject wallet = area.wallets.get(user.getInteger("user_id"));
            JSONObject answer = new JSONObject();
            answer.put("balance", "0.00");
            answer.put("gold", "0");
            answer.put("encourage_coin", "0.00");
            if (wallet != null) {
                answer.putAll(wallet);
            }
            String goldName = state.baseSettings.getString("gold_name");
            answer.put("gold_name", goldName == null || goldName.isEmpty() ? "金币" : goldName);
            answer.put("gold_url", AppServer.url("wap-view/wallet/gold"));
            answer.put("store_url", AppServer.url("wap-view/wallet/store"));
            answer.put("record", AppServer.url("wap-view/wallet/record"));
            return answer;
        });
    }

    private static JSONObject signedIn(State state, AppServer.Request request) throws AppServer.ApiError {
        JSONObject user = state.userOf(request);
        if (user == null) {
            throw new AppServer.ApiError(1, "请先登录");
        }
        return user;
    }

    private static JSONObject avatarOf(JSONObject user) {
        JSONObject answer = new JSONObject();
        answer.put("avatar", user.getString("avatar"));
        answer.put("is_avatar_verify", 0);
        return answer;
    }

    private JSONObject profileOf(JSONObject user) {
        Map<Integer, JSONObject> profiles = dating == null ? new HashMap<>() : dating.profiles;
        return profiles.computeIfAbsent(user.getInteger("user_id"), k -> new JSONObject());
    }

    private String nameOf(String key, int value) {
        for (Map.Entry<String, String> option : options.get(key).entrySet()) {
            if (option.getValue().equals(String.valueOf(value))) {
                return option.getKey();
            }
        }
        return "";
    }

    private static String text(JSONObject profile, String key) {
        return profile.getString(key) == null ? "" : profile.getString(key);
    }

    private void editorView(JSONObject user, JSONObject info) {
        JSONObject profile = profileOf(user);
        info.put("nickname", profile.containsKey("nickname") ? profile.getString("nickname") : user.getString("nickname"));
        info.put("meet_avatar", profile.getString("meet_avatar"));
        info.put("sync_avatar", profile.getIntValue("sync_avatar"));
        info.put("open_meet_app", openMeetApp);
        info.put("is_meet_vip", dating != null && dating.isVip(user.getIntValue("user_id")) ? 1 : 0);
        info.put("declaration", profile.getString("declaration"));
        info.put("declaration_status", 1);
        JSONArray photos = profile.getJSONArray("photos");
        info.put("photos", photos == null ? new JSONArray() : photos);
        // The voice intro: an empty url when there is none; txt is the hint the recorder shows.
        JSONObject audio = profile.getJSONObject("audio") == null ? new JSONObject() : (JSONObject) profile.getJSONObject("audio").clone();
        audio.putIfAbsent("url", "");
        audio.put("txt", "用一段3-60秒的语音介绍自己吧");
        info.put("audio", audio);
        info.put("tags", profile.getJSONArray("tags") == null ? new JSONArray() : profile.getJSONArray("tags"));
        info.put("nickname_recommend", JSON.parseArray("[\"" + user.getString("username") + "\"]"));

        JSONObject list = info.getJSONObject("list") == null ? new JSONObject() : info.getJSONObject("list");
        int gender = profile.containsKey("gender") ? profile.getIntValue("gender") : user.getIntValue("gender");
        list.put("gender", nameOf("gender", gender));
        long birthday = profile.getLongValue("birthday");
        list.put("birthday", birthday > 0 ? new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date(birthday * 1000))
                : text(user, "birthday"));
        int filled = (gender > 0 ? 1 : 0) + (text(list, "birthday").isEmpty() ? 0 : 1) + (photos == null || photos.isEmpty() ? 0 : 1);
        for (String key : new String[]{"habitation", "height", "weight", "remark"}) {
            list.put(key, text(profile, key));
            filled += text(profile, key).isEmpty() ? 0 : 1;
        }
        for (String key : options.keySet()) {
            if (!key.equals("gender")) {
                list.put(key, text(profile, key));
                filled += text(profile, key).isEmpty() ? 0 : 1;
            }
        }
        info.put("list", list);
        // How much of the profile is filled in: gender, birthday, photos, the four texts and the options.
        JSONObject percent = new JSONObject();
        percent.put("percent_int", filled * 100 / (3 + 4 + options.size() - 1));
        info.put("profile_percent", percent);

        JSONObject visible = new JSONObject();
        for (String key : new String[]{"constellation", "weight", "education", "job", "income", "house", "car", "marital_status"}) {
            visible.put(key, 1);
        }
        info.put("list_visible", visible);
        JSONArray listOptions = new JSONArray();
        for (Map.Entry<String, Map<String, String>> entry : options.entrySet()) {
            JSONArray values = new JSONArray();
            for (Map.Entry<String, String> option : entry.getValue().entrySet()) {
                JSONObject one = new JSONObject();
                one.put("name", option.getKey());
                one.put("val", option.getValue());
                values.add(one);
            }
            JSONObject group = new JSONObject();
            group.put("name", entry.getKey());
            group.put("options", values);
            listOptions.add(group);
        }
        info.put("list_options", listOptions);
    }

    private JSONObject saveDating(JSONObject user, AppServer.Request request) throws AppServer.ApiError {
        JSONObject profile = profileOf(user);
        int gender = request.getInt("gender", -1);
        if (gender != 1 && gender != 2) {
            throw new AppServer.ApiError(1, "请选择性别");
        }
        String birthday = request.get("birthday");
        long seconds = birthday == null ? 0 : (long) Double.parseDouble(birthday);
        if (seconds <= 0) {
            throw new AppServer.ApiError(1, "请填写生日");
        }
        profile.put("gender", gender);
        profile.put("birthday", seconds);
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(seconds * 1000);
        profile.put("age", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - born.get(Calendar.YEAR)));
        profile.put("constellation", constellation(born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH)));
        int height = request.getInt("height", 0);
        int weight = request.getInt("weight", 0);
        profile.put("height", height > 0 ? height + "cm" : "");
        profile.put("weight", weight > 0 ? weight + "kg" : "");
        for (String key : options.keySet()) {
            if (!key.equals("gender")) {
                profile.put(key, nameOf(key, request.getInt(key, 0)));
            }
        }
        profile.put("sync_avatar", request.getInt("sync_avatar", 0));
        // A saved profile has joined the meet; a new one starts reviewed and open.
        profile.put("join_status", 1);
        profile.putIfAbsent("review_status", 1);
        profile.putIfAbsent("privacy_status", 0);
        for (String key : new String[]{"habitation", "remark", "declaration", "meet_avatar"}) {
            if (request.get(key) != null) {
                profile.put(key, request.get(key));
            }
        }
        if (request.get("nickname") != null && !request.get("nickname").isEmpty()) {
            profile.put("nickname", request.get("nickname"));
        }
        if (request.get("tags") != null) {
            profile.put("tags", JSON.parseArray(request.get("tags")));
        }
        if (request.get("audio") != null) {
            JSONObject audio = JSON.parseObject(request.get("audio"));
            if (audio.getIntValue("is_delete") == 1 || audio.getString("url") == null || audio.getString("url").isEmpty()) {
                profile.remove("audio");
            } else {
                JSONObject kept = new JSONObject();
                String url = audio.getString("url");
                kept.put("url", url.startsWith("http") ? url : AppServer.url("files/" + url));
                kept.put("attach_time", audio.getIntValue("attach_time"));
                kept.put("txt", audio.getString("txt"));
                kept.put("status", 1);
                profile.put("audio", kept);
            }
        }
        // Photos: the app sends the whole album in order; known ids keep their entry, new ones
        // (id 0) are the keys of files just uploaded.
        Map<Integer, JSONObject> known = new HashMap<>();
        int nextPhotoId = 1;
        JSONArray old = profile.getJSONArray("photos");
        if (old != null) {
            for (int i = 0; i < old.size(); i++) {
                known.put(old.getJSONObject(i).getInteger("id"), old.getJSONObject(i));
                nextPhotoId = Math.max(nextPhotoId, old.getJSONObject(i).getIntValue("id") + 1);
            }
        }
        List<JSONObject> album = new ArrayList<>();
        JSONArray sent = request.get("photos") == null ? new JSONArray() : JSON.parseArray(request.get("photos"));
        for (int i = 0; i < sent.size(); i++) {
            JSONObject photo = sent.getJSONObject(i);
            JSONObject kept = known.get(photo.getIntValue("id"));
            if (kept == null) {
                String key = photo.getString("key");
                if (key == null || key.isEmpty()) {
                    throw new AppServer.ApiError(1, "照片未上传完成");
                }
                kept = new JSONObject();
                kept.put("id", nextPhotoId++);
                kept.put("key", key);
                String url = key.startsWith("http") ? key : AppServer.url("files/" + key);
                kept.put("url", url);
                kept.put("big_url", url);
                kept.put("video_url", key.endsWith(".mp4") ? url : "");
                kept.put("width", photo.getIntValue("width"));
                kept.put("height", photo.getIntValue("height"));
                kept.put("status", 1);
            }
            album.add(kept);
        }
        if (album.isEmpty()) {
            throw new AppServer.ApiError(1, "请至少上传一张交友照片");
        }
        profile.put("photos", album);
        // The account takes over the gender and birthday of the dating profile.
        user.put("gender", gender);
        user.put("birthday", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(seconds * 1000)));

        JSONObject answer = new JSONObject();
        answer.put("all_photos", album);
        answer.put("share_txt", "我更新了交友资料");
        return answer;
    }

    /** The constellation of a birthday (month from 0). */
    static String constellation(int month, int day) {
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座",
                "天蝎座", "射手座", "摩羯座"};
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return day < starts[month] ? names[month] : names[month + 1];
    }
}
