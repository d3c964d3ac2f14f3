/*
 * Manages the two result tabs named in tabTitles on top of a pager whose titles come from a
 * SearchPagerAdapter. Each refreshing state that arrives as message 40330003 switches between a
 * single-tab layout with the strip hidden and the full two-tab layout. It also records, per sub
 * type, whether that result was empty. It then broadcasts a flag as message 40330010, which
 * SearchResultListPage uses to hide its title bar when the flag is true.
 */
package search.result;

import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import common.adapter.BannerAdapter;
import common.ui.BaseViewController;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;

import java.util.Arrays;
import java.util.List;

import search.SearchRoomTabFragment;
import search.loader.RoomSearchLoader;
import search.model.SearchRequest;
import search.pager.SearchPagerAdapter;

public class SearchResultTabPage extends BaseViewController<SearchRoomTabFragment> {
    /** 选中项指示器 */
    private YwTabLayout tabLayout;
    /** 两个指示器的分割线 */
    private View tabDivider;
    /** pager展示view */
    private ViewPager viewPager;
    /** 搜索参数 */
    private SearchRequest searchParams;

    /** pager展示view的适配器 */
    private BannerAdapter pagerAdapter;

    /** 指示器标题 */
    private SearchPagerAdapter tabTitleAdapter;

    /** 全部/搜索在线 默认显示这两个选项 */
    private final String[] tabTitles = {"在线", "全部"};
    /**
     * For each sub type, the value is true when the last refreshing state for it was empty. Keys
     * not yet stored read as false.
     */
    private SparseBooleanArray tabLoadedFlags = new SparseBooleanArray(2);

    public SearchResultTabPage(SearchRoomTabFragment controller) {
        super(controller);
        tabLayout = (YwTabLayout) findView(R.id.search_pager_indicator);
        tabDivider = findView(R.id.search_pager_indicator_divide);
        //初始化 viewPager
        viewPager = (ViewPager) findView(R.id.search_view_pager);
        tabTitleAdapter = new SearchPagerAdapter(Arrays.asList(tabTitles));
        pagerAdapter = new BannerAdapter(getPresenter().getChildFragmentManager(), tabTitleAdapter);
        viewPager.setAdapter(pagerAdapter);
        //绑定指示器
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 在线选中修改pager view
     */
    private void updateTabVisibility(boolean visible) {
        // In single mode the strip and divider are hidden and only the first title remains, so the
        // pager shows one page. Otherwise both titles are restored.
        if (visible) {
            tabLayout.setVisibility(View.GONE);
            tabDivider.setVisibility(View.GONE);
            tabTitleAdapter.setItems(Arrays.asList(new String[]{tabTitles[0]}));
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            tabDivider.setVisibility(View.VISIBLE);
            tabTitleAdapter.setItems(Arrays.asList(tabTitles));
        }
        // notifyDataSetChanged makes the pager re-read its page count after the title list
        // changes.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 设置状态展示
     *
     * @param message 消息取出搜索状态 {@link RoomSearchLoader.RoomSearchState}
     */
    private void onSearchStateChanged(Message message) {
        RoomSearchLoader.RoomSearchState state = (RoomSearchLoader.RoomSearchState) message.obj;
        // Only refreshing states are used; a null payload or a non-refreshing state leaves the
        // tabs as they are.
        if (state == null || !state.isRefreshing()) {
            return;
        }
        // Single mode applies when the state reports more data or the request is exact. Because &&
        // binds tighter than ||, the null check only guards the isExact part.
        boolean shownAsSingle =
                state.isHasMore() || searchParams != null && searchParams.isExact();
        updateTabVisibility(shownAsSingle);
        if (state.isEmpty()) {
            tabLoadedFlags.put(state.getSubType(), true);
        } else {
            tabLoadedFlags.put(state.getSubType(), false);
        }
        //当前分类是否有文字指示器
        boolean shouldShowIndicator;
        // In single mode only sub type 1 decides. In two-tab mode both sub types must be empty;
        // for example, sub type 1 empty and 0 not gives false, so the strip stays visible.
        if (shownAsSingle) {
            shouldShowIndicator = tabLoadedFlags.get(1);
        } else {
            shouldShowIndicator = tabLoadedFlags.get(1) && tabLoadedFlags.get(0);

            if (shouldShowIndicator) {
                tabLayout.setVisibility(View.GONE);
                tabDivider.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
                tabDivider.setVisibility(View.VISIBLE);
            }
        }
        MessageProxy.sendMessage(40330010, 3, shouldShowIndicator);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        builder.add(40330003, (message) -> onSearchStateChanged(message));
        return builder.getEntries();
    }

    public void setSearchParams(SearchRequest searchParams) {
        this.searchParams = searchParams;
        if (this.searchParams != null) {
            tabTitleAdapter.setQuery(this.searchParams);
            // Before any state arrives, an exact or loading request already starts in single-tab
            // mode.
            updateTabVisibility(this.searchParams.isExact() || searchParams.isLoading());
        }
    }
}
