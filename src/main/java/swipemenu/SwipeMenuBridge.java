/*
 * Wraps the library's bridge so callers can close the menu without the library type.
 */
package swipemenu;

/**
 * The open menu a tapped menu button belongs to.
 */
public class SwipeMenuBridge {

    private final com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge bridge;

    /**
     * Built by SwipeMenuItemClickListener for each tap.
     */
    SwipeMenuBridge(com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge bridge) {
        this.bridge = bridge;
    }

    public void closeMenu() {
        bridge.closeMenu();
    }
}
