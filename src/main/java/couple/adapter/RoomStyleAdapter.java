/*
 * Shows a fixed strip of five room-preview styles and marks one of them with a selection border.
 * Each bind sets that position's icon and attaches a click handler. A click moves the border from
 * the previously selected view to the clicked one, then reports the position to the
 * OnStyleClickListener given to the constructor. The adapter holds the selected border view only
 * through a weak reference. When no live selection exists, the first bind of position 0 selects it
 * by default.
 */
package couple.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemCpRoomPreviewStyleBinding;

import java.lang.ref.WeakReference;

/**
 * 恋人空间-房间预览图样式
 */
public final class RoomStyleAdapter extends RecyclerView.Adapter<RoomStyleAdapter.StyleViewHolder> {

    // 选中边框
    private WeakReference<View> selectedBorderRef;
    /**
     * Receives the position of each tapped style; set once in the constructor.
     */
    private final @NonNull OnStyleClickListener listener;

    public static final class StyleViewHolder extends RecyclerView.ViewHolder {

        private final @NonNull ItemCpRoomPreviewStyleBinding binding;

        public StyleViewHolder(@NonNull ItemCpRoomPreviewStyleBinding viewBinding) {
            super(viewBinding.getRoot());
            binding = viewBinding;
        }

        public ItemCpRoomPreviewStyleBinding getBinding() {
            return binding;
        }
    }

    public RoomStyleAdapter(@NonNull OnStyleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public @NonNull StyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemCpRoomPreviewStyleBinding viewBinding = ItemCpRoomPreviewStyleBinding.inflate(
                LayoutInflater.from(parent.getContext()));
        return new StyleViewHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull StyleViewHolder holder, int position) {
        // Each of positions 0 to 4 hides noneLayout and shows its own style icon. Position 0 uses
        // the "none" style icon and is the only position that may get the default border.
        switch (position) {
            case 0:
                // 首次设置的时候才设置选中边框，再次以这个界面弹出来，还是保持，上次点击后的情况
                if (selectedBorderRef == null || selectedBorderRef.get() == null){
                    // The default border goes on position 0 only while the reference is null or
                    // its view has been collected. After any click, the reference points to that
                    // click's border, so rebinding position 0 leaves the user's choice in place.
                    holder.getBinding().imgSelectedBorder.setVisibility(View.VISIBLE);
                    selectedBorderRef = new WeakReference<>(holder.getBinding().imgSelectedBorder);
                }
                holder.getBinding().noneLayout.setVisibility(View.GONE);
                holder.getBinding().imgStyleIcon.setVisibility(View.VISIBLE);
                holder.getBinding().imgStyleIcon.setImageResource(R.drawable.icon_cp_capture_style_none);
                break;
            case 1:
                holder.getBinding().noneLayout.setVisibility(View.GONE);
                holder.getBinding().imgStyleIcon.setVisibility(View.VISIBLE);
                holder.getBinding().imgStyleIcon.setImageResource(R.drawable.icon_cp_capture_style1);
                break;
            case 2:
                holder.getBinding().noneLayout.setVisibility(View.GONE);
                holder.getBinding().imgStyleIcon.setVisibility(View.VISIBLE);
                holder.getBinding().imgStyleIcon.setImageResource(R.drawable.icon_cp_capture_style2);
                break;
            case 3:
                holder.getBinding().noneLayout.setVisibility(View.GONE);
                holder.getBinding().imgStyleIcon.setVisibility(View.VISIBLE);
                holder.getBinding().imgStyleIcon.setImageResource(R.drawable.icon_cp_capture_style3);
                break;
            case 4:
                holder.getBinding().noneLayout.setVisibility(View.GONE);
                holder.getBinding().imgStyleIcon.setVisibility(View.VISIBLE);
                holder.getBinding().imgStyleIcon.setImageResource(R.drawable.icon_cp_capture_style4);
                break;
        }

        // The handler is replaced on every bind and captures the position passed to this bind
        // call.
        holder.getBinding().getRoot().setOnClickListener(v -> {
            onItemClick(this, holder, position, v);
        });
    }

    /**
     * The steps run in this order: hide the old border, show the new one, store it as the
     * selection, then notify the listener. The listener therefore always sees the border already
     * moved. When the old view is gone or nothing was selected, only the new border is shown.
     */
    private static void onItemClick(RoomStyleAdapter adapter, StyleViewHolder holder, int position, View v) {
        // 清除上一个item的边框
        View selectedBorder = adapter.selectedBorderRef == null ? null : adapter.selectedBorderRef.get();
        if (selectedBorder != null){
            selectedBorder.setVisibility(View.GONE);
        }

        // 设置当前item的边框
        holder.getBinding().imgSelectedBorder.setVisibility(View.VISIBLE);
        adapter.selectedBorderRef = new WeakReference<>(holder.getBinding().imgSelectedBorder);

        adapter.getListener().onStyleSelected(position);
    }

    public @NonNull OnStyleClickListener getListener() {
        return listener;
    }

    @Override
    public int getItemCount() {
        // Fixed at five, matching the cases 0 to 4 in onBindViewHolder.
        return 5;
    }

    public interface OnStyleClickListener{
        void onStyleSelected(int position);
    }
}
