/*
 * Renders selectable topic labels as rounded text chips whose background shows the selection.
 * bindView sets the activated state and the text, then picks a background. The label with id 10000
 * gets a three-color gradient, other selected labels get a flat fill taken from the label's weight
 * value, and unselected labels get one fixed flat fill.
 */
package chatroom.core.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.DrawableFactory;
import common.model2.LabelItem;
import common.ui.BaseListAdapter;

import home.rank.SelectableItem;

import java.util.ArrayList;

public class RoomFilterTopicNewAdapter extends BaseListAdapter<SelectableItem> {
    /**
     * Passed unchanged as the corner radius of every chip background.
     */
    int cornerRadius = 360;
    public RoomFilterTopicNewAdapter(Context context) {
        super(context, new ArrayList<SelectableItem>());
        ViewHelper.dp2px(context, 360);
    }

    private void bindView(SelectableItem item, TopicViewHolder vh) {
        // Null items, and items without a label, return before the view is touched.
        if (item == null) {
            return;
        }
        LabelItem categoryEntityInfo = item.getItem();
        if (categoryEntityInfo == null) {
            return;
        }
        boolean selected = item.isSelected();
        vh.textView.setActivated(selected);
        vh.textView.setText(categoryEntityInfo.getLabel());
        if (selected) {
            if (categoryEntityInfo.getId() == 10000) {
                setGradientBackground(vh.textView, 0xFFAE90F4, 0xFFCD8FC2, 0xFFE48D96);
            } else {
                // Passing the weight twice makes a two-stop gradient with equal ends, which is a
                // solid color.
                setGradientBackground(vh.textView, categoryEntityInfo.getWeight(), categoryEntityInfo.getWeight());
            }
        } else {
            setGradientBackground(vh.textView, 0xFFFFFFFF, 0xFFFFFFFF);
        }
    }

    /**
     * Builds a left-to-right gradient from the given colors. A new drawable is created on each
     * call, so every chip gets its own background object.
     */
    private void setGradientBackground(View view, int... colors) {
        GradientDrawable gradientDrawable = (GradientDrawable) DrawableFactory.createGradientRoundRect(GradientDrawable.Orientation.LEFT_RIGHT, colors, cornerRadius);
        view.setBackground(gradientDrawable);
    }
    @Override
    public View getView(SelectableItem item, int position, View convertView, ViewGroup parent) {
        View view;
        TopicViewHolder vh;
        // A newly inflated row stores its TopicViewHolder in the tag, and a recycled row reads it
        // back.
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filte_room, parent, false);
            vh = new TopicViewHolder(view);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (TopicViewHolder) view.getTag();
        }
        bindView(item, vh);
        return view;
    }


    public static class TopicViewHolder {
        View itemView, arrowView;
        TextView textView;

        /**
         * Looks up the chip's text and arrow views once per inflated row.
         */
        public TopicViewHolder(View itemView) {
            this.itemView = itemView;
            textView = itemView.findViewById(R.id.tv);
            arrowView = itemView.findViewById(R.id.arrow);
        }
    }


}
