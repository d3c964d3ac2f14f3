/*
 * Shows room search results in a list that loads more pages on demand. Message 40120085 sets the
 * keyword and clears the list, and starts a first search when arg1 is 1. searchRooms queries
 * MovieRoomApi on the HTTP thread, and its callback posts the response to this fragment's handler
 * as message 131 after 200 ms. handleSearchResult then appends the page and stores the cursor for
 * the next page. Message 40120076 replaces the list with one room, and some error messages show
 * the no-result page.
 */
package chatroom.core;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import api.core.ApiResponse;
import api.core.MovieRoomApi;
import api.core.ResponseCallback;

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

public class RoomSearchAllUI extends BaseFragment implements OnRefreshListener {
    private PtrWithListView resultList;
    private RoomSearchAdapter resultAdapter;
    private ViewGroup noResultPage;
    private ViewGroup resultContainer;
    private boolean lastPage = false;
    /**
     * An empty cursor asks for the first page. After each successful response it holds the cursor
     * returned for the next page.
     */
    private String lastCursor = "";
    /**
     * Accumulates every page loaded for the current keyword. The adapter is refilled from it.
     */
    private List<Room> rooms = new ArrayList<>();
    private String keyword = "";
    /**
     * Message 131 is not in this list. It reaches the fragment through its own handler from the
     * search callback.
     */
    private int[] messageIds = new int[] {40120085,40000016,40120076};
    @Override
    protected boolean handleMessage2(Message msg) {
        AppLogger.d("RoomSearchAllUI handleMessage msg.what=" + msg.what);
        switch (msg.what) {
            case 40120085:
                keyword = (String) msg.obj;
                rooms.clear();
                resultAdapter.getItems().clear();
                resultAdapter.notifyDataSetChanged();
                // With arg1 other than 1 the list is only cleared and no request is sent.
                if (msg.arg1 == 1) {
                    searchRooms(keyword, "", 24, false);
                }
                break;
            case 40000016:
                // The no-result page appears only for arg1 1020047, and only while
                // RoomSearchNewUI.searching is true or RoomSearchNewUI.onlineTab is false.
                if(RoomSearchNewUI.searching||!RoomSearchNewUI.onlineTab) {
                    if(msg.arg1==1020047) {
                        showEmptyView();
                    }
                }
                break;
            case 40120076:
                if (msg.arg1 == 0) {
                    showResultList();
                    // Load-more is switched off so onLoadMore cannot append keyword pages to the
                    // single room. The keyword is set to empty, and highlighting follows the
                    // room's own flag.
                    resultList.setLoadMoreEnabled(false);
                    resultAdapter.getItems().clear();
                    resultAdapter.setKeyword("");
                    resultAdapter.setHighlight(((Room) msg.obj).isHighlight());
                    resultAdapter.getItems().add((Room) msg.obj);
                    resultAdapter.notifyDataSetChanged();
                } else {
                    showEmptyView();
                }
                break;
            case 131:
                @SuppressWarnings("unchecked")
                ApiResponse<List<Room>> apiResponse = (ApiResponse<List<Room>>) msg.obj;
                handleSearchResult(apiResponse);
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.ui_room_search_result, container, false);

        resultList = (PtrWithListView) root.findViewById(R.id.list_room_result);
        // Both fields point at the same list, so the result/no-result toggles show and hide it
        // directly.
        resultContainer = resultList;
        noResultPage = (ViewGroup) root.findViewById(R.id.room_search_no_result_page);
        resultAdapter = new RoomSearchAdapter(getActivity(), new ArrayList<Room>(), 2);
        resultList.getListView().setAdapter(resultAdapter);
        resultList.getListView().setOnItemClickListener(resultAdapter);
        resultList.setOnRefreshListener(this);
        resultList.setEmptyText(R.string.chat_room_search_not_found_tips);
        resultList.bindEmptyViewToList();
        // With pull-to-refresh off, onLoadMore is the only list gesture that reaches the network.
        resultList.setPullToRefreshEnabled(false);

        registerMessages(messageIds);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void showResultList() {
        resultContainer.setVisibility(View.VISIBLE);
        noResultPage.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        resultContainer.setVisibility(View.GONE);
        noResultPage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {

    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        // Continues the current keyword from the cursor saved by the previous response, using the
        // same page size of 24.
        searchRooms(keyword, lastCursor, 24, false);
    }

    private void searchRooms(final String keyword, final String cursor, final int size, final boolean randomSearch) {
        Dispatcher.runOnHttpThread(new Runnable() {
            @Override
            public void run() {
                MovieRoomApi.searchRoom(keyword,cursor, size,randomSearch, new ResponseCallback<List<Room>>() {
                    @Override
                    public void onCompleted(ApiResponse<List<Room>> response) {
                        AppLogger.d("RoomSearchAllUI before onCompleted result.size ="
                                + (response.getData() == null ? 0 : response.getData().size()));
                        dismissWaitingDialog();
                        Message msg = new Message();
                        msg.what = 131;
                        msg.obj = response;
                        // Results are applied on the fragment's handler, not on the callback's
                        // thread, after a 200 ms delay.
                        getHandler().sendMessageDelayed(msg, 200);
                    }
                });
            }
        });

    }

    private void handleSearchResult(ApiResponse<List<Room>> apiResult) {
        AppLogger.d("RoomSearchAllUI dealwithFindRoomResult onCompleted retutn result.string=" + apiResult.toString());

        if (apiResult.isSuccess()) {
            // The extra must be a Combo2 holding a String cursor and an Integer. Any other shape
            // throws on these casts.
            Combo2 lastPageInfo = (Combo2) apiResult.getExtra();
            lastCursor = (String) lastPageInfo.getV1();
            int count = (Integer) lastPageInfo.getV2();
            lastPage = !apiResult.hasMore();
            if(apiResult.getData() != null && apiResult.getData().size() > 0) {
                AppLogger.d("RoomSearchAllUI dealwithFindRoomResult  result.getObject().size=" + apiResult.getData().size());
                showResultList();
                // The adapter is rebuilt from the accumulated list. For example, pages of 24 and
                // then 10 rooms leave rooms and the adapter both holding 34 entries.
                resultAdapter.getItems().clear();
                resultAdapter.setHighlight(false);
                resultAdapter.setKeyword(keyword);
                rooms.addAll(apiResult.getData());
                resultAdapter.getItems().addAll(rooms);
                resultAdapter.notifyDataSetChanged();
                resultList.setLoadMoreEnabled(true);
            }else{
                // An empty page or a failed request shows the no-result page only when nothing is
                // listed yet. Earlier pages stay visible.
                if(resultAdapter.getItems().size()==0){
                    showEmptyView();
                }
            }

        } else {
            if(resultAdapter.getItems().size()==0){
                showEmptyView();
            }
        }
        // Reports whether the list is empty and whether more pages remain. hasMore false ends
        // load-more.
        resultList.onRefreshComplete(resultAdapter.isEmpty(), !lastPage);
    }
}
