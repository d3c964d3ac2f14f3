/*
 * Shows the chat room's like list in a pull-to-refresh list and opens a member's chat or home page
 * on tap. A load clears the shared list held by DaoDaoConfig and requests it from offset zero.
 * When message 40120060 arrives, the adapter's items are refilled from that shared list and the
 * refresh is ended with its has-more flag. The loading flag is set by each request and cleared
 * only by that message, so no second request starts while one is pending. Messages 40120056 and
 * 40120242 each start a fresh load, and showing the page reloads at most every two minutes.
 */
package chatroom.core;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import chatroom.core.adapter.ChatRoomUserAdapter;
import chatroom.core.model.AudienceItem;
import chatroom.core.model.MemberInfo;
import chatroom.daodao.manager.DaoDaoConfig;

import app.pet.ChatActions;
import app.pet.MessageHelper;
import app.request.ChatRoomRequest;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;
import common.util.UserCardManager;

import friend.FriendHomeUI;

import java.util.ArrayList;
import java.util.List;

public class LikeListFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener {
    private PtrWithListView ptrListView;

    private ChatRoomUserAdapter adapter;
    private List<MemberInfo> likeList;
    private long lastRefreshTime;

    private boolean loading = false;

    /**
     * Registered in onCreateView; handleMessage acts on each of these ids.
     */
    private int[] messageIds = new int[]{
            40120060,
            40120056,
            40120242,
    };

    /**
     * Taps on the current user's own row do nothing. If chatting is allowed, a chat opens.
     * Otherwise the home page opens unless the user card is restricted, in which case nothing
     * happens.
     */
    private void openUserProfile(int userId) {
        if (userId == MasterManager.getMasterId()) return;
        if (MessageHelper.canChat(userId)) {
            ChatActions.startChat(getActivity(), userId, -1, 1003);
        } else if (!UserCardManager.isRestricted(userId)) {
            FriendHomeUI.start(getActivity(), userId, 0,
                    4, getActivity().getClass().getSimpleName());
        }
    }

    private void showRefreshError() {
        ptrListView.onRefreshCompleteError(true, false);
    }

    /**
     * Returns without a request when the network check reports it unavailable. While a request is
     * pending, a further call does nothing, so repeated triggers such as the two reload messages
     * do not stack up.
     */
    private void loadLikeList(){
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        if(!loading){
            // Emptied first so that the shared list read back on the result message holds only
            // this offset-zero load.
            DaoDaoConfig.getInstance().getLikeList().clear();
            ChatRoomRequest.requestLikeList(0);
            loading = true;
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what){
            case 40120060:
                adapter.getItems().clear();
                adapter.getItems().addAll(DaoDaoConfig.getInstance().getLikeList());
                adapter.notifyDataSetChanged();
                boolean hasMore = DaoDaoConfig.getInstance().hasMore();
                // The empty flag lets the list show its empty text when no member came back.
                ptrListView.onRefreshComplete(adapter.isEmpty(), hasMore);
                loading = false;
                break;
            case 40120056:
            case 40120242:
                loadLikeList();
                break;
            default:
                break;
        }
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        likeList = new ArrayList<>();
        adapter = new ChatRoomUserAdapter(getActivity(), likeList, getHandler(),true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.custom_ptr_list_view_wrapper, container, false);
        ptrListView = rootView.findViewById(R.id.ptr_listview);
        ptrListView.setBackground(null);
        ptrListView.setEmptyText(R.string.chat_room_like_list_empty);
        ptrListView.getEmptyView().setBackground(null);
        View view = ptrListView.getEmptyView();
        if (view != null) {
            Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
            view.setBackground(drawable);
        }
        ptrListView.setEmptyIconGone();
        ptrListView.getListView().setOnItemClickListener(this);
        ptrListView.getListView().setAdapter(adapter);
        ptrListView.setOnRefreshListener(this);
        ptrListView.setLoadMoreEnabled(false);
        registerMessages(messageIds);
        return rootView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read back through the list view's adapter and cast to MemberInfo; a null
        // item is ignored.
        AudienceItem memberInfo = (MemberInfo) ptrListView.getListView().getAdapter().getItem(position);
        if (memberInfo == null) return;
        openUserProfile(memberInfo.getUserId());
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        if(!loading){
            // Pages from the offset DaoDaoConfig reports as next, under the same network check and
            // loading guard as a full reload, but without clearing the shared list.
            int index = DaoDaoConfig.getInstance().getNextOffset();
            ChatRoomRequest.requestLikeList(index);
            loading = true;
        }
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        // Reloads whenever the network is available. If it is not and the list still has rows,
        // the refresh is ended and those rows are kept. Only with no
        // network and an empty list is the refresh ended as an error.
        if (!showNetworkUnavailableIfNeed()) {
            loadLikeList();
        } else if (!adapter.isEmpty()) {
            getHandler().post(() -> ptrListView.onRefreshComplete(false, DaoDaoConfig.getInstance().hasMore()));
        } else {
            //刷新异常
            getHandler().post(() -> showRefreshError());
        }
    }

    // Reload at most once every two minutes when the page is shown
    @Override
    public void onShowOnViewPager() {
        // Two minutes is 120000 ms. Since lastRefreshTime starts at zero, the first show always
        // calls loadLikeList. The time is stored before the load, so a load skipped for lack of
        // network or because one is pending still starts the two-minute wait.
        if(System.currentTimeMillis() - lastRefreshTime > 2 * 60 * 1000){
            lastRefreshTime =  System.currentTimeMillis();
            loadLikeList();
        }
    }
}
