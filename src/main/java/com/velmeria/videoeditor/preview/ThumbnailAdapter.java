/*
 * Backs the thumbnail strip's RecyclerView: thumbnails are appended in arrival order with
 * addThumbnail, and each bound row decodes its JPEG from disk into a fixed-width, full-height,
 * centre-cropped ImageView.
 */
package com.velmeria.videoeditor.preview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The thumbnail strip: one image of the given width per thumbnail, in the order they arrive.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {

    private final Context context;
    private final int itemWidth;
    private final List<ThumbnailInfo> thumbnails = new ArrayList<>();

    public ThumbnailAdapter(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    public void addThumbnail(ThumbnailInfo info) {
        thumbnails.add(info);
        // Only the new last row is announced, so rows already shown are not rebound.
        notifyItemInserted(thumbnails.size() - 1);
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ThumbnailHolder(view);
    }

    /**
     * The file is decoded again on every bind, on the thread RecyclerView binds on; a file that
     * can't be decoded gives a null bitmap and leaves the image empty.
     */
    @Override
    public void onBindViewHolder(ThumbnailHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(thumbnails.get(position).path));
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    static class ThumbnailHolder extends RecyclerView.ViewHolder {
        ThumbnailHolder(ImageView view) {
            super(view);
        }
    }
}
