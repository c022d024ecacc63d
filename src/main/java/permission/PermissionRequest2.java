/*
 * Collects permission names through chained calls, then request() either answers at once from the
 * current grant state or adds a RequestFragment to the activity. The fragment asks the system when
 * it attaches. When the system answers, it splits the names into granted and denied lists, removes
 * itself, and calls the listener once. The listener is the only link between the two classes, and
 * it is handed over through package-visible fields before the fragment is added.
 */
package permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Asks for runtime permissions from an activity: new PermissionRequest2(activity)
 * .permission(p).request(listener). When any is granted the listener gets onGranted (with
 * all = every one granted), otherwise onDenied. The system answer is received by a headless
 * fragment added to the activity for the time of the request.
 */
public class PermissionRequest2 {

    private static final String FRAGMENT_TAG = "permission_request_2";
    /**
     * Only a result that carries this code reaches the listener; results with any other code are
     * ignored.
     */
    private static final int REQUEST_CODE = 0x5052;

    private final Activity activity;
    /**
     * Names build up over every permission() and permissions() call, duplicates included, and the
     * whole list is sent on each request().
     */
    private final List<String> permissions = new ArrayList<>();

    public PermissionRequest2(Activity activity) {
        this.activity = activity;
    }

    public static boolean isGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermission(Context context, String permission) {
        return isGranted(context, permission);
    }

    /**
     * An empty array passes, so a request with no permissions gets onGranted with an empty list
     * and all = true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public PermissionRequest2 permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public PermissionRequest2 permissions(String... list) {
        permissions.addAll(Arrays.asList(list));
        return this;
    }

    public void request(PermissionListener listener) {
        // A missing or finishing activity ends the request silently, and the listener is never
        // called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // When everything is already granted, the listener is called synchronously and no fragment
        // is added.
        if (hasPermissions(activity, permissions.toArray(new String[0]))) {
            listener.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.listener = listener;
        FragmentManager manager = activity.getFragmentManager();
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state, where a plain commit would throw.
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Headless fragment that asks the system and hands the answer to the listener. */
    public static class RequestFragment extends Fragment {
        /**
         * These fields are set by request() before the fragment is added; a copy recreated by the
         * system has them null.
         */
        String[] permissions;
        PermissionListener listener;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (permissions == null) {
                // Recreated by the system without its request: nothing to ask.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Fragment.requestPermissions exists from API 23 (M) on, so it is only called there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            // A listener is also missing on a fragment that has been recreated.
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                // Missing result entries count as denied; for example, asked [A, B] with results
                // [GRANTED] gives granted [A], denied [B], and onGranted(…, false).
                if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(asked[i]);
                } else {
                    denied.add(asked[i]);
                }
            }
            // The fragment removes itself before the callback, so nothing is left attached
            // whichever branch runs.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                listener.onGranted(granted, denied.isEmpty());
            } else {
                // One denied name that the system will not explain again is enough; for example,
                // with denied [A, B] where only B has no rationale, neverAskAgain is true.
                boolean neverAskAgain = false;
                for (String permission : denied) {
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        neverAskAgain = true;
                    }
                }
                // denied is empty here only when nothing was asked.
                listener.onDenied(denied.isEmpty() ? Collections.<String>emptyList() : denied, neverAskAgain);
            }
        }
    }
}
