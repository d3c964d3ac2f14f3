/*
 * Flows label chips into horizontal rows, wrapping to a new row whenever the next chip would push
 * the current row past maxWidth. setLabels clears the children and builds each chip. addToRow then
 * measures the open row and the new chip to decide where the chip goes; currentRow is the only row
 * that can still grow. Clicks hand the tagged Label and its TextView to a weakly held listener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.ui.ViewHelper;

import common.log.LogUtil;
import common.audio.session.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import profile.label.model.Label;

public final class LabelEditLayout extends LinearLayout implements View.OnClickListener {
    private static final int[] ATTRS = new int[]{android.R.attr.horizontalSpacing,
            android.R.attr.verticalSpacing};
    private final int hSpacing;
    private final int vSpacing;
    @Nullable
    private WeakReference<OnLabelClickListener> labelClickListener;
    @Nullable
    private LinearLayout currentRow;
    /**
     * Wrap limit in pixels, first set to the screen width less 44dp; onSizeChanged fills it from
     * the laid-out width only while it is still zero.
     */
    private int maxWidth;

    public LabelEditLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelEditLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs, ATTRS);
        hSpacing = arr.getDimensionPixelSize(0, 13);
        vSpacing = arr.getDimensionPixelSize(1, 13);
        arr.recycle();
        maxWidth = ScreenUtils.getScreenWidth() - ViewHelper.dp2px(context, 44.0F);
    }

    private void addToRow(View view) {
        int hSpace = hSpacing / 2;
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(hSpace, 0, hSpace, 0);
        view.setLayoutParams(params);
        if (currentRow == null) {
            createRow();
        }
        // Both the open row and the new chip are measured here, so their measured widths are
        // current for the comparison below.
        measureChild(currentRow, getMeasuredWidth(), getMeasuredHeight());
        ViewHelper.measureView(currentRow, view);
        // start a new row when the view would not fit into the current one
        if (currentRow.getMeasuredWidth() + view.getMeasuredWidth() + hSpace > maxWidth) {
            // For example, with maxWidth 1000, a row measuring 900 and a chip of 120 with hSpace 6
            // give 1026 > 1000, so the chip opens a new row.
            createRow();
        }
        currentRow.addView(view);
    }

    private void createRow() {
        LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(0, 0, 0, vSpacing);

        // This replaces currentRow, so earlier rows receive no more chips; each row gets vSpacing
        // of margin below it.
        currentRow = new LinearLayout(getContext());
        currentRow.setLayoutParams(rowParams);
        currentRow.setOrientation(HORIZONTAL);
        addView(currentRow);
    }

    public final void setLabels(List<Label> labels) {
        removeAllViews();
        Resources resources = getContext().getResources();

        // With no labels the layout is left empty, because removeAllViews has already cleared the
        // old chips.
        if (labels == null || labels.isEmpty()) {
            return;
        }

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
            // Chips fill the rows left to right in list order, each row taking as many as fit.
            addToRow(tvLabel);
        }

        requestLayout();
    }

    @Override
    public void onClick(@Nullable View v) {
        if (labelClickListener != null) {
            OnLabelClickListener listener = labelClickListener.get();
            if (listener != null) {
                // The Label comes from the tag set in setLabels; the cast assumes every clicked
                // view is a chip TextView.
                listener.onLabelClick(v == null ? null : (Label) v.getTag(), (TextView) v);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (maxWidth == 0 && w > 0) {
            maxWidth = w;
            LogUtil.d3("bgslabelLayout:", "onSizeChanged=" + maxWidth + "-===== " + getWidth());
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Resetting currentRow makes the next addToRow start a new row attached to this layout,
        // instead of appending to a removed one.
        currentRow = null;
    }

    public final void setOnLabelClickListener(OnLabelClickListener listener) {
        // Held weakly, so the caller must keep its own reference for clicks to arrive.
        labelClickListener = new WeakReference<>(listener);
    }

    public interface OnLabelClickListener {
        void onLabelClick(Label label, TextView textView);
    }
}
