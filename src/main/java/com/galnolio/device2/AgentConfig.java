/*
 * Turns an encrypted agent configuration into read-only fields. The constructor decrypts the text
 * with ConfigDecryptor, parses it as JSON, gathers the download and business URL arrays, and
 * decides whether offline use is both enabled and permitted. The offline decision compares an end
 * date with today's date in UTC, to the day, and then matches the package_binding list against the
 * given package name and the running app's package. All work happens once in the constructor, and
 * the object has no mutable state afterward.
 */
package com.galnolio.device2;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentConfig {
    // agent id
    public final String agentId;

    // download urls
    public final List<String> downloadUrls;

    // business urls
    public final List<String> businessUrls;

    // enabled for offline
    public final boolean offlineEnabled;

    // offline use not expired and bound to this package
    public final boolean offlineAllowed;

    // the encrypted config
    public final String encryptedConfig;

    /**
     * Throws JSONException if the decrypted text is not a JSON object or if agent_id is present
     * but cannot be read as an int.
     */
    public AgentConfig(Context context, String encryptedConfig, String packageName) throws JSONException {
        this.encryptedConfig = encryptedConfig;

        String config = ConfigDecryptor.decrypt(encryptedConfig);
        JSONObject jsonConfig = new JSONObject(config);
        // The id is kept as text, so 42 becomes "42"; a missing key leaves it null.
        this.agentId = jsonConfig.has("agent_id") ? jsonConfig.getInt("agent_id") + "" : null;

        this.downloadUrls = parseUrls(jsonConfig, "download_url");
        this.businessUrls = parseUrls(jsonConfig, "business_url");

        JSONObject offlineObj = jsonConfig.optJSONObject("offline");
        // A missing offline object, or enable set to false, gives offlineEnabled false but
        // offlineAllowed true, so offline use is not blocked when it is not configured.
        if (offlineObj != null && offlineObj.optBoolean("enable")) {
            offlineEnabled = true;
            boolean allowed = false;

            String endTime = offlineObj.optString("end_time");
            String binding = offlineObj.optString("package_binding");

            try {
                // Both dates pass through the same yy-MM-dd UTC format, which drops the time of
                // day. An end_time equal to today therefore compares equal and takes the else
                // branch, so access ends on the end day itself. A missing or malformed end_time
                // makes parse throw, and the catch denies access.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy-MM-dd");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/GMT+0"));

                String currentTime = simpleDateFormat.format(new Date());
                Date endDate = simpleDateFormat.parse(endTime);
                Date currentDate = simpleDateFormat.parse(currentTime);
                if (endDate.getTime() > currentDate.getTime()) {
                    allowed = matchesPackage(binding, packageName, context);
                } else {
                    Logger.initialize("-105");
                    allowed = false;
                }
            } catch (Exception ex) {
                allowed = false;
            }
            offlineAllowed = allowed;
        } else {
            offlineEnabled = false;
            offlineAllowed = true;
        }
    }

    /**
     * Returns an empty list, never null, when the key is missing or is not an array.
     */
    public final List<String> parseUrls(JSONObject jsonObject, String key) {
        List<String> result = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray(key);
        if (jsonArray == null)
            return result;

        for (int i = 0; i < jsonArray.length(); i++) {
            String url = jsonArray.optString(i);
            if (url != null)
                result.add(url);
        }
        return result;
    }

    /**
     * Returns true at the first comma-separated entry that is empty, contains packageName, is
     * contained in it, or equals the running app's package. For example, binding "com.a,com.b"
     * with packageName "com.b.x" matches through the second entry. An empty binding splits into
     * one empty entry and so matches anything. A null text throws, and the constructor's catch
     * then denies access.
     */
    public final boolean matchesPackage(String text, String packageName, Context context) {
        /*
         * ',' 隔开的text，判断是否属于当前packageName or contains 关系,注意packageName不能为null
         */
        if (TextUtils.isEmpty(packageName))
            return false;

        String[] packageNames = text.split(",");

        for (String name : packageNames) {
            if (name.length() == 0 ||
                    name.contains(packageName) ||
                    packageName.contains(name) ||
                    context.getPackageName().equals(name))
                return true;
        }
        return false;
    }
}
