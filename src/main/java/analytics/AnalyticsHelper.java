/*
 * Shows at most one tip at a time. The static tipView points to the tip added last, and showTip
 * always removes it before adding another. The per-permission methods only put a label in front of
 * the purpose and forward it. onPermissionResult and logPermissionDialogDismiss both end in
 * hideTip. Every call changes the view tree, so it belongs on the main thread.
 */
package analytics;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.ScreenUtils;

/**
 * Records permission prompts: while the system permission dialog is up, a tip at the top of the
 * current screen says what the permission is for; it goes away with the answer. Every request and
 * answer is also written to the log. Callers reach it through INSTANCE or instance.
 */
public final class AnalyticsHelper {

    public static final AnalyticsHelper INSTANCE = new AnalyticsHelper();
    public static final AnalyticsHelper instance = INSTANCE;

    private static final String TAG = "PermissionAnalytics";
    /**
     * Because this is static, the tip is removed through its own parent even when another activity
     * has come to the top since.
     */
    private static View tipView;

    private AnalyticsHelper() {
    }

    public static void onPermissionRequest(String purpose) {
        Log.i(TAG, "request: " + purpose);
        showTip(purpose);
    }

    public static void onCameraPermissionRequest(String purpose) {
        onPermissionRequest("相机权限：" + purpose);
    }

    public static void onRecordPermissionRequest(String purpose) {
        onPermissionRequest("录音权限：" + purpose);
    }

    public static void logCameraPermission(String purpose) {
        onCameraPermissionRequest(purpose);
    }

    public static void logRecordPermission(String purpose) {
        onRecordPermissionRequest(purpose);
    }

    public static void logLocationPermission(String purpose) {
        onPermissionRequest("位置权限：" + purpose);
    }

    public static void onPermissionResult() {
        Log.i(TAG, "answered");
        hideTip();
    }

    public static void logPermissionDialogDismiss() {
        onPermissionResult();
    }

    /** Shows the purpose text at the top of the current activity (replacing an earlier tip). */
    public static void showTip(String purpose) {
        // Removing first means two requests never stack two tips, and the old tip goes even when
        // the early returns below add no new one.
        hideTip();
        Activity activity = ActivityStack.getTopActivity();
        if (activity == null || purpose == null) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup)) {
            return;
        }
        TextView tip = new TextView(activity);
        tip.setText(purpose);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(0xCC333333);
        // 12 dp of padding, converted to pixels for this activity's screen density.
        int padding = ScreenUtils.dp2px(activity, 12f);
        tip.setPadding(padding, padding, padding, padding);
        // Full width with its own height, gravity TOP, and added last, so it draws above the
        // screen's content at the top edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        ((ViewGroup) content).addView(tip, params);
        tipView = tip;
    }

    public static void hideTip() {
        View tip = tipView;
        // Cleared before removal so a second call finds nothing; a tip with no parent is just
        // forgotten.
        tipView = null;
        if (tip != null && tip.getParent() instanceof ViewGroup) {
            ((ViewGroup) tip.getParent()).removeView(tip);
        }
    }
}
