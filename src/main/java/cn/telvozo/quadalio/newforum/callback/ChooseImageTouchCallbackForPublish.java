/*
 * Hooks a picture strip's RecyclerView into ItemTouchHelper so a held item can be dragged left or
 * right. The adapter is told of each move as it happens.
 */
package cn.telvozo.quadalio.newforum.callback;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.activity.Forum.adapter.NewForumAddPhotoAdapter;

/** Lets the pictures of a post block's strip be dragged sideways into another order (no swiping away). */
public class ChooseImageTouchCallbackForPublish extends ItemTouchHelper.Callback {
    private final NewForumAddPhotoAdapter adapter;

    public ChooseImageTouchCallbackForPublish(NewForumAddPhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // LEFT|RIGHT drag flags suit a horizontal strip. Swipe flags of 0 mean onSwiped is never
        // called, so its empty body is never reached.
        return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                          @NonNull RecyclerView.ViewHolder to) {
        // The adapter gets both adapter positions at every step of the drag. Returning true tells
        // ItemTouchHelper the move was accepted, so it keeps tracking from the new position.
        adapter.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
