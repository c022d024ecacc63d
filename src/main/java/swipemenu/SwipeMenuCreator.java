/*
 * Implementers write only the overload that takes this package's SwipeMenu. The inherited library
 * method has a default body that wraps both menus and calls it.
 */
package swipemenu;

/**
 * Fills a row's left and right swipe menus; the list asks once per view type (an empty menu is
 * not shown).
 */
public interface SwipeMenuCreator extends com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator {

    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);

    @Override
    default void onCreateMenu(com.yanzhenjie.recyclerview.swipe.SwipeMenu leftMenu,
                              com.yanzhenjie.recyclerview.swipe.SwipeMenu rightMenu, int viewType) {
        // Fresh wrappers are made on each call, and items added to them reach the library menus
        // they wrap.
        onCreateMenu(new SwipeMenu(leftMenu), new SwipeMenu(rightMenu), viewType);
    }
}
