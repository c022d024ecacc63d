/*
 * Binds the screen's own list of PhotoInfoEntity to square cells, each a quarter of the screen
 * width, inflated from the layout id the screen passes in. The cell size is fixed once in the
 * constructor and applied to every created view, so a new width needs a new adapter.
 * onBindViewHolder picks, per entry, between the add button and a picture with its video mark and
 * review label. getData hands back that same list.
 */
package cn.telvozo.quadalio.activity.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;

import com.cyrofen.base.entity.my.PhotoInfoEntity;

import image.ImageLoader;

import java.util.List;

/**
 * The dating album as a row of square cells: the "ADD" entry shows the add button, every other
 * entry its picture (the local file until it is uploaded), a play mark for videos and the review
 * state (0 in review, 2 rejected). The list is the screen's own, so changes it makes show after
 * notifyDataSetChanged.
 */
public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.PhotoHolder> {
    private static final String ADD = "ADD";
    private static final int CELLS_PER_SCREEN = 4;

    private final int layoutResId;
    private final int cellSize;
    private final List<PhotoInfoEntity> data;

    /**
     * handler is the screen's, which refreshes this list itself; the adapter posts nothing to it.
     */
    public PhotosAdapter(int layoutResId, int screenWidth, List<PhotoInfoEntity> data, Handler handler) {
        this.layoutResId = layoutResId;
        // This is integer division: a width of 1080 gives cells of 270, and 1081 also gives 270.
        this.cellSize = screenWidth / CELLS_PER_SCREEN;
        this.data = data;
    }

    public List<PhotoInfoEntity> getData() {
        return data;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Overrides the inflated size so each cell is square whatever the layout declares.
        params.width = cellSize;
        params.height = cellSize;
        view.setLayoutParams(params);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        PhotoInfoEntity photo = data.get(position);
        // The add entry is marked by the literal url "ADD". Its cell hides both overlays because a
        // recycled holder may still show them from a photo.
        if (ADD.equals(photo.getUrl())) {
            holder.photo.setImageResource(R.drawable.icon_add_photo);
            holder.videoMark.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);
            return;
        }
        // An empty or null local path falls back to the url.
        String source = !TextUtils.isEmpty(photo.getLoaclUrl()) ? photo.getLoaclUrl() : photo.getUrl();
        ImageLoader.display(holder.photo, source);
        // A local video and a non-empty video_url both count as video.
        boolean video = photo.isLocalVideo() || !TextUtils.isEmpty(photo.getVideo_url());
        holder.videoMark.setVisibility(video ? View.VISIBLE : View.GONE);
        // An id of 0 gets no label whatever its status. For any other id, status 0 shows in
        // review, 2 shows rejected, and any other value hides the label.
        if (photo.getId() != 0 && photo.getStatus() == 0) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(R.string.photo_in_review);
        } else if (photo.getId() != 0 && photo.getStatus() == 2) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(R.string.photo_rejected);
        } else {
            holder.status.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final ImageView videoMark;
        final TextView status;

        PhotoHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_photo);
            videoMark = itemView.findViewById(R.id.iv_video_mark);
            status = itemView.findViewById(R.id.tv_photo_status);
        }
    }
}
