/*
 * Shows the members of one group in a list: first the entry whose id equals groupId, then the
 * managers, then everyone else. Pages are requested through GroupMemberManager, and replies and
 * other group events arrive in handleMessage. Most of those events rebuild the list in
 * refreshMemberList from GroupMemberManager's cached members and GroupInfoManager's manager ids.
 * pageIndex, set by message 40130055, decides whether that top block is shown. Long-pressing opens
 * a menu to add or cancel managers or remove a member, offered only to the group owner and to
 * managers. With from_type 1, a tap returns the picked member instead.
 */
package group;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.AppState;
import app.request.GroupRequests;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.stat.MessageRegistrar;
import common.ui.BaseFragment;
import common.widget.WaitingDialog;
import common.widget.dialog.base.MenuDialog;
import common.widget.dialog.base.MenuItem;

import friend.FriendHomeUI;

import group.chatmessage.MemberListAdapter;
import group.manager.GroupInfoManager;
import group.manager.GroupMemberManager;
import group.model.GroupInfo;
import group.model.GroupMemberPage;
import group.model.GroupSummary;

import java.util.ArrayList;
import java.util.List;

public class MemberListFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, OnRefreshListener {

    private PtrWithListView listView;

    private MemberListAdapter memberAdapter;
    /**
     * Starts at 1 and is replaced by arg1 of message 40130055. It drives both load requests and
     * the top-block rule in refreshMemberList.
     */
    private int pageIndex = 1;
    /**
     * members is what the adapter shows; managers holds copies of the manager entries. Both are
     * rebuilt on each refresh.
     */
    public List<GroupSummary> members = new ArrayList<>();
    public List<GroupSummary> managers = new ArrayList<>();

    private List<Integer> managerIds;
    private int groupId;
    /**
     * True until the first onCreateView, so the initial network load happens once per fragment
     * instance.
     */
    private boolean needsLoad;

    /**
     * From the from_type argument; 1 makes taps return the member and removes the current user
     * from the list.
     */
    private int fromType;
    /**
     * Static flag: when it is set at onCreateView, the list is rebuilt from cache and the flag is
     * cleared.
     */
    public static boolean reloadOnResume;

    private int[] messageIds = {
            40130005,
            40130009,
            40130006,
            40130007,
            40130022,
            40130055,
            40130063
    };

    // Puts the given member first, followed by the managers
    private void insertTopMembers(GroupSummary group) {
        // Inserting managers from last to first at index 0 keeps their order. Managers [A,B] and
        // members [x,y] give [A,B,x,y], then [G,A,B,x,y] once the given entry G is added.
        for (int i = managers.size() - 1; i >= 0; i--) {
            members.add(0, managers.get(i));
        }

        members.add(0, group);
    }

    /**
     * The reason sent is the string the caller passes, which is the group name in the long-click
     * menu; the result arrives as 40130009.
     */
    private void removeMember(GroupSummary member, String reason, MenuItem item) {
        showWaitingDialog(R.string.chat_room_canceling_member);
        GroupRequests.kickOutGroupMember(groupId, member.getType(), reason);
    }

    /**
     * Does nothing when offline. Otherwise it hides the list behind a waiting dialog given 15000
     * and an action that shows the list again, then requests pageIndex. The reply is 40130005,
     * which reaches onMembersLoaded.
     */
    private void loadMembers() {
        if (NetworkHelper.isConnected(AppState.getApplication())) {

            listView.setVisibility(View.GONE);
            showWaitingDialog(R.string.common_data_loading, 15000, new WaitingDialog.DialogAction() {
                @Override
                public void onAction() {
                    listView.setVisibility(View.VISIBLE);
                }
            });

            GroupMemberManager.loadMembers(groupId, pageIndex, true);
        }
    }

    /**
     * A total of 0 is treated as success and rebuilds the list; any other value is appended in
     * parentheses to the failure toast. Either way the refresh state is ended with the cached
     * list's emptiness and result.hasMore.
     */
    private void onMembersLoaded(GroupMemberPage result) {
        listView.setVisibility(View.VISIBLE);
        if (result.total == 0) {
            refreshMemberList();
        } else {
            showToast(getString(R.string.common_toast_dowload_failed) + "(" + result.total + ")");
        }
        listView.onRefreshComplete(GroupMemberManager.getMemberList(groupId).isEmpty(), result.hasMore);
    }

    /**
     * Rebuilds members from the cached list. Entries matching a manager id are copied into
     * managers, and the entry whose id equals groupId is copied into master; with fromType 1 the
     * current user's entry is dropped too. All these entries are removed, then insertTopMembers
     * puts master and managers in front. That insert is skipped when pageIndex is 4 and master's
     * level isn't 2, or pageIndex is 3 and its level isn't 1. A null cache returns after clearing
     * both lists, without touching the adapter.
     */
    private void refreshMemberList() {
        members.clear();
        managers.clear();
        GroupSummary master;

        List<GroupSummary> groupSummaries = GroupMemberManager.getMemberList(groupId);
        if (groupSummaries == null) {
            return;
        }
        master = new GroupSummary(this.groupId);

        GroupInfo groupInfo = GroupInfoManager.getOrCreateInfo(groupId);
        managerIds = groupInfo.getManagerList();
        members.addAll(groupSummaries);
        List<GroupSummary> groupSummaryList = new ArrayList<>();

        for(GroupSummary groupSummary : members){
            // Manager order follows member order, not managerIds. Each match gets a fresh
            // GroupSummary carrying the title, rank, level and description.
            for (int i = 0; i < managerIds.size(); i++) {
                if (groupSummary.getType() == managerIds.get(i)) {
                    GroupSummary manager = new GroupSummary(managerIds.get(i));
                    groupSummaryList.add(groupSummary);
                    manager.setTitle(groupSummary.getTitle());
                    manager.setRank(groupSummary.getRank());
                    manager.setLevel(groupSummary.getLevel());
                    manager.setDescription(groupSummary.getDescription());
                    managers.add(manager);
                }
            }
            if (groupSummary.getType() == groupId) {
                groupSummaryList.add(groupSummary);
                master.setTitle(groupSummary.getTitle());
                master.setRank(groupSummary.getRank());
                master.setLevel(groupSummary.getLevel());
                master.setDescription(groupSummary.getDescription());
            }
            // The contains check keeps the current user from being added twice when they are also
            // a manager or the owner.
            if (fromType == 1) {
                if (groupSummary.getType() == MasterManager.getMasterId()
                        && !groupSummaryList.contains(groupSummary)) {
                    groupSummaryList.add(groupSummary);
                }
            }
        }
        members.removeAll(groupSummaryList);

        // With pageIndex 3 and master level 2 nothing is inserted, so the owner and managers don't
        // appear at all.
        if (pageIndex == 4) {
            if (master.getLevel() == 2) insertTopMembers(master);
        } else if (pageIndex == 3) {
            if (master.getLevel() == 1) insertTopMembers(master);
        } else {
            insertTopMembers(master);
        }

        memberAdapter.setManagerIds(managerIds);
        memberAdapter.setItems(members);
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 40130005: {
                if (msg.arg1 != 0 || msg.arg2 != groupId) {
                    break;
                }
                dismissWaitingDialog();
                GroupMemberPage result = (GroupMemberPage) msg.obj;
                onMembersLoaded(result);

                break;
            }
            case 40130009: {
                if (msg.arg1 == 0) {
                    refreshMemberList();
                    showToast(getString(R.string.chat_room_kick_out_member_success));
                } else {
                    showToast(getString(R.string.chat_room_kick_out_member_fail));
                }
                dismissWaitingDialog();
                break;
            }
            case 40130022: {
                showWaitingDialog(R.string.common_diaglog_freshen);
                break;
            }
            case 40130055: {
                pageIndex = msg.arg1;
                GroupMemberManager.loadMembers(groupId, pageIndex, true);
                break;
            }
            case 40130007: {
                if (msg.arg1 != MasterManager.getMasterId()) break;
                refreshMemberList();
                break;
            }
            case 40130006:
                if (msg.arg1 == groupId && msg.arg2 == MasterManager.getMasterId()) {
                    refreshMemberList();
                }
                break;
            case 40130063: {
                refreshMemberList();
                break;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupId = getArguments().getInt("extra_group_id");
        fromType = getArguments().getInt("from_type", 0);

        List<Integer> managerIds = GroupInfoManager.getOrCreateInfo(groupId).getManagerList();
        memberAdapter = new MemberListAdapter(getActivity(), null, groupId);
        memberAdapter.setManagerIds(managerIds);

        GroupMemberManager.ensureMemberList(groupId);

        reloadOnResume = false;
        needsLoad = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View customView = inflater.inflate(R.layout.custom_ptr_list_view_wrapper, container, false);

        managerIds = GroupInfoManager.getOrCreateInfo(groupId).getManagerList();

        listView = customView.findViewById(R.id.ptr_listview);
        listView.getListView().setAdapter(memberAdapter);
        listView.getListView().setOnItemClickListener(this);
        // only the group owner or a manager may manage members
        listView.getListView().setOnItemLongClickListener(groupId
                == MasterManager.getMasterId()
                || managerIds.contains(MasterManager.getMasterId()) ? this : null);
        listView.setOnRefreshListener(this);
        listView.setPullToRefreshEnabled(false);

        registerMessages(messageIds);

        if (needsLoad) {
            needsLoad = false;
            loadMembers();
        }
        if (reloadOnResume) {
            refreshMemberList();
            reloadOnResume = false;
        }

        return customView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupSummary group = (GroupSummary) parent.getAdapter().getItem(position);
        if (group == null) {
            return;
        }
        if (fromType == 1) {
            MessageProxy.sendMessage(40120342, group);
            getActivity().finish();
            return;
        }
        if (group.getType() != MasterManager.getMasterId()) {
            FriendHomeUI.openFriendHomeWith(getActivity(),group.getType(), 0,
                    17, getActivity().getClass().getSimpleName(), 421);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        GroupSummary groupSummary = (GroupSummary) parent.getAdapter().getItem(position);
        if (groupSummary == null) {
            return false;
        }
        managerIds = GroupInfoManager.getOrCreateInfo(groupId).getManagerList();

        String groupName = GroupInfoManager.getOrCreateInfo(groupId).getName();

        if (NetworkHelper.isConnected(getActivity())) {
            if (groupSummary.getType() == groupId) {
                return true;
            }
            MenuDialog.Builder builder = new MenuDialog.Builder();
            builder.setTitle(getString(R.string.common_please_select));
            if (MasterManager.getMasterId() == groupId) {
                if (managerIds.contains(groupSummary.getType())) {
                    builder.addItem(new MenuItem(getString(R.string.group_cancel_manager), (item) -> {
                        GroupRequests.setGroupManager(groupSummary.getType(), 0);
                    }));
                } else {
                    builder.addItem(new MenuItem(getString(R.string.group_add_manager), (item) -> {
                        GroupRequests.setGroupManager(groupSummary.getType(), 1);
                    }));
                }
            }
            builder.addItem(new MenuItem(getString(R.string.chat_room_remove_member), (item) -> {
                removeMember(groupSummary, groupName, item);
            }));
            if (MasterManager.getMasterId() == groupId || (managerIds.contains(MasterManager.getMasterId())
                && !managerIds.contains(groupSummary.getType()))) {
                builder.show(getActivity());
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        if (showNetworkUnavailableIfNeed())
            return;

        if (GroupMemberManager.getMemberList(groupId) != null
            && GroupMemberManager.getMemberList(groupId).size() > 0)
            GroupMemberManager.loadMembers(groupId, pageIndex, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageRegistrar.onFragmentPause(this);
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MessageRegistrar.onFragmentResume(this);

    }
}
