/*
 * Shows a flat list of RoomLabelWrap items as title rows or label rows. The constructor and
 * submitData replace the list and the selection and redraw every row. getItemViewType takes each
 * item's own type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * that layout from the item.
 */
package meet.cardedit.roomlabel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.velmeria.pengpeng.databinding.ItemRoomLabelBinding;
import cn.velmeria.pengpeng.databinding.ItemRoomLabelTitleBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Room card labels: title rows (view type 0) and label rows. The selected label shows its
 * selected icon, background and colour; a click on a label row goes to the listener.
 */
public final class RoomLabelAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<RoomLabelWrap> labels = new ArrayList<>();
    private RoomLabelWrap selected;
    private final Function2<View, RoomLabelWrap, Unit> clickListener;

    /**
     * The data must be non-null; a null label list inside it leaves the adapter empty.
     */
    public RoomLabelAdapter2(RoomLabelUpdateData data, Function2<View, RoomLabelWrap, Unit> clickListener) {
        this.clickListener = clickListener;
        submitData(data);
    }

    public void submitData(RoomLabelUpdateData data) {
        labels.clear();
        if (data.getLabels() != null) {
            labels.addAll(data.getLabels());
        }
        selected = data.getSelected();
        // There is no diffing, so every row is rebound, and this is also how a new selection
        // reaches the label highlights.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return labels.get(position).getLabelViewType();
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than 0 gets the label layout.
        View view = viewType == 0
                ? ItemRoomLabelTitleBinding.inflate(inflater, parent, false).getRoot()
                : ItemRoomLabelBinding.inflate(inflater, parent, false).getRoot();
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RoomLabelWrap wrap = labels.get(position);
        // Title rows get no click listener; holders are reused only within one view type, so a
        // title row never keeps a listener from a label row.
        if (wrap.getLabelViewType() == 0) {
            ItemRoomLabelTitleBinding.bind(holder.itemView).tvLabelTitle.setText(wrap.getTitle());
            return;
        }
        ItemRoomLabelBinding binding = ItemRoomLabelBinding.bind(holder.itemView);
        // The selection is worked out at bind time against the stored selected item.
        boolean isSelected = wrap.isSameLabel(selected);
        binding.tvLabelName.setText(wrap.getActualLabel().getLabel());
        binding.tvLabelName.setTextColor(isSelected ? wrap.getSelectedTextColor() : wrap.getNormalTextColor());
        binding.tvLabelName.setBackground(isSelected ? wrap.getSelectedBackground() : wrap.getNormalBackground());
        binding.tvLabelName.setCompoundDrawablesWithIntrinsicBounds(
                isSelected ? wrap.getSelectedLabelIcon() : wrap.getUnselectedLabelIcon(), null, null, null);
        // The lambda captures this bind's wrap and a rebind replaces it, so a click reports the
        // row's current item.
        holder.itemView.setOnClickListener(v -> clickListener.invoke(v, wrap));
    }
}
