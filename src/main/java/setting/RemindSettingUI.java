/*
 * Edits notification and incoming-call preferences. The reminder checkboxes write to UserSettings
 * as soon as they change. The call mode in callMode (0, 2 or 4) is changed only in memory by the
 * two call switches, and saveAndExit sends it to the server only if it differs from
 * initialCallMode. onInitView binds the views and listeners and must run before onInitData, which
 * reads them. loadCallState seeds both mode fields from the master user card, and handleMessage
 * reloads them when message 40030004 reports success for the current user. The AaronLi row and its
 * time range are shown or hidden by helper methods according to the selected call switch.
 */
package setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import booter.app.AppManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.SignInRemind;
import cn.velmeria.signin.ui.SignInRemindView;

import app.device.HashUtil;
import app.request.SettingsApi;
import app.request.UserCardApi;

import common.config.UserSettings;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.util.UserCardManager;

import setting.widget.AaronLiTimeDialog;

public class RemindSettingUI extends BaseActivity2 implements CompoundButton.OnCheckedChangeListener {
    private CheckBox shakeCheckBox;
    private CheckBox messageCheckBox;
    private CheckBox friendCheckBox;
    private CheckBox strangerCheckBox;
    private CheckBox interactNotifyCheckBox;
    private SignInRemind signInRemind;

    private RelativeLayout aaronLiTimesLayout;
    private ImageView aaronLiSwitch;
    private TextView aaronLiTimeText;
    private TextView aaronLiTipsText;
    private RelativeLayout aaronLiLayout;
    private Dialog timeDialog;
    private AaronLiTimeDialog.Builder timeDialogBuilder;
    private ImageView allowFriendCallSwitch;
    private View favoriteFriendCallLayout;
    private ImageView favoriteFriendCallSwitch;

    /**
     * The working call mode: set to 2 by the allow-friend switch, to 4 by the favorite switch, and
     * to 0 when either is turned off.
     */
    private int callMode;
    /**
     * Snapshot taken by loadCallState; saveAndExit compares it with callMode to decide whether
     * anything must be sent.
     */
    private int initialCallMode;
    /**
     * Registered in onCreate; handleMessage acts only on 40030004.
     */
    private int[] registeredMessageIds = new int[]{
            40030004,
            40270001,
            40270002,
    };

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RemindSettingUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_setting_remind);
        registerMessages(registeredMessageIds);
    }

    @Override
    protected void onInitData() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleText().setText(R.string.setting_remind);

        // Listeners are already attached at this point, so any setChecked that changes a box also
        // runs onCheckedChanged, which writes the same value back; for the stranger box, that
        // includes SettingsApi.setMsgSetting.
        messageCheckBox.setChecked(UserSettings.isMsgRemind());
        friendCheckBox.setChecked(UserSettings.isFriendApply());
        shakeCheckBox.setChecked(UserSettings.isMsgVibrate());
        strangerCheckBox.setChecked(UserSettings.isStrangerApply());
        // This box saves through a click listener, so setting it here sends nothing.
        interactNotifyCheckBox.setChecked(UserSettings.getBooleanByKey("is_open_interact_notify", true));
        loadCallState();
    }

    @Override
    protected void onInitView() {
        shakeCheckBox = findViewById(R.id.setting_msg_shake_checkbox);
        messageCheckBox = findViewById(R.id.setting_msg_checkbox);
        friendCheckBox = findViewById(R.id.setting_friend_checkbox);
        strangerCheckBox = findViewById(R.id.setting_stranger_checkbox);
        interactNotifyCheckBox = findViewById(R.id.setting_interact_notify_checkbox);

        shakeCheckBox.setOnCheckedChangeListener(this);
        messageCheckBox.setOnCheckedChangeListener(this);
        friendCheckBox.setOnCheckedChangeListener(this);
        strangerCheckBox.setOnCheckedChangeListener(this);

        // Paired with signInRemind.clear() in onDestroy.
        signInRemind = new SignInRemind((SignInRemindView) findViewById(R.id.sign_in_remind_view));
        signInRemind.initSignInRemind();

        aaronLiLayout = findViewById(R.id.layout_setting_aaronLi);
        aaronLiSwitch = findViewById(R.id.layout__setting_aaronLi_time);
        aaronLiTipsText = findViewById(R.id.layout_setting_aaronLi_tips);
        aaronLiTimesLayout = findViewById(R.id.layout_aaronLi_times);
        aaronLiTimeText = findViewById(R.id.aaronLi_time_txt);
        // Shows the stored range as start-end, joined with a hyphen.
        aaronLiTimeText.setText(UserSettings.getAaronliStartTime() + "-" + UserSettings.getAaronliEndTime());
        aaronLiSwitch.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (aaronLiSwitch.isSelected()) {
                    UserSettings.setCallIsAaronli(false);
                    aaronLiSwitch.setSelected(false);
                    setAaronLiTimesVisible(false);
                } else {
                    UserSettings.setCallIsAaronli(true);
                    aaronLiTimeText.setText(UserSettings.getAaronliStartTime() + "-" + UserSettings.getAaronliEndTime());
                    aaronLiSwitch.setSelected(true);
                    setAaronLiTimesVisible(true);
                }
            }
        });
        // Turning the AaronLi switch off clears the stored flag and hides the time row; turning it
        // on stores true and shows the time row with its current text.
        aaronLiSwitch.setOnClickListener(new OnSingleClickListener(10) {
            @Override
            public void onSingleClick(View v) {
                if (aaronLiSwitch.isSelected()) {
                    UserSettings.setCallIsAaronli(false);
                    aaronLiSwitch.setSelected(false);
                    setAaronLiTimesVisible(false);
                } else {
                    UserSettings.setCallIsAaronli(true);
                    aaronLiSwitch.setSelected(true);
                    setAaronLiTimesVisible(true);
                }
            }
        });

        findViewById(R.id.setting_accept_new_message_inform_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system app-details screen for the package name returned by
                // HashUtil.getPackageName.
                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", HashUtil.getPackageName(getContext()), null));
                startActivity(localIntent);
            }
        });

        aaronLiTimesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });
        allowFriendCallSwitch = findViewById(R.id.allow_friend_call_switch);

        allowFriendCallSwitch.setOnClickListener(new OnSingleClickListener(10) {
            @Override
            public void onSingleClick(View v) {
                //  先检查网络
                if (showNetworkUnavailableIfNeed()) {
                    return;
                }
                // Turning off also clears the AaronLi flag and hides its rows; turning on shows
                // them according to the stored flag.
                if (allowFriendCallSwitch.isSelected()) {
                    UserSettings.setCallIsAaronli(false);
                    allowFriendCallSwitch.setSelected(false);
                    callMode = 0;
                    updateAaronLiViews(false);
                    setAaronLiTimesVisible(false);
                } else {
                    allowFriendCallSwitch.setSelected(true);
                    callMode = 2;
                    updateAaronLiState();
                }

                // The favorite-friend row is shown only while allow-friend is off; showing it also
                // resets the favorite switch to unselected.
                setFavoriteFriendCallVisible(!allowFriendCallSwitch.isSelected());
            }
        });

        favoriteFriendCallLayout = findViewById(R.id.layout_allow_favorite_friend_call);
        favoriteFriendCallSwitch = findViewById(R.id.allow_favorite_friend_call_switch);
        favoriteFriendCallSwitch.setOnClickListener(new OnSingleClickListener(10) {
            @Override
            public void onSingleClick(View v) {
                //  先检查网络
                if (showNetworkUnavailableIfNeed()) {
                    return;
                }
                // Same off path as allow-friend; turning on shows the AaronLi row with its switch
                // unselected but leaves the time row as it was.
                if (favoriteFriendCallSwitch.isSelected()) {
                    UserSettings.setCallIsAaronli(false);
                    favoriteFriendCallSwitch.setSelected(false);
                    callMode = 0;
                    updateAaronLiViews(false);
                    setAaronLiTimesVisible(false);
                } else {
                    favoriteFriendCallSwitch.setSelected(true);
                    callMode = 4;
                    updateAaronLiViews(true);
                }
            }
        });

        interactNotifyCheckBox.setOnClickListener(this::onInteractNotifyClick);

        int uid = MasterManager.getMasterId();
        // The chat setting is queried only while the app has started and the user is online;
        // without a network, a toast is shown instead.
        if (AppManager.isAppStarted() && MasterManager.isUserOnline()) {
            if (NetworkHelper.isAvailable(this)) {
                UserCardApi.queryUserChatSetting(uid, uid);
            } else {
                showToast(R.string.common_network_unavailable);
            }
        }

    }

    private void updateAaronLiViews(boolean allow) {

        // Showing the row always resets the AaronLi switch to unselected, so callers that honour
        // the stored flag must set it afterwards, as updateAaronLiState does.
        if (allow) {
            aaronLiLayout.setVisibility(View.VISIBLE);
            aaronLiTipsText.setVisibility(View.VISIBLE);
            aaronLiSwitch.setSelected(false);
        } else {
            aaronLiLayout.setVisibility(View.GONE);
            aaronLiTipsText.setVisibility(View.GONE);
        }
    }

    private void setAaronLiTimesVisible(boolean isShow) {
        if (isShow) {
            aaronLiTimesLayout.setVisibility(View.VISIBLE);
        } else {
            aaronLiTimesLayout.setVisibility(View.GONE);
        }
    }

    private void setFavoriteFriendCallVisible(boolean isShow) {
        if (isShow) {
            favoriteFriendCallLayout.setVisibility(View.VISIBLE);
            // Showing the row clears its selection, so callers that want it selected must set that
            // afterwards.
            favoriteFriendCallSwitch.setSelected(false);
        } else {
            favoriteFriendCallLayout.setVisibility(View.GONE);
        }
    }

    private void showTimeDialog() {
        // A new builder and dialog are created on each tap, and the fields keep only the latest
        // ones for the listener to dismiss.
        timeDialogBuilder = new AaronLiTimeDialog.Builder(this);
        timeDialogBuilder.setOnTimeSelectListener(timeSelectListener);
        timeDialog = timeDialogBuilder.build();
        timeDialog.show();
    }

    private AaronLiTimeDialog.TimeSelectListener timeSelectListener = new AaronLiTimeDialog.TimeSelectListener() {

        @Override
        public void onTimeSelected(String startTime, String endTime) {
            // Equal start and end only show a hint and leave the dialog open; any other pair is
            // saved, turns AaronLi on and closes the dialog.
            if (startTime.equals(endTime)) {
                showToast(R.string.call_setting_aaronLi_select_tips);
            } else {
                showToast(R.string.call_setting_aaronLi_select_complete_tips);
                aaronLiTimeText.setText(startTime + "-" + endTime);
                UserSettings.setAaronliStartTime(startTime);
                UserSettings.setAaronliEndTime(endTime);
                UserSettings.setCallIsAaronli(true);
                timeDialog.dismiss();
            }
        }
    };

    private void refreshCallSwitchState() {
        // Rebuilds both switches and the AaronLi rows from the card's chat-open state; any value
        // other than 0, 2 or 4 leaves the views as they are.
        int allowChat = UserCardManager.getMasterCard().getChatOpenState();
        switch (allowChat) {
            case 0:
                allowFriendCallSwitch.setSelected(false);
                setFavoriteFriendCallVisible(true);
                updateAaronLiViews(false);
                setAaronLiTimesVisible(false);
                break;
            case 2:
                allowFriendCallSwitch.setSelected(true);
                setFavoriteFriendCallVisible(false);
                updateAaronLiViews(false);
                setAaronLiTimesVisible(false);
                // Runs after updateAaronLiViews(false) and shows the AaronLi rows again, so in
                // this case they follow the stored flag.
                updateAaronLiState();
                break;
            case 4:
                allowFriendCallSwitch.setSelected(false);
                setFavoriteFriendCallVisible(true);
                // Must come after setFavoriteFriendCallVisible(true), which clears the selection.
                favoriteFriendCallSwitch.setSelected(true);
                updateAaronLiState();
                break;
            default:
        }
    }

    private void updateAaronLiState() {
        updateAaronLiViews(true);

        // updateAaronLiViews(true) has just unselected the switch; this re-selects it and shows
        // the time range only when the stored flag is on.
        if (UserSettings.isCallIsAaronli()) {
            aaronLiSwitch.setSelected(true);
            setAaronLiTimesVisible(true);
            aaronLiTimeText.setText(UserSettings.getAaronliStartTime() + "-" + UserSettings.getAaronliEndTime());
        } else {
            aaronLiSwitch.setSelected(false);
            setAaronLiTimesVisible(false);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40030004:
                // Only replies for the current user count; arg1 0 reloads the call state, and any
                // other value shows a poor-network toast.
                if (msg.arg2 == MasterManager.getMasterId()) {
                    if (msg.arg1 == 0) {
                        loadCallState();
                    } else {
                        showToast(R.string.common_network_poor);
                    }
                }
                break;
        }
        return false;
    }

    private void loadCallState() {
        // Both fields start equal, so leaving without changes sends nothing.
        callMode = initialCallMode = UserCardManager.getMasterCard().getChatOpenState();
        refreshCallSwitchState();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each box saves on every change; only the stranger box also calls SettingsApi.
        switch (buttonView.getId()) {
            case R.id.setting_msg_shake_checkbox:
                UserSettings.setMsgVibrate(isChecked);
                break;
            case R.id.setting_msg_checkbox:
                UserSettings.setMsgRemind(isChecked);
                break;
            case R.id.setting_friend_checkbox:
                UserSettings.setFriendApply(isChecked);
                break;
            case R.id.setting_stranger_checkbox:
                SettingsApi.setMsgSetting(isChecked);
                UserSettings.setStrangerApply(isChecked);
                break;
        }
    }

    private void onInteractNotifyClick(View v) {
        boolean isChecked = interactNotifyCheckBox.isChecked();
        // Sends the setting and stores it locally from the same clicked value.
        SettingsApi.updInteractNotifySetting(isChecked);
        UserSettings.setBooleanByKey("is_open_interact_notify", isChecked);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases what initSignInRemind set up in onInitView.
        signInRemind.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Saves before the default back handling in super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            saveAndExit();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onHeaderLeftButtonClick(View v) {
        saveAndExit();
    }

    private void saveAndExit() {
        // The new mode is sent only if it changed and the network is available, and the screen
        // finishes either way, so an offline change is not sent.
        if (initialCallMode != callMode) {
            if (NetworkHelper.isAvailable(getContext())) {
                UserCardApi.setChatSetting(MasterManager.getMasterId(), callMode);
            }
            finish();
        } else {
            finish();
        }
    }
}
