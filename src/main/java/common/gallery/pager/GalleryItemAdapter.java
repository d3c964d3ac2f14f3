/*
 * Adapts a list of gallery items to cells that are either a photo or a video. When hasTakePhoto is
 * set, an extra take-photo cell comes first at position 0, and every position-based method shifts
 * by one, so adapter position p maps to items index p-1. getView picks the view type, then either
 * inflates a layout and tags a new holder or reuses the tagged one, and a bind method fills it.
 * The photo and video binds attach a checkbox click that reports the item to the registered
 * listener, and show selection as a sort-order number or as an icon. A thumbnail is reloaded only
 * when the holder's remembered path differs.
 */
package common.gallery.pager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import app.help.TimeFormatUtil;

import common.gallery.data.GalleryImageLoader;
import common.gallery.model.GalleryItem;
import common.ui.BaseListAdapter;
import common.widget.SquareLayout;

import java.util.List;

/**
 * 相册适配器
 */
public class GalleryItemAdapter extends BaseListAdapter<GalleryItem> {

    /**
     * Three view types, matching the constants below; getItemViewType has to return values from 0
     * to 2 to stay within this count.
     */
    private final static int ITEM_TYPE = 3;

    private final static int TAKE_PHOTO_TYPE = 0;
    private final static int PHOTO_TYPE = 1;
    private final static int VIDEO_TYPE = 2;

    /**
     * The same list that is given to the base adapter; every index lookup here reads it directly.
     */
    private List<GalleryItem> items;
    /**
     * Items that are already picked; read only to decide whether video cells are grayed when
     * showText is false.
     */
    private List<GalleryItem> pickedItems;
    private boolean singleSelect;
    /**
     * Only compared with 1. Together with showSelection and singleSelect, it decides whether photo
     * selection controls appear.
     */
    private int mode;
    private boolean showText;
    private OnItemSelectListener listener;

    private boolean showSelection;
    private Context context;
    private ImageOptions.Builder imageOptions;
    private boolean hasTakePhoto;

    public GalleryItemAdapter(Context context, List<GalleryItem> list, List<GalleryItem> pickedItems,
                              int mode, boolean showSelection, boolean singleSelect, boolean isCircle, boolean hasTakePhoto, boolean showText) {
        super(context, list);
        items = list;
        this.pickedItems = pickedItems;
        this.context = context;
        this.singleSelect = singleSelect;
        this.mode = mode;
        this.showSelection = showSelection;
        this.hasTakePhoto = hasTakePhoto;
        this.showText = showText;
        imageOptions = new ImageOptions.Builder();
        imageOptions.isBackground(false);
        imageOptions.isRounded(false);
        imageOptions.resizeTo(200, 200);

    }

    @Override
    public GalleryItem getItem(int position) {
        // Position 0 is the take-photo cell and has no item, so, for example, position 3 reads
        // items index 2. An empty list gives null for every position.
        if (hasTakePhoto) {
            if (position == 0) {
                return null;
            }
            if (null != items && items.size() > 0) {
                return items.get(position - 1);
            }
        } else {
            if (null != items && items.size() > 0) {
                return items.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasTakePhoto) {
            if (position == 0) {
                return TAKE_PHOTO_TYPE;
            } else {
                // Any type other than 3 is bound as a photo, including type 2.
                if (items.get(position - 1).getType() != 3) {
                    return PHOTO_TYPE;
                } else {
                    return VIDEO_TYPE;
                }
            }
        } else {
            if (items.get(position).getType() != 3) {
                return PHOTO_TYPE;
            } else {
                return VIDEO_TYPE;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE;
    }

    /**
     * One extra cell for take-photo, so 5 items give 6 cells.
     */
    @Override
    public int getCount() {
        if (hasTakePhoto) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public View getView(GalleryItem item, int position, View convertView, ViewGroup parent) {

        // The type is computed first so that a recycled view is cast to the holder class its type
        // created; ListView only passes back views of the same type.
        int type = getItemViewType(position);
        if (convertView == null) { //判断，如果缓冲中为空则重新创建
            switch (type) {
                case PHOTO_TYPE: {
                    PhotoHolder holder = new PhotoHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_gallery_folder_new, null);
                    holder.thumbnail = convertView.findViewById(R.id.item_gallery_folder_image);
                    holder.checkBox = (CheckBox) convertView
                            .findViewById(R.id.item_gallery_folder_checkbox);
                    holder.selectText = convertView.findViewById(R.id.item_gallery_folder_tv);
                    holder.selectIcon = convertView.findViewById(R.id.item_gallery_folder_iv);
                    holder.gifImage = (ImageView) convertView
                            .findViewById(R.id.item_gallery_folder_gif_img);
                    holder.background = (SquareLayout) convertView
                            .findViewById(R.id.sl_bg);
                    holder.path = "";
                    convertView.setTag(holder);
                    bindPhoto(item, position, holder);
                    break;
                }
                case VIDEO_TYPE: {
                    VideoHolder holder = new VideoHolder();
                    convertView = LayoutInflater.from(context).
                            inflate(R.layout.item_gallery_folder_video, null);
                    holder.thumbnail = convertView.findViewById(R.id.item_gallery_folder_image);
                    holder.checkBox = (CheckBox) convertView
                            .findViewById(R.id.item_gallery_folder_checkbox);
                    holder.selectText = convertView.findViewById(R.id.item_gallery_folder_tv);
                    holder.selectIcon = convertView.findViewById(R.id.item_gallery_folder_iv);
                    holder.durationText = convertView.findViewById(R.id.item_gallery_folder_video_text);
                    RelativeLayout bg = convertView.findViewById(R.id.item_gallery_folder_video_bg);
                    holder.grayBackground = convertView.findViewById(R.id.item_gallery_folder_video_gray_bg);
                    holder.path = "";
                    convertView.setTag(holder);
                    bindVideo(item, position, holder);
                    break;
                }
                case TAKE_PHOTO_TYPE: {
                    TakePhotoHolder holder = new TakePhotoHolder();
                    // Inflated against parent without attaching it, so the take-photo cell keeps
                    // its layout params, while the other cells are inflated with a null root.
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_gallery_take_picture, parent, false);
                    holder.thumbnail = convertView.findViewById(R.id.id_item_gallery_take_picture);
                    convertView.setTag(holder);
                    bindTakePhoto(holder);
                }
                default: {
                    break;
                }
            }
        } else {
            switch (type) {
                case PHOTO_TYPE: {
                    PhotoHolder holder = (PhotoHolder) convertView.getTag();
                    bindPhoto(item, position, holder);
                    break;
                }
                case VIDEO_TYPE: {
                    VideoHolder holder = (VideoHolder) convertView.getTag();
                    bindVideo(item, position, holder);
                    break;
                }
                case TAKE_PHOTO_TYPE: {
                    TakePhotoHolder holder = (TakePhotoHolder) convertView.getTag();
                    bindTakePhoto(holder);
                    break;
                }
                default:
                    break;
            }
        }
        return convertView;
    }

    private void bindTakePhoto(TakePhotoHolder holder) {
        holder.thumbnail.setImageResource(R.drawable.photo_picker_take_picture);
    }

    /**
     * Works with the item index rather than the adapter position, so it decrements first when a
     * take-photo cell comes first; position 4 then reads items index 3.
     */
    private void bindPhoto(GalleryItem photoItem, int position, PhotoHolder holder) {
        if (hasTakePhoto) {
            position--;
        }

        final CheckBox checkBox = holder.checkBox;
        // Selection controls appear only in multi-select, and then only if showSelection is on or
        // mode is not 1. With showSelection on, the number text stays and the icon hides;
        // otherwise the icon stays and the text hides.
        if (!singleSelect && (showSelection || mode != 1)) {
            if (showSelection) {
                holder.selectIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.selectText.setVisibility(View.INVISIBLE);
            }
            // Both the click handler and the selection refresh depend on a listener being set
            // before the rows are bound.
            if (listener != null) {
                // Copied into a final local so the click handler reports the item at the index
                // this row had when it was bound.
                final int index = position;
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemSelected(checkBox, items.get(index));
                    }
                });
                updatePhotoSelection(holder, items.get(position));
            }
        } else {
            holder.selectText.setVisibility(View.INVISIBLE);
            holder.selectIcon.setVisibility(View.INVISIBLE);
        }

        // Type 2 items show the gifImage badge over a white background; other items hide it with
        // GONE and clear the background.
        if (items.get(position).getType() == 2) {
            holder.gifImage.setVisibility(View.VISIBLE);
            holder.background.setBackgroundColor(Color.WHITE);
        } else {
            holder.gifImage.setVisibility(View.GONE);
            holder.background.setBackground(null);
        }

        // Skips reloading when the holder already shows this path, which saves work when a row is
        // rebound with the same item.
        if (!holder.path.equals(items.get(position).getPath())) {
            GalleryImageLoader.displayThumbnail(items.get(position).getPath(), holder.thumbnail, imageOptions.build());
            holder.path = items.get(position).getPath();
        }
    }

    /**
     * With showText on, the checkbox and number are shown and wired as for photos. Without it, the
     * gray layer is driven by pickedItems instead. The duration and thumbnail are refreshed in
     * both cases, using the same index shift as bindPhoto.
     */
    private void bindVideo(GalleryItem item, int position, VideoHolder holder) {
        if (hasTakePhoto) {
            position--;
        }

        if (showText) {
            final CheckBox checkBox = holder.checkBox;
            checkBox.setVisibility(View.VISIBLE);
            holder.selectText.setVisibility(View.VISIBLE);
            if (listener != null) {
                final int index = position;
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemSelected(checkBox, items.get(index));
                    }
                });
                updateVideoSelection(holder, items.get(position));
            }
        } else {
            if (pickedItems != null) {
                // Grays the cell when more than one item is picked, or when the single picked item
                // is not type 3. For example, one picked photo grays every video, one picked video
                // leaves them clear, and two picked items of any type gray them.
                if (pickedItems.size() > 1) {
                    holder.grayBackground.setVisibility(View.VISIBLE);
                } else if (pickedItems.size() == 1 && pickedItems.get(0).getType() != 3) {
                    holder.grayBackground.setVisibility(View.VISIBLE);
                } else {
                    holder.grayBackground.setVisibility(View.INVISIBLE);
                }
            }
        }
        // The duration is divided by 1000 with integer truncation, so 65400 gives 65 before
        // formatting.
        holder.durationText.setText(TimeFormatUtil.formatMinuteSecond((int) (items.get(position).getDuration() / 1000)));

        if (!holder.path.equals(items.get(position).getPath())) {
            GalleryImageLoader.displayThumbnail(items.get(position).getPath(), holder.thumbnail, imageOptions.build());
            holder.path = items.get(position).getPath();
        }
    }

    /**
     * Applies the same rules as updatePhotoSelection, to the video holder's views.
     */
    private void updateVideoSelection(VideoHolder holder, GalleryItem item) {
        if (item.isSelected()) {
            if (showSelection) {
                holder.selectText.setEnabled(true);
                holder.selectText.setText(String.valueOf(item.getSortOrder()));
            } else {
                holder.selectIcon.setEnabled(true);
            }
        } else {
            if (showSelection) {
                holder.selectText.setEnabled(false);
                holder.selectText.setText("");
            } else {
                holder.selectIcon.setEnabled(false);
            }
        }
    }

    /**
     * A selected item shows its sortOrder as text when showSelection is on, and otherwise an
     * enabled icon. An unselected item clears the text or disables the icon, so a recycled cell
     * does not keep another item's number.
     */
    private void updatePhotoSelection(PhotoHolder holder, GalleryItem item) {
        if (item.isSelected()) {
            if (showSelection) {
                holder.selectText.setEnabled(true);
                holder.selectText.setText(String.valueOf(item.getSortOrder()));
            } else {
                holder.selectIcon.setEnabled(true);
            }

        } else {
            if (showSelection) {
                holder.selectText.setEnabled(false);
                holder.selectText.setText("");
            } else {
                holder.selectIcon.setEnabled(false);
            }
        }
    }


    /**
     * Must be set before rows are bound, because the binds only wire the checkbox when a listener
     * exists.
     */
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped checkbox together with the item at that row's index; the adapter itself
     * does not change the selection.
     */
    public interface OnItemSelectListener {
        void onItemSelected(CheckBox checkBox, GalleryItem item);
    }

    /**
     * 相册的item的ViewHolder
     */
    public class PhotoHolder {
        RecyclingImageView thumbnail;
        CheckBox checkBox;
        TextView selectText;
        TextView selectIcon;
        /**
         * Path of the thumbnail last loaded into this holder, used to skip loading the same image
         * again.
         */
        String path;
        ImageView gifImage;
        SquareLayout background;
    }

    public class VideoHolder {
        RecyclingImageView thumbnail;
        CheckBox checkBox;
        TextView selectText;
        TextView selectIcon;
        TextView durationText;
        ImageView grayBackground;
        String path;
    }

    public class TakePhotoHolder {
        RecyclingImageView thumbnail;
    }

}
