/*
 * Base list page for one type of track record; each subclass sets the type in createAdapter.
 * onCreate builds the adapter, registers messages and requests the first page with time 0. Results
 * return as message 40060017 with the type in arg2, and later pages are requested with the last
 * row's time. Two other messages only mark a reload that onResume performs. A long press offers
 * deletion, which drops the row locally and updates the record's state.
 */
package friend;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import app.AppContextHolder;

import common.log.LogUtil;
import common.ui.BaseFragment;
import common.ui.BaseListAdapter;
import common.widget.dialog.base.MenuDialog;
import common.widget.dialog.base.MenuItem;

import friend.focus.FriendRecordHelper;
import friend.model.TrackInfo;

import java.util.List;

public abstract class TrackBaseFragment extends BaseFragment implements OnRefreshListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    protected PtrWithListView listView;
    /**
     * Created in onCreate, so it exists before listView, which appears only in onCreateView.
     */
    BaseListAdapter<TrackInfo> adapter;

    /**
     * 0, 1 or 2 as set by the subclasses; it selects which records to load and filters incoming
     * results.
     */
    protected int trackType;

    /**
     * Set by 40060020 or 40060022 and consumed by the next onResume.
     */
    private boolean pendingRefresh;

    protected abstract BaseListAdapter createAdapter();

    /**
     * Overridable; onViewCreated calls it once listView exists.
     */
    protected void attachAdapter() {
        listView.getListView().setAdapter(adapter);
    }

    void loadMore() {
        // Pages by the time of the last item; with nothing shown there is no page to follow.
        if (adapter.getCount() == 0) {
            return;
        }
        // The last row's time is the cursor, e.g. with 30 rows shown, the 30th row's time is
        // passed.
        FriendRecordHelper.loadFriendRecords(adapter.getItem(adapter.getCount() - 1).getTime(), trackType);
    }

    private int[] messageCodes = new int[]{
            40060017,
            40060020,
            40060022,
            40120037
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = createAdapter();
        registerMessages(messageCodes);
        // trackType is already valid here because createAdapter, called just above, is where
        // subclasses assign it.
        FriendRecordHelper.loadFriendRecords(0, trackType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (PtrWithListView) inflater.inflate(R.layout.custom_ptr_list_view_wrapper, null);
        listView.setEmptyText(R.string.circle_my_track_empty_tip);
        listView.setPullToRefreshEnabled(false); //关闭下拉刷新功能
        // Pull-down is off, but this listener still receives onLoadMore and onPullToRefresh below.
        listView.setOnRefreshListener(this);
        listView.getListView().setOnItemClickListener(this);
        listView.getListView().setOnItemLongClickListener(this);
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attachAdapter();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40060017:
                onTrackData(msg);
                break;
            case 40060020:
            case 40060022:
                pendingRefresh = true;
                break;
        }

        // Returns false on every path, including the codes handled above.
        return false;
    }

    public BaseListAdapter<TrackInfo> getAdapter() {
        return adapter;
    }

    protected void onTrackItemClick(TrackInfo trackInfo) {
    }

    private void onTrackData(Message msg) {
        if (msg.arg2 != trackType) { //the result is not loaded by this fragment, just discard it.
            return;
        }

        List<TrackInfo> list = null;
        if (msg.obj != null) {
            list = (List<TrackInfo>) msg.obj;
        }

        int count = 0;
        if (list != null) { //Update UI.
            count = list.size();
            // arg1 0 marks a first page, so old rows are dropped before adding. Any other arg1
            // appends, e.g. a second page of 25 lands after the first 25.
            if (msg.arg1 == 0) {
                adapter.getItems().clear();
                LogUtil.e2("TrackBaseFragment", "mTrackType = " + trackType + " trackInfo = " + list.toString());
            }
            adapter.getItems().addAll(list);
        } else {
            // A null list keeps the existing rows, leaves count at 0 and is only logged.
            LogUtil.e2("TrackBaseFragment", "mTrackType = " + trackType + " trackInfo = " + "null");
        }

        adapter.notifyDataSetChanged();

        // Results can arrive before onCreateView creates listView, since the first load starts in
        // onCreate; the rows are still stored.
        if (listView != null) {
            if (showNetworkUnavailableIfNeed()) {
                // The second argument is true when fewer than 25 items arrived, e.g. 10 gives true
                // and 25 gives false. With no network the error completion is used even when rows
                // exist.
                listView.onRefreshCompleteError(adapter.isEmpty(), count < 25);
            } else {
                listView.onRefreshComplete(adapter.isEmpty(), count < 25);
            }
        }
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        loadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads through the list view's adapter; a null row is skipped.
        TrackInfo trackInfo = (TrackInfo) parent.getAdapter().getItem(position);
        if (trackInfo != null) {
            onTrackItemClick(trackInfo);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final TrackInfo trackInfo = (TrackInfo) parent.getItemAtPosition(position);

        MenuDialog.Builder builder = new MenuDialog.Builder();
        builder.setTitle(AppContextHolder.getString(R.string.common_please_select));
        builder.addItem(new MenuItem(AppContextHolder.getString(R.string.common_delete), menuItem -> removeItem(trackInfo, menuItem)));
        builder.show(getActivity());

        // Returning true consumes the long press, so the click handler does not also fire.
        return true;
    }

    private void removeItem(TrackInfo trackInfo, MenuItem menuItem) {
        if (trackInfo != null) {
            // The row disappears at once; the state update passes the item's own type.
            adapter.getItems().remove(trackInfo);
            adapter.notifyDataSetChanged();
            FriendRecordHelper.updateRecordState(trackInfo.getSrcId(), trackInfo.getType());
        }
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        FriendRecordHelper.loadFriendRecords(0, trackType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from time 0 once, then clears the flag so later resumes do nothing until another
        // mark.
        if (pendingRefresh) {
            FriendRecordHelper.loadFriendRecords(0, trackType);
            pendingRefresh = false;
        }
    }
}
