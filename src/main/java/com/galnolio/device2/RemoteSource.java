/*
 * A ConfigSource that asks a server whether an upgrade is available. verify builds a
 * "client_upgrade" JSON request with the UDID, package name, SDK version and current time, passes
 * it through nativeDecode and encryption, and posts it with up to three attempts. It then decrypts
 * and inflates the reply. A reply with status 1 and a non-empty url makes verify succeed and
 * stores the download location in url, resolved against the first source path when it is relative.
 */
package com.galnolio.device2;

import android.text.TextUtils;

import com.bangcle.andJni.JniLib1632994834;

import java.util.List;

import org.json.JSONObject;

public class RemoteSource implements ConfigSource {
    public final String configKey;
    public final String channel;
    public String url;
    public String errorMessage;
    public JSONObject response;
    public boolean failed = false;
    public String lastMessage;

    /**
     * Only url, channel and the last string are kept. The second argument and the list are not
     * stored.
     */
    public RemoteSource(final String url, final String s, final String channel, final String s2, final List<String> list) {
        this.url = url;
        this.configKey = s2;
        this.channel = channel;
    }
    
    @Override
    public boolean verify() {
        try {
            final String configUrl = requestConfig("client_upgrade");
            String payload = new JSONObject().put("type", "client_upgrade").put("udid", UdidManager.instance.getUdid()).put("pkg_name", RiskSdk.instance.context.getPackageName()).put("version", RiskSdk.instance.sdkVersion).put("client_time", System.currentTimeMillis()).toString();
            String requestBody;
            try {
                // If encoding or encryption fails, requestBody becomes null. The getBytes call
                // below then throws, and the outer catch turns that into errorMessage.
                requestBody = InflateCodec.nativeDecode(payload);
                if (requestBody != null) {
                    requestBody = ConfigDecryptor.encrypt(requestBody);
                }
            } catch (Exception e) {
                e.toString();
                requestBody = null;
            }

            byte[] responseBytes = null;
            // Up to three attempts, with a 15-second sleep after each failure including the last.
            // A full failure therefore blocks the calling thread for about 45 seconds.
            for (int i = 0; i < 3; ++i) {
                responseBytes = NetworkClient.getInstance().request(configUrl, requestBody.getBytes());
                if (responseBytes != null) {
                    break;
                }
                Thread.sleep(15000L);
            }
            if (responseBytes == null) {
                errorMessage = "get config " + configUrl + " error";
                return false;
            }
            try {
                InflateCodec.inflateBase64(ConfigDecryptor.decrypt(new String(responseBytes)));
            }
            catch (Exception ignored) { }

            String decryptedText = null;
            try {
                decryptedText = InflateCodec.inflateBase64(ConfigDecryptor.decrypt(new String(responseBytes)));
            } catch (Exception ignored) {
            }

            // If decryption or inflation threw, decryptedText is still null, so this constructor
            // throws and control ends in the outer catch.
            JSONObject result = new JSONObject(decryptedText);
            if (1 == result.optInt("status", 0)) {
                if (!TextUtils.isEmpty(result.optString("url", ""))) {
                    String path = result.getString("url");
                    // Addresses that start with "http" are used as given.
                    if (path.startsWith("http")) {
                        url = path;
                    } else {
                        url = RiskSdk.instance.getSourcePaths().get(0);
                        if (url.endsWith("/plugin/") || url.endsWith("/plugin")) {
                            url = url.substring(0, url.length() - 7);
                        }
                        if (url.endsWith("/")) {
                            url = url.substring(0, url.length() - 1);
                        }
                        url = String.format("%s/%s/%s", new Object[]{url, "1", path});
                    }
                    return true;
                }
            }
        } catch (Exception ex) {
            errorMessage = String.format("remote extension is invalid : %s", ex.getLocalizedMessage());
        }
        // A status other than 1 or an empty url returns false and leaves errorMessage unchanged,
        // so it may still be null.
        return false;
    }

    @Override
    public String getError() {
        return errorMessage;
    }

    @Override
    public byte[] read(String s) {
        return (byte[]) JniLib1632994834.cL(this, s, 80);
    }

    @Override
    public String getDescription() {
        return (String) JniLib1632994834.cL(this, 82);
    }

    public final String requestConfig(String key) {
        return (String) JniLib1632994834.cL(this, key, 81);
    }

    public final void reportUpgrade() {
        JniLib1632994834.cV(this, 83);
    }
}
