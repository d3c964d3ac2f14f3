/*
 * A horizontal row showing at most two labels, each with a rounded background in the label's color
 * around a white interior. Two label views are created once in the constructor; setData hides
 * both, then fills and shows one per entry for the first two.
 */
package moment.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import java.util.List;

import profile.label.LabelManager;
import profile.label.model.Label;

public class MomentLableLayout extends LinearLayout {

    public MomentLableLayout(Context context) {
        this(context, null);
    }

    public MomentLableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentLableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initLabelViews(context, attrs);
    }

    private void initLabelViews(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = ViewHelper.dp2px(getContext(), 6);

        // Both labels share one params object with WRAP_CONTENT size and a 6 dp right margin;
        // setData casts children by index, so these stay the only children.
        for (int i = 0; i < 2; i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_label_in_moment, null);
            itemView.setLayoutParams(params);

            TextView labelTextView = itemView.findViewById(R.id.label);
            addView(labelTextView);
        }
    }

    private void hideLabels() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.setVisibility(GONE);
        }
    }

    public void setData(List<Label> dataList) {
        hideLabels();

        if (dataList == null) {
            return;
        }

        // Three labels show the first two, one label leaves the second view hidden, and an empty
        // or null list leaves both hidden.
        int count = Math.min(2, dataList.size());

        for (int i = 0; i < count; i++) {
            Label dynamicTag = dataList.get(i);

            // Layer 0 is a solid rounded rect in the label color, layer 1 a white one; insetting
            // layer 1 by 1 dp per side leaves a 1 dp colored outline.
            ShapeDrawable topDrawable = new ShapeDrawable(new RoundRectShape(LabelManager.cornerRadii(getContext(), 8), null, null));
            topDrawable.getPaint().setColor(dynamicTag.getColorValue());

            ShapeDrawable bottomDrawable = new ShapeDrawable(new RoundRectShape(LabelManager.cornerRadii(getContext(), 8), null, null));
            bottomDrawable.getPaint().setColor(getContext().getResources().getColor(R.color.white));

            Drawable[] drawables = new Drawable[2];
            drawables[0] = topDrawable;
            drawables[1] = bottomDrawable;

            LayerDrawable layerDrawable = new LayerDrawable(drawables);
            int mask = ViewHelper.dp2px(getContext(), 1);
            layerDrawable.setLayerInset(1, mask, mask, mask, mask); //设置白色范围

            final TextView labelTextView = (TextView) getChildAt(i);
            labelTextView.setVisibility(VISIBLE);
            // Two spaces on each side pad the name inside the outline.
            labelTextView.setText(String.format("  %s  ", dynamicTag.getName()));
            labelTextView.setTextColor(dynamicTag.getColorValue());
            labelTextView.setBackgroundDrawable(layerDrawable);
        }
    }

}
