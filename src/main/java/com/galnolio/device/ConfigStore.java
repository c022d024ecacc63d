/*
 * Holds process-wide static state and reads a stored value from fixed locations on shared external
 * storage. Both readers try their candidate paths in order and return the text of the first file
 * that opens and reads to the end. Before returning, that text is decoded with ConfigReader or,
 * for .e00 files, decrypted through CryptoHelper; when nothing can be read the result is null.
 * readEncryptedConfig needs appContext set beforehand, because CryptoHelper.init2 builds its key
 * from that context's preferences. Instance creation and the two single-value transforms return
 * whatever their JniLib1623898157 calls yield.
 */
package com.galnolio.device;

import android.content.Context;
import android.os.Environment;

import com.bangcle.andJni.JniLib1623898157;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class ConfigStore {

    public static UUID uuid;

    public static Context appContext;

    public static String cachedValue = "";

    public static ConfigStore instance;

    /**
     * The returned object is the JniLib1623898157 call's result cast to ConfigStore; the class
     * lock serializes concurrent callers.
     */
    public static synchronized ConfigStore getInstance(Context context) {
        return (ConfigStore) JniLib1623898157.cL(context, 72);
    }

    /**
     * suffix is appended directly to each base path, so it must carry its own leading slash; for
     * example, a suffix of "/x" gives "/sdcard/app/x". The list order decides which file wins when
     * several exist.
     */
    public static String readConfigFromStorage(String suffix) {
        List<String> configPaths = new ArrayList<>();
        configPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/everisk" + suffix);
        configPaths.add("/" + "sdcard" + "/" + "app" + suffix);
        configPaths.add("/" + "sdcard" + "/" + "Android" + "/" + "data" + suffix);
        configPaths.add("/" + "sdcard" + "/" + "data" + suffix);
        configPaths.add("/" + "sdcard" + suffix);
        // One buffer serves every attempt, so a file that fails part-way through its read leaves
        // its bytes in the buffer, and the next file's content is appended after them.
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        FileInputStream fis = null;
        try {
            Iterator it = configPaths.iterator();
            while (it.hasNext()) {
                String path = (String) it.next();
                FileInputStream fis2;
                try {
                    // A path that doesn't exist or can't be opened is skipped without any record
                    // of the failure.
                    fis2 = new FileInputStream(new File(path));
                } catch (Exception e) {
                    continue;
                }
                try {
                    byte[] param = new byte[1024];
                    while (true) {
                        // Reads in chunks of up to 1024 bytes and stops when read returns -1 at
                        // end of file.
                        int load = fis2.read(param, 0, 1024);
                        if (load == -1) {
                            break;
                        }
                        s.write(param, 0, load);
                    }
                    fis2.close();
                    s.toString();
                    String result;
                    if (s.toString("utf-8") != null) {
                        // The collected bytes are read as UTF-8 and passed through
                        // ConfigReader.decode, and whatever decode returns, null included, becomes
                        // the method's result.
                        result = ConfigReader.decode(s.toString("utf-8"));
                    } else {
                        result = "";
                    }
                    try {
                        fis2.close();
                        s.close();
                    } catch (Exception ignored) {
                    }
                    return result;
                } catch (Exception e) {
                    // 读取失败时保留该流，继续尝试下一个路径
                    fis = fis2;
                } catch (Throwable th) {
                    // An Error or other non-Exception throwable closes the stream and buffer and
                    // propagates to the caller, instead of moving on to later paths.
                    try {
                        fis2.close();
                        s.close();
                    } catch (Exception ignored) {
                    }
                    throw th;
                }
            }
        } catch (Exception e2) {
        }
        try {
            if (fis != null) {
                fis.close();
            }
            s.close();
        } catch (Exception e3) {
        }
        // Reached only when no candidate file could be opened and read to completion.
        return null;
    }

    public static String resolveValue(String sourceVal) {
        return (String) JniLib1623898157.cL(sourceVal, 74);
    }

    /**
     * The first location has no .e00 ending, so its content is returned as plain text; the other
     * four paths end in "/.e00" and go through decryption.
     */
    public static String readEncryptedConfig() {
        List<String> configPaths = new ArrayList<>();
        configPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/everisk/d00");
        configPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/everisk/.e00");
        configPaths.add("/" + "sdcard" + "/" + "app" + "/.e00");
        configPaths.add("/" + "sdcard" + "/" + "Android" + "/" + "data" + "/" + ".e00");
        configPaths.add("/" + "sdcard" + "/" + "data" + "/" + ".e00");
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        FileInputStream fis = null;
        try {
            Iterator it = configPaths.iterator();
            while (it.hasNext()) {
                String path = (String) it.next();
                FileInputStream fis2;
                try {
                    fis2 = new FileInputStream(new File(path));
                } catch (Exception e) {
                    continue;
                }
                // 保留已打开的流，后续统一关闭
                fis = fis2;
                try {
                    byte[] param = new byte[1024];
                    while (true) {
                        int load = fis2.read(param, 0, 1024);
                        if (load == -1) {
                            break;
                        }
                        s.write(param, 0, load);
                    }
                    fis2.close();
                    s.toString();
                    String result;
                    // .e00 文件内容为加密数据，需要先解密
                    if (s.toString() != null && path.endsWith("/" + ".e00")) {
                        // init2 does nothing after its first successful call, so the key comes
                        // from whichever context was current then. A null appContext makes init2
                        // throw, and the Exception catch below moves on to the next path.
                        CryptoHelper.init2(appContext);
                        // decrypt returns null when Base64 decoding or AES decryption fails, and
                        // that null is returned as the result rather than trying another path.
                        result = CryptoHelper.instance.decrypt(s.toString());
                    } else {
                        result = s.toString();
                    }
                    try {
                        fis2.close();
                        s.close();
                    } catch (Exception ignored) {
                    }
                    return result;
                } catch (Exception e2) {
                } catch (Throwable th) {
                    // A non-Exception throwable propagates; if closing the stream throws first,
                    // the original throwable is rethrown and the buffer is left open.
                    try {
                        fis2.close();
                    } catch (Exception e5) {
                        throw th;
                    }
                    try {
                        s.close();
                    } catch (Exception ignored) {
                    }
                    throw th;
                }
            }
        } catch (Exception e3) {
        }
        // fis is the last stream that was opened, so only that one is closed here.
        try {
            if (fis != null) {
                fis.close();
            }
            s.close();
        } catch (Exception e4) {
        }
        return null;
    }

    public static String unwrapValue(String sourceVal) {
        return (String) JniLib1623898157.cL(sourceVal, 73);
    }
}
