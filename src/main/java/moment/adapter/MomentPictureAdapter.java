/*
 * Shows a grid of selected picture paths for a moment editor, with an add tile after the pictures
 * that opens the image picker. getCount and getItemViewType decide whether the add tile exists,
 * and getView inflates or reuses one of two holder types and binds it. The delete icon removes a
 * path both from this list and from MomentHelper's selected photos, then broadcasts the removed
 * path. Tapping a picture opens PictureDeleteUI at that path's index in the selected photos.
 * pictures is the list object given to the constructor, and removePicture and setPictures change
 * it in place.
 */
package moment.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.pengpeng.R;

import common.gallery.data.GalleryImageLoader;
import common.ui.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import moment.PictureDeleteUI;
import moment.data.MomentHelper;

public class MomentPictureAdapter extends BaseListAdapter<String> {
    private static final int ITEM_ADD = 0;
    private static final int ITEM_PICTURE = 1;

    private Context context;
    private List<String> pictures;
    private int maxCount;
    /**
     * Time of the last picture tap; a delete tap within 500 ms of it is ignored through
     * isClickTooFast.
     */
    private long lastClickTime = 0;
    /**
     * One builder shared by all picture cells, set for a 200×200 load with no rounding and no
     * background.
     */
    private ImageOptions.Builder imageOptions;

    public MomentPictureAdapter(Context context, List<String> pics, int count) {
        super(context);
        this.context = context;
        this.pictures = pics;
        this.maxCount = count;
        imageOptions = new ImageOptions.Builder();
        imageOptions.isBackground(false);
        imageOptions.isRounded(false);
        imageOptions.resizeTo(200, 200);
    }


    /**
     * With maxCount 5 and at least one picture there is no add tile, so every cell is a picture.
     * Otherwise the cell right after the last picture is the add tile. Example: with any other
     * maxCount and 3 pictures, positions 0–2 are pictures and position 3 is the add tile.
     */
    @Override
    public int getItemViewType(int position) {
        if (maxCount == 5 && pictures.size() > 0) {
            return ITEM_PICTURE;
        }
        return position == pictures.size() ? ITEM_ADD : ITEM_PICTURE;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // This matches getItemViewType: the count is pictures.size() when the add tile is dropped,
        // and one more otherwise. With maxCount 5 and no pictures the count is 1, the add tile
        // alone.
        if (maxCount == 5 && pictures.size() > 0) {
            return pictures.size();
        }
        return pictures.size() + 1;
    }

    @Override
    public String getItem(int index) {
        return null;
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    /**
     * The item argument is not read; the cell is bound from its position in pictures. A new view
     * gets a holder built and stored as its tag, a recycled view reuses that tag, and both paths
     * end in the same bind method.
     */
    @Override
    public View getView(String t, int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (convertView == null) {
            switch (viewType) {
                case ITEM_ADD:
                    AddPictureViewHolder viewAdd = new AddPictureViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_moment_edit_add_picture, null);
                    viewAdd.addView = convertView.findViewById(R.id.item_moment_edit_picture_add);
                    convertView.setTag(viewAdd);
                    bindAddPicture(position, viewAdd);
                    break;
                case ITEM_PICTURE:
                    PictureViewHolder holder = new PictureViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_moment_edit_display_picture, null);
                    RelativeLayout rl = convertView.findViewById(R.id.item_moment_edit_picture_rl);
                    holder.displayView = convertView.findViewById(R.id.item_moment_edit_picture_display);
                    holder.deleteView = convertView.findViewById(R.id.item_moment_edit_picture_delete);
                    holder.gifView = convertView.findViewById(R.id.item_moment_edit_gif_img);
                    holder.imagePath = "";
                    convertView.setTag(holder);
                    bindPictureItem(position, holder);
                    break;

            }
        } else {
            switch (viewType) {
                case ITEM_ADD:
                    AddPictureViewHolder viewAdd = (AddPictureViewHolder) convertView.getTag();
                    bindAddPicture(position, viewAdd);
                    break;
                case ITEM_PICTURE:
                    PictureViewHolder holder = (PictureViewHolder) convertView.getTag();
                    bindPictureItem(position, holder);
                    break;
            }
        }

        return convertView;
    }

    private void bindAddPicture(final int position, AddPictureViewHolder viewAdd) {
        // Position 9 means nine pictures already come before the add tile, so the tile is hidden.
        // Any other position shows it, and its click opens the picker, which needs context to be
        // an Activity.
        if (position == 9) {
            viewAdd.addView.setVisibility(View.GONE);
        } else {
            viewAdd.addView.setVisibility(View.VISIBLE);
            viewAdd.addView.setImageResource(R.drawable.moment_add_picture_new);
            viewAdd.addView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    MomentHelper.pickImages((Activity) context);
                }
            });
        }
    }


    /**
     * The click listeners capture position, so the cell is rebound on every getView call to keep
     * its listeners pointing at its current position.
     */
    private void bindPictureItem(final int position, PictureViewHolder holder) {
        holder.deleteView.setOnClickListener(view -> {
            // Ignores taps within 500 ms of the last picture tap, and positions that are no longer
            // in the list after earlier removals.
            if (isClickTooFast()) return;
            if (pictures == null || pictures.size() <= 0) {
                return;
            }
            if (position >= pictures.size() || position < 0) {
                return;
            }
            // The path is read before removal so that it can still be dropped from the selected
            // photos and sent with the message.
            String path = pictures.get(position);
            boolean isRemove = removePicture(position);
            if (isRemove) {
                MomentHelper.getSelectedPhotos().remove(path);
                MessageProxy.sendMessage(40200005, path);
            }
        });
        if (pictures.size() > 0) {
            if (ImageUtil.isGif(pictures.get(position))) {
                holder.gifView.setVisibility(View.VISIBLE);
            } else {
                holder.gifView.setVisibility(View.INVISIBLE);
            }
            // imagePath starts as "" and records the path last loaded into this holder, so a
            // recycled cell that already shows the same path is not loaded again.
            if (!holder.imagePath.equals(pictures.get(position))) {
                GalleryImageLoader.displayImage(pictures.get(position), holder.displayView, imageOptions.build());
                holder.imagePath = pictures.get(position);
            }
            holder.displayView.setOnClickListener(view -> {
                // The list is copied first so that the bounds check and the read see one snapshot.
                ArrayList<String> pics = new ArrayList<>(pictures);
                if (position >= pics.size()) {
                    return;
                }
                String path = pics.get(position);
                // A grid position can differ from the path's index in MomentHelper's selected
                // photos, so the index is looked up there; a path missing from that list opens
                // nothing.
                int newPosition = MomentHelper.getSelectedPhotos().indexOf(path);
                if (path == null || newPosition == -1) {
                    return;
                }
                // Recording the tap here makes a delete tap within the next 500 ms be ignored.
                recordClickTime();
                PictureDeleteUI.startActivity(context, newPosition);
            });
        }
    }

    public boolean isClickTooFast() {
        return System.currentTimeMillis() - lastClickTime < 500L;
    }

    private void recordClickTime() {
        lastClickTime = System.currentTimeMillis();
    }

    /**
     * Returns false only for an empty list; otherwise it removes the entry at position and returns
     * true.
     */
    public boolean removePicture(int position) {
        boolean isRemove = false;
        if (pictures.size() > 0) {
            pictures.remove(position);
            isRemove = true;
        }
        return isRemove;
    }

    public static class AddPictureViewHolder {
        RecyclingImageView addView;
    }

    public static class PictureViewHolder {
        RecyclingImageView displayView;
        RecyclingImageView deleteView;
        ImageView gifView;
        String imagePath;
    }

    /**
     * Replaces the contents of the same list object, so any other holder of that list sees the new
     * paths, then redraws the grid.
     */
    public void setPictures(List<String> paths) {
        pictures.clear();
        pictures.addAll(paths);
        notifyDataSetChanged();
    }

}
