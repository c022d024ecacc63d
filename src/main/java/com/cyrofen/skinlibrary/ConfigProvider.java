/*
 * Loads the two skin JSON files once per instance into Config objects. read takes an entry from
 * the downloaded skin package when the package exists and carries that entry, and falls back to
 * the app's assets otherwise. parse turns the text into a Config, giving an empty one for blank,
 * null or malformed input. getInstance caches one instance built from the application context, and
 * reset drops it so the next getInstance rereads both files; code still holding the older instance
 * keeps its values.
 */
package com.cyrofen.skinlibrary;

import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.cyrofen.skinlibrary.bean.Config;
import com.cyrofen.skinlibrary.resource.SkinApkManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The skin configuration: skin/config.json (getConfig) and skin/config_old.json, the older format
 * still read for the guide pages (getOldConfig), read from the skin package that the server hands
 * out (SkinApkManager's file, under assets/) when it has them, else from the app's own assets. It is
 * read once, and again after reset() (when a new skin is loaded). A missing or unreadable file gives
 * an empty configuration.
 */
public class ConfigProvider {

    static final String CONFIG_FILE = "skin/config.json";
    static final String OLD_CONFIG_FILE = "skin/config_old.json";

    private static ConfigProvider instance;

    private final Config config;
    private final Config oldConfig;

    private ConfigProvider(Context context) {
        // The application context is used because the cached instance outlives any Activity that
        // asks for it.
        Context app = context.getApplicationContext();
        config = parse(read(app, CONFIG_FILE));
        oldConfig = parse(read(app, OLD_CONFIG_FILE));
    }

    /** Forgets the configuration read, so that the next getInstance reads the current skin. */
    public static synchronized void reset() {
        instance = null;
    }

    /** A config file from the skin package when it carries one, else from the app's assets. */
    private static String read(Context app, String fileName) {
        // getApkPath also creates the skin folder when it is missing; isFile is false until a
        // package has been downloaded, so the zip is skipped.
        File skin = new File(SkinApkManager.getApkPath(app));
        if (skin.isFile()) {
            try (ZipFile zip = new ZipFile(skin)) {
                // Inside the package the files sit under assets/, e.g. "assets/skin/config.json".
                ZipEntry entry = zip.getEntry("assets/" + fileName);
                if (entry != null) {
                    // An entry that exists wins even when it is empty: "" then parses to an empty
                    // Config instead of falling back to the app's file.
                    return readAll(zip.getInputStream(entry));
                }
            } catch (IOException e) {
                // Not a readable package: the app's own config serves.
            }
        }
        return getJson(app.getAssets(), fileName);
    }

    public static synchronized ConfigProvider getInstance(Context context) {
        // Synchronized so two threads calling at once build only one instance.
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
        try {
            // readAll closes the stream, and a missing asset throws IOException, which becomes "".
            return readAll(assets.open(fileName));
        } catch (IOException e) {
            return "";
        }
    }

    private static String readAll(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Always decoded as UTF-8, whatever the platform default charset is.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static Config parse(String json) {
        // The blank case covers a missing file, because getJson returns "" for it.
        if (json == null || json.trim().length() == 0) {
            return new Config();
        }
        try {
            Config parsed = JSON.parseObject(json, Config.class);
            // A null result is replaced as well, so getConfig and getOldConfig never return null.
            return parsed == null ? new Config() : parsed;
        } catch (RuntimeException e) {
            return new Config();
        }
    }
}
