/*
 * A RecyclerView adapter that lists local videos while they are compressed and then uploaded.
 * Callers report progress by entity id. Each update method finds the row with indexOfId, sets the
 * state (1 while compressing, 2 while uploading), stores the new value and refreshes the list.
 * onBindViewHolder draws both stages on one progress bar: compression fills 0–50 and upload fills
 * 50–100. The adapter keeps the list passed to setData, and getItems returns that same instance,
 * so callers and the adapter share one list.
 */
package cn.telvozo.quadalio.activity.Pai.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.TextAppendUtil;

import com.cyrofen.base.entity.video.VideoUploadStateEntity;

import image.ImageLoader;
import image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class UploadVideoAdapter extends RecyclerView.Adapter {
    public List<VideoUploadStateEntity> videos = new ArrayList<>();
    public Context context;

    public UploadVideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Linear scan that returns the first row whose id matches, or -1. Every update method returns
     * silently on -1, so unknown ids are ignored.
     */
    public int indexOfId(long id) {
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getId() == id) return i;
        }
        return -1;
    }

    public List<VideoUploadStateEntity> getItems() {
        return videos;
    }

    public void markCompressing(long id) {
        int idx = indexOfId(id);
        if (idx < 0) return;
        videos.get(idx).setState(1);
        notifyDataSetChanged();
    }

    /**
     * Progress is a fraction where 1 means done; the bind step caps anything above 1 at half the
     * bar.
     */
    public void updateCompressProgress(long id, double progress) {
        int idx = indexOfId(id);
        if (idx < 0) return;
        videos.get(idx).setState(1);
        videos.get(idx).setCompressProgress(progress);
        notifyDataSetChanged();
    }

    /**
     * Moves the row to state 2 and stores the size that the bind step shows in KB.
     */
    public void updateFileSize(long id, double fileSize) {
        int idx = indexOfId(id);
        if (idx < 0) return;
        videos.get(idx).setState(2);
        videos.get(idx).setFileSize(fileSize);
        notifyDataSetChanged();
    }

    public void updateUploadProgress(long id, double progress) {
        int idx = indexOfId(id);
        if (idx < 0) return;
        videos.get(idx).setState(2);
        videos.get(idx).setUploadProgress(progress);
        notifyDataSetChanged();
    }

    /**
     * Removes the row from the list before notifyItemRemoved, so the adapter's count already
     * matches when RecyclerView animates the removal.
     */
    public void removeById(long id) {
        int idx = indexOfId(id);
        if (idx < 0) return;
        videos.remove(idx);
        notifyItemRemoved(idx);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof UploadVideoViewHolder) {
            VideoUploadStateEntity item = videos.get(i);
            UploadVideoViewHolder vh = (UploadVideoViewHolder) viewHolder;
            // Starts from the default image options and uses the grey colour for both the
            // placeholder and the error image.
            ImageOptions.Builder options = ImageOptions.DEFAULT.builder();
            options.placeholderRes = R.color.color_grey_no_image;
            options.placeholderDrawable = null;
            options.errorRes = R.color.color_grey_no_image;
            options.errorDrawable = null;
            ImageLoader.INSTANCE.displayImage(
                    vh.sdvCover,
                    Uri.parse("file://"+item.getPath()),
                    options.build()
            );
            vh.tvDuration.setText(item.getDuration());
            // compression fills the first half of the bar, upload the second half
            if (item.getState() == 1) {
                vh.tvState.setText("压缩中...");
                // Example: compressProgress 0.4 gives 20; any value above 1 gives 50.
                vh.progressbar.setProgress(item.getCompressProgress() <= 1? (int)(item.getCompressProgress() * 50) : 50);
                vh.tvSize.setText("等待上传");
            } else if (item.getState() == 2) {
                vh.tvState.setText("上传中...");
                // Upload starts where compression ended. Example: uploadProgress 0.4 gives
                // 0.4*50+50 = 70; above 1 gives 100.
                vh.progressbar.setProgress(item.getUploadProgress() <= 1? (int)(item.getUploadProgress() * 50 + 50) : 100);
                // The size text is the uploaded KB, the total KB, then "KB". Example:
                // uploadProgress 0.5 with fileSize 2048 builds "1024KB/" and appends 2048 and
                // "KB". The uploaded amount is truncated to an int.
                TextAppendUtil.appendNumberAndString(new StringBuilder().append((int)(item.getUploadProgress() * item.getFileSize())).append("KB/"), (int)item.getFileSize(),"KB", vh.tvSize);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated against the parent for layout params but not attached; RecyclerView
        // attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_upload_video,viewGroup,false);
        return new UploadVideoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * The five view fields are filled by ButterKnife.bind in the constructor.
     */
    public class UploadVideoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sdv_cover)
        ImageView sdvCover;
        @BindView(R.id.tv_duration)
        TextView tvDuration;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.progressbar)
        ProgressBar progressbar;

        public UploadVideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy and redraws every row.
     */
    public void setData(List<VideoUploadStateEntity> list) {
        videos = list;
        notifyDataSetChanged();
    }
}
