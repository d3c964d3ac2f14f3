/*
 * Shows ornament type tabs in a RecyclerView, each with a name, an indicator drawn only for the
 * selected type, and a red dot for types with unlockable ornaments. setData stores an
 * OrnamentTypeUpdateData snapshot and redraws every row, and onBindViewHolder reads the row's
 * wrapper and compares it with the snapshot's selected type. A tap on a row is resolved by the
 * holder's current position and passed, with the tapped view, to the optional onItemClick
 * callback.
 */
package couple.cphouse.house.ornament.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.databinding.LayoutCpHouseOrnamentTypeItemBinding;

import couple.cphouse2.CpHouseOrnamentTypeWrapper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class OrnamentTypeAdapter extends RecyclerView.Adapter<OrnamentTypeAdapter.ViewHolder> {

    /**
     * Receives the tapped view and the row's wrapper. When it is null, taps are ignored.
     */
    @Nullable
    private final Function2<? super View, ? super CpHouseOrnamentTypeWrapper, Unit> onItemClick;

    @Nullable
    private OrnamentTypeUpdateData data;

    public OrnamentTypeAdapter(
        @Nullable Function2<? super View, ? super CpHouseOrnamentTypeWrapper, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    private void bindRedDot(CpHouseOrnamentTypeWrapper wrapper, ViewHolder holder) {
        // A non-blank list of unlockable ornament ids shows the dot. Otherwise the dot becomes
        // INVISIBLE rather than GONE, so it keeps its layout space and the name does not shift
        // between rows.
        if (!StringsKt.isBlank(wrapper.getCanUnlockOrnamentIds())) {
            holder.getBinding().redDotView.setVisibility(View.VISIBLE);
        } else {
            holder.getBinding().redDotView.setVisibility(View.INVISIBLE);
        }
    }

    private void bindIndicator(
        CpHouseOrnamentTypeWrapper wrapper, OrnamentTypeUpdateData data, ViewHolder holder) {
        // Types are matched by their ornament type value, not by wrapper identity, so a rebuilt
        // wrapper for the same type still counts as selected.
        boolean isSelectedType = wrapper.getOrnamentTypeData().getOrnamentType() == data.getSelectedType().getOrnamentTypeData().getOrnamentType();
        holder.getBinding().indicatorView.setVisibility(isSelectedType ? View.VISIBLE : View.GONE);
    }

    private void bindName(CpHouseOrnamentTypeWrapper wrapper, ViewHolder holder) {
        holder.getBinding().tvOrnamentTypeName.setText(wrapper.getOrnamentTypeData().getOrnamentTypeName());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(@NonNull OrnamentTypeUpdateData newData) {
        this.data = newData;
        notifyDataSetChanged();
    }

    /**
     * Static helper, so the adapter's fields are read through the adapter argument. Any tap lands
     * here.
     */
    private static void handleItemClick(
        OrnamentTypeAdapter adapter, ViewHolder holder, View view) {

        if (adapter.data != null) {
            List<CpHouseOrnamentTypeWrapper> dataList = adapter.data.getData();
            int adapterPosition = holder.getAdapterPosition();
            // The position is checked at both ends: -1 (NO_POSITION) or an index past the current
            // list drops the tap, so a tap during an update cannot read past the list.
            if (adapterPosition >= 0 && adapterPosition < dataList.size()) {
                if (adapter.onItemClick != null) {
                    adapter.onItemClick.invoke(view, dataList.get(adapterPosition));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (data != null) {
            // The snapshot is passed down so bindIndicator reads the selected type from the same
            // snapshot as the row.
            CpHouseOrnamentTypeWrapper wrapper = data.getData().get(position);
            bindName(wrapper, holder);
            bindIndicator(wrapper, data, holder);
            bindRedDot(wrapper, holder);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutCpHouseOrnamentTypeItemBinding binding = LayoutCpHouseOrnamentTypeItemBinding.inflate(
            LayoutInflater.from(parent.getContext()),
            parent,
            false
        );

        ViewHolder holder = new ViewHolder(binding);

        // The listener is attached once per holder and resolves the row only when tapped, so it
        // stays correct after the holder is rebound.
        binding.getRoot().setOnClickListener(view -> {
            handleItemClick(OrnamentTypeAdapter.this, holder, view);
        });

        return holder;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final LayoutCpHouseOrnamentTypeItemBinding binding;

        public ViewHolder(@NonNull LayoutCpHouseOrnamentTypeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @NonNull
        public LayoutCpHouseOrnamentTypeItemBinding getBinding() {
            return binding;
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData supplies a snapshot.
        return data != null ? data.getData().size() : 0;
    }
}
