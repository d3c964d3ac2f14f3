/*
 * Static helpers that configure a HeaderView's sections and fill its tab area. applyHeaderModes
 * shows or hides each view according to one HeaderMode for the left side, one for the center and
 * one for the right side. addTabs, addTabsWithPadding and addTabsV38 fill a container with tab
 * views whose ids equal their index and report taps through onHeaderTabClick. setupTabLayout
 * instead inflates a tab layout bound to a ViewPager.
 */
package common.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import common.widget.TabView;

import home.widget.TabViewV38;

public class HeaderTabs {

    /**
     * TEXT shows only the text button, ICON only the icon button, and NONE or TAB hides both.
     */
    private static void applyModeVisibility(
            Button textButton,
            ImageButton iconButton,
            HeaderMode mode) {

        textButton.setVisibility(
                mode == HeaderMode.TEXT ? View.VISIBLE : View.GONE
        );

        iconButton.setVisibility(
                mode == HeaderMode.ICON ? View.VISIBLE : View.GONE
        );
    }

    /**
     * The center mode picks one view set: TAB shows the tab container, TEXT the title text with
     * its icon, ICON the title icon button, and NONE hides all four. For example, (ICON, TEXT,
     * NONE) leaves the left icon, title and title icon visible and hides both right buttons.
     */
    public static void applyHeaderModes(
            HeaderView v,
            HeaderMode leftMode,
            HeaderMode tabMode,
            HeaderMode rightMode) {

        // ===== 左侧按钮 =====
        applyModeVisibility(
                v.getLeftTextButton(),
                v.getLeftIconButton(),
                leftMode
        );

        // ===== 右侧按钮 =====
        applyModeVisibility(
                v.getRightTextButton(),
                v.getRightIconButton(),
                rightMode
        );

        // ===== 中间 tab =====
        v.getTabContainer().setVisibility(
                tabMode == HeaderMode.TAB ? View.VISIBLE : View.GONE
        );

        // ===== 标题 =====
        v.getTitleView().setVisibility(
                tabMode == HeaderMode.TEXT ? View.VISIBLE : View.GONE
        );

        v.getTitleIcon().setVisibility(
                tabMode == HeaderMode.TEXT ? View.VISIBLE : View.GONE
        );

        v.getTitleIconButton().setVisibility(
                tabMode == HeaderMode.ICON ? View.VISIBLE : View.GONE
        );
    }

    public static void setupTabLayout(Context context, ViewGroup viewGroup, ViewPager pager) {
        // Clearing first lets repeated calls replace the previous tab layout instead of stacking
        // another.
        viewGroup.removeAllViews();

        // Inflated with attachToRoot false so the parent's layout params apply without adding it
        // yet; it is added once bound to the pager.
        YwTabLayout tabLayout = (YwTabLayout) LayoutInflater.from(context).inflate(
                R.layout.layout_tab,
                viewGroup,
                false
        );

        tabLayout.setupWithViewPager(pager);
        viewGroup.addView(tabLayout);
    }

    public static void addTabs(
            Context context,
            HeaderClickListener clickListener,
            ViewGroup container,
            String[] tabs,
            ColorStateList textColorSelector,
            int indicatorDrawable
    ) {
        // Same as addTabsWithPadding, with null handed on to TabView.setTextPadding.
        addTabsWithPadding(context,clickListener,container,tabs,textColorSelector,indicatorDrawable,null);
    }

    public static void addTabsWithPadding(
            Context context,
            HeaderClickListener clickListener,
            ViewGroup container,
            String[] tabs,
            ColorStateList textColorSelector,
            int indicatorDrawable,
            int[] padding
    ) {
        // Removing old children keeps child positions equal to the ids assigned below, which
        // HeaderView.selectTab relies on.
        container.removeAllViews();

        for (int i = 0; i < tabs.length; i++) {
            TabView tabView = new TabView(context);
            tabView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));

            tabView.setText(tabs[i]);
            tabView.setTextColor(textColorSelector);
            tabView.setIndicatorBackgroundResource(indicatorDrawable);
            // The index doubles as the view id, so the click listener reports the tab index; three
            // titles get ids 0, 1 and 2.
            tabView.setId(i);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onHeaderTabClick(v.getId());
                }
            });
            tabView.setTextPadding(padding);
            container.addView(tabView);
        }
    }

    public static void addTabsV38(
            Context context,
            HeaderClickListener clickListener,
            ViewGroup container,
            String[] tabs,
            ColorStateList textColorSelector,
            int indicatorDrawable
    ) {
        // Same flow as addTabsWithPadding, but with TabViewV38 and no text padding.
        container.removeAllViews();

        for (int i = 0; i < tabs.length; i++) {
            TabViewV38 tabView = new TabViewV38(context);
            tabView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));

            tabView.setText(tabs[i]);
            tabView.setTextColor(textColorSelector);
            tabView.setIndicatorBackgroundResource(indicatorDrawable);
            tabView.setId(i);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onHeaderTabClick(view.getId());
                }
            });
            container.addView(tabView);
        }
    }

    public static void applyPadding(ViewGroup tabContainer, int[] padding) {
        // Only a four-element array is applied, in setPadding order left, top, right, bottom;
        // null, a missing container or any other length leaves padding unchanged.
        if (tabContainer != null && padding != null && padding.length == 4) {
            tabContainer.setPadding(
                    padding[0], padding[1], padding[2], padding[3]
            );
        }
    }
}
