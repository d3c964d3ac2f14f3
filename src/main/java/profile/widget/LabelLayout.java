/*
 * Lays out tappable label chips in wrapping rows. The layout itself stacks horizontal LinearLayout
 * rows, and addLabelView appends each chip to the current row or opens a new row when the chip
 * would pass maxRowWidth. Each public setter clears the old rows, styles one TextView per non-null
 * Label with that Label as its tag, and stops as soon as the row limit refuses a chip. maxRowWidth
 * starts as screen width minus 44dp, and most setters replace it with their own inset. onClick
 * turns a tapped chip back into its Label for the listener.
 */
package profile.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.ui.ViewHelper;

import common.audio.session.ScreenUtils;
import common.log.LogUtil;

import profile.label.model.Label;

import java.util.List;

public class LabelLayout extends LinearLayout implements View.OnClickListener {
    /**
     * The constructor reads attribute indices 0 and 1, which follow this array's order: horizontal
     * spacing first, then vertical spacing.
     */
    private final static int[] attrs = new int[]{android.R.attr.horizontalSpacing, android.R.attr.verticalSpacing};

    private OnLabelClickListener listener;
    /**
     * Widest a row may grow, in pixels, before a label wraps. Three of the setters recompute it
     * from screen width, while setLabels uses whatever value is current.
     */
    private int maxRowWidth = 0;
    private int rowCount = 0;
    private int verticalSpacing;
    private int horizontalSpacing;
    /**
     * Row that new labels go into; null means the next addLabelView must create a row first.
     */
    private LinearLayout currentRow = null;

    public LabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, LabelLayout.attrs);
        // Without the attribute in XML, both spacings fall back to 13 raw pixels.
        horizontalSpacing = a.getDimensionPixelSize(0, 13);
        verticalSpacing = a.getDimensionPixelSize(1, 13);
        a.recycle();
        maxRowWidth = ScreenUtils.getScreenWidth() - ViewHelper.dp2px(context, 44.0f);
    }

    /**
     * Each row carries a bottom margin of verticalSpacing, which forms the gap between rows.
     * rowCount counts rows created since the last reset and is what addLabelView compares with its
     * limit.
     */
    private void addRow() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, verticalSpacing);

        currentRow = new LinearLayout(getContext());
        currentRow.setLayoutParams(params);
        currentRow.setOrientation(HORIZONTAL);

        rowCount++;

        addView(currentRow);
    }

    /**
     * Returns eight equal values, one x/y radius pair per corner, in the layout
     * GradientDrawable.setCornerRadii expects.
     */
    public static float[] createCornerRadii(Context context, float radiusDP) {
        int radiusPx = ViewHelper.dp2px(context, radiusDP);
        return new float[]{radiusPx, radiusPx,radiusPx,radiusPx,radiusPx,radiusPx,radiusPx,radiusPx};
    }

    /**
     * Each label gets half of horizontalSpacing on both sides, so neighbours end up a full
     * horizontalSpacing apart. Returns false without adding when the label does not fit and
     * maxRows rows already exist; callers take this as the signal to stop.
     */
    public boolean addLabelView(View labelView, int maxRows) {
        int labelMargin = horizontalSpacing / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(labelMargin, 0, labelMargin, 0);
        labelView.setLayoutParams(params);

        if (currentRow == null) {
            addRow();
        }

        measureChild(currentRow, getMeasuredWidth(), getMeasuredHeight());
        ViewHelper.measureView(currentRow, labelView);
        // Example: with maxRowWidth 1000, a row 900 wide and a 6 px margin, an 80 px label gives
        // 986 and joins the row. A 100 px label gives 1006 and needs a new row, and if rowCount
        // already equals maxRows it is dropped.
        if (currentRow.getMeasuredWidth() + labelView.getMeasuredWidth() + labelMargin > maxRowWidth) {
            if (rowCount >= maxRows)
                return false;
            else
                addRow();
        }

        currentRow.addView(labelView);
        return true;
    }

    public void setLabels(List<Label> labels, int labelRows) {
        // An empty list returns before anything is cleared, so any labels already shown and the
        // current visibility stay as they are.
        if (labels.isEmpty())
            return;

        rowCount = 0;
        setVisibility(VISIBLE);
        removeAllViews();
        requestLayout();
        int lineWidth = ViewHelper.dp2px(0.5f);
        Resources resources = getContext().getResources();

        for (int i = 0; i < labels.size(); i++) {
            Label label = labels.get(i);
            if (label == null)
                continue;
            TextView labelView = new TextView(getContext());
            labelView.setSingleLine();
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadii(createCornerRadii(getContext(),11.0f));
            // A stroke colour of 0 is fully transparent, so unchecked labels keep the same outline
            // width but show no border.
            drawable.setStroke(lineWidth, label.isChecked() ? 0xFFFC6577 : 0);
            drawable.setColor(resources.getColor(R.color.background_1));
            labelView.setText(label.getName());
            labelView.setTextSize(12);
            labelView.setTextColor(label.isChecked() ? 0xFFFC6577:resources.getColor(cn.velmeria.pengpeng.R.color.title));
            labelView.setGravity(Gravity.CENTER);
            labelView.setMinWidth(ViewHelper.dp2px(45f));
            int paddingHorizontal = ViewHelper.dp2px(6f);
            int paddingVertical=ViewHelper.dp2px(2f);
            labelView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            labelView.setBackground(drawable);
            labelView.setTag(label);
            labelView.setOnClickListener(this);
            // Once a label is refused for lack of rows the loop ends, so later labels are not
            // tried even if they are narrower.
            if (!addLabelView(labelView, labelRows))
                break;
        }
        requestLayout();
    }

    /**
     * Small variant: a fixed two rows, a translucent dark fill with a light border, and no click
     * listener, so onLabelClick never fires for these labels.
     */
    public void setSmallLabels(List<Label> labels) {
        if (labels.isEmpty())
            return;

        setVisibility(VISIBLE);
        removeAllViews();
        requestLayout();

        maxRowWidth = ScreenUtils.getScreenWidth() - ViewHelper.dp2px(getContext(), 72.0f);
        int minWidth = ViewHelper.dp2px(getContext(), 45f);
        int paddingHorizontal = ViewHelper.dp2px(6f);
        // vertical padding is in raw pixels
        int paddingVertical = 5;
        rowCount = 0;
        int lineWidth = ViewHelper.dp2px(0.5f);

        for (int i = 0; i < labels.size(); i++) {
            Label label = labels.get(i);
            if (label == null)
                continue;
            TextView labelView = new TextView(getContext());
            labelView.setSingleLine();
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadii(createCornerRadii(getContext(),11.0f));
            drawable.setStroke(lineWidth, label.isChecked() ? 0xFFFC6577 : 0x80FFFFFF);
            drawable.setColor(0x33000000);
            labelView.setText(label.getName());
            labelView.setTextSize(12);
            labelView.setTextColor(label.isChecked() ? 0xFFFC6577:0xFFFFFFFF);
            labelView.setGravity(Gravity.CENTER);
            labelView.setMinWidth(minWidth);
            labelView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            labelView.setBackground(drawable);
            labelView.setTag(label);
            if (!addLabelView(labelView, 2))
                break;
        }
        requestLayout();
    }

    /**
     * Pill-shaped variant with a 50dp corner radius and a white fill, limited to two rows and
     * clickable.
     */
    public void setRoundLabels(List<Label> labels) {
        if (labels.isEmpty())
            return;

        setVisibility(VISIBLE);
        removeAllViews();
        requestLayout();

        maxRowWidth = ScreenUtils.getScreenWidth() - ViewHelper.dp2px(getContext(), 56.0f);
        int minWidth = ViewHelper.dp2px(getContext(), 45f);
        int paddingHorizontal = ViewHelper.dp2px(10f);
        int paddingVertical = ViewHelper.dp2px(6f);
        rowCount = 0;

        for (int i = 0; i < labels.size(); i++) {
            Label label = labels.get(i);
            if (label == null)
                continue;
            TextView labelView = new TextView(getContext());
            labelView.setSingleLine();
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadii(createCornerRadii(getContext(),50f));
            drawable.setColor(0xFFFFFFFF);
            labelView.setText(label.getName());
            labelView.setTextSize(12);
            labelView.setTextColor(label.isChecked() ? 0xFFFC6577:0xFF333333);
            labelView.setGravity(Gravity.CENTER);
            labelView.setMinWidth(minWidth);
            labelView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            labelView.setBackground(drawable);
            labelView.setTag(label);
            labelView.setOnClickListener(this);
            if (!addLabelView(labelView, 2))
                break;
        }
        requestLayout();
    }

    /**
     * Labels shared with another user get a highlighted background.
     */
    public void setLabelsForUser(List<Label> labels, int userId, int labelRows) {
        if (labels.isEmpty())
            return;

        setVisibility(VISIBLE);
        removeAllViews();
        requestLayout();

        // For the master user the inset is 30dp larger (87dp instead of 57dp), which leaves
        // narrower rows.
        if (MasterManager.isMaster(userId)) {
            maxRowWidth = ScreenUtils.getScreenWidth() - ViewHelper.dp2px(getContext(), 87.0f);
        } else {
            maxRowWidth = ScreenUtils.getScreenWidth() - ViewHelper.dp2px(getContext(), 57.0f);
        }
        rowCount = 0;

        for (int i = 0; i < labels.size(); i++) {
            Label label = labels.get(i);
            if (label == null)
                continue;
            TextView labelView = new TextView(getContext());
            labelView.setSingleLine();
            // For the master user every label gets the plain background; for other users, checked
            // labels get the shared-label background.
            if (MasterManager.isMaster(userId) || !label.isChecked()) {
                labelView.setBackground(ContextCompat.getDrawable(getContext(), cn.velmeria.pengpeng.R.drawable.shape_profile_label_bg));
            } else if (label.isChecked()) {
                labelView.setBackground(ContextCompat.getDrawable(getContext(), cn.velmeria.pengpeng.R.drawable.shape_profile_label_bg_with_same_label));
            }
            labelView.setText(label.getName());
            labelView.setTextSize(12);
            labelView.setTextColor(0xFFFFFFFF);
            labelView.setGravity(Gravity.CENTER);
            labelView.setMinWidth(ViewHelper.dp2px(getContext(), 40.0f));
            int paddingHorizontal = ViewHelper.dp2px(8.0f);
            int paddingVertical = ViewHelper.dp2px(2.0f);
            labelView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            labelView.setTag(label);
            labelView.setOnClickListener(this);
            if (!addLabelView(labelView, labelRows))
                break;
        }
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is the Label stored by whichever setter built this view.
            Label label = (Label) v.getTag();
            listener.onLabelClick(label);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Takes the measured width only while maxRowWidth is still 0; a width already set by the
        // constructor or a setter is kept.
        if (maxRowWidth == 0 && w > 0) {
            maxRowWidth = w;
            LogUtil.log("bgslabelLayout:","onSizeChanged=" + maxRowWidth+"-===== " + getWidth());
        }
    }

    @Override
    public void removeAllViews() {
        // Also drops currentRow, so the next addLabelView starts a fresh row instead of adding to
        // a detached one.
        super.removeAllViews();
        currentRow = null;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    public interface OnLabelClickListener {
        void onLabelClick(Label label);
    }
}
