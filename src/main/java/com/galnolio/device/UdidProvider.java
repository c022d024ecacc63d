/*
 * Settles on one device identifier at construction and records where it came from. The constructor
 * tries sources in order and stops at the first non-null result: a server value under "tmp_d5",
 * cached values under cacheKeys, a name-based UUID from hardware identifiers, then a UUID from a
 * random number. Only the last two are new, so only they are written back, encoded, under
 * "tmp_d4", the first key getConfigStr checks on later runs. The getters read the static instance
 * rather than the receiver.
 */
package com.galnolio.device;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.bangcle.andJni.JniLib1623898157;

import java.security.SecureRandom;
import java.util.UUID;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备标识管理类，用于获取和生成设备唯一标识（UDID）。
 */
public class UdidProvider {

    /** 单例实例 */
    public static UdidProvider instance;

    /** 应用上下文 */
    public final Context context;

    /** 锁和条件变量 */
    public ReentrantLock lock = new ReentrantLock();
    public Condition condition = lock.newCondition();
    public boolean ready = false;

    /** 设备唯一标识符 */
    public String udid;

    /** 设备标识来源 */
    public String udidSource;

    /** 缓存键名数组 */
    public static final String[] cacheKeys = {"tmp_d4", "tmp_d3", "key_udid"};

    /**
     * 构造函数，初始化 UdidProvider 实例。
     *
     * @param context 应用上下文
     */
    public UdidProvider(Context context) {
        // Keeping the application context avoids holding an Activity for the provider's lifetime.
        this.context = context.getApplicationContext();

        String generatedUdid = this.getSncBackupStr(); // 获取备用配置
        // The branch depends on what ConfigReader.decode returns, so a stored value that decodes
        // to null falls through to the cache keys.
        if (generatedUdid != null) {
            udidSource = "server"; // 标记来源为服务器
        } else {
            // 获取缓存中的配置值
            generatedUdid = this.getConfigStr(cacheKeys);
            if (generatedUdid != null) { // 缓存配置非空
                udidSource = "share"; // 标记来源为缓存
            } else {
                generatedUdid = UUIDWork(); // 通过UUID逻辑生成标识
                if (generatedUdid != null) {
                    udidSource = "construction"; // 标记来源为构建
                } else { // 构建失败
                    generatedUdid = generateUdid(); // 生成随机UUID
                    udidSource = "random"; // 标记来源为随机生成
                }
            }
        }

        udid = generatedUdid; // 赋值给成员变量

        // 如果UDID是新生成的，将其存储到缓存中
        if ("construction".equals(udidSource) || "random".equals(udidSource)) {
            // Server and cached values are already stored and are not rewritten. A new value is
            // saved so the next construction finds it under "tmp_d4" and reports "share".
            storeConfig(this.context, udid);
        }

        String.format("setup -> app_udid : %s(%s).", udid, udidSource);
    }

    /**
     * 获取配置值的备用实现。
     *
     * @return 配置值字符串，未找到或出错时为 null
     */
    private String getSncBackupStr() {
        try {
            // 从指定的SharedPreferences中获取配置
            SharedPreferences sharedPreferences = context.getSharedPreferences("tmp_d2", Context.MODE_PRIVATE);
            // Any exception, including one from decode, yields null, so the constructor moves on
            // to the next source.
            String configValue = sharedPreferences.getString("tmp_d5", null);
            if (configValue != null) {
                // 使用ConfigReader解码配置值
                return ConfigReader.decode(configValue);
            }
        } catch (Exception ignored) {
            // 避免抛出异常
        }
        return null;
    }

    /**
     * 获取配置值。
     *
     * @param cacheKeys 缓存键名数组
     * @return 第一个存在的缓存键对应的解码值，未找到或出错时为 null
     */
    private String getConfigStr(String[] cacheKeys) {
        try {
            // 从指定的SharedPreferences中获取配置
            SharedPreferences sharedPreferences = context.getSharedPreferences("tmp_d2", Context.MODE_PRIVATE);
            // Keys are checked in array order and the first stored one wins even if it decodes to
            // null; with both "tmp_d4" and "key_udid" present, "tmp_d4" is used.
            for (String cacheKey : cacheKeys) {
                String configValue = sharedPreferences.getString(cacheKey, null);
                if (configValue != null) {
                    // 使用ConfigReader解码配置值
                    return ConfigReader.decode(configValue);
                }
            }
        } catch (Exception ignored) {
            // 避免抛出异常
        }
        return null;
    }

    /**
     * 存储配置值到SharedPreferences中。
     *
     * @param context 应用上下文
     * @param configValue 配置值字符串
     */
    private void storeConfig(Context context, String configValue) {
        try {
            // 获取指定的SharedPreferences
            SharedPreferences.Editor editor = context.getSharedPreferences("tmp_d2", Context.MODE_PRIVATE).edit();
            // 将配置值编码后存储到SharedPreferences中
            editor.putString("tmp_d4", ConfigReader.encode(configValue));
            // apply writes asynchronously, so the constructor doesn't wait for disk; an encoding
            // failure is swallowed and the value goes unsaved.
            editor.apply();
        } catch (Exception e) {
            // 避免抛出异常
        }
    }
    /**
     * 生成UUID的逻辑。
     *
     * @return 生成的UUID字符串
     */
    private String UUIDWork() {
        String configValue;
        String result = null;
        NetworkIdentity mIdentity = new NetworkIdentity(context);
        JSONObject jsIds = new JSONObject();

        // 获取MAC地址
        try {
            jsIds.put("mac", mIdentity.getMacAddress());
        } catch (JSONException ignored) {
        }

        // 获取Android ID
        String androidId;
        try {
            // A failure records "unknown"; a null result makes JSONObject.put remove "aid", so
            // optString later falls back to "unknown".
            androidId = Settings.Secure.getString(mIdentity.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
            androidId = "unknown";
        }
        try {
            jsIds.put("aid", androidId);
        } catch (JSONException ignored) {
        }

        // 获取IMEI
        String imei;
        try {
            // IMEI is read only below Android 10 and only with READ_PHONE_STATE granted;
            // otherwise, or on any throwable, "unknown" is recorded.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && NetworkIdentity.hasPermission(mIdentity.context, Manifest.permission.READ_PHONE_STATE)) {
                imei = ((TelephonyManager) mIdentity.context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } else {
                imei = null;
            }
        } catch (Throwable ignored) {
            imei = null;
        }
        try {
            jsIds.put("imei", imei == null ? "unknown" : imei);
        } catch (JSONException ignored) {
        }

        // 获取序列号
        String serial;
        try {
            // Below Android 8, Build.SERIAL is read without a permission check; from Android 8 on,
            // getSerial is called only with READ_PHONE_STATE granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                serial = Build.SERIAL;
            } else if (NetworkIdentity.hasPermission(mIdentity.context, Manifest.permission.READ_PHONE_STATE)) {
                serial = Build.getSerial();
            } else {
                serial = null;
            }
        } catch (Exception ignored) {
            serial = null;
        }
        try {
            jsIds.put("serial", serial == null ? "unknown" : serial);
        } catch (JSONException ignored) {
        }

        // 检查MAC地址是否可用，如果不可用则尝试使用其他ID
        configValue = jsIds.optString("mac", "unknown");
        // Candidates are tried as MAC, IMEI, then serial, each tested with isUsableMac. A MAC
        // starting with any BOGUS_MAC_PREFIXES entry is rejected even if it passes that test.
        boolean isUsable = mIdentity.isUsableMac(configValue);
        if (isUsable) {
            for (String prefix : NetworkIdentity.BOGUS_MAC_PREFIXES) {
                if (configValue.startsWith(prefix)) {
                    isUsable = false;
                    break;
                }
            }
        }

        if (!isUsable) {
            configValue = jsIds.optString("imei", "unknown");
            isUsable = mIdentity.isUsableMac(configValue);
        }

        if (!isUsable) {
            configValue = jsIds.optString("serial", "unknown");
            isUsable = mIdentity.isUsableMac(configValue);
        }

        if (!isUsable) {
            // The Android ID is the last fallback and is taken here without a usability check.
            configValue = jsIds.optString("aid", "unknown");
        }

        // 如果有可用的标识，生成UUID
        if (configValue != null && !configValue.equals("unknown") && mIdentity.isUsableMac(configValue)) {
            // Even the fallback must be non-"unknown" and pass isUsableMac; otherwise null is
            // returned and the constructor uses a random UUID. nameUUIDFromBytes is MD5-based, so
            // the same identifier always gives the same UDID; for example, with mac, imei and
            // serial all "unknown" and a usable Android ID, the UUID is derived from the Android
            // ID's bytes.
            result = UUID.nameUUIDFromBytes(configValue.getBytes()).toString();
        }

        return result;
    }

    /**
     * 生成随机UUID。
     *
     * @return 生成的UUID字符串
     */
    private String generateUdid() {
        // Hashing a random double's decimal text gives a different UUID on each call; it persists
        // only because the constructor stores it.
        return UUID.nameUUIDFromBytes(Double.toString(new SecureRandom().nextDouble()).getBytes()).toString();
    }

    public static String getCurrentUdid() {
        return (String) JniLib1623898157.cL(71);
    }

    /**
     * 获取设备唯一标识符（UDID）。
     *
     * @return 设备唯一标识符字符串
     */
    public String getUdid() {
        // Throws NullPointerException while the static instance is unset.
        return instance.udid;
    }

    /**
     * 获取设备标识来源。
     *
     * @return 设备标识来源字符串
     */
    public String getUdidSource() {
        return instance.udidSource;
    }

    /**
     * 初始化 UdidProvider 实例。
     *
     * @param context Android上下文
     */
    public static synchronized void init(Context context) {
        JniLib1623898157.cV(context, 70);
    }

    /**
     * 事件处理回调。
     *
     * @param object 事件对象
     */
    public void onEvent(Object object) {
        JniLib1623898157.cV(this, object, 69);
    }

}
