/*
 * Starts the SDK once per process. start3 counts calls, rejects repeats and processes whose name
 * contains ':', works out the caller's package prefix from the stack, and builds the singleton
 * with its AgentConfig. It then registers report types for online or offline mode and starts an
 * extension check on a new thread. Each refusal or failure logs a negative code through
 * Logger.initialize and returns false, while the remaining instance methods are native calls
 * reached through the static instance field.
 */
package com.galnolio.device2;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.bangcle.andJni.JniLib1632994834;
import com.bangcle.everisk00.core.OfflineType;
import com.bangcle.everisk00.core.RiskStubAPI;
import com.bangcle.everisk00.core.Type;
import com.galnolio.device.ExtensionManager;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class RiskSdk {
    @SuppressLint("StaticFieldLeak")
    public static RiskSdk instance;
    /**
     * Incremented before any check, so even a failed first start blocks every later call; for
     * example, a second call logs "-100#2".
     */
    public static int startCount;

    public final Context context;
    public final AgentConfig config;
    public final String appId;
    public Map params;

    /**
     * RemoteSource sends this value as the "version" field of its upgrade request.
     */
    public String sdkVersion = "0-0-0";
    
    public static synchronized boolean start3(Context context, String s, final Map map) {
        try {
            ++startCount;
            if (startCount != 1) {
                // code = -100
                Logger.initialize("-100#" + startCount);
                return false;
            }

            // Only when both context and key are null are they taken from the map, and the map's
            // context entry is then replaced with the application context. If context is null but
            // s is not, the next line throws and the call ends as -102.
            if ((context == null && s == null) &&
                    (map.containsKey(RiskStubAPI.Param.CONTEXT) && map.containsKey(RiskStubAPI.Param.KEY))) {
                context = (Context) map.get(RiskStubAPI.Param.CONTEXT);
                s = (String) map.get(RiskStubAPI.Param.KEY);
                map.put(RiskStubAPI.Param.CONTEXT, context.getApplicationContext());
            }

            final Context applicationContext = context.getApplicationContext();

            // 判断是否为子进程
            boolean isSubProcess = false;
            try {
                String currentProcess = "";
                int pid = Process.myPid();
                // Finds this process's name by matching its pid. If the lookup throws, the name
                // stays empty and the process is treated as the main one.
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
                Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    ActivityManager.RunningAppProcessInfo info = iterator.next();
                    if (info.pid == pid) {
                        currentProcess = info.processName;
                        break;
                    }
                }
                // Android names secondary processes "package:suffix", so a ':' marks a non-default
                // process.
                isSubProcess = currentProcess.contains(":");
            } catch (Exception ignored) {
            }

            if (isSubProcess) {
                // -101 子进程初始化
                Logger.initialize("-101");
                return false;
            }

            // 获取调用方的包名
            String currentPackageName;
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            int startIndex = -1;
            for (int i = 0; i < stackTraceElements.length; ++i) {
                // The caller is taken as the frame directly after the first RiskStubAPI frame, or
                // "N/A" when no such frame exists.
                if (stackTraceElements[i].getClassName().startsWith(RiskStubAPI.class.getName())) {
                    startIndex = i;
                    break;
                }
            }
            if (startIndex != -1 && startIndex + 1 < stackTraceElements.length) {
                String className = stackTraceElements[startIndex + 1].getClassName();

                // 取类名的前三段
                int itemCount = 0;
                int idx = 0;

                // Keeps everything before the third dot. For "com.example.app.Main", the loop
                // stops with idx 16, just past the dot at 15, giving "com.example.app". For "a.b",
                // idx reaches the end and the whole name is kept.
                while (idx < className.length() && itemCount < 3) {
                    if (className.charAt(idx) == '.') {
                        itemCount++;
                    }
                    idx += 1;
                }

                if (idx == className.length()) {
                    currentPackageName = className.substring(0, idx);
                } else {
                    currentPackageName = className.substring(0, idx - 1);
                }
            } else {
                currentPackageName = "N/A";
            }

            instance = new RiskSdk(applicationContext, s, currentPackageName, (Map) map);
            // Offline mode is allowed only when the config permits it. The singleton is already
            // assigned at this point and stays set even when this returns -106.
            if (instance.config.offlineEnabled && !instance.config.offlineAllowed) {
                // -106 离线初始化失败
                Logger.initialize("-106");
                return false;
            }

            // Online mode registers START, UDID, ROOT and EMULATOR in onlineTypes. Offline mode
            // registers the matching offline types and also collects environment info straight
            // away.
            if (!instance.config.offlineEnabled) {
                // 非离线模式
                SdkSettings settings = SdkSettings.instance;
                OfflineReporter.addType(settings.onlineTypes, Type.START);
                OfflineReporter.addType(settings.onlineTypes, Type.UDID);
                OfflineReporter.addType(settings.onlineTypes, Type.ROOT);
                OfflineReporter.addType(settings.onlineTypes, Type.EMULATOR);
            } else {
                // 离线模式
                SdkSettings settings = SdkSettings.instance;
                OfflineReporter.addOfflineType(settings.offlineTypes, OfflineType.RUN);
                OfflineReporter.addOfflineType(settings.offlineTypes, OfflineType.UDID);
                OfflineReporter.addOfflineType(settings.offlineTypes, OfflineType.ROOT);
                OfflineReporter.addOfflineType(settings.offlineTypes, OfflineType.EMULATOR);
                EnvironmentInfo.instance.collect();
            }

            UdidManager.setLogEnabled(applicationContext, instance.config.offlineEnabled);

            // Runs on its own thread so start3 returns without waiting for the extension check.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ExtensionManager.isSupported();
                }
            }).start();

            return true;
        } catch (Exception e) {
            // -102 初始化异常
            Logger.initialize("-102#" + e.getMessage());
        }
        return false;
    }
    
    /**
     * A JSONException thrown by the AgentConfig constructor propagates to start3, which reports it
     * as -102.
     */
    public RiskSdk(final Context context, final String s, final String appId, final Map params) throws JSONException {
        this.context = context;
        this.config = new AgentConfig(context, s, appId);
        this.appId = appId;
        this.params = params;
    }
    
    public String getSdkKey() {
        return (String) JniLib1632994834.cL(this, 88);
    }
    
    public void reportStatus(final int initCode, final int startCode) {
        JniLib1632994834.cV(this, initCode, startCode, 89);
    }
    
    public void reportEvent(final String value) {
        JniLib1632994834.cV(this, value, 90);
    }
    
    public List<String> getSourceNames() {
        return (List<String>) JniLib1632994834.cL(this, 91);
    }
    
    public Map getParams() {
        return params;
    }
    
    public List<String> getSourcePaths() {
        return (List<String>) JniLib1632994834.cL(this, 92);
    }
    
    public static String getVersion() {
        return (String) JniLib1632994834.cL(93);
    }
}
