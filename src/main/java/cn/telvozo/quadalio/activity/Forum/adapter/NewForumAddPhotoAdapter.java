/*
 * Feeds a RecyclerView the picture list of one editor block and edits that list in place. setData
 * hands over the block's own list. Deleting a tile removes it from that list, cancels its upload
 * through UploadTaskSet and animates it away. onItemMove reorders the same list during a drag.
 * Because the list is shared, the block sees every change without a copy being written back.
 */
package cn.telvozo.quadalio.activity.Forum.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import app.upload.UploadTaskSet;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Forum.explosion.ExplosionField;
import cn.telvozo.quadalio.newforum.entity.NewAddImgTextEntity;
import com.cyrofen.base.entity.photo.FileEntity;
import image.ImageLoader;
import image.ImageOptions;
import java.util.Collections;
import java.util.List;

/**
 * The picture strip of one block of the post editor. Pictures can be dragged into another order
 * (see ChooseImageTouchCallbackForPublish); deleting one explodes it, drops its upload and takes it
 * out of the block.
 */
public class NewForumAddPhotoAdapter extends RecyclerView.Adapter<NewForumAddPhotoAdapter.PhotoHolder> {
    private final Activity activity;
    private final ExplosionField explosionField;
    private final UploadTaskSet callback;
    private final List<NewAddImgTextEntity> entities;
    private NewAddImgTextEntity item;
    /**
     * Null until setData is called; until then the adapter reports no items.
     */
    private List<FileEntity> images;

    public NewForumAddPhotoAdapter(Activity activity, ExplosionField explosionField, UploadTaskSet callback,
                                   List<NewAddImgTextEntity> entities) {
        this.activity = activity;
        this.explosionField = explosionField;
        this.callback = callback;
        this.entities = entities;
    }

    /** Shows the pictures of the block item (the list is the block's own, changed in place). */
    public void setData(NewAddImgTextEntity item, List<FileEntity> images) {
        this.item = item;
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(activity).inflate(R.layout.item_new_forum_add_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PhotoHolder holder, int position) {
        FileEntity file = images.get(position);
        // The picture is loaded from the file's local path with default options.
        ImageLoader.load(holder.photo, file.getPath(), ImageOptions.builder().build());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind time, because earlier
                // deletions shift the tiles. NO_POSITION means the tile is already on its way out,
                // for example on a second tap during the removal animation.
                int at = holder.getAdapterPosition();
                if (at == RecyclerView.NO_POSITION) {
                    return;
                }
                if (explosionField != null) {
                    // The explosion runs on the tile's view before the list changes, while that
                    // view is still laid out.
                    explosionField.explode(holder.itemView);
                }
                FileEntity removed = images.remove(at);
                if (callback != null) {
                    callback.removeUploadTask(removed);
                }
                // A single-item notice is used instead of notifyDataSetChanged, so the other tiles
                // slide into place.
                notifyItemRemoved(at);
            }
        });
    }

    /** Moves a picture from one place of the strip to another (a drag). */
    public void onItemMove(int from, int to) {
        // Adjacent swaps move one picture and shift the ones between it and the target by one
        // place: on [A,B,C,D], moving from 1 to 3 gives [A,C,B,D] and then [A,C,D,B].
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(images, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(images, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final ImageView delete;

        PhotoHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_photo);
            delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
