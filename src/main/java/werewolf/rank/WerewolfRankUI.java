/*
 * Activity hosting the werewolf rankings: a header with three tabs above the presenter's pager.
 * start passes the rank type and date type as extras. onCreate selects the tab and page from the
 * rank type, and header tab clicks make the same pair of calls, so the tab and the page move
 * together.
 */
package werewolf.rank;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.core.util.Pair;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.MessageCallback;
import common.ui.HeaderMode;
import common.ui.MvpActivity;
import common.ui.HandlerRegistryBuilder;

import java.util.List;

/**
 * @description: 狼人杀排行榜
 */
public class WerewolfRankUI extends MvpActivity<WerewolfRankPresenter> {
    private int rankType;

    public static void start(Context context, int rankType, int dateType) {
        Intent intent = new Intent(context, WerewolfRankUI.class);
        intent.putExtra("extra_ranktype", rankType);
        intent.putExtra("date_type", dateType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_werewolf_rank);
        // Defaults to 4 when the extra is missing. Rank type 4 maps to index 0; any other value is
        // used directly as the tab and page index, e.g. 1 selects index 1.
        rankType = getIntent().getIntExtra("extra_ranktype", 4);
        getIntent().getIntExtra("date_type", 1);
        if (rankType == 4) {
            getHeader().setSelectedTab(0);
            presenter.selectPage(0);
        } else {
            getHeader().setSelectedTab(rankType);
            presenter.selectPage(rankType);
        }
    }

    @Override
    public void onHeaderTabClick(int position) {
        getHeader().setSelectedTab(position);
        // Sets the tab directly as well as moving the pager, so the tab is marked even when the
        // page does not change.
        presenter.selectPage(position);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TAB, HeaderMode.NONE);
        ColorStateList colorStateList = ViewHelper.getColorStateList(getResources(), R.color.tab_header_rank_text);
        // Tab order must match the pager positions 0, 1 and 2 set up by WerewolfRankPagerAdapter.
        initHeaderTab(new String[]{getString(R.string.werewolf_star_rank), getString(R.string.werewolf_point_rank), getString(R.string.werewolf_wolf_king_rank)}, colorStateList, R.drawable.selector_rank_table_indicator);
        // Makes the header transparent so the rank background shows through behind it.
        $(R.id.v5_common_header).setBackgroundColor(getResources().getColor(R.color.transparent));
        ((ImageButton)$(R.id.common_header_left_icon_btn)).setImageResource(R.drawable.common_exit_icon_selector);
    }

    @Override
    protected WerewolfRankPresenter providePresenter2() {
        return new WerewolfRankPresenter(this);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages2(HandlerRegistryBuilder builder) {
        return builder.getEntries();
    }
}
