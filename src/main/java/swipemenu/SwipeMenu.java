/*
 * Wraps one of the library's menus and converts each added item with toRecyclerViewItem before
 * adding it.
 */
package swipemenu;

/**
 * The left or right swipe menu of a row, as the list hands it to a SwipeMenuCreator.
 */
public class SwipeMenu {

    private final com.yanzhenjie.recyclerview.swipe.SwipeMenu menu;

    /**
     * Package-private, so only this package builds the wrappers, from SwipeMenuCreator.
     */
    SwipeMenu(com.yanzhenjie.recyclerview.swipe.SwipeMenu menu) {
        this.menu = menu;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menu.addMenuItem(item.toRecyclerViewItem());
    }
}
