/*
 * Shows a group's avatar, name, category tag, introduction and notice, and opens an editor for
 * each one. The group id comes from the launching intent, and refreshInfo redraws everything from
 * GroupInfoManager's entry for it. For the avatar, chooseAvatar starts photo selection,
 * onActivityResult hands the result to GroupAvatarHelper, message 40130035 triggers the upload,
 * and onAvatarUploaded sends a profile update on success. Message 40130047 then closes the waiting
 * dialog and refreshes the view or shows the sensitive-word notice.
 */
package group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.ui.HeaderMode;
import common.ui.BaseActivity2;
import common.stat.MessageRegistrar;

import group.avatar.GroupAvatarHelper;
import group.manager.GroupInfoManager;
import common.model2.ColorOption;

import group.manager.GroupCategoryHelper;
import group.model.GroupInfo;

import app.request.GroupRequests;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

public class GroupSettingUI extends BaseActivity2 implements View.OnClickListener {
	/**
	 * Both ids are registered in onCreate, while pause and resume are handled by MessageRegistrar.
	 */
	private int[] messageIds = {40130035,40130047};

	/**
	 * This is 0 when the intent has no group_id.
	 */
	private int groupId;

	private WebImageProxyView avatarView;
	private TextView nameView;
	private ViewGroup tagContainer;
	private TextView introView;
	private TextView announcementView;

	@Override
	protected boolean handleMessage(Message msg) {
		switch(msg.what){
			/* 同步修改头像服务端*/
			case 40130035:
				// The upload uses the id from arg1, which shadows the field.
				int groupId = msg.arg1;
				uploadAvatar(groupId);
				break;
			case 40130047:
				dismissWaitingDialog();
				// A code of 0 refreshes the view and confirms the change, and 1020047 shows the
				// sensitive-word notice. Any other code only closes the dialog.
				switch (msg.arg1) {
					case 0:
						refreshInfo();
						showToast(R.string.chat_room_modify_success);
						break;
					case 1020047:
						ToastUtil.showNotice(R.string.common_contain_sensitive_word);
						break;
				}
				break;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded, and GroupAvatarHelper checks the codes itself.
		GroupAvatarHelper.handleSelectResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.group_setting_avatar_bar:
				chooseAvatar();
				break;
			case R.id.group_setting_intro_bar:
				// Each editable field opens GroupSetupEditUI with its own request code and current
				// value. The tag editor gets an empty string.
				GroupSetupEditUI.start(this, 32765, GroupInfoManager.getOrCreateInfo(groupId).getIntroduce(),groupId);
				break;
			case R.id.group_setting_announcement_bar:
				GroupSetupEditUI.start(this, 32762, GroupInfoManager.getOrCreateInfo(groupId).getNotice(),groupId);
				break;
			case R.id.group_setting_name_bar:
				GroupSetupEditUI.start(this,32766, GroupInfoManager.getOrCreateInfo(groupId).getName(),groupId);
				break;
			case R.id.group_setting_tag_bar:
				GroupSetupEditUI.start(this,32763, "",groupId);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_chat_room_group_info);
		registerMessages(messageIds);
	}

	@Override
	protected void onInitData() {
		super.onInitData();
		refreshInfo();
	}

	@Override
	protected void onInitView() {
		initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
		getHeader().getTitleView().setText(R.string.group_member_chat_info);
		// refreshInfo and onClick both read groupId, so it must be set before either runs.
		groupId = getIntent().getIntExtra("group_id", 0);
		// Only the avatar bar is wrapped with OnSingleClickListener.wrap(2000, this). The other
		// bars call onClick directly.
		findViewById(R.id.group_setting_avatar_bar).setOnClickListener(OnSingleClickListener.wrap(2000, this));
		findViewById(R.id.group_setting_intro_bar).setOnClickListener(this);
		findViewById(R.id.group_setting_announcement_bar).setOnClickListener(this);
		findViewById(R.id.group_setting_name_bar).setOnClickListener(this);
		findViewById(R.id.group_setting_tag_bar).setOnClickListener(this);

		avatarView = (WebImageProxyView) $(R.id.group_setting_avatar);
		nameView = (TextView) $(R.id.group_setting_name);
		tagContainer = (ViewGroup) $(R.id.group_setting_tag);
		introView = (TextView) $(R.id.group_setting_intro);
		announcementView = (TextView) $(R.id.group_setting_announcement);
	}

	@Override
	protected void onPreInitView() {
	}

	@Override
	public void onPause() {
		super.onPause();
		MessageRegistrar.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MessageRegistrar.onResume(this);
	}
    private void uploadAvatar(final int groupId) {
        // The waiting dialog opened here is closed by onAvatarUploaded on failure, or by message
        // 40130047 after a successful upload.
        showWaitingDialog(R.string.group_uploading_avatar);GroupAvatarHelper.uploadGroupAvatar((result, code) ->
                onAvatarUploaded(groupId, result, code));
    }
    private void chooseAvatar() {
        // Photo selection is skipped when showNetworkUnavailableIfNeed returns true.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        GroupAvatarHelper.startSelectPhoto(this, groupId);
    }
    public static void startActivity(Context context, int groupId) {
		Intent intent = new Intent(context, GroupSettingUI.class);
		intent.putExtra("group_id", groupId);
		context.startActivity(intent);
	}
	private void refreshInfo(){
		// getOrCreateInfo is used so an entry always exists. An empty introduction is filled with
		// GroupCategoryHelper's random text on each refresh.
		GroupInfo groupInfo = GroupInfoManager.getOrCreateInfo(groupId);
		WebImageFacade.getGroupAvatarDisplayCompanion().display(groupInfo.getGroupId(), avatarView);
		nameView.setText(groupInfo.getName());
		if (TextUtils.isEmpty(groupInfo.getIntroduce())) {
			introView.setText(GroupCategoryHelper.getRandomIntroduce(getContext()));
		} else {
			introView.setText(groupInfo.getIntroduce());
		}
		if (TextUtils.isEmpty(groupInfo.getNotice())) {
			// An empty notice both hides the view and clears its text.
			announcementView.setVisibility(View.GONE);
			announcementView.setText("");
		} else {
			announcementView.setVisibility(View.VISIBLE);
			announcementView.setText(groupInfo.getNotice());
		}
		ColorOption categoryInfo = GroupCategoryHelper.getCategory(groupInfo.getCategoryId());
		View tag = GroupCategoryHelper.createCategoryView(getLayoutInflater(), categoryInfo, true);
		// The container is cleared first so that only one category tag is shown.
		tagContainer.removeAllViews();
		tagContainer.addView(tag);
	}

	private void onAvatarUploaded(int groupId, boolean isSuccess, int code) {
		if (isSuccess) {
            updateAvatar(groupId);
			// The waiting dialog stays open after this request and is closed when message 40130047
			// arrives.
			GroupRequests.setGroupProfile(groupId,1,0, "", "", "");
		} else {
			dismissWaitingDialog();
			// A code of -1000 gets its own toast, and every other failure shows the generic one.
			if (code == -1000) {
				showToast(R.string.profile_upload_avatar_illegal);
			} else {
				showToast(R.string.chat_room_modify_failed);
			}
		}
	}
	private void updateAvatar(int groupId) {
		WebImageFacade.getGroupAvatarDisplayCompanion().display(groupId, avatarView);
	}
}
