/*
 * Shows a strip of square thumbnails for the gallery and tracks one selected position. Binding
 * loads each item's image at 200x200, marks GIF and video items with overlays, and flags the
 * selected cell through its background's selected state. A tap selects the cell via
 * setSelectedPosition, which rebinds everything, and then passes the tapped GalleryItem to the
 * OnThumbSelectListener. Callers can also move the selection from outside with the same method.
 */
package common.gallery.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.gallery.data.GalleryImageLoader;
import common.gallery.model.GalleryItem;
import common.widget.SquareLayout;

import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {

    private List<GalleryItem> items;
    private Context context;
    private int selectedPosition;
    private OnThumbSelectListener listener;
    private ImageOptions.Builder options;

    /**
     * position is the initially selected index; nothing checks it against the list size.
     */
    public ThumbnailAdapter(Context context, List<GalleryItem> items, int position) {
        this.context = context;
        this.items = items;
        selectedPosition = position;
        options = new ImageOptions.Builder();
        options.isBackground(false);
        options.isRounded(false);
        options.resizeTo(200, 200);
    }

    public void setListener(OnThumbSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The same position returns early to skip a full rebind; otherwise notifyDataSetChanged
     * refreshes every cell's selected state.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition == position) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The image view's tag holds the path it last loaded, so rebinding a holder with the same
        // path skips a reload; e.g. after a selection change only the highlight changes.
        if (holder.image.getTag() == null || !holder.image.getTag().equals(items.get(position).getPath())) {
            GalleryImageLoader.displayImage(items.get(position).getPath(),
                    holder.image, options.build());
            holder.image.setTag(items.get(position).getPath());
        }

        // 根据图片或视频区分
        switch (items.get(position).getType()) {
            case 1:
                holder.videoBg.setVisibility(View.INVISIBLE);
                holder.gifIcon.setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.videoBg.setVisibility(View.INVISIBLE);
                holder.gifIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.videoBg.setVisibility(View.VISIBLE);
                holder.gifIcon.setVisibility(View.INVISIBLE);
                break;
            // Other types, such as 4, leave both overlays as the recycled holder last had them.
            default:
                break;
        }

        if (position == selectedPosition) {
            holder.background.setSelected(true);
        } else {
            holder.background.setSelected(false);
        }

        // The lambda captures the bind-time position; since every selection change rebinds all
        // cells, the captured value is renewed on the next bind.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(int position, View v) {
        setSelectedPosition(position);
        if (listener != null) {
            listener.onThumbSelected(items.get(position));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_view_bottom, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private RecyclingImageView image;
        private RelativeLayout videoBg;
        private ImageView gifIcon;
        private SquareLayout background;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_photo_view_image);
            videoBg = itemView.findViewById(R.id.item_photo_view_video_bg);
            gifIcon = itemView.findViewById(R.id.item_photo_view_gif_img);
            background = itemView.findViewById(R.id.item_photo_view_bg);

        }
    }

    public interface OnThumbSelectListener {
        void onThumbSelected(GalleryItem item);
    }
}
