/*
 * Adapts Label objects to rows that show each label's name on a rounded background filled with
 * that label's colour. Rows are reused through a ViewHolder kept in the view's tag. A new
 * ShapeDrawable is built on every bind, so a recycled row never keeps an earlier label's colour.
 */
package renlalia.adapter;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import java.util.List;

import profile.label.LabelManager;
import profile.label.model.Label;

public class LabelDisplayAdapter extends BaseListAdapter<Label> {
    public LabelDisplayAdapter(Activity activity, List<Label> list) {
        super(activity, list);
    }

    @Override
    public View getView(Label label, int i, View convert, ViewGroup viewGroup) {
        LabelDisplayAdapter.ViewHolder viewHolder;
        if (convert == null) {
            viewHolder = new LabelDisplayAdapter.ViewHolder();
            convert = getLayoutInflater().inflate(R.layout.item_label_display, null, false);
            viewHolder.labelView = convert.findViewById(R.id.text_label);
            convert.setTag(viewHolder);
        } else {
            viewHolder = (LabelDisplayAdapter.ViewHolder) convert.getTag();
        }
        viewHolder.labelView.setText(label.getName());
        // A null inner rectangle makes the rounded shape a solid fill rather than an outline.
        RoundRectShape roundRect = new RoundRectShape(LabelManager.cornerRadii(getContext(), 15), null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRect);
        // The fill colour comes from the label itself, so each row can differ.
        drawable.getPaint().setColor(label.getColorValue());
        viewHolder.labelView.setSelected(true);
        viewHolder.labelView.setBackgroundDrawable(drawable);
        return convert;
    }

    private static class ViewHolder {
        TextView labelView;
    }
}
