/*
 * Backs a single-image picker grid that holds either one placeholder tile or one chosen image
 * path. The list starts as just the "ADD" sentinel. Tapping that tile opens PictureSelector for
 * one file, and the result replaces the whole list through addData, so the placeholder goes away
 * and the listener receives the FileEntity. Tapping the delete badge resets the list to the
 * sentinel alone, which brings the add tile back. Binding picks the tile's look from the sentinel:
 * the add icon with no badge, or the loaded image with the badge shown.
 */
package cn.telvozo.quadalio.activity.Forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;

import com.quadalio.qfim.qiniu.uploadtoken.Position;
import com.cyrofen.base.business.photo.OnResultCallbackListener;
import com.cyrofen.base.business.photo.PictureSelector;
import com.cyrofen.base.entity.photo.FileEntity;
import com.cyrofen.qfui.rlayout.RImageView;

import image.ImageLoader;
import image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectAdapter extends RecyclerView.Adapter {

    public Context context;
    public Activity activity;
    /**
     * Holds either the "ADD" sentinel alone or the paths last passed to addData. getItemCount
     * reports its size, so an empty list passed to addData would show no tile at all.
     */
    public List<String> imagePaths;
    public int maxCount;
    public OnImageSelectListener listener;

    /**
     * Seeds the list with the sentinel so the grid shows one add tile before anything is picked.
     */
    public ImageSelectAdapter(Activity activity,int count){
        this.activity = activity;
        context = activity;
        this.activity = activity;
        imagePaths = new ArrayList<>();
        imagePaths.add("ADD");
        maxCount = count;
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    public OnImageSelectListener getListener() {
        return listener;
    }

    public void setListener(OnImageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ImageSelectViewHolder holder1 = (ImageSelectViewHolder) holder;
        // The click listener below reads this captured imagePath, so a tap acts on the value bound
        // to this row rather than on the list at tap time.
        String imagePath = imagePaths.get(position);
        if ("ADD".equals(imagePath)){
            ImageLoader.INSTANCE.loadResource(holder1.imageView, R.mipmap.ic_posting_addpictures);
            holder1.deleteView.setVisibility(View.GONE);
        }else {
            holder1.deleteView.setVisibility(View.VISIBLE);
            ImageLoader.INSTANCE.load(holder1.imageView,imagePath, ImageOptions.Companion.builder().build());
        }

        holder1.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("ADD".equals(imagePath)){
                    // Always asks for a single file, which fits addData replacing the list rather
                    // than appending to it.
                    PictureSelector
                            .create()
                            .setType(0)
                            .setMaxCount(1) // 最大选择数量
                            .setPosition(Position.FORUM)
                            .forResult(new OnResultCallbackListener() {

                                @Override
                                public void onResult(List<FileEntity> list) {
                                    // An empty result only shows a toast and leaves the list, and
                                    // so its add tile, unchanged.
                                    if (list.size() > 0) {
                                        FileEntity fileEntity = list.get(0);
                                        ArrayList<String> path = new ArrayList<>();
                                        path.add(fileEntity.getPath());
                                        // The one path is wrapped in a new list because addData
                                        // clears imagePaths before copying, and that clear also
                                        // drops the ADD sentinel.
                                        addData(path);
                                        if (listener != null){
                                            listener.onFileSelected(fileEntity);
                                        }
                                    } else {
                                        Toast.makeText(context, "获取图片失败", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            });
                }
            }
        });

        holder1.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every path, not just this row's, then restores the sentinel; with one
                // image held, this returns the grid to a lone add tile.
                imagePaths.clear();
                imagePaths.add("ADD");
                ImageSelectAdapter.this.notifyDataSetChanged();
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageSelectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_forum_classify_image,parent,false));
    }

    /**
     * Replaces rather than appends: passing [a, b] leaves exactly two tiles and no add tile.
     * notifyDataSetChanged then rebinds every row.
     */
    public void addData(List<String> paths){
        imagePaths.clear();
        imagePaths.addAll(paths);
        notifyDataSetChanged();
    }

    public static class  ImageSelectViewHolder extends RecyclerView.ViewHolder{
        public RImageView imageView;
        public RImageView deleteView;
        public ImageSelectViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_image);
            deleteView = itemView.findViewById(R.id.icon_pic_del);
        }
    }

    public interface OnImageSelectListener{
        void onFileSelected(FileEntity file);
    }


}
