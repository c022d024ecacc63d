package permission;

import java.util.List;

/** Result of a PermissionRequest2. */
public interface PermissionListener {

    /** Some or all permissions were granted; all tells whether every one asked for was. */
    void onGranted(List<String> granted, boolean all);

    /** None was granted; neverAskAgain when the system will not ask the user again. */
    void onDenied(List<String> denied, boolean neverAskAgain);
}
