/*
 * Holds only the callback that a drag-sort list uses to report that a drop has finished.
 */
package cn.telvozo.quadalio.activity.helper;

/**
 * Drag-to-reorder support for photo lists.
 */
public class MyItemTouchCallback {

    /**
     * Told when the user has dropped a dragged item, so the new order can be kept.
     */
    public interface DragFinishListener {
        void onFinishDrag();
    }
}
