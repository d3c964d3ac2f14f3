/*
 * Shows privacy toggles whose values come from several places: bit flags read and written through
 * LocationReporter, server settings that onInitData requests and that arrive as registered message
 * ids, MeetManager's autoRefresh flag, and UserSettings for location. onInitView registers the ids
 * in staticId and binds each checkbox, and handleMessage later refreshes the matching boxes as
 * replies arrive. Most clicks send the new value at once. The location toggle can be completed
 * later in onStart, after the user returns from the location prompt, with the isRequestPermission
 * flag carrying that state across.
 */
package setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import app.request.CoupleApi;
import app.request.SettingsApi;

import common.config.UserSettings;
import common.location.LocationPermissionHelper;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.widget.dialog.AlertDialog2;

import message.chat.PendingManager;

import meet.expect.MeetManager;

import setting.session.LocationReporter;

public class PrivacySettingUI extends BaseActivity2{
	private CheckBox privacyEnableCheckBox;
	private CheckBox lbsCheckBox;
	private CheckBox gameInfoCheckBox;

    private CheckBox flowerListCheckBox;
    private CheckBox accompanyGameCheckBox;
    private CheckBox meetEnableCheckBox;


    /**
     * Set by onLbsClick when checkLocationAndPrompt returns true, and read and cleared by the next
     * onStart.
     */
    private boolean isRequestPermission = false;

    /**
     * Registered in onInitView; each id has its own case in handleMessage.
     */
    private final int[] staticId = {
            40000019,
            40000020,
            40030041,
            40030043,
            40710002,
            40710003,
            40610002,
            40610003,
    };

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
        case 40000019:
        case 40000020:
            // Refreshes only when arg1 is 0; any other arg1 leaves the boxes unchanged.
            if (msg.arg1 == 0) {
                refreshGameCheckBoxes();
            }
            break;
        case 40030041:
            refreshGameCheckBoxes();
            break;
        case 40030043:
            refreshFlowerListCheckBox();
            break;
        case 40710002:
        case 40710003:
            if (msg.arg1 == 0) {
                // Checked when arg2 is 0, matching checkDialogAndAccompanyGame, which sends 0 once
                // a check has been confirmed.
                accompanyGameCheckBox.setChecked(msg.arg2 == 0);
            }
            break;
        case 40610002:
        case 40610003:
            // This box has an OnCheckedChangeListener, so a change made here also runs
            // onMeetEnableChanged.
            meetEnableCheckBox.setChecked(MeetManager.autoRefresh);
            break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_privacy_setting);
	}

	@Override
	protected void onInitData() {
		// When offline, every request and MeetManager.release() are skipped, and the boxes keep
		// the values set in onInitView.
		if(NetworkHelper.isAvailable(getContext())){
			SettingsApi.queryPrivacy(MasterManager.getMasterId());
			SettingsApi.getGiftWeekRankShow();
			CoupleApi.getCoupleShow();
			SettingsApi.getApproachSetting();
			MeetManager.release();
		}
	}

	@Override
	protected void onInitView() {
        registerMessages(staticId);

		initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleText().setText(R.string.setting_privacy);

        privacyEnableCheckBox = findViewById(R.id.privacy_setting_enable_checkbox);
        privacyEnableCheckBox.setOnClickListener(this::togglePrivacyEnable);

        accompanyGameCheckBox = findViewById(R.id.location_setting_accompany_game_checkbox);
        accompanyGameCheckBox.setOnClickListener(this::onAccompanyGameClick);

        lbsCheckBox = findViewById(R.id.location_setting_enable_lbs_checkbox);
        lbsCheckBox.setOnClickListener(this::onLbsClick);

        gameInfoCheckBox = findViewById(R.id.privace_setting_enable_game_info_checkbox);
        gameInfoCheckBox.setOnClickListener(this::onGameInfoClick);

        flowerListCheckBox = findViewById(R.id.privace_setting_enable_flower_list_checkbox);
        flowerListCheckBox.setOnClickListener(this::onFlowerListClick);

        meetEnableCheckBox = findViewById(R.id.privacy_meet_enable_checkbox);
        // The initial value is set before the listener is attached, so it does not call
        // onMeetEnableChanged.
        meetEnableCheckBox.setChecked(MeetManager.autoRefresh);
        meetEnableCheckBox.setOnCheckedChangeListener(this::onMeetEnableChanged);

        CheckBox cbIndividuationRecommend = findViewById(R.id.cbIndividuationRecommend);
        cbIndividuationRecommend.setChecked(LocationReporter.isAvailable());
        // The local box is not kept as a field; its state is read from LocationReporter once and
        // then only written on change.
        cbIndividuationRecommend.setOnCheckedChangeListener((buttonView, isChecked) -> LocationReporter.setAutoUpload(isChecked));


        // Needs the three checkboxes bound above; it runs again from handleMessage when server
        // replies arrive.
        refreshGameCheckBoxes();

        $(R.id.privace_setting_clear_chat_history).setOnClickListener(this::onClearChatClick);
	}

	@Override
	protected void onStart() {
		super.onStart();
        // Acts only once after a prompt started by onLbsClick: if location is now on and
        // permitted, it turns LBS on locally and syncs it.
        if (isRequestPermission) {
            if (LocationPermissionHelper.isLocationEnabledAndPermitted()) {
                LocationPermissionHelper.syncLocationState(true);
                lbsCheckBox.setChecked(true);
                UserSettings.setEnableLbs(true);
            }
            // Cleared whether or not permission was granted, so a later onStart does not repeat
            // the check.
            isRequestPermission = false;
        }
	}

    private void refreshFlowerListCheckBox() {
        flowerListCheckBox.setChecked(LocationReporter.isEnabled());
    }

    private void refreshGameCheckBoxes() {
        // A set bit means the item is off, so each box shows the inverse; for example, bit 2 set
        // leaves lbsCheckBox unchecked.
        privacyEnableCheckBox.setChecked(!LocationReporter.isBitSet(0));
        lbsCheckBox.setChecked(!LocationReporter.isBitSet(2));
        gameInfoCheckBox.setChecked(!LocationReporter.isBitSet(3));
    }

    private void togglePrivacyEnable(View v) {
        // The click has already toggled the box, so a newly checked box clears bit 0 and an
        // unchecked one sets it.
        LocationReporter.setBit(0, !privacyEnableCheckBox.isChecked());
    }


    private void onAccompanyGameClick(View v) {
        checkDialogAndAccompanyGame();
    }

    private void checkDialogAndAccompanyGame() {
        // Checking asks for confirmation first; unchecking sends 1 straight away.
        if (accompanyGameCheckBox.isChecked()) {
            showTipsDialog();
        } else {
            CoupleApi.setCoupleShow(1);
        }
    }

    private void showTipsDialog() {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.cp_setting_dialog_show_tips);
        // Cancel rolls the box back to unchecked, because it was already checked by the click.
        builder.setNegativeButtonRes(R.string.common_cancel, (view, extra) -> onAccompanyDialogCancel(view, extra));
        builder.setPositiveButtonRes(R.string.common_ok, (view, extra) -> CoupleApi.setCoupleShow(0));
        AlertDialog2 dialog = builder.build(false);
        dialog.showSafely(this, "alert_cp_setting");
    }

    private void onAccompanyDialogCancel(View view, boolean extra) {
        accompanyGameCheckBox.setChecked(false);
    }

    private void onLbsClick(View v) {
        // When the box has just been checked, it is set to the inverse of checkLocationAndPrompt's
        // result: true unchecks it and waits for onStart, while false keeps it checked and stores
        // LBS as enabled.
        if (lbsCheckBox.isChecked()) {
            boolean availableAndPermitted = LocationPermissionHelper.checkLocationAndPrompt(this);
            lbsCheckBox.setChecked(!availableAndPermitted);
            if (!availableAndPermitted) {
                UserSettings.setEnableLbs(true);
            }
            isRequestPermission = availableAndPermitted;
        } else {
            // Unchecking syncs the off state and stores it at once, with no prompt.
            LocationPermissionHelper.syncLocationState(false);
            UserSettings.setEnableLbs(false);
        }

    }

    private void onGameInfoClick(View v) {
        LocationReporter.setBit(3, !gameInfoCheckBox.isChecked());
    }

    private void onFlowerListClick(View v) {
        // Sends 1 when checked and 0 when unchecked.
        SettingsApi.setGiftWeekRankShow(flowerListCheckBox.isChecked() ? 1 : 0);
    }

    private void onClearChatClick(View v) {
        showConfirmDialog();
    }

    private void showConfirmDialog() {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        // Chat history is cleared only on the positive button; the negative button has no
        // listener.
        builder.setPositiveButtonRes(R.string.settting_privacy_confirm, (view, extra) -> clearChatHistory(view, extra));
        builder.setNegativeButtonRes(R.string.setting_privacy_cancel, null);
        builder.setTitleRes(R.string.setting_privacy_clear_chat_dialog_content);
        AlertDialog2 dialog = builder.build(true);
        dialog.showSafely(this, "alert_clear_msg");

    }

    private void clearChatHistory(View view, boolean extra) {
        PendingManager.clearAllTables();
        showToast(R.string.setting_privacy_clear_done);
    }

    private void onMeetEnableChanged(CompoundButton buttonView, boolean isChecked) {
        // When there is no network, nothing is sent, and the box keeps its toggled state.
        if (!showNetworkUnavailableIfNeed()) {
            if (isChecked) {
                MeetManager.notifyMeetState(1);
            } else {
                MeetManager.notifyMeetState(0);
            }
        }
    }
}
