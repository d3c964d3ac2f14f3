/*
 * Handles taps on labels inside one label group page. A tap selects or deselects the label unless
 * selecting would go past 20 chosen labels. It then restyles the tapped TextView for the new
 * state, records the change in the shared view model, and adjusts the group's selected count.
 * Last, it posts the group wrapped in a SingleEvent so that observers of the groups data see the
 * new count.
 */
package profile.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.AppState;

import common.SingleEvent;
import common.toast.ToastUtil;
import common.util.AnalyticsLogger;

import profile.label.LabelChooseLayout;
import profile.label.LabelManager;
import profile.label.model.Label;
import profile.label.model.LabelChooseGroup;

public final class LabelClickHandler implements LabelChooseLayout.OnLabelClickListener {

    final Context context;
    final Resources resources;
    final LabelPageAdapter adapter;
    final LabelChooseGroup group;

    /**
     * Built by LabelPageAdapter on each bind, so every handler is tied to the group that its page
     * currently shows.
     */
    LabelClickHandler(Context context, Resources resources, LabelPageAdapter adapter, LabelChooseGroup group) {
        this.context = context;
        this.resources = resources;
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onLabelClick(Label label, TextView textView) {
        if (label == null) {
            return;
        }
        AnalyticsLogger.logTextEvent(label.getName(), 1, 2);
        // The cap is checked only when a label would become selected, so deselecting is always
        // allowed. Example: with 20 labels already in LabelManager's list, tapping an unselected
        // label shows the limit toast and changes nothing.
        if (!label.isSelected() && LabelManager.INSTANCE.getLabelList().size() >= 20) {
            ToastUtil.show(AppState.getApplication().getString(R.string.set_label_reach_limit_cnt, 20));

        } else if (textView != null) {
            Context context = this.context;
            Resources resources = this.resources;
            LabelPageAdapter adapter = this.adapter;
            LabelChooseGroup group = this.group;

            // The toggle must come first because every isSelected read below relies on the new
            // state.
            label.toggleSelected();
            GradientDrawable corner = new GradientDrawable();
            corner.setCornerRadii(LabelManager.cornerRadii(context, 25.0f));
            // The stroke color has zero alpha, so the 0.5dp border is invisible.
            corner.setStroke(ViewHelper.dp2px(0.5f), Color.parseColor("#00ffffff"));
            int backgroundColor = label.isSelected() ? label.getColorValue() : resources.getColor(cn.velmeria.lmkit.R.color.background_1);
            corner.setColor(backgroundColor);
            // A color int of -1 is opaque white, used for text on the label's own color.
            textView.setTextColor(label.isSelected() ? -1 : resources.getColor(R.color.title));
            textView.setBackground(corner);

            // The view model and the group count move together, so the count equals the number of
            // selections made in this group.
            if (label.isSelected()) {
                adapter.getViewModel().selectLabel(label);
                group.setSelectedCount(group.getSelectedCount() + 1);
            } else {
                adapter.getViewModel().deselectLabel(label);
                group.setSelectedCount(group.getSelectedCount() - 1);
            }

            // postValue delivers on the main thread, and the SingleEvent wrapper lets observers
            // handle each update once.
            adapter.getViewModel().getGroupsData().postValue(new SingleEvent<>(group));
        }
    }
}
