package com.galnolio.device2;

import android.content.Context;
import android.os.Environment;

import com.bangcle.andJni.JniLib1632994834;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.UUID;

public class ExternalIdStore {

    public static String resolveKey(String param) {

        Object result = JniLib1632994834.cL(param, 104);
        String value = (String) result;
        return value;
    }

    public static String readIdFromStorage(String param) {

        ArrayList<String> dirList = new ArrayList<String>();
        dirList.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/everisk" + param);
        dirList.add("/sdcard/app"+param);
        dirList.add("/sdcard/Android/data"+param);
        dirList.add("/sdcard/data"+param);
        //再从根目录读取
        dirList.add("/sdcard"+param);


        FileInputStream is = null;
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        try {
            for (String filePath : dirList) {
                try {
                    //若文件存在，则读取返回
                    is = new FileInputStream(new File(filePath));
                    byte[] buf = new byte[1024];
                    int bytesRead = 0;
                    while ((bytesRead = is.read(buf, 0, 1024)) != -1) {
                        bs.write(buf, 0, bytesRead);
                    }

                    is.close();

                    String s = new String(bs.toString("utf-8"));

                    if (s != null) {
                        s = ConfigDecryptor.decrypt(s);
                    }else{
                        s = "";
                    }
                    return s;
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        finally {
            try {
                if (is != null)
                    is.close();

                bs.close();
            } catch (Exception ex) {
            }
        }
        return null;
    }

public static String lookupKey(String param) {

    Object result = JniLib1632994834.cL(param, 105);

    String value = (String) result;
    return value;
}
    // 读取文件中uuid
    public static String readStoredId() {

        ArrayList<String> dirList = new ArrayList<String>();
        dirList.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/everisk/d00");
        dirList.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/everisk/.e00");

        dirList.add("/sdcard/app/.e00");
        dirList.add("/sdcard/Android/data/.e00");
        dirList.add("/sdcard/data/.e00");

        FileInputStream is = null;
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        try {
            for (String filePath : dirList) {
                try {
                    //若文件存在，则读取返回
                    is = new FileInputStream(new File(filePath));
                    byte[] buf = new byte[1024];
                    int bytesRead = 0;
                    while ((bytesRead = is.read(buf, 0, 1024)) != -1) {
                        bs.write(buf, 0, bytesRead);
                    }

                    is.close();

                    String s = new String(bs.toString());

                    if (s != null && filePath.endsWith("/.e00")) {//需要解密

                        AesCrypto.init3(ExternalIdStore.appContext);
                        s = AesCrypto.instance.decrypt(s);
                    }
                    return s;
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        finally {
            try {
                if (is != null)
                    is.close();

                bs.close();
            } catch (Exception ex) {
            }
        }
        return null;
    }

    public static synchronized ExternalIdStore getInstance(Context context){

        Object result = (Object) JniLib1632994834.cL(context, 103);

        ExternalIdStore store = (ExternalIdStore) result;

        return store;
    }

    public static UUID cachedUuid;
    public static ExternalIdStore instance;
    public static String storageSuffix = "";
    public static Context appContext;
}
