/*
 * Shows the member list of one group in a single fragment tab, with a bottom menu for filtering
 * and inviting. launch and launchWithFromType put the group id and from type into the intent.
 * onPreInitView reads them back and passes them in a bundle to MemberListFragment, and onInitView
 * then builds the header and selects the starting tab. Filter choices are broadcast as message
 * 40130055 with a filter code, and handleMessage closes the screen when message 40130007 or
 * 40130031 names this group.
 */
package group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.FragmentTabManager;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import couple.widget.BottomMenuDialog;
import couple.widget.BottomMenuItem;

import group.manager.GroupInfoManager;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberUI extends BaseActivity2 {
    private FragmentTabManager tabManager;
    private List<FragmentTabManager.FragmentTab> fragmentTabs;
    private int initSwitchTab;
    /**
     * Stays 0 when the intent has no extras, so the bundle and every later check then use group 0.
     */
    private int groupId;
    private int fromType;

    private int[] registeredMessageIds = new int[] {
            40130007,
            40130031
    };

    /**
     * Uses from type 0, which onInitView treats as the full member list with a right header
     * button.
     */
    public static void launch(Activity activity, int group_id){
        launchWithFromType(activity, group_id, 0);
    }

    public static void launchWithFromType(Activity activity, int group_id, int from_type){
        Intent intent = new Intent(activity, GroupMemberUI.class);
        intent.putExtra("extra_group_id", group_id);
        intent.putExtra("from_type", from_type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ui_chat_room_group_member);
    }

    @Override
    protected void onPreInitView() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // None of the launchers shown set init_switch_tab, so it falls back to 0, the index of
            // the only tab added below.
            initSwitchTab = getIntent().getExtras().getInt("init_switch_tab", 0);
            groupId = getIntent().getExtras().getInt("extra_group_id", 0);
            fromType = getIntent().getExtras().getInt("from_type", 0);
        }
        Bundle bundle = new Bundle();
        fragmentTabs = new ArrayList<>();
        bundle.putInt("extra_group_id", groupId);
        bundle.putInt("from_type", fromType);
        fragmentTabs.add(new FragmentTabManager.FragmentTab(MemberListFragment.class, bundle));
        // onInitView calls setCurrent on this manager, so it must be built here before onInitView
        // runs.
        tabManager = new FragmentTabManager(this, getSupportFragmentManager(), fragmentTabs, R.id.ui_member_content);
    }

    @Override
    protected void onInitView() {
        // From type 1 gets its own title and no right header slot. Any other value, including the
        // default 0, gets the member-list title and a right icon that opens the menu.
        if (fromType == 1){
            initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
            getHeader().getTitleView().setText(R.string.alt_list_title);
        }else {
            initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.ICON);
            getHeader().getTitleView().setText(R.string.chat_room_member_list);
        }
        getHeader().getRightIcon().setImageResource(R.drawable.dynamic_details);
        getHeader().setCurrentTab(initSwitchTab);
        tabManager.setCurrent(initSwitchTab);
        registerMessages(registeredMessageIds);
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        BottomMenuDialog dialog = new BottomMenuDialog();
        ArrayList<BottomMenuItem> bottomMenuItems = new ArrayList<>();
        bottomMenuItems.add(new BottomMenuItem(R.string.group_member_filter_time));
        bottomMenuItems.add(new BottomMenuItem(R.string.group_member_filter_time_order));
        bottomMenuItems.add(new BottomMenuItem(R.string.group_member_filter_man));
        bottomMenuItems.add(new BottomMenuItem(R.string.group_member_filter_woman));
        // Invite is offered when the group is not owner-invite-only, or when it is and groupId
        // equals the master id. Otherwise the list has five items and Cancel moves up to position
        // 4.
        if (!GroupInfoManager.getOrCreateInfo(groupId).isOwnerInviteOnly()
                || (GroupInfoManager.getOrCreateInfo(groupId).isOwnerInviteOnly() && groupId == MasterManager.getMasterId())) {
            bottomMenuItems.add(new BottomMenuItem(R.string.friends_invite));
        }
        bottomMenuItems.add(new BottomMenuItem(R.string.common_cancel));
        dialog.setItems(bottomMenuItems);
        // The listener receives the clicked index, which onMemberMenuSelected maps back onto the
        // order of this list.
        dialog.setOnItemClickListener(item -> onMemberMenuSelected(dialog, item));
        dialog.showSafely(this,"BottomNormalDialog");

    }

    private void onMemberMenuSelected(BottomMenuDialog dialog, int position) {
        // Filter messages: 1 = time, 2 = time order, 4 = man, 3 = woman
        switch (position) {
            case 0:
                MessageProxy.sendMessage(40130055, 1);
                break;
            case 1:
                MessageProxy.sendMessage(40130055, 2);
                break;
            case 2:
                MessageProxy.sendMessage(40130055, 4);
                break;
            case 3:
                MessageProxy.sendMessage(40130055, 3);
                break;
            // Repeats the menu builder's check because position 4 depends on it: with invite
            // present it is invite, and without it it is Cancel, so the else branch just
            // dismisses. For example, an owner-invite-only group whose id differs from the master
            // id shows four filters and then Cancel at index 4.
            case 4:
                if (!GroupInfoManager.getOrCreateInfo(groupId).isOwnerInviteOnly()
                        || (GroupInfoManager.getOrCreateInfo(groupId).isOwnerInviteOnly() && groupId == MasterManager.getMasterId())) {
                    GroupInviteUI.startActivity(getContext(), groupId);
                } else {
                    dialog.dismiss();
                }
                break;
            case 5:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40130007:
                // arg1 must match the group and arg2 the master id, so removal of any other member
                // leaves the screen open.
                if (msg.arg1 == groupId && msg.arg2 == MasterManager.getMasterId()) {
                    showToast(getResources().getString(R.string.group_member_be_kick_out_tip));
                    finish();
                }
                break;
            case 40130031:
                // Closes for this group unless groupId equals the master id.
                if (msg.arg1 == groupId && MasterManager.getMasterId() != groupId) {
                    finish();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
