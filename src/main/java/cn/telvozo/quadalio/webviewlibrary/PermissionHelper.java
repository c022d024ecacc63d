/*
 * Each request goes through one dialog built on an Activity, which cannot be closed without an
 * answer. Its Allow button calls ensure, which either confirms that every needed device permission
 * is held or starts the system permission prompt. The answer then goes back through the page's
 * WebPermissionRequest or GeolocationCallback, so both web view engines share this code. Nothing
 * is kept between calls; each dialog's listeners capture their own lists.
 */
package cn.telvozo.quadalio.webviewlibrary;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.wangjing.utilslibrary.ActivityStack;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers what pages ask of the device: camera/microphone (a web permission request) and the
 * location. The user is asked first, with the page's reason (scene) when it gave one; a device
 * permission the app does not hold yet is requested and the page is refused this time.
 */
public final class PermissionHelper {
    /**
     * Request code handed to ActivityCompat.requestPermissions for every prompt started here,
     * whether for camera, microphone or location.
     */
    private static final int REQUEST_CODE = 7301;
    /**
     * Resource names as pages' media requests report them; only these two map to device
     * permissions, and any other resource is left out.
     */
    private static final String VIDEO_CAPTURE = "android.webkit.resource.VIDEO_CAPTURE";
    private static final String AUDIO_CAPTURE = "android.webkit.resource.AUDIO_CAPTURE";

    /** A page's request for device resources, from either web view engine. */
    public interface WebPermissionRequest {
        String getOrigin();

        String[] getResources();

        void grant(String[] resources);

        void deny();
    }

    private PermissionHelper() {
    }

    /** The full-screen video always offers a back button. */
    public static boolean isVideoBackEnabled() {
        return true;
    }

    /**
     * Returns whatever isVideoBackEnabled returns, which is always true.
     */
    public static boolean showVideoBack() {
        return isVideoBackEnabled();
    }

    /**
     * Same as requestMedia with a null scene, so the dialog gives no reason line.
     */
    public static void requestWebPermission(Context context, WebPermissionRequest request) {
        requestMedia(context, request, null);
    }

    public static void requestPermission(Context context, WebPermissionRequest request, String scene) {
        requestMedia(context, request, scene);
    }

    /**
     * Answers the request exactly once: at once with deny when nothing can be asked, otherwise
     * through one of the dialog's two buttons.
     */
    public static void requestMedia(Context context, final WebPermissionRequest request, String scene) {
        final String[] resources = request.getResources();
        final List<String> devicePermissions = new ArrayList<>();
        final List<String> asked = new ArrayList<>();
        StringBuilder what = new StringBuilder();
        // Builds three parallel results: asked holds the page's resource names to grant back,
        // devicePermissions the Android permissions, what the words for the message; for
        // [VIDEO_CAPTURE, AUDIO_CAPTURE] that is CAMERA, RECORD_AUDIO and "摄像头、麦克风".
        if (resources != null) {
            for (String resource : resources) {
                if (VIDEO_CAPTURE.equals(resource)) {
                    asked.add(resource);
                    devicePermissions.add(Manifest.permission.CAMERA);
                    what.append(what.length() > 0 ? "、" : "").append("摄像头");
                } else if (AUDIO_CAPTURE.equals(resource)) {
                    asked.add(resource);
                    devicePermissions.add(Manifest.permission.RECORD_AUDIO);
                    what.append(what.length() > 0 ? "、" : "").append("麦克风");
                }
            }
        }
        // A dialog needs an Activity; a non-Activity context falls back to the top of
        // ActivityStack.
        final Activity activity = activityOf(context);
        // With no recognised resource, or no Activity to show a dialog on, the page is refused and
        // no dialog appears.
        if (devicePermissions.isEmpty() || activity == null) {
            request.deny();
            return;
        }
        // The scene follows the resource words after a full-width comma, and only when it is not
        // empty.
        String message = "该页面请求使用" + what + (TextUtils.isEmpty(scene) ? "" : "，" + scene);
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Grants only the recognised resources in asked, never the page's full
                        // list; while a permission is missing the page is denied now, so it must
                        // ask again after the user allows it.
                        if (ensure(activity, devicePermissions)) {
                            request.grant(asked.toArray(new String[0]));
                        } else {
                            request.deny();
                        }
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.deny();
                    }
                })
                .show();
    }

    public static void requestGeolocation(String origin, GeolocationCallback callback, String scene) {
        requestLocation(origin, callback, scene);
    }

    /**
     * Takes no context: the dialog always sits on ActivityStack's top Activity, and with none the
     * page is told no at once. callback is invoked without a null check.
     */
    public static void requestLocation(final String origin, final GeolocationCallback callback, String scene) {
        final Activity activity = ActivityStack.getTopActivity();
        if (activity == null) {
            callback.invoke(origin, false, false);
            return;
        }
        final List<String> devicePermissions = new ArrayList<>();
        // Both fine and coarse location are needed, since ensure answers true only when every
        // listed permission is held.
        devicePermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        devicePermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        String message = "该页面请求获取你的位置" + (TextUtils.isEmpty(scene) ? "" : "，" + scene);
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // retain is false on every path here, so the answer is not kept for the
                        // origin.
                        callback.invoke(origin, ensure(activity, devicePermissions), false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    // True when the app holds all the permissions; otherwise asks for the missing ones.
    private static boolean ensure(Activity activity, List<String> permissions) {
        // Checks each permission on its own, so the prompt lists only the missing ones; with
        // CAMERA held and RECORD_AUDIO not, it asks for RECORD_AUDIO alone.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The prompt only starts here, so the result stays false even if the user then grants.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }

    /**
     * An Activity context is used as it is; any other context yields ActivityStack's top Activity,
     * and callers check that for null.
     */
    private static Activity activityOf(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return ActivityStack.getTopActivity();
    }
}
