/*
 * Builds a bottom-anchored popup with three expression pages: the full expression list, the common
 * items, and a noble view of the favourite items. Tabs and pages are joined through a titled
 * ViewPager adapter. Each selected position is written to RoomUiManager, so a later window, or a
 * later show, opens on that tab. show does nothing unless the context is a running Activity.
 */
package chatroom.expression;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.RoomUiManager;
import chatroom.expression.adapter.TitledViewPagerAdapter;
import chatroom.expression.noble.NobleExpressionView;

import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExpressionPopupWindow {

    private final Context context;
    private PopupWindow popupWindow;

    private YwTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * This order fixes the tab order, and setupTabs adds its pages in the same order, so the two
     * must change together.
     */
    private final String[] tabTitles;

    public ExpressionPopupWindow(Context context) {
        this.context = context;
        tabTitles = new String[]{
                context.getString(R.string.seat_expression_default),
                context.getString(R.string.seat_expression_exclusive),
                context.getString(R.string.seat_expression_noble)};

        initViews();
        setupTabs();
    }

    private void setupTabs() {
        // Forms 1 and 2 tell the two NormalExpressionView pages apart; only form 2 can show the
        // power hint.
        List<View> views = new ArrayList<>(tabTitles.length);
        views.add(new NormalExpressionView(context, ChatRoomManager.getExpressionManager().getItemsCopy(),1));
        views.add(new NormalExpressionView(context, ChatRoomManager.getExpressionManager().getCommonItems(),2));
        views.add(new NobleExpressionView(context, ChatRoomManager.getExpressionManager().getFavoriteItems()));

        TitledViewPagerAdapter adapter = new TitledViewPagerAdapter(views, Arrays.asList(tabTitles));

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new YwTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(YwTabLayout.Tab tab) {
                // The position indexes the views list captured above, which holds one page per
                // title.
                int pos = tab.getPosition();
                View view = views.get(pos);
                if(view instanceof NormalExpressionView) {
                    NormalExpressionView normalExpressionView = (NormalExpressionView) view;
                    // Refreshes the hint each time the common-items page is selected, so progress
                    // made since construction shows up.
                    if(normalExpressionView.getForm() == 2){
                        ((NormalExpressionView) view).updatePowerHint();
                    }
                }

                RoomUiManager.setExpressionTab(pos);
            }

            @Override
            public void onTabUnselected(YwTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(YwTabLayout.Tab tab) {

            }
        });

        // Starts without animation on the stored expression tab, which show() also reopens.
        viewPager.setCurrentItem(RoomUiManager.getExpressionTab(), false);
    }

    /**
     * The layout is inflated without a parent because the PopupWindow hosts it; the annotation
     * silences the lint warning about that.
     */
    @SuppressLint("InflateParams")
    private void initViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_room_entertainment_ui, null);
        LinearLayout rootLayout = contentView.findViewById(R.id.root_layout);
        this.tabLayout = contentView.findViewById(R.id.expression_tab_indicator);
        this.viewPager = contentView.findViewById(R.id.view_pager);
        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Applies the bottom dialog animation style to opening and closing.
        this.popupWindow.setAnimationStyle(R.style.BottomDialogAnimation);

        rootLayout.setOnClickListener(this::onRootClick);
    }

    private void onRootClick(View view) {
        popupWindow.dismiss();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void show(View parent) {
        // Returns without showing when the context is not an Activity or that Activity is not
        // running.
        if (!(context instanceof Activity)) {
            return;
        }

        if (!ActivityHelper.isActivityRunning((Activity) context)) {
            return;
        }

        // Selects the stored tab again, since another window may have changed it after this one
        // was built.
        viewPager.setCurrentItem(RoomUiManager.getExpressionTab());

        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
