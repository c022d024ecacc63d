package com.cyrofen.skinlibrary;

import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.cyrofen.skinlibrary.bean.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The skin configuration, read once from the app's assets: skin/config.json (getConfig) and
 * skin/config_old.json, the older format still read for the guide pages (getOldConfig). A missing
 * or unreadable file gives an empty configuration.
 */
public class ConfigProvider {

    static final String CONFIG_FILE = "skin/config.json";
    static final String OLD_CONFIG_FILE = "skin/config_old.json";

    private static ConfigProvider instance;

    private final Config config;
    private final Config oldConfig;

    private ConfigProvider(Context context) {
        AssetManager assets = context.getApplicationContext().getAssets();
        config = parse(getJson(assets, CONFIG_FILE));
        oldConfig = parse(getJson(assets, OLD_CONFIG_FILE));
    }

    public static synchronized ConfigProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigProvider(context);
        }
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public Config getOldConfig() {
        return oldConfig;
    }

    /** The text of an asset file, or "" when there is none. */
    public static String getJson(AssetManager assets, String fileName) {
        try (InputStream in = assets.open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    private static Config parse(String json) {
        if (json == null || json.trim().length() == 0) {
            return new Config();
        }
        try {
            Config parsed = JSON.parseObject(json, Config.class);
            return parsed == null ? new Config() : parsed;
        } catch (RuntimeException e) {
            return new Config();
        }
    }
}
