/*
 * Hosts a tab strip over a ViewPager holding four ranking-period pages for one room rank type.
 * onCreate reads the rank type and title types from the arguments and prepares the loaders;
 * onCreateView then binds the views and builds the pager, so the loaders exist before any page
 * asks for one. A tab click forwards onUpdate to the page fragment when it implements
 * FrameworkUI.UpdateCallback.
 */
package chatroom.roomrank;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import chatroom.roomrank.manager.RoomRankManager;

import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import common.adapter.BannerAdapter;
import common.ui.BaseFragment;

import home.FrameworkUI;
import home.rank2.RankDetailPagerAdapter;

import java.util.Arrays;

public class RankTabsFragment extends BaseFragment {

    /**
     * Tab titles, one per page; their count also sets how many pages the pager keeps alive.
     */
    private static final String[] TITLES = {"日榜", "周榜", "月榜", "总榜"};

    /**
     * Read from the arguments and handed, with roomRankType, to the pager adapter.
     */
    private int[] titleTypes;
    private int roomRankType;

    private ViewPager viewPager;
    private SmartTabLayout tabLayout;

    @Override
    protected boolean handleMessage(Message msg) {
        // Handles no messages.
        return false;
    }

    private void setupTabs() {
        RankDetailPagerAdapter detailPagerAdapter = new RankDetailPagerAdapter(Arrays.asList(TITLES));
        // The pager adapter gets the titles and the two parameters. BannerAdapter wraps it with
        // the child fragment manager, so the pages belong to this fragment.
        detailPagerAdapter.setParams(roomRankType, titleTypes);
        BannerAdapter bannerAdapter = new BannerAdapter(getChildFragmentManager(), detailPagerAdapter);
        ViewPager viewPager = this.viewPager;
        viewPager.setAdapter(bannerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0, false);
        // With the limit equal to the tab count, no built page has its view destroyed when
        // scrolled away, so each page's callback stays registered.
        viewPager.setOffscreenPageLimit(TITLES.length);
        // Clicking a tab lets the page react, e.g. scroll back to the top
        tabLayout.setOnTabClickListener(position -> {
            Fragment fragment = bannerAdapter.getItem(position);
            if (fragment instanceof FrameworkUI.UpdateCallback) {
                ((FrameworkUI.UpdateCallback) fragment).onUpdate();
            }
        });
    }

    private void bindViews(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(cn.velmeria.lmkit.R.id.viewpager);
    }

    /**
     * titleTypes is varargs; it is stored as an int array and read back in onCreate.
     */
    public static RankTabsFragment newInstance(int roomRankType, int... titleTypes) {
        Bundle bundle = new Bundle();
        bundle.putIntArray("title_type", titleTypes);
        bundle.putInt("room_rank_type", roomRankType);
        RankTabsFragment fragment = new RankTabsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTypes = getArguments().getIntArray("title_type");
        roomRankType = getArguments().getInt("room_rank_type");
        // One loader a period of this rank, so each page asks for its period and hears its list
        // (without them every page gets a new period 1 loader, whose list reaches the day page only).
        RoomRankManager.initLoaders(roomRankType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_list_rank, container, false);
        // bindViews must come first, since setupTabs uses the pager and tab fields it fills.
        bindViews(view);
        setupTabs();
        return view;
    }
}
