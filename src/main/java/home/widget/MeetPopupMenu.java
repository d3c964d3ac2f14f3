package home.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

/**
 * The menu of a meet card's more button. Its one item reports the card; the popup closes when
 * the item is tapped or outside.
 */
public class MeetPopupMenu extends PopupWindow {

    public MeetPopupMenu(Context context, View.OnClickListener onReportClick) {
        super(context);
        TextView item = new TextView(context);
        item.setText(R.string.accuse);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.setTextColor(Color.BLACK);
        item.setGravity(Gravity.CENTER);
        int padding = ViewHelper.dp2px(context, 12f);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setOnClickListener(v -> {
            dismiss();
            onReportClick.onClick(v);
        });
        setContentView(item);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** Shows the menu under the given view. */
    public void showAt(View anchor) {
        showAsDropDown(anchor);
    }
}
