/*
 * Builds the invite screen for one group room: an entry that opens the friend-invite screen, plus
 * a row of third-party share targets, each bound to its own sender. loadInviteCode first sets
 * inviteCode to the group invite URL, then replaces it on a background thread with the result of
 * CommonWebApi.shortenUrl. The ShareMessage is built on the first share tap and reused after that,
 * so it carries whatever inviteCode held at that moment. Share outcomes reach shareCallback either
 * straight from the senders or through the registered message that handleMessage translates.
 * onActivityResult forwards results to the kept QQAction.
 */
package group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import chatroom.invite.widget.RoomInviteView;

import app.webapi.CommonWebApi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.stat.MessageRegistrar;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import group.avatar.AvatarCache;
import group.manager.GroupInfoManager;
import group.model.GroupInfo;

import share.MoreShareSender;
import share.ShareActionListener;
import share.ShareRequestSender;
import share.ShareTextUtils;
import share.SmsShareSender;
import share.WechatShareSender;
import share.item.ShareItem;
import share.item.ShareMessage;

/**
 * 群聊邀请好友页面
 */
public class GroupInviteUI extends BaseActivity2 {
	/**
	 * Holds the in-app friends entry; thirdPartyLayout below holds the external share targets.
	 */
	private LinearLayout inviteLayout;
	private LinearLayout thirdPartyLayout;

	/**
	 * Read from the "GROUP_ROOM_ID" extra in onPreInitView, and 0 when the extra is absent; it
	 * must be set before onInitView builds the items.
	 */
	private int roomId;

	/**
	 * Bound to every third-party item. The friends entry does not use it and has its own view
	 * click listener.
	 */
	private RoomInviteView.ClickInviteListener itemClickListener = new RoomInviteView.ClickInviteListener() {
		@Override
		public void onInvite(ShareItem item) {
			// Built once, lazily, then reused. Extend data set for one sender stays on the same
			// message for later taps, because nothing resets it.
			if (shareContent == null) {
				String avatarPath = AvatarCache.getThumbnailPath(roomId);
				String title = ShareTextUtils.getInviteTitle();
				// roomId is inserted into the format as text, so room 1234 becomes "1234".
				String content = String.format(ShareTextUtils.getInviteContentFormat(), roomId + "");
				shareContent = new ShareMessage(title,content, inviteCode, avatarPath);
			}
			// Items created with a null listener do nothing here.
			if (item.getListener() != null) {
				if (item.getListener() instanceof WechatShareSender.FriendAction) {
					shareContent.setExtendData(ShareTextUtils.getExtendData(6, roomId+ ""));
				} else if (item.getListener() instanceof SmsShareSender) {
					MessageRegistrar.onEvent(getContext(), "event_group_invite_to_sms", "群组邀请短信");
				} else if (item.getListener() instanceof MoreShareSender.Action) {
					MessageRegistrar.onEvent(getContext(), "event_group_invite_to_more", "群组邀请更多");
				}
				// The sender reports back through shareCallback; for the QQ action, results also
				// pass through onActivityResult.
				item.getListener().share(shareContent, shareCallback);
			}
		}
	};

	private ShareMessage shareContent;

	private ShareRequestSender.QQAction qqShareAction;

	private ShareActionListener shareCallback = new ShareActionListener() {

		@Override
		public void onResult(int platformId, int shareMode, Object obj) {
			// Mode 0 is the path that also records a stat event, for platform ids 5 and 6 only.
			if (shareMode == 0) {
				showToast(R.string.share_invite_toast_success);
				switch (platformId) {
					case 5:
						//  分享QQ
						MessageRegistrar.onEvent(getContext(), "event_group_invite_to_qq", "群组邀请QQ好友");
						break;
					case 6:
						//  分享微信
						MessageRegistrar.onEvent(getContext(), "event_group_invite_to_wx", "群组邀请微信好友");
						break;
				}
			} else {
				showToast(R.string.share_invite_toast_success);
			}
		}

		@Override
		public void onError() {
			showToast(R.string.share_invite_toast_success);
		}

		// A cancelled share shows no toast.
		@Override
		public void onCancel() {
		}
	};

	private String inviteCode;

	/**
	 * The friends item gets a null share listener, so its click is wired directly to
	 * openFriendInvite instead of going through itemClickListener.
	 */
	private void addFriendsEntry() {
		RoomInviteView roomInviteView = addShareItem(new ShareItem(getString(R.string.friends_mine),
				R.drawable.share_room_myfriend_normal, null), inviteLayout);
		roomInviteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openFriendInvite();
			}
		});
	}

	/**
	 * Adds a full-width, wrap-height row to the given container and binds the item's label, icon
	 * and listener through setModel.
	 */
	private RoomInviteView addShareItem(ShareItem shareItem, LinearLayout container) {
		RoomInviteView item = new RoomInviteView(this);
		container.addView(item, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		item.setModel(shareItem);
		return item;
	}

	/**
	 * When the cached group info reports isManager and roomId is not the master id, it shows a
	 * toast and does not open the screen.
	 */
	public static void startActivity(Context context, int roomId) {
		GroupInfo group = GroupInfoManager.getOrCreateInfo(roomId);
		if (group.isManager() && roomId != MasterManager.getMasterId()) {
			ToastUtil.show(R.string.group_invite_setting_toast);
		} else {
			Intent intent = new Intent(context, GroupInviteUI.class);
			intent.putExtra("GROUP_ROOM_ID", roomId);
			context.startActivity(intent);
		}
	}

	private void addShareItems() {
		// The friend-share item is added only when ShareTextUtils reports it available. QQ, SMS
		// and "more" are always added after it, in that order.
		if (ShareTextUtils.isWechatAvailable()) {
			RoomInviteView wechatItem = addShareItem(
					new ShareItem(getString(R.string.share_wechat_friend), R.drawable.share_weichat_friends_ic_normal,
							new WechatShareSender.FriendAction(this)), thirdPartyLayout);
			wechatItem.setClickInvite(itemClickListener);
		}
		// Kept in a field so onActivityResult can hand it the result of the share activity.
		qqShareAction = new ShareRequestSender.QQAction(this, shareCallback);
		ShareItem qqShare = new ShareItem(getString(R.string.share_qq_friend), R.drawable.share_qq_friends_ic_normal,
				qqShareAction);
		ShareItem sms = new ShareItem(getString(R.string.share_invite_sms), R.drawable.share_room_sms_normal,
				new SmsShareSender(this));
		ShareItem more = new ShareItem(getString(R.string.share_invite_more), R.drawable.share_more_ic_normal,
				new MoreShareSender.Action(this));

		RoomInviteView qqShareItem = addShareItem(qqShare, thirdPartyLayout);
		qqShareItem.setClickInvite(itemClickListener);

		RoomInviteView smsItem = addShareItem(sms, thirdPartyLayout);
		smsItem.setClickInvite(itemClickListener);

		RoomInviteView moreItem = addShareItem(more, thirdPartyLayout);
		moreItem.setClickInvite(itemClickListener);
	}

	private void loadInviteCode() {
		// Set synchronously so a share made before shortening finishes still carries the full URL.
		// The background task overwrites the field when it completes.
		inviteCode = ShareTextUtils.getGroupInviteUrl(roomId);
		Dispatcher.runOnCommonThread(new Runnable() {
			@Override
			public void run() {
				inviteCode = CommonWebApi.shortenUrl(inviteCode);
			}
		});
	}

	private void openFriendInvite() {
		GroupInviteFriendUI.startActivity(this, roomId);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		LogUtil.d4(msg.toString());
		// arg1 selects the outcome: -2 error, -1 cancel, 0 success with arg2 as the platform id.
		// Any other arg1 is ignored, but the message is still consumed by returning true.
		if (msg.what == 40040005) {

			switch (msg.arg1) {
				case -2:
					shareCallback.onError();
					break;
				case -1:
					shareCallback.onCancel();
					break;
				case 0:
					shareCallback.onResult(msg.arg2, 0, msg.obj);
					break;
				default:
					break;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Null until addShareItems has run.
		if (qqShareAction != null) {
			qqShareAction.handleActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_group_invite);

	}

	@Override
	protected void onInitView() {
		initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
		getHeader().getTitleText().setText(getString(R.string.chat_room_tools_invite));

		// Both layouts must be found before addFriendsEntry and addShareItems add rows to them.
		inviteLayout = findViewById(R.id.app_invite_layout);
		thirdPartyLayout = findViewById(R.id.thrid_invite_layout);

		addFriendsEntry();
		addShareItems();
		loadInviteCode();
	}

	@Override
	protected void onPreInitView() {
		// Subscribes to the share-result message that handleMessage translates.
		registerMessages(new int[]{40040005});
		Intent intent = getIntent();
		roomId = intent.getIntExtra("GROUP_ROOM_ID", 0);
	}
}
