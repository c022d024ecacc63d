package com.galnolio.device2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.bangcle.andJni.JniLib1632994834;

import java.security.SecureRandom;
import java.util.UUID;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class UdidManager {

    public String getUdid() {

        return instance.udid;
    }

    public String getUdidSource() {
        return instance.udidSource;
    }

    // 本地存储udid的key
    public static final String[] PREF_KEYS = new String[]{"tmp_d4", "tmp_d3", "key_udid"};

    public String udid;

    public final Context context;

    // udid来源
    public String udidSource;

    public ReentrantLock lock = new ReentrantLock();
    public Condition initialized = lock.newCondition();
    public boolean pending = false;
    public boolean forceRefresh = false;

    public static synchronized void setLogEnabled(Context context, boolean enabled) {

        JniLib1632994834.cV(context, enabled, 102);
    }

    public UdidManager(Context context, boolean isRequested) {
        this.context = context.getApplicationContext();
        forceRefresh = isRequested;

        String udid;
        String source;
        //获取KeyUdid
        udid = null;
        try {
            String key = "tmp_d2";
            String k5 = "tmp_d5";
            String k6 = this.context.getSharedPreferences(key, Context.MODE_PRIVATE).getString(k5, null);

            if (k6 != null) {
                k6 = ConfigDecryptor.decrypt(k6);
            }
            udid = k6;
        } catch (Exception ignore) {
        }

        if (udid == null) {
            String val = null;
            try {
                String key = "tmp_d2";
                SharedPreferences preferences = this.context.getSharedPreferences(key, Context.MODE_PRIVATE);
                for (String k : PREF_KEYS) {
                    val = preferences.getString(k, null);
                    if (val != null) {
                        break;
                    }
                }

                if (val != null) {
                    val = ConfigDecryptor.decrypt(val);
                }
            } catch (Exception ignore) {
                val = null;
            }
            udid = val;

            source = "share";
        } else {
            source = "server";
        }

        if (udid == null) {
            String seed = null;
            DeviceInfo interrogator = new DeviceInfo(this.context);
            JSONObject inflower = new JSONObject();
            try {
                inflower.put("mac", interrogator.getMacAddress());
            } catch (JSONException e) {
            }
            String aid = null;
            try {
                aid = Settings.Secure.getString(interrogator.context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch (Exception ignore) {
                aid = "unknown";
            }
            if (aid == null) aid = "unknown";
            try {
                inflower.put("aid", aid);
            } catch (JSONException ignore) {
            }
            String imei = null;
            try {
                boolean r2 = (Build.VERSION.SDK_INT < 29);
                if (r2)
                    r2 = DeviceInfo.hasPermission(interrogator.context, "android.permission.READ_PHONE_STATE");
                if (r2)
                    imei = ((TelephonyManager) interrogator.context.getSystemService(Context.TELEPHONY_SERVICE))
                            .getDeviceId();
            } catch (Throwable e) {
                imei = null;
            }
            if (imei == null) imei = "unknown";
            try {
                inflower.put("imei", imei);
            } catch (JSONException e) {
            }
            String serial = null;
            try {
                if (Build.VERSION.SDK_INT < 26) {// O
                    serial = Build.SERIAL;
                } else {
                    if (DeviceInfo.hasPermission(interrogator.context, "android.permission.READ_PHONE_STATE")) {
                        serial = Build.getSerial();
                    }
                }
            } catch (Exception e) {
                serial = null;
            }

            if (serial == null) serial = "unknown";
            try {
                inflower.put("serial", serial);
            } catch (JSONException e) {
            }

            String alot = null;
            String value = inflower.optString("mac", "unknown");

            if (interrogator.isUsableValue(value)) {
                boolean dupe = false;
                for (String fake : DeviceInfo.FAKE_MAC_PREFIXES) {
                    if (value.startsWith(fake)) {
                        dupe = true;
                        break;
                    }
                }
                if (!dupe) {
                    alot = value;
                }
            }

            if (alot == null) {
                value = inflower.optString("imei", "unknown");
                if (interrogator.isUsableValue(value)) {
                    alot = value;
                }
            }
            if (alot == null) {
                value = inflower.optString("serial", "unknown");
                if (interrogator.isUsableValue(value)) {
                    alot = value;
                }
            }
            if (alot == null) {
                value = inflower.optString("aid", "unknown");
                if (interrogator.isUsableValue(value)) {
                    alot = value;
                }
            }

            if (alot != null && !alot.equals("unknown")) {
                if (interrogator.isUsableValue(alot))
                    seed = UUID.nameUUIDFromBytes(alot
                            .getBytes()).toString();
            }
            udid = seed;
            if (udid != null) {
                source = "construction";
            }
        }

        if (udid == null) {
            byte[] machine = Double.toString(new SecureRandom().nextDouble()).getBytes();
            udid = UUID.nameUUIDFromBytes(machine).toString();
            source = "random";
        }

        this.udid = udid;
        this.udidSource = source;

        if ("construction".equals(source) || "random".equals(source)) {

            //保存udid到本地
            String k = this.udid;

            try {
                String key = "tmp_d2";
                String key4 = "tmp_d4";

                SharedPreferences SP_META = this.context.getSharedPreferences(key, Context.MODE_PRIVATE /* 内部SP */);
                SP_META.edit().putString(key4, ConfigDecryptor.encrypt(k)).apply();
            } catch (Exception e) {

            }
        }

        if (UdidManager.this.isNativeReady()) {
            RiskSdk.instance.reportEvent(this.udid);
        }

        String.format("setup -> app_udid : %s(%s).", this.udid, this.udidSource);
    }


    public boolean isNativeReady() {
        return JniLib1632994834.cZ(this, 101);
    }

    public void dispatchEvent(Object event) {
        JniLib1632994834.cV(this, event, 100);

    }

    public static UdidManager instance;

}
