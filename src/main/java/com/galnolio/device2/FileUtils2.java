package com.galnolio.device2;

import android.content.Context;

import com.bangcle.andJni.JniLib1632994834;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件工具类
 */
public class FileUtils2 {


    /**
     * 删除文件或文件夹
     */
    public static void deleteRecursively(String path) {
        File file = new File(path);

        if (file.isFile()) {
            if (!file.delete()) {
                file.getAbsolutePath();
            }
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteRecursively(child.getAbsolutePath());
                }
            }
            if (!file.delete()) {
                file.getAbsolutePath();
            }
        }
    }

    /**
     * 本地存储拷贝
     */
    public static boolean copyFile(String src, String dest) {

        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            inputStream = new FileInputStream(src);
            outputStream = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int nRead;
            while ((nRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, nRead);
            }
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            } catch (Exception ex) {
            }

        }
        return true;
    }


    /**
     * 应用Key
     */
    public static String getAppKey() {
        Object result = JniLib1632994834.cL(96);

        String appKey = (String) result;
        return appKey;
    }

    public static String getConfigValue(Context context, String key) {
        Object result = JniLib1632994834.cL(context, key, 97);

        String value = (String) result;
        return value;
    }

    /**
     * 初始化Native的SDK
     */
    public static void initNative(Context context) {
        JniLib1632994834.cV(context, 98);
    }

    /**
     * 渠道id
     */
    public static String getChannelId() {

        return (String) JniLib1632994834.cL(99);
    }

    /**
     * 字节数组转十六进制字符串
     */
    public static String toHexString(byte[] buffer) {
        final char hexdigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            int bytes = buffer.length;
            char retbuf[] = new char[bytes * 2];
            int c = 0;
            for (byte b : buffer) {
                retbuf[c++] = hexdigits[b >>> 4 & 0xf];
                retbuf[c++] = hexdigits[b & 0xf];
            }
            return new String(retbuf);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 合并对象
     */
    public synchronized static JSONObject mergeJson(JSONObject first, JSONObject second) {
        try {
            Iterator<String> keys = second.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                first.put(key, second.get(key));
            }
        } catch (JSONException ignore) {
        }
        return first;
    }

    /**
     * 发送数据
     */
    public static boolean reportPrimary(JSONObject data) {
        Negotiator.getInstance().dispatch(data, 100);
        return true;
    }

    /**
     * 发送数据
     */
    public static boolean reportSecondary(JSONObject data) {

        Negotiator.getInstance().dispatch(data, 101);

        return true;

    }
}
