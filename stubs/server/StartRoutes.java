// Part of the stand-in for the app's own server (see AppServer): the start's paths.
package server;

import com.alibaba.fastjson.JSONObject;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class StartRoutes {

    private StartRoutes() {
    }

    static void install(AppServer server) {
        final State state = server.state;

        // The start: splash items, the skin dispatch and the share words.
        server.route("home/start-ad", request -> state.startItems);
        server.route("home/init-start", request -> {
            JSONObject dispatch = new JSONObject();
            dispatch.put("time", state.skinTime);
            dispatch.put("url", state.skinTime.isEmpty() || "0".equals(state.skinTime) ? "" : AppServer.url("skin/package"));
            JSONObject data = new JSONObject();
            data.put("dispatch", dispatch);
            return data;
        });
        server.route("skin/package", request -> new AppServer.Raw(skinPackage(state.skinConfig, state.skinOldConfig)));
        server.route("home/share-words", request -> state.shareWords);
        server.route("init/base-setting", request -> state.baseSettings);
    }

    /** The skin package: a zip that carries the skin config as assets/skin/config.json (and config_old.json). */
    private static byte[] skinPackage(JSONObject config, JSONObject oldConfig) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("assets/skin/config.json"));
                zip.write(config.toJSONString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry("assets/skin/config_old.json"));
                zip.write(oldConfig.toJSONString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
