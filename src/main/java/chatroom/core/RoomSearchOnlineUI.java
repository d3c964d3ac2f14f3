/*
 * Lists matching rooms on the online page of the search pager. Message 40120085 clears the list
 * and, when its arg1 is 0, calls loadRooms. loadRooms calls MovieRoomApi on the HTTP thread and
 * posts the response back to this fragment as message 130 after 200 ms. onSearchResult then saves
 * the pagination key and the more-pages flag, adds the page to rooms and refills the adapter.
 * Message 40120076 replaces the list with the single room from an id lookup or shows the empty
 * page, and 40000016 can show the empty page, depending on RoomSearchNewUI's static flags.
 */
package chatroom.core;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import api.http.MovieRoomApi;
import api.http.ApiResponse;
import api.http.ResponseCallback;

import chatroom.core.adapter.RoomSearchAdapter;
import chatroom.core.model.Room;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.utils.Combo2;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class RoomSearchOnlineUI extends BaseFragment implements OnRefreshListener {

    private ViewGroup contentView;
    private PtrWithListView listView;
    private RoomSearchAdapter adapter;
    private ViewGroup noResultPage;

    /**
     * Both values come from the last successful response, and onLoadMore sends paginationKey back
     * to get the next page.
     */
    private boolean hasMore = false;
    private String paginationKey = "";
    /**
     * Collects rooms across pages and is cleared only by message 40120085; the adapter is refilled
     * from it after every non-empty page.
     */
    private List<Room> rooms = new ArrayList<>();

    private String keyword = "";

    /**
     * Message 130 is not in this list; loadRooms sends it straight to this fragment's own handler.
     */
    private int[] messageIds = new int[]{
            40120085,
            40000016,
            40120076
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.ui_room_search_result, container, false);
        listView = (PtrWithListView) view.findViewById(R.id.list_room_result);
        contentView = listView;
        noResultPage = (ViewGroup) view.findViewById(R.id.room_search_no_result_page);
        adapter = new RoomSearchAdapter(getActivity(), new ArrayList<Room>(), 1);
        listView.getListView().setAdapter(adapter);
        listView.getListView().setOnItemClickListener(adapter);
        listView.setOnRefreshListener(this);
        listView.setEmptyText(R.string.chat_room_search_not_found_tips);
        listView.bindEmptyViewToList();
        // With pull-to-refresh off, the list grows only through load-more.
        listView.setPullToRefreshEnabled(false);
        registerMessages(messageIds);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        AppLogger.d("RoomSearchOnlineUI handleMessage msg.what=" + msg.what);
        switch (msg.what) {
            case 40120085:
                keyword = (String) msg.obj;
                rooms.clear();
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
                // This list is cleared even when arg1 is 1 (the all page's refresh), but it
                // reloads only for 0.
                if (msg.arg1 == 0) {
                    loadRooms(keyword, "", 24, true);
                }
                break;
            case 40000016:
                // Reacts only while a new query is running or the online tab is selected.
                if (RoomSearchNewUI.searching || RoomSearchNewUI.onlineTab) {
                    if (msg.arg1 == 1020047) {
                        showEmpty();
                    }
                }
                break;
            case 40120076:
                if (msg.arg1 == 0) {
                    showContent();
                    // Load-more is turned off while the items are swapped for the single room,
                    // then turned back on.
                    listView.setLoadMoreEnabled(false);
                    adapter.getItems().clear();
                    adapter.setKeyword("");
                    // msg.obj is assumed to be a Room when arg1 is 0.
                    adapter.setOnline(((Room) msg.obj).isOnline());
                    adapter.getItems().add((Room) msg.obj);
                    adapter.notifyDataSetChanged();
                    listView.setLoadMoreEnabled(true);
                } else {
                    showEmpty();
                }
                break;
            case 130:
                // obj is the ApiResponse that loadRooms put into the message.
                onSearchResult((ApiResponse<List<Room>>) msg.obj);
                break;
        }
        return false;
    }

    private void showContent() {
        contentView.setVisibility(View.VISIBLE);
        noResultPage.setVisibility(View.GONE);
    }

    private void showEmpty() {
        contentView.setVisibility(View.GONE);
        noResultPage.setVisibility(View.VISIBLE);
    }

    private void loadRooms(final String keyword, final String paginationKey, final int pageSize, final boolean isFirstPage) {
        // The request runs off the UI thread; its result reaches the views only through the
        // handler message below.
        Dispatcher.runOnHttpThread(new Runnable() {
            @Override
            public void run() {
                MovieRoomApi.searchRooms(keyword, paginationKey, pageSize, isFirstPage, new ResponseCallback<List<Room>>() {
                    @Override
                    public void onCompleted(ApiResponse<List<Room>> result) {
                        AppLogger.d("before onCompleted result.size =" + (result.getObject() == null ? 0 : result.getObject().size()));
                        // The waiting dialog is closed as soon as the response arrives, before the
                        // 200 ms delay.
                        dismissWaitingDialog();
                        Message msg = new Message();
                        msg.what = 130;
                        msg.obj = result;
                        getHandler().sendMessageDelayed(msg, 200);
                    }
                });
            }
        });
    }

    private void onSearchResult(ApiResponse<List<Room>> result) {
        AppLogger.d("dealwithFindRoomResult onCompleted retutn result.string=" + result.toString());
        if (result.isSucceed()) {
            // extra is cast to a Combo2 whose first value becomes the key for the next request.
            Combo2<String, Integer> parm = (Combo2) result.getExtra();
            paginationKey = parm.getV1();
            int page = parm.getV2();
            hasMore = !result.isLastPage();
            // For a non-empty page the adapter is cleared and refilled from all of rooms, so it
            // shows every page so far: 24 rows and then 10 more gives 34 rows.
            if (result.getObject() != null && result.getObject().size() > 0) {
                AppLogger.d("dealwithFindRoomResult  result.getObject().size=" + result.getObject().size());
                showContent();
                adapter.getItems().clear();
                adapter.setOnline(true);
                adapter.setKeyword(keyword);
                rooms.addAll(result.getObject());
                adapter.getItems().addAll(rooms);
                adapter.notifyDataSetChanged();
            } else {
                // An empty or failed page keeps any rows already shown, and switches to the empty
                // page only if nothing is listed.
                if (adapter.getItems().size() == 0) {
                    showEmpty();
                }
            }
        } else {
            if (adapter.getItems().size() == 0) {
                showEmpty();
            }
        }
        // On failure hasMore keeps its previous value, so the list still reports whether a last
        // page was reached earlier.
        listView.onRefreshComplete(adapter.isEmpty(), !hasMore);
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {

    }

    @Override
    public void onLoadMore(LoadMoreDelegate helper) {
        // Continues from the stored paginationKey with the same page size of 24 as the first load.
        loadRooms(keyword, paginationKey, 24, true);
    }

}
