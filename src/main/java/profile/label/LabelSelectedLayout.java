/*
 * Shows the chosen labels as chips with a trailing icon, wrapped into rows. Each chip goes into
 * currentRow unless its measured width would push that row past maxWidth, in which case a new row
 * is started first. Tapping a chip reports its Label to a weakly held delete listener; the layout
 * itself does not remove the chip.
 */
package profile.label;

import android.content.Context;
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

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.audio.session.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import profile.label.model.Label;

public final class LabelSelectedLayout extends LinearLayout {
    /**
     * The spacing attributes here come from the app's own R.attr rather than the platform set;
     * missing values fall back to 13 px.
     */
    private static final int[] ATTRS = new int[]{R.attr.horizontalSpacing, R.attr.verticalSpacing};
    private final int hSpacing;
    private final int vSpacing;
    @Nullable
    private WeakReference<OnLabelDeleteListener> labelDeleteListener;
    @Nullable
    private LinearLayout currentRow;
    /**
     * Wrap limit in pixels: the screen width less 44dp from the start, replaced by the view's
     * width in onSizeChanged only while it is still zero.
     */
    private int maxWidth;

    public LabelSelectedLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelSelectedLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs, ATTRS);
        this.hSpacing = arr.getDimensionPixelSize(0, 13);
        this.vSpacing = arr.getDimensionPixelSize(1, 13);
        arr.recycle();
        this.maxWidth = ScreenUtils.getScreenWidth() - ViewHelper.dp2px(context, 44.0F);
    }

    private void addToRow(View view) {
        int hSpace = this.hSpacing / 2;
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(hSpace, 0, hSpace, 0);
        view.setLayoutParams(params);
        if (currentRow == null) {
            createRow();
        }
        measureChild(currentRow, getMeasuredWidth(), getMeasuredHeight());
        ViewHelper.measureView(currentRow, view);
        // start a new row when the view would not fit into the current one
        if (currentRow.getMeasuredWidth() + view.getMeasuredWidth() + hSpace > maxWidth) {
            // Example: maxWidth 1000, a row of 900, a chip of 120 and hSpace 6 give 1026 > 1000,
            // so a new row is started before the chip is added.
            LogUtil.d3("bgslabelLayout:", "width=" + maxWidth + "-===== " + getWidth());
            createRow();
        }
        currentRow.addView(view);
    }

    private void createRow() {
        LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(0, 0, 0, vSpacing);

        currentRow = new LinearLayout(getContext());
        currentRow.setLayoutParams(rowParams);
        currentRow.setOrientation(HORIZONTAL);
        addView(currentRow);
    }

    public final void setLabels(List<Label> labelList) {
        removeAllViews();
        // The sizes are converted once before the loop and shared by every chip.
        int padding_H = ViewHelper.dp2px(15.0F);
        int padding_V = ViewHelper.dp2px(8.0F);
        int minWidth = ViewHelper.dp2px(getContext(), 45.0F);
        int compoundDrawablePadding = ViewHelper.dp2px(7f);

        if (labelList == null || labelList.isEmpty()) {
            return;
        }

        for (Label label : labelList) {
            TextView tvLabel = new TextView(getContext());
            tvLabel.setSingleLine();
            GradientDrawable drawable = new GradientDrawable();
            float[] cornerRadii = LabelManager.cornerRadii(getContext(), 25);
            drawable.setCornerRadii(cornerRadii);
            // A half-transparent white outline. Unselected labels get a light-gray fill instead of
            // their own colour, and the text is white either way.
            drawable.setStroke(ViewHelper.dp2px(0.5f), Color.parseColor("#80ffffff"));
            drawable.setColor(label.isSelected() ? label.getColorValue() : Color.LTGRAY);
            tvLabel.setText(label.getName());
            tvLabel.setTextSize(14);
            tvLabel.setTextColor(0xffffffff);
            tvLabel.setGravity(Gravity.CENTER);
            tvLabel.setMinWidth(minWidth);
            // The right padding is 3dp less than the left, on the side where the trailing icon
            // sits 7dp from the text.
            tvLabel.setPadding(padding_H, padding_V, padding_H - ViewHelper.dp2px(3f), padding_V);
            tvLabel.setBackground(drawable);
            tvLabel.setTag(label);
            tvLabel.setCompoundDrawablePadding(compoundDrawablePadding);
            tvLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.drawable_label_right, 0);
            // The lambda captures this label directly rather than reading the tag. It looks the
            // listener up at click time, so a listener set after setLabels still receives taps.
            tvLabel.setOnClickListener(view -> {
                if (labelDeleteListener != null) {
                    OnLabelDeleteListener listener = labelDeleteListener.get();
                    if (listener == null) return;
                    listener.onLabelDelete(label);
                }
            });
            addToRow(tvLabel);
        }

        requestLayout();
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
        // Clearing currentRow makes the next label open a fresh row attached to this layout.
        currentRow = null;
    }

    public final void setOnLabelDeleteListener(OnLabelDeleteListener listener) {
        // Weak reference: if the caller drops its listener, deletes are silently ignored.
        labelDeleteListener = new WeakReference<>(listener);
    }

    public interface OnLabelDeleteListener {
        void onLabelDelete(Label label);
    }
}
