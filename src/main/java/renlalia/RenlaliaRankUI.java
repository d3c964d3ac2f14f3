/*
 * Hosts the rank screen: a transparent header with exit and help icons above a tab strip bound to
 * a ViewPager of six rank pages. The page to open arrives as the "extra_select_tab" intent extra.
 * startActivity writes it, onPreInitView reads it into selectedTab, and onInitView applies it
 * after the adapter and tab strip are attached. The right header icon opens a help page in
 * HybridUI, and header tab clicks move both the header selection and the pager.
 */
package renlalia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import common.ServerUrls;
import common.adapter.BannerAdapter;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.ui.HybridUI;

import home.rank2.RankMultiPagerAdapter;

import java.util.Arrays;

public class RenlaliaRankUI extends BaseActivity2 {

    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private int selectedTab;

    private void setHeaderTransparent() {
        $(R.id.v5_common_header).setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    public static void startActivity(Context context) {
        // Opens the first page, which is index 0 of the title list built in onInitView.
        startActivity(context, 0);
    }

    public static void startActivity(Context context, int selectedTab) {
        Intent intent = new Intent(context, RenlaliaRankUI.class);
        intent.putExtra("extra_select_tab", selectedTab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ui_renlalia_rank);
    }

    @Override
    protected void onPreInitView() {
        // A missing extra falls back to page 0. onInitView uses this value to pick the starting
        // page.
        selectedTab = getIntent().getIntExtra("extra_select_tab", 0);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.ICON);
        setHeaderTransparent();
        getHeader().getRightIconView().setImageResource(R.drawable.icon_draw_guess_help);
        getHeader().getLeftIconView().setImageResource(R.drawable.common_exit_icon_selector);
        // The order of these titles sets the page order, so selectedTab index 0 is the first title
        // and index 5 is the last.
        String[] tabArray = new String[] {
            getString(R.string.hall_of_fame),
            getString(R.string.renlalia_wealth_rank38),
            getString(R.string.renlalia_charm_rank38),
            getString(R.string.chat_room_consume_rank_title_v38),
            getString(R.string.chat_room_like_rank_title_v38),
            getString(R.string.cp_rank_title)
        };
        getHeader().getTitleView().setText(R.string.vst_string_rank);
        getHeader().getTitleView().setTextColor(getResources().getColor(R.color.white));
        FrameLayout tabContainer = (FrameLayout) $(R.id.tab_container);
        // The tab layout is inflated without attaching and then added by hand. tab_layout is
        // looked up inside that container afterwards.
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.rank_header_tab_layout, tabContainer, false);
        tabContainer.addView(tabView);
        tabLayout = tabContainer.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) $(R.id.renlalia_viewpager);

        // The pages are created from the title list alone, so every title gives one page.
        BannerAdapter adapter = new BannerAdapter(getSupportFragmentManager(), new RankMultiPagerAdapter(Arrays.asList(tabArray)));
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // The starting page is set after the tab strip is bound, so the strip also shows the
        // selected tab.
        viewPager.setCurrentItem(selectedTab);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        super.onHeaderRightButtonClick(v);
        // The help address is the client base URL plus a fixed help path.
        String url = ServerUrls.getClientUrl() + "/help/popular_rank_explain";
        HybridUI.start(getContext(), url, false);
    }

    @Override
    public void onHeaderTabClick(int index) {
        getHeader().selectTab(index);
        viewPager.setCurrentItem(index);
    }
}
