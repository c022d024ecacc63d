/*
 * Collects device, SIM and network details around the Umeng verify SDK's login flow, and builds
 * that SDK's helper. logLoginResult formats one text block per result and appends it through
 * FileLogUtils. It calls getSimCardType, which in turn counts the active subscriptions that
 * getActiveSimSlots reads. createVerifyHelper configures the helper from
 * UMVerifyHelper.getInstance with the app secret, the token, pre-login and UI listeners, and a
 * logger switch read from resources. The other three methods swallow every exception, so a failure
 * shows up as a skipped log entry, a null map or the no-card label.
 */
package cn.telvozo.quadalio.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.SparseIntArray;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import cn.telvozo.quadalio.R;

import com.cyrofen.base.util.DeviceUtils;
import com.cyrofen.base.util.FileLogUtils;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.wangjing.utilslibrary.ResourcesUtils;
import network.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OneClickLoginHelper {

    /**
     * Counts of active subscriptions that getSimCardType maps to the single-card and dual-card
     * labels.
     */
    public static final int SIM_SINGLE = 1;
    public static final int SIM_DUAL = 2;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static void logLoginResult(Context context, String uverifySdkVersion, String operater, String code, String msg) {
        try {
            // Results with either of these two codes return before anything is built, so they
            // never reach the log file.
            if ("700000".equals(code) || "600008".equals(code)) {
                return;
            }
            // Formats the entry time as year, month and day with Chinese unit characters, followed
            // by hours, minutes and seconds.
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());

            StringBuilder message = new StringBuilder();
            message.append("====================================一键登录=========================");
            message.append("\n");
            message.append("device-->");
            message.append(DeviceUtils.getDeviceName());
            message.append("\n");
            message.append("android_version-->");
            message.append(Build.VERSION.SDK_INT);
            message.append("\n");
            message.append("uverify_sdkVersion-->");
            message.append(uverifySdkVersion);
            message.append("\n");

            message.append("sim_info-->");
            // The log records the single-card, dual-card or no-card label, not a raw count.
            message.append(getSimCardType(context));
            message.append("\n");

            message.append("network-->");
            message.append(NetworkUtils.getNetworkType(context));
            message.append("\n");

            message.append("carrierName-->");
            message.append(operater);
            message.append("\n");

            message.append("time-->");
            message.append(format.format(date));
            message.append("\n");

            message.append("code-->");
            message.append(code);
            message.append("\n");

            message.append("msg-->");
            message.append(msg);
            message.append("\n");
            message.append("\n");
            message.append("\n");
            message.append("\n");
            SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
            String fileName = format2.format(new Date());

            // The whole block is handed to FileLogUtils in one write. It ends with three blank
            // lines that separate it from the next entry.
            FileLogUtils.getInstance().write(message.toString());
        } catch (Exception ignored) {
        }
    }

    /**
     * Maps each active subscription id to its SIM slot index. Returns null rather than an empty
     * map in several cases: READ_PHONE_STATE is not granted, the list is null, the list holds no
     * usable entries, or any call throws.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static SparseIntArray getActiveSimSlots(Context context) {
        SparseIntArray subIdSimIndexActiveSimList = null;
        try {
            boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

            if (hasPermission) {
                // SubscriptionManager.from needs API 22, which is why this method and its callers
                // carry the RequiresApi annotation.
                List<SubscriptionInfo> activeSubscriptions = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
                SparseIntArray subIdSimIndexList = new SparseIntArray();
                if (activeSubscriptions != null) {
                    for (SubscriptionInfo subInfo : activeSubscriptions) {
                        // Null entries are skipped. A repeated subscription id overwrites the
                        // earlier slot, so the map size counts distinct ids.
                        if (subInfo == null) {
                            continue;
                        }
                        int subscriptionId = subInfo.getSubscriptionId();
                        int simSlotIndex = subInfo.getSimSlotIndex();

                        subIdSimIndexList.put(subscriptionId, simSlotIndex);
                    }
                }
                if (subIdSimIndexList.size() > 0) {
                    subIdSimIndexActiveSimList = subIdSimIndexList;
                }
            }

        } catch (Exception ignored) {
        }
        return subIdSimIndexActiveSimList;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static String getSimCardType(Context context) {
        try {
            SparseIntArray activeSimSlots = getActiveSimSlots(context.getApplicationContext());
            // A null map counts as zero. Two active subscriptions give size 2, which matches
            // SIM_DUAL and returns the dual-card label. Zero, three or more fall through to the
            // no-card label.
            int simCount = activeSimSlots != null ? activeSimSlots.size() : 0;

            switch (simCount) {
                case SIM_SINGLE:
                    return "单卡";
                case SIM_DUAL:
                    return "双卡";
                default:
                    break;
            }
        } catch (Exception ignored) {
        }
        return "无卡";
    }

    /**
     * Configures the helper step by step, in this order: the secret, the environment check, the
     * auth listener, the logger switch, page acceleration with the pre-login listener, then the UI
     * click listener. The token listener is passed both to getInstance and to setAuthListener.
     */
    public static UMVerifyHelper createVerifyHelper(Context context, UMTokenResultListener mTokenResultListener, UMPreLoginResultListener preLoginResultListener, UMAuthUIControlClickListener uiClickListener) {
        UMVerifyHelper verifyHelper = UMVerifyHelper.getInstance(context, mTokenResultListener);
        String secret = "";
        try {
            // If the secret resource cannot be read, the exception is swallowed and configuration
            // goes on with the initial value.
            secret = context.getString(R.string.umeng_login_secret);
        } catch (Exception ignored) {
        }
        verifyHelper.setAuthSDKInfo("" + secret);
        verifyHelper.checkEnvAvailable(2);
        verifyHelper.setAuthListener(mTokenResultListener);
        // The debug switch is read as a boolean through a string resource id, so logging is
        // controlled from resources.
        verifyHelper.setLoggerEnable(ResourcesUtils.getBoolean(R.string.debug));
        verifyHelper.accelerateLoginPage(5000, preLoginResultListener);
        verifyHelper.setUIClickListener(uiClickListener);
        return verifyHelper;
    }
}
