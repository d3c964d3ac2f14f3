/*
 * Shows a pull-to-refresh list of chat-room members and lets the user open a member's card or
 * member actions, or, for list type 1, send the tapped member's id on and close the screen.
 * Fetches go out through ChatRoomRequest, and a shared loading flag blocks overlapping fetches.
 * The reply arrives as a message in handleMessage, which merges seated members and the fetched
 * page into the audiences list the adapter was built over. Kick and blacklist replies remove
 * members from that same list. setListType must be called before the view is created, because
 * onCreateView, filtering and clicks all read listType.
 */
package chatroom.core;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import chatroom.core.adapter.ChatRoomUserAdapter;
import chatroom.core.model.AudienceItem;
import chatroom.core.model.MemberInfo;
import chatroom.core.model.RoomMemberSnapshot;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.daodao.callback.DaodaoManager;

import app.AppState;
import app.request.ChatRoomRequest;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import group.model.GroupSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 观众列表
 */
public class AudienceListFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, OnRefreshListener {
    /**
     * Ids passed to registerMessages in onCreateView; handleMessage switches over them.
     */
    private int[] messageIds = new int[]{
            40120029,
            40120006,
            40120023,
            40120242,
            40120238,
            40120245,
            40120016,
            40120297,
            40120308,
            40120356,

    };

    private PtrWithListView listView;
    /**
     * Built in onCreate over the audiences list, so changes to that list appear after
     * notifyDataSetChanged.
     */
    private ChatRoomUserAdapter adapter;
    private AlertDialog dialog;
    /**
     * 观众列表
     */
    private List<MemberInfo> audiences;
    /**
     * 是否正在加载
     */
    private boolean loading = false;

    /**
     * Time the last fetch was started from onShowOnViewPager; it starts at zero, so the first call
     * always fetches.
     */
    private long lastRefreshTime;

    /**
     * Type 1 hides the signed-in user, uses the online empty text, always auto-refreshes and makes
     * a tap send the member on instead of opening a card; any other value gives the audience
     * behaviour.
     */
    private int listType;


    /**
     * arg1 carries the row position to redraw.
     */
    private void onRefreshItemMessage(Message msg) {
        refreshItemView(msg.arg1);
    }

    /**
     * 列表类型为1时过滤掉自己
     */
    private void filterAudiences() {
        // Keeps every member except, when listType is 1, the signed-in user, then refills the list
        // in place so the audiences reference handed to the adapter in onCreate stays the same.
        List<MemberInfo> removeList = new ArrayList<>();
        for (MemberInfo audience : audiences) {
            boolean needRemove = listType == 1 && audience.getUserId() == MasterManager.getMasterId();
            if (!needRemove) {
                removeList.add(audience);
            }
        }
        audiences.clear();
        audiences.addAll(removeList);
    }

    private void showRefreshError() {
        // The error view shows only over an empty list; rows already listed are kept.
        listView.onRefreshCompleteError(adapter.isEmpty(), false);
    }

    private void loadMoreAudiences() {
        // When offline, showNetworkUnavailableIfNeed returns true, no request is sent and loading
        // is left unchanged.
        if (showNetworkUnavailableIfNeed()) {
            // 如果没网直接返回
            return;
        }

        if (!loading) {
            // The second argument is 1 here and 0 in requestAudiences; only a reply whose page is
            // 0 clears the list in onAudiencesLoaded. loading stays set until the 40120029 reply
            // arrives.
            ChatRoomRequest.getMemberList(1, 1);
            loading = true;
        }
    }

    private void refreshItemView(int userId) {
        // userId is used as an adapter position: it must lie in 0..size-1, and a missing adapter
        // or item list skips the redraw.
        if (adapter != null && adapter.getItems() != null) {
            if (userId < 0 || userId >= adapter.getItems().size()) {
                return;
            }
        } else {
            return;
        }

        // Only rows on screen are rebound; e.g. first visible 5, last 9 and position 7 rebinds
        // child 2. Off-screen rows pick up new state when scrolled in.
        int firstVisiblePosition = listView.getListView().getFirstVisiblePosition();
        int lastVisiblePosition = listView.getListView().getLastVisiblePosition();
        if (userId >= firstVisiblePosition && userId <= lastVisiblePosition) {
            View view = listView.getListView().getChildAt(userId - firstVisiblePosition);
            adapter.getView(userId, view, listView.getListView());
        }
    }


    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120029: {//获取观众列表
                // Only a snapshot with total 0 is merged; the loading flag and the pull indicator
                // are reset either way, with hasMore deciding whether more can load.
                RoomMemberSnapshot snapshot = (RoomMemberSnapshot) msg.obj;
                if (snapshot.total == 0) {
                    onAudiencesLoaded(snapshot);
                }
                loading = false;
                listView.onRefreshComplete(adapter.isEmpty(), snapshot.hasMore);
                break;
            }
            case 40120006://踢人
                onKickOutResult(msg.arg1, (MemberInfo) msg.obj);
                break;
            case 40120023:
                onAddBlacklistResult(msg.arg1, msg.arg2);
                break;
            // arg1 values 0, 1, 2 and 4 redraw the list; any other value is ignored.
            case 40120238:
                switch (msg.arg1) {
                    case 0:
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                    case 2:
                        adapter.notifyDataSetChanged();
                        break;
                    case 4:
                        adapter.notifyDataSetChanged();
                        break;
                }

                break;
            case 40120242:
                // Starts a fresh first-page fetch, subject to the network and loading checks.
                requestAudiences();
                break;
            case 40120016: {
                // Dismisses only a dialog that is still showing, then drops the reference.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                break;
            }
            case 40120245:
                adapter.notifyDataSetChanged();
                break;
            case 40120356:
                onRefreshItemMessage(msg);
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatRoomManager2.getCurrentRoomOrEmpty();
        ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());
        audiences = new ArrayList<>();
        adapter = new ChatRoomUserAdapter(getActivity(), audiences, getHandler(), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.custom_ptr_list_view_wrapper, container, false);
        // Type 1 picks the online empty text and always auto-refreshes below; for other types only
        // solo rooms auto-refresh.
        final boolean iThresholdOnlineEmpty = listType == 1;
        listView = contentView.findViewById(R.id.ptr_listview);
        listView.setBackground(null);
        listView.setEmptyText(iThresholdOnlineEmpty ? R.string.chat_room_online_empty : R.string.chat_room_audiences_empty);
        listView.setEmptyIconGone();
        listView.getEmptyView().setBackground(null);
        listView.getListView().setOnItemClickListener(this);
        listView.getListView().setOnItemLongClickListener(this);
        listView.setOnRefreshListener(this);
        listView.getListView().setAdapter(adapter);
        // Messages are registered only once listView exists, since handleMessage dereferences it.
        registerMessages(messageIds);
        if (ChatRoomManager2.isSoloRoom() || iThresholdOnlineEmpty) {
            listView.getPtrFrame().autoRefresh(true);
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 点击打开观众信息卡
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Type 1 sends the tapped member's id in a GroupSummary with message 40120342 and closes
        // the hosting activity instead of showing a card.
        if (listType == 1) {
            MemberInfo audienceItem = (MemberInfo) listView.getListView().getAdapter().getItem(position);
            MessageProxy.sendMessage(40120342, new GroupSummary(audienceItem.getUserId()));
            getActivity().finish();
            return;
        }

        ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());

        AudienceItem item = (MemberInfo) listView.getListView().getAdapter().getItem(position);
        // Returns when the adapter has no item at that position.
        if (item == null) {
            return;
        }
        int userId = item.getUserId();

        ChatRoomHelper.showRoomMemberCard(AppState.getTopActivity(), userId);
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press so the click handler does not also run for it.
        AudienceItem item = (MemberInfo) listView.getListView().getAdapter().getItem(position);
        if (item != null) {
            int userId = item.getUserId();
            ChatRoomHelper.showMemberActions(getBaseActivity(), userId);
        }
        return true;
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        loadMoreAudiences();
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrame) {
        // When offline, the error state is posted to the handler so it runs after this pull
        // callback returns; rows already listed stay.
        if (showNetworkUnavailableIfNeed()) {
            getHandler().post(this::showRefreshError);
        } else {
            requestAudiences();
        }
    }

    /**
     * 在ViewPager中显示时刷新，两次刷新至少间隔2分钟
     */
    @Override
    public void onShowOnViewPager() {
        long currTime = System.currentTimeMillis();
        // Fetches at most once per 120000 ms; e.g. last refresh at 0 and now at 90000 skips, while
        // now at 130000 fetches. lastRefreshTime is updated even if requestAudiences then drops
        // the call for no network or a pending load.
        if (currTime - lastRefreshTime > 120000L) {
            lastRefreshTime = System.currentTimeMillis();
            requestAudiences();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs the throttled fetch once the view exists, so the first display loads data.
        onShowOnViewPager();
    }

    /**
     * 加入黑名单回调
     */
    private void onAddBlacklistResult(int result, int userId) {
        // The waiting dialog closes for both outcomes; toasts show only while the fragment is
        // visible.
        dismissWaitingDialog();
        if (result == 0) {
            // Success removes the member whose id came in arg2.
            removeAudienceById(userId);
            if (isVisible()) {
                showToast(R.string.chat_room_add_blacklist_success);
            }
        } else {
            if (isVisible()) {
                // The failure toast appends the code, e.g. code 3 gives the failed text followed
                // by (3).
                showToast(getString(R.string.chat_room_add_blacklist_failed) + "(" + result + ")");
            }
        }
    }


    /**
     * 获取观众列表
     */
    private void onAudiencesLoaded(RoomMemberSnapshot snapshot) {
        ChatRoomManager2.logRoom("onGetAudiences, result:" + snapshot.total + ", size:" + snapshot.members.size());
        List<MemberInfo> audienceAddList = new ArrayList<>();

        if (snapshot.total == 0) {
            // Page 0 starts the list over; later pages only append.
            if (snapshot.page == 0) {
                audiences.clear();
                // In solo, party and single rooms, and for list type 1, seated members are placed
                // ahead of the fetched ones.
                if (ChatRoomManager2.isSoloRoom() || ChatRoomManager2.isPartyRoom() || ChatRoomManager2.isSingleRoom() || listType == 1) {
                    List<MemberInfo> mics = ChatRoomManager.getInstance().getMembers();
                    //对麦上成员按照麦序号排序，主麦排在最前
                    Collections.sort(mics, (o1, o2) -> {
                        // Puts the master mic first by identity, then orders by seat index
                        // ascending; e.g. master at seat 3 and others at seats 2 and 1 gives
                        // master, 1, 2.
                        if (o1 == ChatRoomManager2.getMasterMic()) {
                            return -1;
                        }
                        if (o2 == ChatRoomManager2.getMasterMic()) {
                            return 1;
                        }
                        return o1.getSeatIndex()
                                - o2.getSeatIndex();
                    });
                    audiences.addAll(mics);
                }
            }
            // Fetched members follow any seated ones; reorderCandidates and filterAudiences then
            // run on the combined list before the redraw.
            audiences.addAll(snapshot.members);

            DaodaoManager.reorderCandidates(audiences);
            filterAudiences();
            adapter.notifyDataSetChanged();
            audienceAddList.clear();
        } else {
            // A nonzero total is shown as a download-failed toast with the code appended.
            showToast(getString(R.string.common_toast_dowload_failed) + "(" + snapshot.total + ")");
        }
    }

    /**
     * 踢人成功/失败回调
     */
    private void onKickOutResult(int result, MemberInfo member) {
        dismissWaitingDialog();
        // Result 16 still removes the member but shows the not-in-room toast; any other nonzero
        // result keeps the list and toasts the code.
        if (result == 0) {
            removeAudience(member);
            if (isVisible()) {
                showToast(R.string.chat_room_kick_out_success);
            }
        } else if (result == 16) {
            removeAudience(member);
            if (isVisible()) {
                showToast(R.string.chat_room_kick_out_not_in_room);
            }
        } else {
            if (isVisible()) {
                showToast(getString(R.string.chat_room_kick_out_failed) + "(" + result + ")");
            }
        }
    }

    /**
     * 刷新 观众列表
     */
    private void requestAudiences() {
        if (showNetworkUnavailableIfNeed()) {
            // 如果没网直接返回
            return;
        }
        if (!loading) {
            // Requests the first page (second argument 0); ignored while an earlier fetch is
            // pending, since loading stays set until the 40120029 reply.
            ChatRoomRequest.getMemberList(1, 0);
            loading = true;
        }
    }


    private void removeAudienceById(int userId) {
        // 从观众列表中删除成员
        Iterator<MemberInfo> it = audiences.iterator();
        while (it.hasNext()) {
            AudienceItem audience = (MemberInfo) it.next();
            if (userId == audience.getUserId()) {
                audiences.remove(audience);
                break;
            }
        }

        adapter.notifyDataSetChanged();
    }

    private void removeAudience(MemberInfo member) {
        // A null member skips removal, but the list is still redrawn.
        if (member != null) {
            removeAudienceById(member.getUserId());
        }

        adapter.notifyDataSetChanged();
    }

    public void setListType(int listType) {
        // Must be called before onCreateView to affect the empty text and auto-refresh.
        this.listType = listType;
    }
}
