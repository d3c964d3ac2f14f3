/*
 * Binds each folder in a list to a row that shows its first item's thumbnail, its name, and its
 * stored count in parentheses, plus a marker that is visible only when at least one of its items
 * is selected. The selected count is recounted from the items on every bind and written back into
 * the folder. The marker therefore follows the items' selected flags rather than any value set on
 * the folder earlier.
 */
package common.gallery.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.gallery.data.GalleryImageLoader;
import common.gallery.model.GalleryFolder;
import common.gallery.model.GalleryItem;
import common.ui.BaseListAdapter;

import java.util.List;

public class GalleryFolderAdapter extends BaseListAdapter<GalleryFolder> {

    private ImageOptions.Builder imageOptions;

    public GalleryFolderAdapter(Context context, List<GalleryFolder> list) {
        super(context, list);
        imageOptions = new ImageOptions.Builder();
        imageOptions.isBackground(false);
        imageOptions.isRounded(false);
        // Thumbnails are resized to 200 by 200, and every bind calls build() on this one builder.
        imageOptions.resizeTo(200, 200);
    }

    @Override
    public View getView(GalleryFolder folder, int position, View convertView, ViewGroup parent) {
        // A new row inflates its layout once and keeps its child views in the tag; a recycled row
        // reads them back from the tag.
        FolderViewHolder holder = null;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_gallery_new, null);
            holder = new FolderViewHolder();
            holder.thumbnail = convertView.findViewById(R.id.item_gallery_thumbnail);
            holder.nameView = convertView.findViewById(R.id.item_gallery_name);
            holder.countView = convertView.findViewById(R.id.item_gallery_count);
            holder.selectedContainer = convertView
                    .findViewById(R.id.item_gallery_selected_container);
            convertView.setTag(holder);
        }
        else {
            holder = (FolderViewHolder) convertView.getTag();
        }

        bindView(holder, folder);

        return convertView;
    }

    private void bindView(FolderViewHolder holder, GalleryFolder galleryFolder) {
        if (galleryFolder == null) {
            return;
        }

        if (galleryFolder.getItems().size() > 0) {
            GalleryItem galleryItem = galleryFolder.getItems().get(0);
            GalleryImageLoader.displayThumbnail(galleryItem.getPath(), holder.thumbnail, imageOptions.build());
        }

        holder.nameView.setText(galleryFolder.getName());
        // Shows the stored count, for example (12), not the number of items in the folder's list.
        holder.countView.setText("(" + galleryFolder.getCount() + ")");

        countSelected(galleryFolder);

        if (galleryFolder.getSelectedCount() > 0) {
            holder.selectedContainer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE instead of GONE keeps the marker's space, so the row layout stays the same
            // whether or not the marker shows.
            holder.selectedContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void countSelected(GalleryFolder folder) {
        int count = 0;
        for (GalleryItem item : folder.getItems()) {
            if (item.isSelected()) {
                count++;
            }
        }
        folder.setSelectedCount(count);
    }

    public class FolderViewHolder {
        public RecyclingImageView thumbnail;
        public TextView nameView;
        public TextView countView;
        public View selectedContainer;
    }
}
