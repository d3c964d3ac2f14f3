/*
 * Shows one titled section of search results: a title, a list sized to its content and a "see
 * more" button. Each bind method stores the page, sets the title, updates the see-more button,
 * builds a new adapter for its category and fills it with the page's items. Clicking see-more
 * opens SearchResultListUI with a request built from the stored page. updateItem sends later data
 * changes to whichever adapter was bound last. The order value is a sort key that the parent
 * layout assigns and reads.
 */
package search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import chatroom.core.model.Room;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightListView;

import group.model.GroupInfo;

import moment.adapter.MomentListAdapter;
import moment.image2.MomentPlayRecordHelper;
import moment.model.MomentInfo;
import moment.ui.MomentDetailsNewUI;

import search.SearchResultListUI;
import search.adapter.DataChangeListener;
import search.adapter.FriendSearchAdapter;
import search.adapter.GroupSearchAdapter;
import search.adapter.MomentSearchAdapter;
import search.adapter.RoomSearchAdapter;
import search.adapter.UserSearchAdapter;
import search.model.PagedResult;
import search.model.SearchRequest;

import renlalia.model.RenlaliaUser;

public class SearchAllItemView extends LinearLayout {
    private TextView title;          // 标题
    private WrapHeightListView list; // 列表
    private View seeMoreView;        //"查看更多"按钮
    /**
     * Sort key set by SearchAllLayout; sections with lower values are placed first.
     */
    private int order;
    @SuppressWarnings("rawtypes")
    private DataChangeListener adapter; //listView的Adapter
    @SuppressWarnings("rawtypes")
    private PagedResult data; //数据

    @SuppressWarnings("unchecked")
    private void updateSeeMore() {
        // The button shows only when a page is bound and its isEnd() is true. The listener is set
        // again each time it becomes visible.
        if (data != null && data.isEnd()) {
            seeMoreView.setVisibility(View.VISIBLE);
            seeMoreView.setOnClickListener(this::onSeeMoreClick);
        } else {
            seeMoreView.setVisibility(View.GONE);
        }
    }

    private void openResultList() {
        // With no bound page, a click launches nothing.
        if (data != null) {
            int searchType;
            // Maps the page's getTotal() to the request type: -1, 1, 2 and 3 pass through, 4
            // becomes 7, and any other value becomes 1. For example, a total of 4 gives type 7 and
            // a total of 5 gives 1.
            switch (data.getTotal()) {
                case -1:
                    searchType = -1;
                    break;
                case 1:
                    searchType = 1;
                    break;
                case 2:
                    searchType = 2;
                    break;
                case 3:
                    searchType = 3;
                    break;
                case 4:
                    searchType = 7;
                    break;
                default:
                    searchType = 1;
                    break;
            }
            // The request uses the mapped type and the page's getLastId(), and copies
            // isRefreshLoad() into its loading flag.
            SearchRequest request = new SearchRequest(searchType, data.getLastId());
            request.setLoading(data.isRefreshLoad());
            SearchResultListUI.launch(getContext(), request);
        }
    }

    public SearchAllItemView(Context context) {
        super(context);
        initView(context);
    }

    public SearchAllItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is attached to this view, so the lookups below find its children.
        View itemRoot = inflate(context, R.layout.view_search_all_item, this);
        title = itemRoot.findViewById(com.bun.miitmdid.R.id.title);
        list = itemRoot.findViewById(R.id.list);
        TextView seeMoreText = itemRoot.findViewById(R.id.see_more_text);
        seeMoreView = itemRoot.findViewById(R.id.see_more);
    }

    private void onSeeMoreClick(View v) {
        openResultList();
    }

    public void bindFriends(PagedResult<Friend> data) {
        // Assigned before updateSeeMore, which reads this field.
        this.data = data;
        this.title.setText(R.string.search_title_friend);
        updateSeeMore();
        FriendSearchAdapter adapter = new FriendSearchAdapter(getContext());
        // The page's getLastId() value is given to the adapter as its search keyword.
        adapter.setSearchKeyword(this.data.getLastId());
        this.adapter = adapter;
        list.setAdapter(adapter);
        list.setOnItemClickListener(adapter);
        // Clearing before addAll makes the new adapter hold exactly this page's items. getItems()
        // must return a mutable list.
        adapter.getItems().clear();
        adapter.getItems().addAll(data.getItems());
        adapter.notifyDataSetChanged();
    }

    public void bindGroups(PagedResult<GroupInfo> data) {
        this.data = data;
        this.title.setText(R.string.search_title_group);
        updateSeeMore();
        GroupSearchAdapter adapter = new GroupSearchAdapter(getContext());
        adapter.setSearchInfo(new SearchRequest(data.getLastId()));
        this.adapter = adapter;
        list.setAdapter(adapter);
        list.setOnItemClickListener(adapter);
        adapter.getItems().clear();
        adapter.getItems().addAll(data.getItems());
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike the other bind methods, this sets no item click listener. Taps reach the action
     * listener below: the secondary action plays the moment and the primary action opens its
     * details screen.
     */
    public void bindMoments(PagedResult<MomentInfo> data) {
        this.data = data;
        this.title.setText(R.string.search_title_moment);
        updateSeeMore();
        MomentSearchAdapter adapter = new MomentSearchAdapter(getContext(), 0);
        adapter.setSearch(new SearchRequest(data.getLastId()));
        adapter.setActionListener(new MomentListAdapter.OnMomentActionListener() {

            @Override
            public void onMomentSecondary(MomentInfo moment) {
                MomentPlayRecordHelper.getInstance().playMoment(moment);
            }

            @Override
            public void onMomentPrimary(MomentInfo moment) {
                MomentDetailsNewUI.launch(getContext(), new MomentDetailsNewUI.Launcher(moment));
            }
        });
        this.adapter = adapter;
        list.setAdapter(adapter);
        adapter.getItems().clear();
        adapter.getItems().addAll(data.getItems());
        adapter.notifyDataSetChanged();
    }

    public void bindRooms(PagedResult<Room> data) {
        this.data = data;
        this.title.setText(R.string.search_title_room);
        updateSeeMore();
        RoomSearchAdapter adapter = new RoomSearchAdapter(getContext(), 0);
        adapter.setSearch(new SearchRequest(data.getLastId()));
        this.adapter = adapter;
        list.setAdapter(adapter);
        list.setOnItemClickListener(adapter);
        adapter.getItems().clear();
        adapter.getItems().addAll(data.getItems());
        adapter.notifyDataSetChanged();
    }

    public void bindUsers(PagedResult<RenlaliaUser> data) {
        this.data = data;
        this.title.setText(R.string.search_title_user);
        updateSeeMore();
        UserSearchAdapter adapter = new UserSearchAdapter(getContext());
        adapter.setSearch(new SearchRequest(data.getLastId()));
        this.adapter = adapter;
        list.setAdapter(adapter);
        list.setOnItemClickListener(adapter);
        adapter.getItems().clear();
        adapter.getItems().addAll(data.getItems());
        adapter.notifyDataSetChanged();
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public <T> void updateItem(T data) {
        // Does nothing until one of the bind methods has run.
        if (this.adapter != null) {
            this.adapter.onDataChanged(data);
        }
    }
}
