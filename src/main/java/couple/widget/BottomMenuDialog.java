/*
 * Shows a list of text items as a full-width sheet at the bottom of the screen and reports which
 * row was tapped. The caller stores a list and an outer listener before the dialog is shown.
 * onCreateView hands the stored list to an ItemAdapter and links the adapter's listener to a
 * lambda that dismisses the dialog and then passes the row position outward. A tap on a disabled
 * item stops inside the adapter, so the dialog stays open and the outer listener is not called.
 */
package couple.widget;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import common.widget.dialog.BaseDialog;

import java.util.List;

public class BottomMenuDialog extends BaseDialog {

    private OnItemClickListener itemClickListener;
    private List<BottomMenuItem> items;

    /**
     * The list is read only when the view is created, so it must be set before showing. Later
     * changes to it are not signalled to the adapter.
     */
    public void setItems(List<BottomMenuItem> items) {
        this.items = items;
    }

    /**
     * Appends the cancel entry to the caller's own list and stores that list. The adapter gives
     * the last row the primary colour, so this entry gets that colour.
     */
    public void setItemsWithCancel(List<BottomMenuItem> items) {
        items.add(new BottomMenuItem("取消"));
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_normal_bottom_base, container);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ItemAdapter itemAdapter = new ItemAdapter(this, items);
        recyclerView.setAdapter(itemAdapter);
        // The dialog is dismissed before the callback runs. The value passed on is the adapter
        // position, an index into the stored list, with the cancel entry last when
        // setItemsWithCancel was used.
        itemAdapter.setOnItemClickListener(position -> {
            dismissAllowingStateLoss();
            if (itemClickListener != null) itemClickListener.onItemClick(position);
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the window background and stretches the window to full width at the bottom. The
        // height wraps the list and the content behind is dimmed to half.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.5f;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    /**
     * Binds each BottomMenuItem to a row with a label and a divider, and passes taps on enabled
     * items to one listener.
     */
    public static class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
        private List<BottomMenuItem> items;

        private OnItemClickListener clickListener;


        static class ItemViewHolder extends RecyclerView.ViewHolder {
            private TextView label;
            private View divider;

            public ItemViewHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.tv_details);
                divider = itemView.findViewById(R.id.view_divider);
            }
        }

        /**
         * A disabled item swallows the tap here, so neither dismissal nor the outer listener
         * happens for it.
         */
        private void handleItemClick(BottomMenuItem feedItem, int position, View view) {
            if (!feedItem.isEnabled()) return;
            if (clickListener != null) clickListener.onItemClick(position);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            final BottomMenuItem feedItem = items.get(position);
            holder.label.setText(feedItem.getText());
            holder.itemView.setOnClickListener(view -> handleItemClick(feedItem, position, view));
            Resources resources = holder.label.getResources();
            // The last row always takes the primary colour, even when its item carries its own
            // colour. Other rows use the item's colour unless it is -1, the unset value from
            // BottomMenuItem, and then a fixed default. With three items, rows 0 and 1 follow the
            // item rule and row 2 is primary.
            if (position == items.size() - 1) {
                holder.label.setTextColor(resources.getColor(R.color.primary_color));
            } else if (feedItem.getTextColor() != -1) {
                holder.label.setTextColor(feedItem.getTextColor());
            } else {
                holder.label.setTextColor(resources.getColor(R.color.chat_room_join_limit_text_color));
            }
            // The first row has no divider; every later row shows one.
            holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_dialog_bottom_normal, parent, false);
            return new ItemViewHolder(view);
        }

        public void setOnItemClickListener(OnItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            // A list that was never set yields an empty menu instead of a crash.
            return items == null ? 0 : items.size();
        }

        private ItemAdapter(BottomMenuDialog bottomMenuDialog, List<BottomMenuItem> items) {
            this.items = items;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
