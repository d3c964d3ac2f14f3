/*
 * Compound view that shows one beauty function as an icon with a title, inflated from a layout
 * into itself. The title and icon come only from XML attributes, and they must be read before
 * initView copies them into the child views. As a result, the code-only constructor shows no text
 * and no icon.
 */
package chatroom.stickers.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

public class BeautyFuncView extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;
    private String title;
    private Drawable icon;

    public BeautyFuncView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot set to true, the layout is added under this view and this view itself
        // is returned, so the lookups below search its new children.
        View root = inflater.inflate(R.layout.layout_beauty_func, this, true);
        iconView = root.findViewById(R.id.iv_func);
        titleView = root.findViewById(R.id.tv_func);
        titleView.setText(title);
        iconView.setImageDrawable(icon);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // indices into R.styleable.BeautyFuncView
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BeautyFuncView);
        // Attribute index 1 is the title and index 0 is the icon, following the styleable array.
        // The TypedArray is recycled once both are read.
        title = ta.getString(1);
        icon = ta.getDrawable(0);
        ta.recycle();
    }

    public BeautyFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before initView, which copies the title and icon into the children.
        readAttributes(context, attrs);
        initView(context);
    }
}
