/*
 * Shows the members in DaoDaoConfig's like list in a pull-to-refresh list and opens a profile when
 * one is tapped. A pull, or message 40120242 or 40120056, clears the shared list and calls
 * ChatRoomRequest.requestLikeList(0). onVisible starts a refresh through autoRefresh. When
 * 40120060 arrives, handleMessage2 copies the shared list into the adapter and ends the refresh.
 */
package chatroom.core;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.request.ChatRoomRequest;

import chatroom.core.adapter.AudienceAdapter;
import chatroom.core.model.MemberInfo;
import chatroom.daodao.manager.DaoDaoConfig;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.util.UserCardManager;
import common.ui.BaseFragment;

import friend.FriendHomeUI;

import java.util.ArrayList;
import java.util.List;


public class LikeListUI extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener {
    private PtrWithListView ptrListView;
    private AudienceAdapter adapter;
    /**
     * This stays 0 until the first refresh, so the first onVisible call always refreshes.
     */
    private long lastRefreshTime;
    private List<MemberInfo> likeItems;


    private int[] messageIds = {
            40120060,
            40120056,
            40120242
    };

    @Override
    protected boolean handleMessage2(Message msg) {
        switch (msg.what) {
            case 40120060:
                adapter.getItems().clear();
                // The config's list is copied, not shared, so later changes there show only after
                // the next 40120060.
                adapter.getItems().addAll(DaoDaoConfig.getInstance().getLikeList());
                adapter.notifyDataSetChanged();

                ptrListView.onRefreshComplete(adapter.isEmpty(), DaoDaoConfig.getInstance().hasMore());

                break;

            case 40120242:
            case 40120056:
                clearAndReloadLikeList();
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        likeItems = new ArrayList<>();
        adapter = new AudienceAdapter(getActivity(), likeItems, getHandler(), true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.custom_ptr_list_view_wrapper, container, false);
        ptrListView = (PtrWithListView) root.findViewById(R.id.ptr_listview);
        ptrListView.getListView().setDivider(getResources().getDrawable(R.drawable.chat_room_user_list_divider));
        ptrListView.setEmptyText(R.string.chat_room_like_list_empty);
        ptrListView.getListView().setOnItemClickListener(this);
        ptrListView.getListView().setAdapter(adapter);
        ptrListView.setOnRefreshListener(this);
        ptrListView.bindEmptyViewToList();
        // Load more is switched off here. When onLoadMore does run, it requests from the config's
        // next offset instead of 0 and does not clear the list.
        ptrListView.setLoadMoreEnabled(false);
        registerMessages(messageIds);
        return root;
    }

    @Override
    public void onVisible() {
        // Refresh at most once every two minutes
        if (System.currentTimeMillis() - lastRefreshTime > 120000) {
            // Example: the first visible call refreshes, and another visible call 90 s later does
            // nothing, while one at 130 s refreshes again. The time is stamped before autoRefresh,
            // so a refresh that fails still blocks the next two minutes.
            lastRefreshTime = System.currentTimeMillis();
            ptrListView.autoRefresh();
        }
    }

    private void clearAndReloadLikeList() {
        // The shared list is emptied before the request. Until 40120060 arrives, the config holds
        // nothing while the adapter still shows its previous copy.
        DaoDaoConfig.getInstance().getLikeList().clear();
        ChatRoomRequest.requestLikeList(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MemberInfo seat = (MemberInfo) ptrListView.getListView().getAdapter().getItem(position);
        // A null item at the tapped position is ignored.
        if (seat == null) return;
        openUserProfile(seat.getUserId());
    }

    private void openUserProfile(int userId) {
        // Tapping the user's own entry opens nothing. Pets open the pet profile, system users open
        // nothing, and every other user opens the friend home page with the fixed arguments 0 and
        // 4.
        if (userId != MasterManager.getMasterId()) {
            if (app.pet.MessageHelper.isPet(userId)) {
                app.pet.ChatActions.openPetProfile(getActivity(), userId);
            } else {
                if (!UserCardManager.isSystemUser(userId)) {
                    FriendHomeUI.start(getActivity(), userId, 0, 4);
                }
            }
        }
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        clearAndReloadLikeList();
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        ChatRoomRequest.requestLikeList(DaoDaoConfig.getInstance().getNextOffset());
    }
}
