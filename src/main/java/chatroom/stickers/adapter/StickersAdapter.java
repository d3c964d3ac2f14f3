/*
 * Adapter for the sticker grid, with two cell types. View type 1, a data cell with icon, download
 * marker and badge, is used for stickers whose isShowNew is false. Type 0, the plain "none" cell,
 * is used for null entries or ones whose isShowNew is true. Selection lives both in each
 * StickerInfo's selected flag and in the selected index, and binding resyncs the index from the
 * flags. Tapping a data cell whose zip is not downloaded starts the download instead of selecting
 * it. selectItem moves the flag, notifies the listener and redraws every cell.
 */
package chatroom.stickers.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;

import chatroom.stickers.manager.StickersManager;
import chatroom.stickers.model.StickerInfo;
import chatroom.stickers.widget.StickersView;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

public class StickersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<StickerInfo> stickers = new ArrayList<>();
    private OnStickerSelectedListener listener;
    /**
     * Starts at 0, so until a bound item reports its flag, item 0 is treated as the previous
     * selection.
     */
    private int selected = 0;
    private final LayoutInflater inflater;
    private ImageOptions imageOptions;

    public StickersAdapter() {
        this.inflater = LayoutInflater.from(AppContextHolder.getApplication());
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(false);
        imageOptions = builder.build();
    }

    public void setStickers(List<StickerInfo> stickers) {
        // A null or empty list is ignored and the old contents stay, so this method cannot empty
        // the grid.
        if (stickers != null && stickers.size() > 0) {
            this.stickers.clear();
            for (StickerInfo sticker : stickers) {
                this.stickers.add(sticker);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public int getItemViewType(int position) {
        StickerInfo data = stickers.get(position);
        // A sticker with isShowNew false gets type 1 (DataHolder); one with isShowNew true, or a
        // null slot, gets type 0 (NoneHolder).
        if (data != null && !data.isShowNew()) {
            return 1;
        }
        return 0;
    }

    public void setOnItemClickListener(OnStickerSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NoneHolder) {
            bindNoneHolder((NoneHolder) holder, position);
        } else if (holder instanceof DataHolder) {
            bindDataHolder((DataHolder) holder, position);
        }
    }

    private void onItemClicked(int position, StickerInfo data, View view) {
        selectItem(position, data);
    }

    private void bindNoneHolder(@NonNull NoneHolder holder, int position) {
        StickerInfo data = stickers.get(position);
        if (data != null) {
            if (data.isSelected()) {
                // Binding keeps selected in step with the flags; if several items are flagged, the
                // last one bound wins.
                selected = position;
                holder.root.setSelected(true);
            } else {
                holder.root.setSelected(false);
            }
            // The position is captured at bind time; every change goes through
            // notifyDataSetChanged, so each click handler is rebuilt with the current position.
            holder.root.setOnClickListener(view -> onItemClicked(position, data, view));
        }
    }

    private void bindDataHolder(@NonNull DataHolder holder, int position) {
        StickerInfo data = stickers.get(position);
        if (data != null) {
            if (data.isSelected()) {
                selected = position;
                holder.root.setSelected(true);
            } else {
                holder.root.setSelected(false);
            }
            // The none icon shows until the sticker's zip exists locally.
            if (StickersManager.isZipDownloaded(data.getId())) {
                holder.stickersView.hideNoneIcon();
            } else {
                holder.stickersView.showNoneIcon();
            }
            holder.root.setOnClickListener(view -> onDataClicked(data, position, holder, view));
            if (data.isDownloaded()) {
                holder.stickersView.showNew();
            } else {
                holder.stickersView.hideNew();
            }
            // The icon is loaded on every bind with non-rounded options.
            StickersManager.loadIcon(holder.stickersView.getIconView(), data.getId(), imageOptions);
        }
    }

    private void onDataClicked(StickerInfo data, int position, DataHolder holder, View view) {
        // A downloaded sticker is selectable; otherwise a tap only starts the download.
        if (StickersManager.isZipDownloaded(data.getId())) {
            selectItem(position, data);
        } else {
            // Repeated taps during a download start nothing new.
            if (!holder.stickersView.isDownloading()) {
                holder.stickersView.hideNoneIcon();
                holder.stickersView.showProgress();
                // StickersPresenter.refreshItem finds the cell by this tag when the
                // download-finished message arrives.
                holder.stickersView.setTag(data.getId());
                StickersManager.downloadZip(data.getId());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 inflates a data cell; every other type, in practice 0, inflates the none
        // cell.
        switch (viewType) {
            case 1: {
                View root = inflater.inflate(R.layout.item_stickers_data, parent, false);
                return new DataHolder(root);
            }
            default: {
                View root = inflater.inflate(R.layout.item_stickers_none, parent, false);
                return new NoneHolder(root);
            }
        }
    }

    public static class DataHolder extends RecyclerView.ViewHolder {

        public StickersView stickersView;
        public View root;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.stickers_root);
            stickersView = itemView.findViewById(R.id.stickers_view);
        }
    }

    public static class NoneHolder extends RecyclerView.ViewHolder {

        public View root;

        public NoneHolder(@NonNull View itemView) {
            super(itemView);
            ImageView none = itemView.findViewById(R.id.stickers_none);
            root = itemView.findViewById(R.id.stickers_root);
        }
    }

    private void selectItem(int position, StickerInfo data) {
        // Tapping the already selected item returns early, so the listener does not fire again.
        if (selected == position && data != null && data.isSelected()) {
            return;
        }
        // Bounds check, because selected may be stale after setStickers replaced the list with a
        // shorter one.
        if (selected >= 0 && selected < stickers.size()) {
            StickerInfo selectedData = stickers.get(selected);
            if (selectedData != null) {
                selectedData.setSelected(false);
            }
        }
        // With null data or an out-of-range position, the old flag is still cleared but nothing
        // new is set. For example, if item 1 is selected and item 3 is tapped, item 1 is cleared,
        // item 3 is flagged, the listener gets item 3, and selected becomes 3.
        if (data != null && position >= 0 && position < getItemCount()) {
            data.setSelected(true);
            if (listener != null) {
                listener.onSelected(data);
            }
        }
        notifyDataSetChanged();
        selected = position;
    }

    /**
     * Receives the StickerInfo each time a different item becomes selected.
     */
    public interface OnStickerSelectedListener {
        void onSelected(StickerInfo data);
    }
}
