/*
 * Shows one group's profile screen from the group id passed in the launching Intent, reading group
 * data from the shared GroupInfo that GroupInfoManager.getOrCreateInfo returns. onInitView binds
 * the views and shows or hides the invite and lock switches by comparing groupId with the master
 * id and by checking the manager list. onInitData then draws the cached info if it is not dirty,
 * registers the message ids and requests fresh group info and member distribution. handleMessage
 * reacts to those replies and to membership events by redrawing through showGroupInfo, which picks
 * the joined or not-joined layout. A local member list is kept, with managers moved to the front,
 * and handed to MemberAvatarLayout once the view has been measured.
 */
package group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.model2.ColorOption;
import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseActivity;
import common.ui.FriendUiHelper;
import common.ui.HeaderMode;
import common.toast.ToastUtil;
import common.widget.CircleProgressBar;
import common.widget.dialog.AlertDialog2;

import friend.FriendHomeUI;
import friend.focus.FriendManager;

import group.manager.GroupCategoryHelper;
import group.manager.GroupInfoManager;
import group.manager.GroupJoinHelper;
import group.manager.GroupMemberManager;
import group.model.GroupInfo;
import group.model.GroupMemberPage;
import group.model.GroupSummary;
import group.widget.MemberAvatarLayout;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import message.chat.PendingManager;

import app.request.GroupRequests;

import preview.image.ChatImagePreview;

public class GroupProfileUI extends BaseActivity implements View.OnClickListener, UserCardCallback {
    private WebImageProxyView blurAvatar;
    private WebImageProxyView avatar;
    private TextView idText;
    private TextView locationText;

    private TextView categoryText;

    private TextView myNicknameText;

    private TextView memberCountText;
    private TextView memberCountNotJoinedText;

    private MemberAvatarLayout memberAvatars;

    private TextView notifyStateText;

    private TextView createTimeText;

    private TextView introduceText;

    private TextView masterNameText;

    private WebImageProxyView masterAvatar;

    private View joinButton;

    private ViewGroup nicknameLayout;
    private ViewGroup memberLayout;
    private ViewGroup notJoinedLayout;
    private ViewGroup notifySettingLayout;
    private ViewGroup modifyLayout;
    private ViewGroup masterLayout;
    private ViewGroup clearLayout;
    private ViewGroup progressLayout;

    private boolean groupInvalid;    // 群信息已失效

    /**
     * Read from the "group_id" Intent extra in onCreate, with 0 when absent, and used to filter
     * nearly every message in handleMessage.
     */
    private int groupId;

    /**
     * Holds the id last passed to loadMasterInfo, and getUserID returns it for the user card
     * query.
     */
    private int userId;
    /**
     * Local copy of the member list drawn by memberAvatars; a member page message replaces it, and
     * addMember and removeMember edit it in place.
     */
    private List<GroupSummary> members = new ArrayList<>();
    /**
     * Scratch list that sortMembers clears and refills on each call; it only holds the entries
     * being moved to the front.
     */
    private List<GroupSummary> matchedMembers = new ArrayList<>();
    /**
     * The group's manager list, first read in onInitView and read again by sortMembers;
     * showJoinedState and onInitView check whether the master id is in it.
     */
    private List<Integer> memberIds;

    private CircleProgressBar progressBarOne;
    private CircleProgressBar progressBarTwo;
    private CircleProgressBar progressBarThree;
    private TextView progressTextOne;
    private TextView progressTextTwo;
    private TextView progressTextThree;
    private TextView manCountOne;
    private TextView manCountTwo;
    private TextView manCountThree;
    private ImageView inviteSwitch;
    private RelativeLayout anExcuseLayout;
    private ImageView anExcuseSwitch;
    private TextView anExcuseTips;
    /**
     * Message ids registered in onInitData so that handleMessage receives them; 40130047 is
     * registered separately and only for one case.
     */
    private int[] messageIds;

    {
        messageIds = new int[]{
                40130027,
                40130018,
                40130026,
                40130025,
                40130031,
                40130024,
                40130007,
                40130006,
                40130008,
                40130005,
                40130009,
                40130054,
                40130062,
                40130063
        };
    }

    /**
     * Builds a GroupSummary from the id and appends it unless an entry with the same getType is
     * already present, so a repeated event does not add a duplicate; a null list is left
     * untouched.
     */
    private void addMember(int groupId) {
        GroupSummary summary = new GroupSummary(groupId);
        if (members != null) {
            for (GroupSummary member : members) {
                if (member.getType() == summary.getType()) {
                    return;
                }
            }
            members.add(summary);
        }
    }

    /**
     * Removes the first entry whose getType equals targetId, returning right after the removal so
     * the for-each loop never goes on over a changed list. If the local list is null or empty, it
     * asks for page 1 of the members again instead.
     */
    private void removeMember(int targetId) {
        if (members != null && !members.isEmpty()) {
            for (GroupSummary member : members) {
                if (member.getType() == targetId) {
                    members.remove(member);
                    return;
                }
            }
        } else {
            GroupMemberManager.loadMembers(groupId, 1, true);
        }
    }

    /**
     * Falls back in order: the nickname from the group info, then the master name, then a fixed
     * "no nickname" string when both are empty.
     */
    private void showMyNickname(GroupInfo info) {
        String name = info.getNickName();
        if (TextUtils.isEmpty(name)) {
            name = MasterManager.getMasterName();
            if (TextUtils.isEmpty(name)) {
                name = getString(R.string.group_member_not_nick_name);
            }
        }
        myNicknameText.setText(name);
    }

    /**
     * Hides the label when GroupCategoryHelper has no category for the id; otherwise it shows the
     * category text and tints the label's background.
     */
    private void showCategory(GroupInfo info) {
        ColorOption category = GroupCategoryHelper.getCategory(info.getCategoryId());
        if (category == null) {
            categoryText.setVisibility(View.GONE);
        } else {
            categoryText.setVisibility(View.VISIBLE);
            categoryText.setText(category.getValue());
            int color = category.getColor();
            // The layout must give this label a GradientDrawable background, or the cast throws
            // ClassCastException.
            GradientDrawable drawable = (GradientDrawable) categoryText.getBackground();
            drawable.setColor(color);
            // 256 * 0.8f is 204.8, which truncates to an alpha of 204 out of 255.
            drawable.setAlpha((int) (256 * 0.8f));
        }
    }

    /**
     * Only modes 0, 1 and 2 have a text; any other value leaves the current text as it was.
     */
    private void updateNotifyState(int notifyMode) {
        switch (notifyMode) {
            case 0:
                notifyStateText.setText(R.string.group_message_reciver_and_remind);
                break;
            case 1:
                notifyStateText.setText(R.string.group_message_reciver_no_remind);
                break;
            case 2:
                notifyStateText.setText(R.string.group_message_forbid);
                break;
        }
    }

    /**
     * 检测群是否已失效，失效时提示并关闭页面。
     */
    private void checkDismissed(GroupInfo info) {
        // finish only marks the activity to close, so the handler in handleMessage still goes on
        // to redraw the screen after this returns.
        if (!info.isCreate()) {
            showToast(R.string.group_dismiss_success);
            finish();
        }
    }

    /**
     * Both dialog arguments are unused; confirming simply drops the pending entries held for this
     * group.
     */
    private void onClearHistoryConfirmed(View view, boolean ok) {
        PendingManager.removeGroupPending(groupId);
    }

    /**
     * Fills the parts of the screen shared by both states, then hands off to showJoinedState or
     * showNotJoinedState depending on info.isMember().
     */
    private void showGroupInfo(GroupInfo info) {
        getHeader().getTitleText().setText(info.getName());
        WebImageFacade.getGroupAvatarHelper().displayGroupAvatar(info.getGroupId(), avatar);
        WebImageFacade.getGroupAvatarHelper().displayBlurAvatar(info.getGroupId(), blurAvatar);
        idText.setText(String.valueOf(info.getGroupId()));
        if (TextUtils.isEmpty(info.getArea())) {
            locationText.setVisibility(View.GONE);
        } else {
            locationText.setVisibility(View.VISIBLE);
            locationText.setText(info.getArea());
        }
        showCategory(info);
        // The same count text goes to both the joined and the not-joined count views, so it is
        // right whichever layout ends up visible.
        memberCountNotJoinedText.setText(String.format(getString(
                R.string.common_person_number), String.valueOf(info.getCurrentMemberCount())));
        memberCountText.setText(String.format(getString(
                R.string.common_person_number), String.valueOf(info.getCurrentMemberCount())));
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.common_date_format_year_month_day), Locale.getDefault());
        // The create time is in seconds; the 1000L makes the multiply run in long arithmetic,
        // since a value such as 1,600,000,000 times 1000 would overflow an int.
        Date date = new Date(info.getCreateTime() * 1000L);
        String time = format.format(date);
        createTimeText.setText(String.format(getString(R.string.group_create_time), time));
        // The two switches only show the state held in GroupInfo; clicking them sends a request,
        // and the switch changes when a later message redraws it.
        inviteSwitch.setSelected(info.isManager());
        anExcuseSwitch.setSelected(info.isLocked());
        if (TextUtils.isEmpty(info.getIntroduce())) {
            // An empty introduction is replaced with a random one from GroupCategoryHelper, so
            // each redraw may show a different text.
            introduceText.setText(GroupCategoryHelper.getRandomIntroduce(getContext()));
        } else {
            introduceText.setText(info.getIntroduce());
        }

        if (info.isMember()) {
            showJoinedState(info);
        } else {
            showNotJoinedState(info);
        }
    }

    /**
     * Shows the member-only rows and hides the join button and the gender/age progress block, then
     * loads the master card, nickname, count and avatars.
     */
    private void showJoinedState(GroupInfo info) {
        getHeader().getRightIconButton().setVisibility(View.VISIBLE);
        notJoinedLayout.setVisibility(View.GONE);
        joinButton.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        // The edit row is shown when either check passes, while the invite description below needs
        // both checks to pass.
        if (info.getGroupId() == MasterManager.getMasterId() || memberIds.contains(MasterManager.getMasterId())) {
            modifyLayout.setVisibility(View.VISIBLE);
        } else {
            modifyLayout.setVisibility(View.GONE);
        }
        nicknameLayout.setVisibility(View.VISIBLE);
        memberLayout.setVisibility(View.VISIBLE);
        notifySettingLayout.setVisibility(View.VISIBLE);
        if (groupId == MasterManager.getMasterId() && memberIds.contains(MasterManager.getMasterId())) {
            $(R.id.group_profile_invite_describe).setVisibility(View.VISIBLE);
        } else {
            $(R.id.group_profile_invite_describe).setVisibility(View.GONE);
        }
        memberAvatars.setVisibility(View.VISIBLE);
        clearLayout.setVisibility(View.VISIBLE);
        updateNotifyState(info.getDisturbSet());
        loadMasterInfo(info.getGroupId());
        showMyNickname(info);
        updateMemberCount(info);
        // Passes the current local list, which may still be empty until a member page message
        // arrives and replaces it.
        updateMemberAvatars(groupId, members);
    }

    /**
     * Hides every member-only row, shows the join button and the distribution block, and draws the
     * gender and third progress bars from the same info.
     */
    private void showNotJoinedState(GroupInfo info) {
        getHeader().getRightIconButton().setVisibility(View.GONE);
        nicknameLayout.setVisibility(View.GONE);
        memberLayout.setVisibility(View.GONE);
        notifySettingLayout.setVisibility(View.GONE);
        $(R.id.group_profile_invite_describe).setVisibility(View.GONE);
        modifyLayout.setVisibility(View.GONE);
        memberAvatars.setVisibility(View.GONE);
        clearLayout.setVisibility(View.GONE);
        notJoinedLayout.setVisibility(View.VISIBLE);
        joinButton.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        loadMasterInfo(info.getGroupId());
        updateMemberCount(info);
        updateGenderProgress(info);
        updateAgeProgress(info);
    }

    /**
     * Shows the avatar for the given id at once, stores the id in userId, and asks FriendUiHelper
     * for the user card; the result comes back through onGetUserCard.
     */
    private void loadMasterInfo(int master) {
        WebImageFacade.getBitmapHelperCompanion().displayAvatar(master, masterAvatar);
        userId = master;
        FriendUiHelper.queryUserCard(master, new UserInfoDispatcher(this), 2);
    }

    /**
     * Writes the same formatted count into both count views, as showGroupInfo does.
     */
    private void updateMemberCount(GroupInfo info) {
        memberCountText.setText(String.format(
                getString(R.string.common_person_number), String.valueOf(info.getCurrentMemberCount())));
        memberCountNotJoinedText.setText(String.format(
                getString(R.string.common_person_number), String.valueOf(info.getCurrentMemberCount())));
    }

    /**
     * Does nothing while memberAvatars is hidden, so a not-joined screen never draws avatars.
     */
    private void updateMemberAvatars(int groupId, final List<GroupSummary> members) {
        if (memberAvatars.getVisibility() == View.VISIBLE) {
            // A width of 0 means the view has not been measured yet, so setMembers waits for the
            // next global layout.
            if (memberAvatars.getWidth() > 0) {
                memberAvatars.setMembers(groupId, members);
            } else {
                // 还未布局完成时侦听布局完成
                memberAvatars.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        memberAvatars.setMembers(groupId, members);
                        // The listener removes itself after its first run, so the deferred
                        // setMembers fires only once; each call made while the width is still 0
                        // adds another listener.
                        memberAvatars.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
            }
        }
    }

    /**
     * Puts the id under the same "group_id" key that onCreate reads back.
     */
    public static void startActivity(Context context, int groupId) {
        Intent intent = new Intent(context, GroupProfileUI.class);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    @Override
    public int getUserID() {
        return userId;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40130018:
                // On fresh group info this closes the screen if the group is no longer created,
                // clears groupInvalid so clicks work again, redraws and reloads page 1 of the
                // members.
                if (msg.arg1 == 0 && msg.arg2 == groupId) {
                    GroupInfo newGroupInfo = GroupInfoManager.getOrCreateInfo(msg.arg2);
                    checkDismissed(newGroupInfo);
                    groupInvalid = false;
                    showGroupInfo(GroupInfoManager.getOrCreateInfo(msg.arg2));
                    GroupMemberManager.loadMembers(groupId, 1, true);
                }
                break;
            case 40130026:
                if (msg.arg1 == 0 && msg.arg2 == groupId) {
                    // msg.obj is unboxed to an int notify mode here, so it must not be null.
                    updateNotifyState((int) msg.obj);
                }
                break;
            case 40130027:
                if (msg.arg1 == 0 && msg.arg2 == groupId) {
                    showMyNickname(GroupInfoManager.getOrCreateInfo(msg.arg2));
                }
                break;
            // Only registered when groupId equals the master id; a result of 1020047 shows the
            // sensitive-word toast instead of a redraw.
            case 40130047:
                if (msg.arg1 == 0) {
                    showGroupInfo(GroupInfoManager.getOrCreateInfo(groupId));
                } else if (msg.arg1 == 1020047) {
                    ToastUtil.showToast(R.string.common_contain_sensitive_word);
                }
                break;
            case 40130025:
                if (msg.arg1 == 0 && msg.arg2 == groupId) {
                    showMyNickname(GroupInfoManager.getOrCreateInfo(msg.arg2));
                }
                break;
            // Here arg1 carries the group id and arg2 the member id. The count is changed in the
            // shared GroupInfo object, so other readers of that cache see it too.
            case 40130006:
                if (msg.arg1 == groupId) {
                    int targetId = msg.arg2;
                    addMember(targetId);
                    GroupInfo groupInfo = GroupInfoManager.getOrCreateInfo(groupId);
                    // A count of 20 becomes 21 at once, without waiting for a server reply.
                    groupInfo.setCurrentMemberCount(groupInfo.getCurrentMemberCount() + 1);
                    updateMemberCount(groupInfo);
                    updateMemberAvatars(groupId, members);
                }
                break;
            // Runs only when groupId equals the master id; it removes the member, lowers the
            // shared count by one and redraws the avatars.
            case 40130009:
                if (msg.arg1 == 0 && groupId == MasterManager.getMasterId()) {
                    removeMember(msg.arg2);
                    GroupInfo updatedInfo = GroupInfoManager.getOrCreateInfo(groupId);
                    updatedInfo.setCurrentMemberCount(updatedInfo.getCurrentMemberCount() - 1);
                    updateMemberCount(updatedInfo);
                    updateMemberAvatars(groupId, members);
                }
                break;
            case 40130007:
                if (msg.arg1 == groupId) {
                    // When the removed id is the master id the screen closes; otherwise the member
                    // is removed locally and page 1 is reloaded as well.
                    if (msg.arg2 == MasterManager.getMasterId()) {
                        showToast(R.string.group_be_kick_out_tips);
                        finish();
                    } else {
                        removeMember(msg.arg2);
                        GroupInfo updatedInfo = GroupInfoManager.getOrCreateInfo(groupId);
                        updatedInfo.setCurrentMemberCount(updatedInfo.getCurrentMemberCount() - 1);
                        updateMemberCount(updatedInfo);
                        updateMemberAvatars(groupId, members);
                        GroupMemberManager.loadMembers(groupId, 1, true);
                    }
                }
                break;
            case 40130005:
                if (msg.arg1 == 0 && msg.arg2 == groupId) {
                    // Replaces the whole local list with the page's list, then moves managers to
                    // the front before drawing.
                    members = ((GroupMemberPage) msg.obj).members;
                    sortMembers();
                    updateMemberAvatars(groupId, members);
                }
                break;
            case 40130011:
                showToast(R.string.group_toast_send_apply_success);
                break;
            case 40130008:
                if (msg.arg1 == 0 && msg.arg2 == groupId) {
                    finish();
                }
                break;
            case 40130024:
                if (msg.arg1 == groupId) {
                    showToast(R.string.group_dismiss_success);
                    finish();
                }
                break;
            case 40130031:
                if (msg.arg1 == groupId) {
                    showToast(R.string.group_dismiss_success);
                    finish();
                }
                break;
            case 40130054:
                if (msg.arg1 == 0) {
                    // Uses the GroupInfo carried in msg.obj and does not compare its group with
                    // groupId.
                    updateAgeProgress((GroupInfo) msg.obj);
                }
                break;
            case 40130062:
                // Reads the lock state again from the cache instead of from the message, so the
                // switch follows whatever GroupInfoManager holds.
                anExcuseSwitch.setSelected(GroupInfoManager.getOrCreateInfo(groupId).isLocked());
                break;
            case 40130063:
                // msg.obj is unboxed before arg1 is checked, so it must hold an Integer even for a
                // failed result.
                int rank = (int) msg.obj;
                if (msg.arg1 == 0 && rank == 0) {
                    sortMembers();
                    updateMemberAvatars(groupId, members);
                }
                break;

            default:
                break;
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        if (groupInvalid) {
            // 群信息失效时不响应点击
            return;
        }

        // Every branch uses the current groupId; the cached GroupInfo is read again on each click,
        // so the latest message updates are used.
        switch (view.getId()) {
            case R.id.group_profile_avatar:
                GroupInfo groupInfo = GroupInfoManager.getOrCreateInfo(groupId);
                // Preview mode 1 is used only for clean, created info with an avatar token of 0;
                // every other case uses mode 3.
                if (!groupInfo.isDirty() && groupInfo.isCreate() && groupInfo.getAvatarToken() == 0) {
                    ChatImagePreview.showPreview(getContext(), groupId, avatar, 1);
                } else {
                    ChatImagePreview.showPreview(getContext(), groupId, avatar, 3);
                }
                break;
            case R.id.group_profile_modify:
                GroupSettingUI.startActivity(this, groupId);
                break;
            case R.id.group_profile_notify_setting:
                GroupInfo info = GroupInfoManager.getOrCreateInfo(groupId);
                // A null info falls back to notify mode 0 when opening the settings screen.
                if (info == null) {
                    GroupMessageSettingUI.launch(this, groupId, 0);
                } else {
                    GroupMessageSettingUI.launch(this, groupId, info.getDisturbSet());
                }
                break;
            case R.id.group_profile_member:
                GroupMemberUI.launch(this, groupId);
                break;
            case R.id.group_profile_nickname:
                // The editor opens only with a network connection, and the current nickname is
                // passed in as the starting text.
                if (NetworkHelper.isConnected(this)) {
                    GroupSetupEditUI.start(this, 32764,
                            GroupInfoManager.getOrCreateInfo(groupId).getNickName(), groupId);
                } else {
                    showToast(R.string.common_network_unavailable);
                }
                break;
            case R.id.group_profile_clear_layout:
                AlertDialog2.AlertDialogBuilder alertDialogBuilder = new AlertDialog2.AlertDialogBuilder();
                alertDialogBuilder.setTitleRes(R.string.group_chat_clear_history_tips);
                // Only the positive button has an action; cancel passes null and just closes the
                // dialog.
                alertDialogBuilder.setPositiveButtonRes(R.string.common_ok, this::onClearHistoryConfirmed);
                alertDialogBuilder.setNegativeButtonRes(R.string.common_cancel, null);
                alertDialogBuilder.build(false).showSafely(this, "alert_clear_group_msgs");
                break;
            case R.id.group_profile_master:
                FriendHomeUI.openFriendHomeFrom(getContext(), groupId, 0,
                        2, GroupProfileUI.class.getSimpleName());
                break;
            case R.id.group_profile_join:
                // The relation is checked first: a special user type gets the blocked toast and
                // never reaches the join request.
                FriendManager.queryUserRelation(groupId, new Callback<Friend>() {
                    @Override
                    public void onCallback(int code, int arg, Friend friendInfo) {
                        if (FriendManager.isSpecialUserType(friendInfo)) {
                            showToast(R.string.group_join_black_tips);
                        } else {
                            // Joining goes ahead only when the info is not dirty and the count is
                            // below the limit; with a limit of 500, a count of 499 may join and
                            // 500 may not.
                            GroupInfo groupInfo = GroupInfoManager.getOrCreateInfo(groupId);
                            // 依据群信息中的成员数量限制禁止加入
                            if (!groupInfo.isDirty() && groupInfo.getCurrentMemberCount() < groupInfo.getMaxMemberCount()) {
                                GroupJoinHelper.joinGroup(getContext(), groupId);
                            } else {
                                showToast(R.string.group_cannot_join_max_count);
                            }
                        }
                    }

                    @Override
                    public void onTimeout(int code) {
                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView because onInitView and onInitData both depend on groupId.
        groupId = getIntent().getIntExtra("group_id", 0);
        setContentView(R.layout.ui_group_profile);
    }

    @Override
    public void onGetUserCard(UserCard card) {
        // Receives the card asked for in loadMasterInfo and shows only its user name.
        masterNameText.setText(card.getUserName());
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        GroupPopMoreSettingUI.startActivity(this, groupId);
    }

    @Override
    protected void onInitData() {
        // Draws the cached info at once when it is not dirty, so the screen is filled before the
        // network reply arrives.
        GroupInfo info = GroupInfoManager.getOrCreateInfo(groupId);
        groupInvalid = info.isDirty();
        if (!info.isDirty()) {
            showGroupInfo(info);
        }
        if (groupId == MasterManager.getMasterId()) {
            // 40130047 is added only here, so that case in handleMessage never runs for other
            // groups.
            registerMessages(new int[]{40130047});
        }
        // Messages are registered before the requests below are sent, so their replies can reach
        // handleMessage.
        registerMessages(messageIds);
        GroupInfoManager.getGroupInfo(groupId, null, true);
        // Requests the member distribution, whose reply goes to the 40130054 case that redraws the
        // third progress bar.
        GroupRequests.getGroupMemberDistribute(groupId, 1, 19900101);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.ICON);
        getHeader().getRootLayout().setBackgroundResource(R.drawable.dark_title_background);
        getHeader().getTitleText().setTextColor(Color.WHITE);
        getHeader().getLeftButton().setImageResource(R.drawable.common_exit_icon_selector);
        getHeader().getRightIconButton().setImageResource(R.drawable.dynamic_details_white);
        getHeader().getRightIconButton().setVisibility(View.GONE);
        blurAvatar = (WebImageProxyView) $(R.id.group_profile_header_blur_avatar);
        avatar = (WebImageProxyView) $(R.id.group_profile_avatar);
        // Rounds the avatar bitmap with a 2dp radius converted to pixels for this screen.
        avatar.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(this, 2.0F)));
        idText = (TextView) $(R.id.group_profile_id);
        locationText = (TextView) $(R.id.group_profile_location);
        categoryText = (TextView) $(R.id.group_profile_category);
        myNicknameText = (TextView) $(R.id.group_profile_my_nickname);
        memberCountText = (TextView) $(R.id.group_profile_member_count);
        memberCountNotJoinedText = (TextView) $(R.id.group_profile_member_count_not_joined);
        memberAvatars = (MemberAvatarLayout) $(R.id.group_profile_member_avatars);
        notifyStateText = (TextView) $(R.id.group_profile_notify_state);
        createTimeText = (TextView) $(R.id.group_profile_create_time);
        introduceText = (TextView) $(R.id.group_profile_introduce);
        masterNameText = (TextView) $(R.id.group_profile_master_name);
        masterAvatar = (WebImageProxyView) $(R.id.group_profile_master_avatar);
        joinButton = $(R.id.group_profile_join);
        nicknameLayout = (ViewGroup) $(R.id.group_profile_nickname);
        memberLayout = (ViewGroup) $(R.id.group_profile_member);
        notJoinedLayout = (ViewGroup) $(R.id.group_profile_member_not_joined);
        notifySettingLayout = (ViewGroup) $(R.id.group_profile_notify_setting);
        modifyLayout = (ViewGroup) $(R.id.group_profile_modify);
        masterLayout = (ViewGroup) $(R.id.group_profile_master);
        clearLayout = (ViewGroup) $(R.id.group_profile_clear_layout);
        progressLayout = (ViewGroup) $(R.id.group_progress_layout);
        progressBarOne = findViewById(R.id.group_progress_one);
        progressBarTwo = findViewById(R.id.group_progress_two);
        progressBarThree = findViewById(R.id.group_progress_three);
        progressTextOne = (TextView) $(R.id.group_text_progress_one);
        progressTextTwo = (TextView) $(R.id.group_text_progress_two);
        progressTextThree = (TextView) $(R.id.group_text_progress_three);
        manCountOne = (TextView) $(R.id.group_text_man_one);
        manCountTwo = (TextView) $(R.id.group_text_man_two);
        manCountThree = (TextView) $(R.id.group_text_man_three);
        inviteSwitch = (ImageView) $(R.id.invite_setting_switch);
        anExcuseLayout = (RelativeLayout) $(R.id.group_profile_an_excuse);
        anExcuseSwitch = (ImageView) $(R.id.an_excuse_setting_switch);
        anExcuseTips = (TextView) $(R.id.group_profile_an_excuse_tips);
        // First read of the manager list; it decides which switches are shown below and is read
        // again later by sortMembers.
        memberIds = GroupInfoManager.getOrCreateInfo(groupId).getManagerList();

        // One listener object is shared by the lock switch in both branches below; it sends the
        // opposite of the current isLocked value.
        OnSingleClickListener singleClickListener = new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View view) {
                GroupInfo info = GroupInfoManager.getOrCreateInfo(groupId);
                if (info == null) {
                    return;
                }
                if (info.isLocked()) {
                    GroupRequests.setGroupSmsSetting(groupId, false);
                } else {
                    GroupRequests.setGroupSmsSetting(groupId, true);
                }
            }
        };
        // When groupId equals the master id, both the invite switch and the lock switch are shown;
        // otherwise the invite rows are hidden and the lock row is shown only if the master id is
        // in the manager list.
        if (groupId != MasterManager.getMasterId()) {
            $(R.id.group_profile_invite_setting).setVisibility(View.GONE);
            $(R.id.group_profile_invite_describe).setVisibility(View.GONE);
            if (memberIds.contains(MasterManager.getMasterId())) {
                anExcuseLayout.setVisibility(View.VISIBLE);
                anExcuseTips.setVisibility(View.VISIBLE);
                anExcuseSwitch.setOnClickListener(singleClickListener);
            } else {
                anExcuseLayout.setVisibility(View.GONE);
                anExcuseTips.setVisibility(View.GONE);
            }
        } else {
            $(R.id.group_profile_invite_setting).setVisibility(View.VISIBLE);
            $(R.id.group_profile_invite_describe).setVisibility(View.VISIBLE);
            anExcuseLayout.setVisibility(View.VISIBLE);
            anExcuseTips.setVisibility(View.VISIBLE);
            anExcuseSwitch.setOnClickListener(singleClickListener);
        }

        // Sends the opposite of isManager; the switch itself is only redrawn by showGroupInfo.
        inviteSwitch.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View view) {
                GroupInfo groupInfo = GroupInfoManager.getOrCreateInfo(groupId);
                if (groupInfo == null) {
                    return;
                }
                if (groupInfo.isManager()) {
                    GroupRequests.setGroupIcSetting(groupId, false);
                } else {
                    GroupRequests.setGroupIcSetting(groupId, true);
                }
            }
        });
        // Every clickable row goes through onClick, which ignores taps while groupInvalid is set.
        joinButton.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
        notifySettingLayout.setOnClickListener(this);
        modifyLayout.setOnClickListener(this);
        masterLayout.setOnClickListener(this);
        avatar.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
    }

    @Override
    protected void onPreInitView() {

    }

    /**
     * Moves members whose getType appears in the manager list to the front, keeping their order,
     * with the rest left behind them in their old order.
     */
    private void sortMembers() {
        matchedMembers.clear();
        memberIds = GroupInfoManager.getOrCreateInfo(groupId).getManagerList();
        // The outer loop runs over members, so matched entries come out in member order: for
        // members A, B, C, D with C and A as managers, the matched list is A, C.
        for (GroupSummary summary : members) {
            for (int i = 0; i < memberIds.size(); i++) {
                if (summary.getType() == memberIds.get(i)) {
                    matchedMembers.add(summary);
                }
            }
        }
        // removeAll finds entries by equals, leaving B, D in the example.
        members.removeAll(matchedMembers);
        // Inserting at index 0 from the last matched entry backwards gives A, C, B, D instead of
        // reversing the managers.
        for (int j = matchedMembers.size() - 1; j >= 0; j--) {
            members.add(0, matchedMembers.get(j));
        }
    }

    @Override
    protected void setStatusBar() {
        setStatusBarDarkFont(false);
    }

    public void updateGenderProgress(GroupInfo info) {
        // Both shares are taken as double over getCurrentMemberCountValue, so 30 males and 20
        // females out of 60 become 50 and 33 after truncation to int. With a value of 0 the double
        // division gives NaN or Infinity instead of throwing.
        double progressOne = (double) info.getMaleCount() / info.getCurrentMemberCountValue();
        double progressTwo = (double) info.getFemaleCount() / info.getCurrentMemberCountValue();
        progressBarOne.setMaxProgress(info.getCurrentMemberCountValue());
        progressBarOne.setProgress(info.getMaleCount());
        progressBarTwo.setMaxProgress(info.getCurrentMemberCountValue());
        progressBarTwo.setProgress(info.getFemaleCount());
        // Both percentage texts use the same group_man_percent format; only the count labels use
        // separate strings.
        progressTextOne.setText(getString(R.string.group_man_percent, String.valueOf((int) (progressOne * 100))));
        progressTextTwo.setText(getString(R.string.group_man_percent, String.valueOf((int) (progressTwo * 100))));
        manCountOne.setText(getString(R.string.group_man_count, String.valueOf(info.getMaleCount())));
        manCountTwo.setText(getString(R.string.group_girl_count, String.valueOf(info.getFemaleCount())));
    }

    public void updateAgeProgress(GroupInfo info) {
        // The third bar uses getUnreadCount over the same member count value, so 15 out of 60
        // shows as 25.
        double progressThree = (double) info.getUnreadCount() / info.getCurrentMemberCountValue();
        progressBarThree.setMaxProgress(info.getCurrentMemberCountValue());
        progressBarThree.setProgress(info.getUnreadCount());
        progressTextThree.setText(getString(R.string.group_man_percent, String.valueOf((int) (progressThree * 100))));
        manCountThree.setText(getString(R.string.group_age_count, String.valueOf(info.getUnreadCount())));
    }
}
