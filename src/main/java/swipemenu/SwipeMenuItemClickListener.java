/*
 * Implementers write only the overload with separate values. The inherited library method has a
 * default body that reads the positions and the direction from the library bridge and passes them
 * on with a wrapped bridge.
 */
package swipemenu;

/**
 * A tap on a swipe menu button: the row's adapter position, the button's index in its menu and
 * the menu's side (SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION).
 */
public interface SwipeMenuItemClickListener extends com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener {

    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition, int menuPosition, int direction);

    @Override
    default void onItemClick(com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge menuBridge) {
        // getPosition is the button's index within its menu, passed on as menuPosition.
        onItemClick(new SwipeMenuBridge(menuBridge), menuBridge.getAdapterPosition(),
                menuBridge.getPosition(), menuBridge.getDirection());
    }
}
