/*
 * Builds the friend list page: a ListView whose header holds the new-friend count, a groups entry
 * and an accompany entry with a red dot, and whose footer shows the friend total. loadFriendLists
 * runs on a common thread, sorts every friend into four groups (couple, xing plus official,
 * online, offline) and stores them in fields guarded by the fragment's own monitor. refreshAdapter
 * then rebuilds the adapter from those fields on the UI thread in a fixed section order.
 * Registered message ids either trigger a full reload or just a redraw. The fragment registers
 * with MessageRegistrar in onResume and unregisters in onPause, and it reloads data on resume or
 * when shown again, unless hidden.
 */
package home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserState;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.withu.ui.WithuUI;

import common.config.RedDotSettings;
import common.stat.MessageRegistrar;
import common.server.config.keys.ConfigKey;
import common.ui.BaseFragment;
import common.util.EventLogger;
import common.util.UserCardManager;
import common.widget.EmptyViewFactory;
import common.widget.RedDotView;

import couple.cphouse2.CpHouseInfo;
import couple.memo.CoupleState;

import app.request.FriendApi;

import friend.NewFriendUI;
import friend.adapter.FriendAdapter;
import friend.focus.FriendManager;
import friend.focus.FriendStatus;
import friend.focus.UserStatusManager;
import friend.model.FriendUpdateInfo;
import friend.sort.FriendSorter;

import group.GroupListUI;

import java.util.ArrayList;
import java.util.List;

import message.chat.PendingManager;

import search.SearchUI;

import shop.coin.ShopCacheUtil;

import renlalia.RenlaliaSearchUI;

public class FriendListFragment extends BaseFragment implements FrameworkUI.UpdateCallback {
    private ViewGroup headerView;
    private ListView  listView;
    private View      newFriendItem;
    private View      groupItem;
    private View      accompanyItem;
    private RedDotView accompanyRedDot;
    private View      emptyFooter;
    private TextView  newFriendCount;
    private FriendAdapter adapter;
    /**
     * The four section lists are created in onCreate, cleared and refilled under the fragment's
     * lock in loadFriendLists, and read under the same lock in refreshAdapter.
     */
    private List<Friend>  onlineFriends;
    private List<Friend>  offlineFriends;
    private List<Friend>  xingFriends;
    private List<Friend>  cpFriends;
    /**
     * These ids are registered in onCreateView and handled by handleMessage. An id with no case
     * there reaches the default branch and has no effect.
     */
    private int[] messageIds = new int[] {
            40060004,
            40060008,
            40060030,
            40060012,
            40060011,
            40000025,
            40000024,
            40060018,
            40030004,
            40060024,
            40030002,
            40710001,
            40060031
    };

    private void updateUnreadCount() {
        // An unread count of zero hides the badge. The accompany dot is refreshed along with it,
        // so one call updates both header indicators.
        int unreadCount = PendingManager.getEmptyItem().getCount();
        newFriendCount.setText(String.valueOf(unreadCount));
        newFriendCount.setVisibility(unreadCount == 0 ? View.GONE : View.VISIBLE);
        updateAccompanyDot();
    }

    private synchronized void refreshFriends() {
        // Reading and sorting friends happens on the common thread; loadFriendLists posts the
        // rendering back to the UI thread itself.
        Dispatcher.runOnCommonThread(FriendListFragment.this::loadFriendLists);
    }

    private void setupObservers() {
        CoupleState.reportHonorFor(MasterManager.getMasterId());
        refreshFriends();
        // The observer is tied to the view lifecycle, so it stops with the view. A status change
        // only refreshes the online marks in the adapter and does not rebuild the sections.
        UserStatusManager.INSTANCE.getStatusLiveData().observe(getViewLifecycleOwner(), new Observer<FriendStatus>() {
            @Override
            public void onChanged(FriendStatus friendStatus) {
                adapter.refreshOnlineStatus();
            }
        });
    }

    private void setupEmptyView() {
        emptyFooter = EmptyViewFactory.createTextEmpty(getActivity(), R.string.common_no_data);
        // updateFriendCount reuses this footer to show the friend total rather than an empty
        // message.
        emptyFooter.setClickable(false);
        listView.addFooterView(emptyFooter);
    }

    private void setupHeaderViews() {
        headerView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.friends_title, null);
        newFriendItem = headerView.findViewById(R.id.view_circle_new_friend_item);
        newFriendCount = newFriendItem.findViewById(R.id.new_friend_count);
        groupItem = headerView.findViewById(R.id.view_circle_group_item);
        listView.addHeaderView(headerView);
        newFriendItem.setOnClickListener(this::onNewFriendClick);
        groupItem.setOnClickListener(this::onGroupClick);
        
        accompanyItem = headerView.findViewById(R.id.view_circle_accompany_item);
        accompanyRedDot = accompanyItem.findViewById(R.id.accompany_red_dot);
        accompanyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithuUI.startActivity(getActivity());
                EventLogger.logEvent(310);
                
                // 清除红点状态
                RedDotSettings.setCircleAccompany(false);
                updateAccompanyDot();
            }
        });
        updateAccompanyDot();
    }

    /**
     * Each friend goes to the first group it matches. The master goes to the front of the online
     * list, user id 10002 goes to the official group, and couple ids go to the couple group.
     * Friends flagged xing (1) are skipped here, because they come from getXingFriendList later.
     * Everyone else gets the card's last login time and counts as online only when a UserState
     * exists with a network type above 0. For example, a null state or a network type of 0 puts
     * the friend in the offline list.
     */
    private void loadFriendLists() {
        List<Friend> friends = FriendManager.getFriendList();
        List<Friend> onlineList = new ArrayList<>();
        List<Friend> offlineList = new ArrayList<>();
        List<Friend> cpList = new ArrayList<>();
        List<Friend> officialFriends = new ArrayList<>();

        // 筛选用户
        for (Friend item : friends) {
            // 自己
            if (item.getUserId() == MasterManager.getMasterId()) {
                onlineList.add(0, item);
            }
            else if (item.getUserId() == 10002) {
                officialFriends.add(item);
            }
            else if (CoupleState.isCoupleUserId(item.getUserId())) {
                // 夫妻
                cpList.add(item);
            }
            else {
                if (item.getIsXingFriend() == 1) {
                    // 相性好友
                    continue;
                }
                item.setLastLoginDT(UserCardManager.getOrCreateCard(item.getUserId()).getLastLoginDT());
                UserState userState = FriendManager.getUserState(item.getUserId());
                if (userState == null || userState.getNetworkType() <= 0) {
                    offlineList.add(item);
                } else {
                    onlineList.add(item);
                }
            }
        }

        // 将结果保存
        synchronized (this) {
            onlineFriends.clear();
            offlineFriends.clear();
            xingFriends.clear();
            cpFriends.clear();

            onlineFriends.addAll(onlineList);
            // The offline list is sorted by last login before it is copied, since the adapter
            // keeps this order within the section.
            FriendSorter.sortByLastLogin(offlineList);
            offlineFriends.addAll(offlineList);

            cpFriends.addAll(cpList);
            List<Friend> xingFriendCard = FriendManager.getXingFriendList();
            // A xing friend who is the couple is taken out of the xing list and replaces the whole
            // couple section. The break right after the removal ends the loop, so at most one
            // friend moves.
            for (Friend card : xingFriendCard) {
                if (CoupleState.isCoupleUserId(card.getUserId())) {
                    xingFriendCard.remove(card);
                    cpFriends.clear();
                    cpFriends.add(card);
                    break;
                }
            }
            // Official friends are listed before the xing friends in the same section.
            xingFriends.addAll(officialFriends);
            xingFriends.addAll(xingFriendCard);
        }
        refreshAdapter();
    }

    private void onNewFriendClick(View v) {
        EventLogger.logEvent(309);
        startActivity(new Intent(getActivity(), NewFriendUI.class));
        // The badge is cleared locally at once; the next updateUnreadCount reads PendingManager
        // again.
        newFriendCount.setText(String.valueOf(0));
        newFriendCount.setVisibility(View.GONE);
    }

    private void onGroupClick(View v) {
        EventLogger.logEvent(311);
        GroupListUI.startActivity(getActivity(), 0);
    }

    private void updateAccompanyDot() {
        if (RedDotSettings.getCircleAccompany()) {
            accompanyRedDot.setVisibility(View.VISIBLE);
        } else {
            accompanyRedDot.setVisibility(View.GONE);
        }
    }

    private void updateFriendCount(int count) {
        // The footer gets 15dp of top padding and 70dp of bottom padding. A positive count is
        // shown in digit groups through the friend_num format, and zero clears the text.
        TextView footerText = emptyFooter.findViewById(R.id.empty_view_text);
        footerText.setPadding(0, ViewHelper.dp2px(getActivity(), 15.0F), 0, ViewHelper.dp2px(getActivity(), 70.0F));
        if (count > 0) {
            String message = String.format(getStringEx(R.string.friend_num), ShopCacheUtil.formatGrouped(String.valueOf(count)));
            footerText.setText(message);
        } else {
            footerText.setText("");
        }
    }

    private void refreshAdapter() {

        runOnUiThread(new Runnable() {
            public void run() {
                synchronized (FriendListFragment.this) {
                    // The adapter is rebuilt from scratch in section order: couple, xing, online,
                    // then offline. The offline title comes from the server config key and falls
                    // back to the local string.
                    adapter.getItems().clear();
                    adapter.addFriends(cpFriends, getStringEx(R.string.circle_cp_string));
                    adapter.addFriends(xingFriends, getStringEx(R.string.circle_xing_icon));
                    adapter.addFriends(onlineFriends, getStringEx(R.string.circle_online_friend));
                    adapter.addFriends(offlineFriends, ConfigKey.getString(ConfigKey.OFFLINE_FRIENDS_LIST_TITLE, getStringEx(R.string.circle_offline_friend)));
                }
                adapter.notifyDataSetChanged();
                // The total is the size of FriendManager's whole list, not the sum of the four
                // sections.
                updateFriendCount(FriendManager.getFriendList().size());
            }
        });
    }

    @Override
    public void onUpdate() {
        // The list jumps to the top only when it has items.
        if (!listView.getAdapter().isEmpty()) {
            listView.setSelection(0);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Message -1 forces a reload. Every branch returns false.
        switch (msg.what) {
            case -1:
                refreshFriends();
                break;

            case 40000024:
            case 40000025:
                updateUnreadCount();
                break;

            case 40030002:
                // The list is redrawn only when arg1 is 0 and arg2 is a current friend.
                if (msg.arg1 == 0 && FriendManager.isFriend(msg.arg2)) {
                    adapter.notifyDataSetChanged();
                }
                break;

            case 40060004:
                if (msg.arg1 == 0) {
                    refreshFriends();
                }
                break;

            case 40060008:
                refreshFriends();
                break;
            case 40060011:
                refreshFriends();
                break;

            case 40060012:
                adapter.notifyDataSetChanged();
                break;
            case 40060018:
                adapter.notifyDataSetChanged();
                break;
            case 40060024:
                adapter.notifyDataSetChanged();
                break;

            case 40060030:
                if (msg.arg1 == 0) {
                    refreshFriends();
                }
                break;

            case 40060031: {
                if(adapter != null) adapter.notifyDataSetChanged();
                break;
            }
            case 40710001: {
                // Only a successful message (arg1 0) for the master's own house marks the couple
                // and reloads, so the partner moves into the couple section.
                if (msg.arg1 == 0) {
                    CpHouseInfo houseInfo = (CpHouseInfo) msg.obj;
                    if (houseInfo.getUserId() == MasterManager.getMasterId()) {
                        CoupleState.setCouple(true, houseInfo);
                        refreshFriends();
                    }
                }
                break;
            }
            default:
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onlineFriends = new ArrayList<>();
        offlineFriends = new ArrayList<>();
        xingFriends = new ArrayList<>();
        cpFriends = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.ui_friend_list,  null);
        listView = root.findViewById(R.id.list_friend);
        adapter = new FriendAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        listView.setOnItemLongClickListener(adapter);
        setupHeaderViews();
        setupEmptyView();
        registerMessages(messageIds);
        setupObservers();
        return root;
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        EventLogger.logEvent(312);
        RenlaliaSearchUI.launchSearch(getActivity(), 2);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding calls stopUpdates, which does nothing; showing calls refreshData.
        if (hidden) {
            stopUpdates();
        } else  {
            refreshData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so messages reach this
        // fragment only while it is resumed.
        MessageRegistrar.unregister(this);
        // 隐藏时已经停止了
        if (!isHidden()) {
            stopUpdates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageRegistrar.register(this);
        // 隐藏时不获取数据
        if (!isHidden()) {
            refreshData();
        }
    }

    public void stopUpdates() {}

    /**
     * The unread badge is updated first. The property cache is fetched only when connected. The
     * master's own signature is then merged as an update entry with type 1 before the lists are
     * reloaded.
     */
    public void refreshData() {
        updateUnreadCount();
        if (NetworkHelper.isConnected(getActivity())) {
            FriendApi.getFriendPropertyCache();
        }
        List<FriendUpdateInfo> friendUpdateInfoList = new ArrayList<>();
        friendUpdateInfoList.add(new FriendUpdateInfo(MasterManager.getMasterId(), 1, UserCardManager.getMasterCard().getSignature()));
        FriendManager.mergeFriendApplies(friendUpdateInfoList);
        refreshFriends();
    }

    public void openSearch() {
        EventLogger.logEvent(313);
        SearchUI.startActivity(getActivity(), 2);
    }

}
