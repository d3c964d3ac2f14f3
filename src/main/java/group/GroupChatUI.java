/*
 * Runs a group chat screen: it reads the group id from the launching Intent, puts a
 * GroupChatFragment in the container, and keeps the header in step with GroupInfoManager and
 * UserSettings. The header holds an emoji-rendered title with a disturb-setting icon, an
 * unread-count badge and an announcement banner. onInitView and onInitData both rely on groupId,
 * which onPreInitView reads and rejects when it is 0. After setup, handleMessage reacts to the
 * registered codes by refreshing parts of the header or by closing the screen. The chat itself,
 * and any activity results, are handled by the fragment.
 */
package group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.config.RedDotSettings;
import common.config.UserSettings;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.util.NotificationHelper;

import group.manager.GroupChatManager;
import group.manager.GroupInfoManager;
import group.model.GroupInfo;

import message.chat.PendingManager;
import message.data.ParcelableMessageData;

public class GroupChatUI extends BaseActivity2 implements View.OnClickListener {

    /**
     * Taken from the "group_id" extra; 0 means the extra was absent, and onPreInitView then closes
     * the screen.
     */
    private int groupId;
    private GroupChatFragment chatFragment;
    private String groupName;
    private LinearLayout announcementLayout;
    private TextView announcementContent;

    /**
     * Registered in onInitData; handleMessage has a case for each code, plus 40130047, which is
     * registered separately.
     */
    private final int[] messageCodes = new int[]{40130007,
            40130008,
            40130031,
            40130026,
            40130024,
            40130018,
            40000024};

    private TextView titleView;
    private ImageButton leftButton;
    private TextView msgCountView;
    private ImageButton rightButton;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application context, start
     * this screen.
     */
    public static void startShareActivity(Context context, int groupId, String shareValue, boolean isShare) {
        Intent intent = new Intent(context, GroupChatUI.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_share_value", shareValue);
        intent.putExtra("group_is_share", isShare);
        context.startActivity(intent);
    }

    /**
     * "alt_message" and "unread_count" are read back in onInitView and passed to
     * GroupChatFragment.newInstance; startActivity passes null and 0 for them.
     */
    public static void startActivityWithMessage(Context context, int groupId, ParcelableMessageData messageData, int unreadNum) {
        Intent intent = new Intent(context, GroupChatUI.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("group_id", groupId);
        intent.putExtra("alt_message", messageData);
        intent.putExtra("unread_count", unreadNum);
        context.startActivity(intent);
    }

    /**
     * With a non-empty notice the banner shows the announcement prefix string followed by the
     * notice. Otherwise the banner is hidden and its text cleared, so an old notice cannot
     * reappear when the banner is later shown.
     */
    private void updateAnnouncement(GroupInfo info) {
        if (!TextUtils.isEmpty(info.getNotice())) {
            announcementLayout.setVisibility(View.VISIBLE);
            String announcement = getString(R.string.group_announcement_value) + info.getNotice();
            announcementContent.setText(announcement);
        } else {
            announcementLayout.setVisibility(View.GONE);
            announcementContent.setText("");
        }
    }

    /**
     * The stored id is the notice text saved when the user closes the banner (see onClick). The
     * banner is refreshed only when the current notice differs from that text, so a dismissed
     * notice stays hidden until the group changes it.
     */
    private void checkAnnouncement() {
        GroupInfo info = GroupInfoManager.getOrCreateInfo(groupId);
        String lastAnnouncementId = UserSettings.getGroupChatAnnouncementId(groupId);
        if (!lastAnnouncementId.equals(info.getNotice())) {
            updateAnnouncement(info);
        }
    }

    /**
     * Caches the name in groupName and passes the current voice play mode through to setTitleText.
     */
    private void refreshGroupName() {
        GroupInfo groupInfo = GroupInfoManager.getOrCreateInfo(groupId);
        groupName = groupInfo.getName();
        int model = UserSettings.getVoicePlayMode();
        setTitleText(groupName, model);
    }

    private void updateGroupInfo(GroupInfo groupInfo) {
        int model = UserSettings.getVoicePlayMode();
        setTitleText(groupInfo.getName(), model);
        updateAnnouncement(groupInfo);
    }

    /**
     * Uses cached info only when it is not dirty. A disturb setting of 2 picks the shield icon and
     * 1 the no-alert icon; any other value leaves iconRes at 0, which removes the right-hand
     * drawable. Dirty info instead triggers a fetch through GroupInfoManager.getGroupInfo, and the
     * icon is left as it is.
     */
    private void refreshTitleIcon() {
        // update title icon
        GroupInfo info = GroupInfoManager.getOrCreateInfo(groupId);
        if (!info.isDirty()) {
            int iconRes = 0;
            if (info.getDisturbSet() == 2) {
                iconRes = R.drawable.group_chat_icon_shield_title;
            } else if (info.getDisturbSet() == 1) {
                iconRes = R.drawable.group_chat_icon_noalert_title;
            }
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
            titleView.setCompoundDrawablePadding(ViewHelper.dp2px(this, 2.0F));
        } else {
            GroupInfoManager.getGroupInfo(groupId, null, true);
        }
    }

    /**
     * Badge rules: 0 hides it, anything over 99 shows the capped string, and otherwise the count
     * is shown as is. For example, 42 shows "42" and 150 shows the surpass-99 text.
     */
    private void updateUnreadCount() {
        int unreadNumber = RedDotSettings.getUnreadMessageNumber();
        if (unreadNumber == 0) {
            msgCountView.setVisibility(View.GONE);
        } else if (unreadNumber > 99) {
            msgCountView.setVisibility(View.VISIBLE);
            msgCountView.setText(R.string.chat_unread_message_surpass_99);
        } else {
            msgCountView.setVisibility(View.VISIBLE);
            msgCountView.setText(String.valueOf(unreadNumber));
        }
    }

    /**
     * Plain entry point: opens the chat with no message and an unread count of 0.
     */
    public static void startActivity(Context context, int groupId) {
        startActivityWithMessage(context, groupId, null, 0);
    }

    /**
     * finish can run from onPreInitView before onInitView has created chatFragment, so both the
     * fragment and its input box are null-checked before the keyboard is hidden.
     */
    @Override
    public void finish() {
        super.finish();

        if (chatFragment != null && chatFragment.getInputBox() != null) {
            ActivityHelper.hideSoftInput((Activity) getContext(), chatFragment.getInputBox().getEditText());
        }
    }

    /**
     * Each code acts only on its own args, and false is returned in every case. Note that 40130007
     * matches the group in arg1, while 40130008 expects it in arg2 with arg1 equal to 0.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40130007: {
                // Closes only when the event names this group and the current master user.
                if (msg.arg1 == groupId && msg.arg2 == MasterManager.getMasterId()) {
                    showToast(R.string.group_be_kick_out_tips);
                    finish();
                }
                break;
            }
            case 40130008: {
                if (msg.arg1 == 0 && msg.arg2 == groupId) {
                    finish();
                }
                break;
            }
            case 40130031: {
                if (msg.arg1 == groupId) {
                    showToast(R.string.group_dismiss_tips);
                    finish();
                }
                break;
            }
            // Every 40130026 re-reads the title icon, whatever the args.
            case 40130026: {
                refreshTitleIcon();
                break;
            }
            // Updates the cached name and title, then re-checks the announcement against the last
            // dismissed notice.
            case 40130018: {
                refreshGroupName();
                checkAnnouncement();
                break;
            }
            case 40130024: {
                // Closes on arg1 0 or 1051005; any other arg1 leaves the screen open.
                if (msg.arg1 == 0) {
                    finish();
                } else if (msg.arg1 == 1051005) {
                    finish();
                }
                break;
            }
            // Only registered when groupId equals the master id (see onInitData). arg1 0 redraws
            // the title and banner from the master group info, and 1020047 shows the
            // sensitive-word toast.
            case 40130047: {
                if (msg.arg1 == 0) {
                    updateGroupInfo(GroupInfoManager.getMasterGroupInfo());
                } else if (msg.arg1 == 1020047) {
                    ToastUtil.showToast(R.string.common_contain_sensitive_word);
                }
                break;
            }

            case 40000024: {
                updateUnreadCount();
                break;
            }
        }
        return false;
    }

    /**
     * Results are forwarded to the fragment, so chatFragment must already exist by then.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        chatFragment.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * The badge and the back icon both close the screen. Closing the banner records the current
     * notice as seen, which checkAnnouncement compares against later.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_msg_cnt:
            case R.id.header_left_icon_btn: {
                finish();
                break;
            }
            case R.id.header_right_btn_2: {
                GroupProfileUI.startActivity(this, groupId);
                break;
            }
            case R.id.group_announcement_close: {
                announcementLayout.setVisibility(View.GONE);
                GroupInfo info = GroupInfoManager.getOrCreateInfo(groupId);
                UserSettings.setGroupChatAnnouncementId(groupId, info.getNotice());
                break;
            }
        }
    }

    /**
     * The superclass receives null instead of savedInstanceState, so no saved fragment state is
     * restored, and onInitView's replace installs a fresh GroupChatFragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.ui_chat_room_group_chat);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Registers the codes, clears the group's pending unread count and sets the title icon. The
     * name is shown from cached info when it is not dirty, otherwise it is fetched. The group info
     * is then requested once more in every case, and finally the unread badge is set.
     */
    @Override
    protected void onInitData() {
        registerMessages(messageCodes);
        if (groupId == MasterManager.getMasterId()) {
            registerMessages(new int[]{40130047});
        }
        PendingManager.clearGroupUnread(groupId);
        refreshTitleIcon();
        GroupInfo info = GroupInfoManager.getOrCreateInfo(groupId);
        if (!info.isDirty()) {
            refreshGroupName();
        } else {
            GroupInfoManager.getGroupInfo(groupId, null, true);
        }
        GroupInfoManager.getGroupInfo(groupId, null, true);
        updateUnreadCount();
    }

    /**
     * Binds the header views and their listeners before building the fragment from groupId and the
     * Intent extras. commitAllowingStateLoss lets the commit go through even if the activity state
     * has already been saved.
     */
    @Override
    protected void onInitView() {
        leftButton = findViewById(R.id.header_left_icon_btn);
        titleView = findViewById(R.id.header_text_title);
        msgCountView = findViewById(R.id.header_msg_cnt);
        rightButton = findViewById(R.id.header_right_btn_2);
        announcementLayout = findViewById(R.id.group_announcement_layout);
        announcementContent = findViewById(R.id.group_announcement_content);

        findViewById(R.id.group_announcement_close).setOnClickListener(this);
        msgCountView.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        ParcelableMessageData altMsg = getIntent().getParcelableExtra("alt_message");
        int unreadNum = getIntent().getIntExtra("unread_count", 0);
        chatFragment = GroupChatFragment.newInstance(groupId, 0, altMsg, unreadNum);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.group_chat_container, chatFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * While the fragment reports its input as showing, the back key is swallowed so the screen
     * stays open. Other keys, and back with the input hidden, get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && chatFragment.isInputShowing()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A missing or 0 group id ends the screen at once; the early return also skips cancelling the
     * group notification.
     */
    @Override
    protected void onPreInitView() {
        groupId = getIntent().getIntExtra("group_id", 0);
        if (groupId == 0) {
            finish();
            return;
        }
        NotificationHelper.cancelGroupNotification();
    }

    /**
     * Calls GroupChatManager.onGroupDeleted with this group's id on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        GroupChatManager.onGroupDeleted(groupId);
    }

    /**
     * The group's pending unread count is cleared when the screen stops, as well as in onInitData.
     */
    @Override
    protected void onStop() {
        super.onStop();

        PendingManager.clearGroupUnread(groupId);
    }

    /**
     * A null name leaves the current title untouched. Otherwise emoji codes in the name are turned
     * into small emoji spans before the title is set.
     */
    void setTitleText(String name, int type) {
        if (name == null) {
            return;
        }
        SpannableStringBuilder ssb = ParseIOSEmoji.getContainFaceString(getContext(), name, ParseIOSEmoji.EmojiType.SMALL);
        titleView.setText(ssb);
    }
}
