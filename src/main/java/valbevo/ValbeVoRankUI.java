/*
 * Shows the rank screen as three header tabs backed by ValbeVoRankPresenter's pager. onPreInitView
 * reads the rank type (default 1) and builds the titles, onInitView builds the header from those
 * titles, and onInitData turns the type into a tab index and selects it. tabTitles is filled in
 * onPreInitView and read by both later hooks, so they depend on it having run first.
 */
package valbevo;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.util.Pair;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.HeaderMode;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.MvpActivity;

import valbevo.manager.ValbeVoActions;

import java.util.List;

public class ValbeVoRankUI extends MvpActivity<ValbeVoRankPresenter> {

    private String[] tabTitles;
    private int rankType;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ValbeVoRankUI.class));
    }

    public static void startActivity(Context context, int rankType) {
        Intent intent = new Intent(context, ValbeVoRankUI.class);
        intent.putExtra("extra_rank_type", rankType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_draw_guess_rankings);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TAB, HeaderMode.ICON);
        getHeader().getRightIconButton().setImageResource(R.drawable.icon_draw_guess_help);
        ColorStateList tabTextColor = ViewHelper.getColorStateList(getResources(), R.color.tab_header_rank_text);
        initHeaderTab(tabTitles, tabTextColor, R.drawable.selector_rank_table_indicator);
        // Makes the common header transparent and swaps its left icon for the exit icon.
        $(R.id.v5_common_header).setBackgroundColor(getResources().getColor(R.color.transparent));
        ((ImageButton) $(R.id.common_header_left_icon_btn)).setImageResource(R.drawable.common_exit_icon_selector);
    }

    @Override
    protected void onPreInitView() {
        // A missing extra gives type 1, which selects the first tab.
        rankType = getIntent().getIntExtra("extra_rank_type", 1);
        tabTitles = new String[]{
                getString(R.string.draw_guess_rank_tab_draw),
                getString(R.string.draw_guess_rank_tab_guess),
                getString(R.string.draw_guess_rank_tab_throw)
        };

    }

    @Override
    protected void onInitData() {
        // The type is 1-based: type 3 gives index 2, while type 0 or 4 falls outside 0..2 and is
        // reset to 0.
        int defaultCurrentItem = rankType - 1;
        if (defaultCurrentItem < 0) {
            defaultCurrentItem = 0;
        }
        if (defaultCurrentItem >= tabTitles.length) {
            defaultCurrentItem = 0;
        }
        // Goes through onHeaderTabClick so the header tab and the pager move together.
        onHeaderTabClick(defaultCurrentItem);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages2(HandlerRegistryBuilder builder) {
        // This screen handles no bus messages, so the table is returned empty.
        return builder.getEntries();
    }

    @Override
    public void onHeaderTabClick(int index) {
        getHeader().selectTab(index);
        presenter.setCurrentPage(index);
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        // The right header icon opens the rank-rule help page.
        ValbeVoActions.jumpToHelp(R.string.draw_guess_web_page_url_rank_rule);
    }

    @Override
    protected ValbeVoRankPresenter providePresenter2() {
        return new ValbeVoRankPresenter(this);
    }
}
