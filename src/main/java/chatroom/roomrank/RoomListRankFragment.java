/*
 * Hosts a tab indicator over a ViewPager with one RoomRankFragment per page type passed to
 * newInstance, all sharing the same room rank type. onCreate reads both values from the arguments.
 * onCreateView then inflates the layout, binds the indicator and pager, and builds the pages in
 * setupPages, so the arguments are already in place when pages are made.
 */
package chatroom.roomrank;

import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;
import common.ui.BaseFragmentPageAdapter;

import home.FrameworkUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import moment.widget.MomentPageIndicator;
import moment.widget.PageIndicatorImp;

public class RoomListRankFragment extends BaseFragment {

    private static final String[] tabTitles = {"今日", "本周", "本月", "总榜"};

    private MomentPageIndicator pageIndicator;
    private ViewPager viewPager;
    private int[] pageTypes;
    private int roomRankType;

    /**
     * The page types are stored under "title_type", and each becomes one page in setupPages, in
     * the given order.
     */
    public static RoomListRankFragment newInstance(int roomRankType, int... pageTypes) {
        Bundle args = new Bundle();
        args.putIntArray("title_type", pageTypes);
        args.putInt("room_rank_type", roomRankType);
        RoomListRankFragment fragment = new RoomListRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here in onCreate, because setupPages, called from onCreateView, iterates pageTypes.
        pageTypes = getArguments().getIntArray("title_type");
        roomRankType = getArguments().getInt("room_rank_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_list_rank, container, false);
        bindViews(view);
        setupPages();
        return view;
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    private void setupPages() {
        // The 5 is only the initial capacity; one page is added per entry in pageTypes.
        List<BaseFragment> fragments = new ArrayList<>(5);
        for (int type : pageTypes) {
            fragments.add(RoomRankFragment.newInstance(roomRankType, type));
        }
        BaseFragmentPageAdapter pageAdapter = new BaseFragmentPageAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        // Titles come from the fixed tabTitles array and are matched to pages by position.
        pageIndicator.setData(viewPager, Arrays.asList(tabTitles), null);
        // Opens on the second page without a scroll animation. The adapter must already be set for
        // this index to exist.
        viewPager.setCurrentItem(1, false);
        // The offscreen limit equals the page count, so every page's fragment stays created after
        // it is first built.
        viewPager.setOffscreenPageLimit(fragments.size());
        pageIndicator.setItemClickListener(new PageIndicatorImp.ItemClickListener() {
            @Override
            public void onItemClick(View v, String s, int position) {

            }

            @Override
            public void onItemReClick(View v, String s, int position) {
                // On onItemReClick, the fragment at that position is scrolled to its top if it
                // implements Reloadable, as RoomRankFragment does.
                Fragment fragment = pageAdapter.getItem(position);
                if (fragment instanceof FrameworkUI.Reloadable) {
                    ((FrameworkUI.Reloadable) fragment).scrollToTop();
                }
            }
        });
    }

    private void bindViews(View view) {
        pageIndicator = view.findViewById(R.id.pager_indicator);
        viewPager = view.findViewById(R.id.viewpager);
    }
}
