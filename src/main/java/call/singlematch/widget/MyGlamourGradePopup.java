/*
 * Pop-up window that shows a star bar filled to SingleMatchManager.getMatchRetryLimit(), rounded
 * up to whole stars, below an anchor view. It wraps its content, takes focus, reacts to outside
 * touches and has a transparent background.
 */
package call.singlematch.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import call.singlematch.manager.SingleMatchManager;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.AppState;

public class MyGlamourGradePopup extends PopupWindow {
    public MyGlamourGradePopup(Context context) {
        super(context);
        setupContentView(context);
    }

    private void setupContentView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.single_match_my_glamour_grade_popup, null, false);
        CustomRatingBar ratingBar = contentView.findViewById(R.id.glamour_grade_rating_bar);
        ratingBar.setStarMark(SingleMatchManager.getMatchRetryLimit());
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(512);
        super.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    @Override
    public void showAsDropDown(View anchor) {
        View contentView = getContentView();
        // Measuring with two zero specs, which is UNSPECIFIED mode, gives the content's natural
        // width before the window is shown; the horizontal offset needs that width.
        contentView.measure(0, 0);
        int popupWidth = contentView.getMeasuredWidth();

        // Centres the popup under the anchor: an anchor of 300 px and a popup of 200 px give an x
        // offset of (300 - 200) / 2 = 50, and a popup wider than the anchor gives a negative
        // offset. The vertical offset is dp2px of 0.
        showAsDropDown(anchor, (anchor.getWidth() - popupWidth) / 2, ViewHelper.dp2px(AppState.getApplication(), 0));
    }
}
