/*
 * Tab indicator whose tabs each show an icon and a title, inflated from item_moment_nearby_title,
 * while layout and tab handling come from PageIndicatorImp in fill mode. A fill paint in a fixed
 * color is prepared once at construction.
 */
package moment.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

public class MomentNearbyPageIndicator extends PageIndicatorImp {
    private Paint backgroundPaint;

    public MomentNearbyPageIndicator(Context context) {
        this(context, null);
    }

    public MomentNearbyPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentNearbyPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        // LAYOUT_MODE_FILL is handed to the base constructor before initView runs.
        super(context, attrs, defStyleAttr, LAYOUT_MODE_FILL);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Clears the will-not-draw flag so onDraw is called for this view.
        setWillNotDraw(false);

        ViewHelper.dp2px(context, 3.5f);

        // Anti-aliased fill paint, built once here rather than per draw.
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.parseColor("#f8f8f8"));
    }

    @Override
    protected View createTabView(String title, Drawable icon) {
        // Each call inflates a new tab without a parent; the icon and title are set directly, and
        // a null icon leaves the image empty.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_moment_nearby_title, null);

        ImageView iv = view.findViewById(com.bun.miitmdid.R.id.image);
        TextView tv = view.findViewById(com.bun.miitmdid.R.id.content);

        iv.setImageDrawable(icon);
        tv.setText(title);

        return view;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
