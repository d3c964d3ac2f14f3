/*
 * Lays out clickable label chips in a fixed number of horizontal rows, with the count derived from
 * the width handed to setLabels. Each call rebuilds everything: old children and rows are dropped,
 * new rows are created, and labels are dealt round-robin across them as styled TextViews tagged
 * with their Label. A click reads the Label back from the tag and forwards it, with the view, to a
 * listener held only weakly.
 */
package profile.label;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.ui.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import profile.label.model.Label;

public final class LabelChooseLayout extends LinearLayout implements View.OnClickListener {
    private static final int[] ATTRS = new int[]{android.R.attr.horizontalSpacing,
            android.R.attr.verticalSpacing};
    private final int hSpacing;
    private final int vSpacing;
    /**
     * Row containers built by the last setLabels call, in display order; setLabels clears this
     * list together with the child views, so the two stay in step.
     */
    private final List<ViewGroup> rows = new ArrayList<>();
    @Nullable
    private WeakReference<OnLabelClickListener> labelClickListener;

    public LabelChooseLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelChooseLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Spacing comes from the platform horizontalSpacing and verticalSpacing attributes,
        // falling back to 13 px each when the XML sets none.
        TypedArray arr = context.obtainStyledAttributes(attrs, ATTRS);
        hSpacing = arr.getDimensionPixelSize(0, 13);
        vSpacing = arr.getDimensionPixelSize(1, 13);
        arr.recycle();
    }

    public final void setLabels(List<Label> labels, int width) {
        removeAllViews();
        rows.clear();
        // one row per 66dp of the given width; labels are dealt out over the rows in turn
        int size = width / ViewHelper.dp2px(66.0F);
        // For example, with dp2px(66) giving 198 px, a width of 700 yields 3 rows. A width under
        // 66dp yields no rows, and the method returns before adding any label.
        if (size > 0) {
            do {
                rows.add(createRow());
            } while ((size -= 1) > 0);
        }
        Resources resources = getContext().getResources();
        // Half the spacing goes on each side of a chip, so two neighbouring chips sit a full
        // hSpacing apart.
        int hSpace = hSpacing / 2;

        // The rows are already added at this point, so an empty or null label list still leaves
        // empty rows, each with its bottom margin.
        if (rows.isEmpty() || labels == null || labels.isEmpty()) {
            return;
        }
        int index = 0;
        for (Label label : labels) {
            TextView tvLabel = new TextView(getContext());
            GradientDrawable drawable = new GradientDrawable();
            float[] cornerRadii = LabelManager.cornerRadii(getContext(), 25);
            drawable.setCornerRadii(cornerRadii);
            drawable.setStroke(ViewHelper.dp2px(0.5f), Color.parseColor("#00ffffff"));
            drawable.setColor(label.isSelected() ? label.getColorValue() : resources.getColor(R.color.background_1));
            tvLabel.setText(label.getName());
            tvLabel.setTextSize(14);
            tvLabel.setLines(1);
            tvLabel.setTextColor(label.isSelected() ? 0xffffffff : resources.getColor(cn.velmeria.pengpeng.R.color.title));
            tvLabel.setGravity(Gravity.CENTER);
            tvLabel.setMinWidth(ViewHelper.dp2px(getContext(), 45.0F));
            int padding_H = ViewHelper.dp2px(15.0F);
            int padding_V = ViewHelper.dp2px(8.0F);
            tvLabel.setPadding(padding_H, padding_V, padding_H, padding_V);
            tvLabel.setBackground(drawable);
            tvLabel.setTag(label);
            tvLabel.setOnClickListener(this);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(hSpace, 0, hSpace, 0);
            tvLabel.setLayoutParams(layoutParams);
            // Round-robin placement: with 3 rows and 7 labels, the rows receive labels 0,3,6 / 1,4
            // / 2,5, so a row's chips are not adjacent in list order.
            int postion = index++ % rows.size();
            ViewGroup viewGroup = rows.get(postion);
            viewGroup.addView(tvLabel);
        }

        requestLayout();
    }

    private LinearLayout createRow() {
        LayoutParams rowParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(0, 0, 0, vSpacing);

        LinearLayout row = new LinearLayout(getContext());
        row.setLayoutParams(rowParams);
        row.setOrientation(HORIZONTAL);
        addView(row);

        return row;
    }

    @Override
    public void onClick(@Nullable View v) {
        if (labelClickListener != null) {
            OnLabelClickListener listener = labelClickListener.get();
            if (listener != null) {
                // The cast assumes every clicked view is one of the TextView chips built in
                // setLabels; the listener gets the Label that was tagged when the chip was built.
                listener.onLabelClick(v == null ? null : (Label) v.getTag(), (TextView) v);
            }
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
    }

    public final void setOnLabelClickListener(OnLabelClickListener listener) {
        // Only a weak reference is kept, so the caller must hold the listener strongly elsewhere,
        // or clicks are silently dropped once it is collected.
        labelClickListener = new WeakReference<>(listener);
    }

    public interface OnLabelClickListener {
        void onLabelClick(Label label, TextView textView);
    }
}
