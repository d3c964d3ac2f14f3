/*
 * Builds placeholder views for empty lists by inflating one of two layouts and filling in a text
 * resource with a color and a size in sp, plus an image in the image variants. The shorter create
 * methods supply a default color, size or alignment and pass on to the fuller variants.
 * setListEmptyView places such a view in the list's parent and registers it as that list's empty
 * view.
 */
package common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewExtension;
import cn.velmeria.pengpeng.R;

public class EmptyViewFactory {

    public static View createImageEmpty(Context context, int info) {
        // Inflated without a parent, so the root gets no layout params; setListEmptyView then adds
        // it with the parent's defaults.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.custom_empty_view_image, null);
        ViewExtension.setImageResource((ImageView) emptyView.findViewById(R.id.layout_empty_image), cn.velmeria.lmkit.R.drawable.ptr_layout_empty);
        TextView textView = emptyView.findViewById(R.id.empty_view_text);
        textView.setText(info);
        textView.setTextColor(Color.parseColor("#909090"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return emptyView;
    }

    public static View createDefaultImageEmpty(Context context, int info, boolean iconVisible) {
        return createStyledImageEmpty(context, info, iconVisible, Color.parseColor("#909090"), 14);
    }

    public static View createStyledImageEmpty(Context context, int info, boolean iconVisible, int color, int size) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.custom_empty_view_image, null);
        ImageView imageView = emptyView.findViewById(R.id.layout_empty_image);
        if (iconVisible) {
            ViewExtension.setImageResource(imageView, R.drawable.common_icon_no_data_girl);
        }
        TextView textView = emptyView.findViewById(R.id.empty_view_text);
        textView.setText(info);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return emptyView;
    }

    public static View createTextEmpty(Context context, int res) {
        // Resolves a library color at call time and uses 12sp text, centered horizontally.
        return createColoredTextEmpty(context, res, context.getResources().getColor(cn.velmeria.lmkit.R.color.sub_content), 12);
    }

    public static View createColoredTextEmpty(Context context, int res, int color, int size) {
        return createTextEmptyWithRule(context, res, color, size, RelativeLayout.CENTER_HORIZONTAL);
    }

    /**
     * The rule is added to the text view's existing params, which are cast to
     * RelativeLayout.LayoutParams, so the text view must sit directly in a RelativeLayout or the
     * cast throws.
     */
    public static View createTextEmptyWithRule(Context context, int res, int color, int size, int rule) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.custom_empty_view_text, null);
        TextView textView = emptyView.findViewById(R.id.empty_view_text);
        textView.setText(res);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ((RelativeLayout.LayoutParams) textView.getLayoutParams()).addRule(rule);
        return emptyView;
    }

    public static void setListEmptyView(AbsListView absListView, View emptyView) {
        // The list must already be attached to a ViewGroup parent, because the empty view is added
        // to that same parent.
        ViewGroup parent = ((ViewGroup) absListView.getParent());
        if (emptyView != null) {
            // A clickable view consumes touches, so taps on the empty view do not reach views
            // beneath it.
            emptyView.setClickable(true);
            ViewParent emptyViewParent = emptyView.getParent();
            // Detaches the view from any earlier parent first, because addView throws if the child
            // already has one.
            if (emptyViewParent != null && emptyViewParent instanceof ViewGroup) {
                ((ViewGroup) emptyViewParent).removeView(emptyView);
            }
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            if (lp != null) {
                parent.addView(emptyView, lp);
            } else {
                parent.addView(emptyView);
            }
        }
        // A null emptyView skips the adding above but is still passed here.
        absListView.setEmptyView(emptyView);
    }
}
