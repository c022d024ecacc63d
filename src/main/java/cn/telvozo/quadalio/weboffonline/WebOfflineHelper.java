/*
 * Both intercept methods follow one path. findFile maps a GET http(s) request to a file under the
 * pack folder, open turns it into a stream or null, and mimeTypeOf names the type from the
 * extension. A response is built only when a stream opened, and its encoding is always given as
 * utf-8. The pack folder is AppConstants.offlinePackDir, or files/web_offline under
 * MyApplication.mContext.
 */
package cn.telvozo.quadalio.weboffonline;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import app.config.AppConstants;
import cn.telvozo.quadalio.MyApplication;

/**
 * Offline pages: a GET for http(s)://host/path is answered from the offline pack
 * (<pack>/host/path, index.html for a folder) when the file is there; otherwise the web view
 * loads it from the network.
 */
public class WebOfflineHelper {

    public static final WebOfflineHelper INSTANCE = new WebOfflineHelper();

    private WebOfflineHelper() {
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        if (request == null) {
            return null;
        }
        File file = findFile(request.getUrl(), request.getMethod());
        InputStream in = open(file);
        if (in == null) {
            return null;
        }
        // file is not null here, because open returned a stream for it.
        return new WebResourceResponse(mimeTypeOf(file), "utf-8", in);
    }

    public com.tencent.smtt.export.external.interfaces.WebResourceResponse interceptX5Request(
            com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
        if (request == null) {
            return null;
        }
        File file = findFile(request.getUrl(), request.getMethod());
        InputStream in = open(file);
        if (in == null) {
            return null;
        }
        return new com.tencent.smtt.export.external.interfaces.WebResourceResponse(mimeTypeOf(file), "utf-8", in);
    }

    /**
     * The pack file for the URL, or null when the request is not a GET of an http(s) URL or the
     * pack has no such file. Paths that climb out of the pack ("..") are refused.
     */
    File findFile(Uri uri, String method) {
        // A null method passes as if it were GET.
        if (uri == null || (method != null && !"GET".equalsIgnoreCase(method))) {
            return null;
        }
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return null;
        }
        String host = uri.getHost();
        File root = packDir();
        if (TextUtils.isEmpty(host) || root == null) {
            return null;
        }
        String path = uri.getPath();
        if (path == null || path.isEmpty() || path.endsWith("/")) {
            path = (path == null ? "/" : path) + "index.html";
        }
        // Any ".." in the path refuses the lookup, even inside a name such as "a..b".
        if (path.contains("..")) {
            return null;
        }
        File file = new File(new File(root, host.toLowerCase()), path);
        // A missing file, or a path that names a folder, gives null.
        return file.isFile() ? file : null;
    }

    private File packDir() {
        // The setting is read on every lookup, so a change takes effect on the next request.
        if (!TextUtils.isEmpty(AppConstants.offlinePackDir)) {
            return new File(AppConstants.offlinePackDir);
        }
        Context context = MyApplication.mContext;
        // Until the application context is set, no pack is used and every request goes to the
        // network.
        return context == null ? null : new File(context.getFilesDir(), "web_offline");
    }

    private InputStream open(File file) {
        if (file == null) {
            return null;
        }
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    private String mimeTypeOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The extension is the text after the last dot, lower-cased, e.g. "App.JS" gives "js"; a
        // name without a dot gives an empty extension.
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
        // The common web types are fixed here instead of being left to MimeTypeMap.
        if ("html".equals(ext) || "htm".equals(ext)) {
            return "text/html";
        }
        if ("js".equals(ext)) {
            return "application/javascript";
        }
        if ("css".equals(ext)) {
            return "text/css";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // An unknown extension falls back to a generic binary type.
        return type == null ? "application/octet-stream" : type;
    }
}
