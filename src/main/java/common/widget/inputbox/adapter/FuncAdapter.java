/*
 * Shows input-box function items as an icon, an optional label and a red dot, and passes clicks to
 * one ItemClickListener. setItems and setSelectedMode trigger a full rebind, and onBindViewHolder
 * then picks the selected or normal icon and text colour for each item. setItemHeight is applied
 * only when holders are created, so it affects only holders made after the call.
 */
package common.widget.inputbox.adapter;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.widget.inputbox.InputBoxItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能区 RecyclerView Adapter
 */
public class FuncAdapter extends RecyclerView.Adapter<FuncAdapter.FuncViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 before setItems; setItems stores the caller's list
     * itself, and getItems hands back that same list.
     */
    private List<InputBoxItem> items = new ArrayList<>();
    private ItemClickListener listener;
    private boolean selectedMode;
    private int itemHeight;

    /**
     * Reads the listener at click time, so a listener set after binding still receives clicks;
     * with none set, clicks do nothing.
     */
    private void dispatchClick(InputBoxItem item, View v) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    public List<InputBoxItem> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(FuncViewHolder holder, int position) {
        final InputBoxItem item = items.get(position);
        // Cleared first because the holder may be recycled from another item.
        holder.icon.setImageBitmap(null);
        // The selected icon is used only in selected mode and when selectedIconRes is non-zero;
        // otherwise iconRes.
        if (selectedMode && item.selectedIconRes != 0) {
            holder.icon.setImageResource(item.selectedIconRes);
        } else {
            holder.icon.setImageResource(item.iconRes);
        }
        // Hidden by default and shown only for non-empty text; if neither colour is set, the label
        // keeps the colour it already has.
        holder.label.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.text)) {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(item.text);
            if (selectedMode && item.selectedTextColor != null) {
                holder.label.setTextColor(item.selectedTextColor);
            } else if (item.textColor != null) {
                holder.label.setTextColor(item.textColor);
            }
        }
        // Read on every bind; defaults to false when the key is absent.
        boolean isShowWeddingRedDot = UserSettings.getBooleanByKey("have_show_chat_scene_red_dot", false);
        // Example: an item of type 5 shows the dot until that setting becomes true, while every
        // other type hides it.
        if (item.type == 5 && !isShowWeddingRedDot) {
            holder.redDot.setVisibility(View.VISIBLE);
        } else {
            holder.redDot.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> dispatchClick(item, v));
    }

    @Override
    public FuncViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FuncViewHolder holder = new FuncViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_input_new_box_func, parent, false));
        // Zero or less keeps the layout's own params; a positive value fixes the row height at
        // full width.
        if (itemHeight > 0) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            holder.itemView.setLayoutParams(params);
        }
        return holder;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /**
     * A null list is ignored and the current items stay.
     */
    public void setItems(List<InputBoxItem> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds all rows so each one switches between its selected and normal icon and text colour.
     */
    public void setSelectedMode(boolean selectedMode) {
        this.selectedMode = selectedMode;
        notifyDataSetChanged();
    }

    public static class FuncViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;
        public View redDot;

        public FuncViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_func_img);
            label = itemView.findViewById(R.id.item_func_text);
            redDot = itemView.findViewById(R.id.item_func_flag);
        }
    }

    public interface ItemClickListener {
        /**
         * 功能区点击事件回调
         *
         * @param item 点击项
         */
        void onItemClick(InputBoxItem item);
    }

}
