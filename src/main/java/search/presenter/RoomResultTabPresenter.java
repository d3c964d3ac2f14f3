/*
 * Holds room results in one or two tabs. Each tab is a RoomResultListFragment for a room type:
 * type 1 is the first page and type 0 the second. onSearchParams builds both fragments and chooses
 * the tab layout from the params. Each successful 40330003 result can switch to a single tab and
 * records whether that tab type came back empty. It then hides the tab strip when both types are
 * empty and posts 40330010 with 3 and the combined empty flag. The fragments list is shared with
 * the pager adapter, so updateTabs edits it in place and then notifies.
 */
package search.presenter;

import androidx.fragment.app.Fragment;
import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseBooleanArray;
import android.view.View;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import common.ui.Presenter;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import search.RoomResultListFragment;
import search.RoomResultTabFragment;
import search.data.RoomSearchLoader;
import search.adapter.SearchTabAdapter;
import search.model.SearchParams;

/**
 * 房间结果页面tab，分在线和全部。
 */
public class RoomResultTabPresenter extends Presenter<RoomResultTabFragment> {

    private RoomResultListFragment roomFragment;
    private RoomResultListFragment allFragment;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Always two titles; when only one page is shown, the second title is not used.
     */
    private final String[] tabTitles = new String[]{"在线", "全部"};

    private YwTabLayout tabLayout = (YwTabLayout) findView(R.id.search_pager_indicator);
    private View tabDivider = findView(R.id.search_pager_indicator_divide);
    private ViewPager viewPager = (ViewPager) findView(R.id.search_view_pager);
    private SearchTabAdapter pagerAdapter;
    private SearchParams searchParams;
    // <tabtype, 结果为空>
    private SparseBooleanArray tabVisibility = new SparseBooleanArray(2);

    public RoomResultTabPresenter(RoomResultTabFragment ui) {
        super(ui);

        pagerAdapter = new SearchTabAdapter(ui.getChildFragmentManager(), fragments, Arrays.asList(tabTitles));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected List<Pair<Integer, MessageHandler>> createMessageRegistrations(MessageHandlerBuilder builder) {
        return builder.register(40330003, msg -> {

            RoomSearchLoader.RoomSearchItem item = (RoomSearchLoader.RoomSearchItem) msg.obj;

            if (item != null && item.isSuccess()) {

                // Because && binds tighter than ||, this reads item.isSingleTab() || (searchParams
                // != null && searchParams.isSingleTab()).
                boolean onlyAll = item.isSingleTab() || searchParams != null && searchParams.isSingleTab();
                updateTabs(onlyAll);

                if (item.isEmpty()) {
                    tabVisibility.put(item.getTabType(), true);
                } else {
                    tabVisibility.put(item.getTabType(), false);
                }

                boolean isEmpty;

                if (onlyAll) {
                    // SparseBooleanArray.get returns false for a type that has not reported yet,
                    // so a tab counts as non-empty until its result arrives.
                    isEmpty = tabVisibility.get(1);
                } else {
                    // Example: type 1 is empty and type 0 has not reported, so the result is true
                    // && false = false and the tabs stay visible.
                    isEmpty = tabVisibility.get(1) && tabVisibility.get(0);

                    if (isEmpty) {
                        tabLayout.setVisibility(View.GONE);
                        tabDivider.setVisibility(View.GONE);
                    } else {
                        tabLayout.setVisibility(View.VISIBLE);
                        tabDivider.setVisibility(View.VISIBLE);
                    }
                }
                MessageProxy.sendMessage(40330010, 3, isEmpty);
            }
        }).build();
    }

    public void onSearchParams(SearchParams params) {
        searchParams = params;

        if (searchParams != null) {

            roomFragment = RoomResultListFragment.newInstance(searchParams, 1);
            allFragment = RoomResultListFragment.newInstance(searchParams, 0);
            // An exact search also starts in single-tab mode, but later results decide using
            // isSingleTab alone.
            updateTabs(searchParams.isSingleTab() || searchParams.isExactSearch());
        }
    }

    private void updateTabs(boolean onlyAll) {
        // Clearing and refilling the adapter's own list, then notifying, keeps the pager's page
        // count in step; single mode keeps only the first (type 1) fragment.
        fragments.clear();
        if (onlyAll) {
            tabLayout.setVisibility(View.GONE);
            tabDivider.setVisibility(View.GONE);
            fragments.add(roomFragment);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            tabDivider.setVisibility(View.VISIBLE);
            fragments.add(roomFragment);
            fragments.add(allFragment);
        }
        pagerAdapter.notifyDataSetChanged();
    }
}
