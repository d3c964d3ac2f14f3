/*
 * Shows a chat-room member card with a profile, avatar ornament, noble skin, follow, report, gift,
 * message and add-friend buttons, plus a paged menu of room actions chosen by the viewer's and the
 * target's roles. The static show method throttles calls and creates the fragment with a user id.
 * onViewCreated then registers the handler, wires the views and, in bindData, sends the gift,
 * magic, focus and honor queries. Replies come back through handleMessage and onGetUserHonor and
 * update profileView, the focus button or the noble skin. Button clicks and menu items send
 * requests or messages and then close, usually through the animated dismiss.
 */
package chatroom.core.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import chatroom.core.RoomFrameworkUI;
import chatroom.core.RoomNoticeUI;
import chatroom.core.model.AudienceItem;
import chatroom.core.model.MemberInfo;
import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomToolMenu;
import chatroom.magic.MagicInfoUI;
import chatroom.music.playlist.MusicPlayer;
import chatroom.music.playlist.PlaylistManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import app.AppContextHolder;
import app.chatroom.cache.VoteManager;
import app.pet.ChatActions;
import app.pet2.PetAttributes;
import app.request.ChatRoomRequest;
import app.request.UserCardApi;
import app.room.vote.RoomVoteInfo;
import app.video.VideoManager;
import app.video.VideoRoomState;
import app.video.VideoUiHelper;
import common.avatar.AvatarManager;
import common.base.ConfigTableManager;
import common.config.UserSettings;
import common.config2.NobleLevelParser;
import common.toast.ToastUtil;
import common.model.ParamBuilder;
import common.model.UserHonorCallback;
import common.model.UserInfoDispatcher;
import common.music.local.SongNameCache;
import common.ui.BaseActivity2;
import common.ui.FriendUiHelper;
import common.ui.ReportUI;
import common.weakhandler.HandlerCallback;
import common.weakhandler.WeakHandler;
import common.widget.OrnamentAvatarView;
import common.widget.dialog.AlertDialog2;
import common.widget.dialog.BaseDialog;
import common.widget.glidemenu.YWGlideMenuView;
import common.widget.glidemenu.model.MenuClickListener;
import common.widget.glidemenu.model.MenuItem;

import friend.FriendHomeUI;
import friend.focus.FocusManager;
import friend.focus.FriendManager;
import friend.model.RemindInfoWithFlag;

import gift.GiftSendDialog;
import gift.model.GiftSource;

import java.util.ArrayList;
import java.util.List;

import message.ChatUI;

import ornament.shop.model.ItemDisplay;

public class UserMenuDialog extends BaseDialog implements View.OnClickListener ,MenuClickListener,
		HandlerCallback,UserHonorCallback{

	private YWGlideMenuView glideMenu;

	/**
	 * Must be set with setUserId before the view is created, because bindData reads it from
	 * onViewCreated.
	 */
	private int userId;
	private ChatRoomProfileView profileView;
	private ImageView closeButton;
	private ImageView nobleSkinView;
	private TextView focusText;
	/**
	 * Reset in onViewCreated; once a handled button sets it, further clicks are ignored while the
	 * dialog closes.
	 */
	private boolean clickLocked;
	private View actionMenuLayout;
	/**
	 * Static, so the 1200 ms throttle in show covers every instance.
	 */
	private static long lastShowTime = 0;
	private OrnamentAvatarView avatarView;
	private TextView accuseText;
	private TextView addFriendText;
	private TextView sendGiftText;
	private TextView sendMessageText;
	private ViewGroup bottomLayout;
	private View dividerLine;
	/*监听消息*/
	private int[] messageIds = new int[]{
			40120219,
			40120215,
			40120227,
			40120249,
			40120016,
			40120290,
			40030034,
			40030035,
			40320015,
			40320016,
			40320010,
	};
	/*自定义handler类*/
	private final Handler handler = new WeakHandler(this);

	@SuppressLint("WrongViewCast")
	private void initViews(View view) {
		glideMenu= view.findViewById(R.id.chat_room_user_menu_view);
		nobleSkinView = view.findViewById(R.id.imgNobleSkin);//贵族等级
		avatarView = view.findViewById(R.id.avatarView);//头像框
		accuseText = view.findViewById(R.id.btnAccuse);//举报
		closeButton = view.findViewById(R.id.btnClose);//关闭
		focusText = view.findViewById(R.id.btnFocus);/*关注*/
		profileView = view.findViewById(R.id.chat_room_profile_view);
		closeButton.setOnClickListener(view1 -> onCloseClick(view1));/*关闭按钮*/
		accuseText.setOnClickListener(this);/*举报*/

		view.findViewById(R.id.chat_room_user_action_menu_layout).setOnClickListener(this);
		// A root click matches no branch in onClick, so it neither acts nor closes the dialog.
		view.findViewById(R.id.rootLayout).setOnClickListener(this);
		actionMenuLayout = view.findViewById(R.id.chat_room_user_action_menu_layout);
		// Kept visible because dismiss animates this view and hides it only at the end.
		actionMenuLayout.setVisibility(View.VISIBLE);
		view.findViewById(R.id.chat_room_user_action_menu_layout).setOnClickListener(this);
		sendGiftText = view.findViewById(R.id.chat_room_user_menu_send_gift);
		sendGiftText.setOnClickListener(this);
		bottomLayout= view.findViewById(R.id.layoutBottom);//发消息和加好友的布局
		dividerLine= view.findViewById(R.id.divideLine);//线
		addFriendText = view.findViewById(R.id.chat_room_user_menu_add_friend);
		addFriendText.setOnClickListener(this);
		sendMessageText = view.findViewById(R.id.chat_room_user_menu_send_message);
		sendMessageText.setOnClickListener(this);
		focusText.setOnClickListener(this);/*点击关注的事件*/
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The window animation style is applied to the dialog window before the content is
		// inflated.
		getDialog().getWindow().setWindowAnimations(R.style.anim_dialog);
		return inflater.inflate(R.layout.ui_chat_room_user_action, container, false);
	}

	/*关闭弹窗*/
	private void onCloseClick(View view) {
		dismiss();
	}
	@Override
	public void onDestroyView() {
		// Unregistered here, so messages are no longer handled once the view is torn down.
		MessageProxy.unregister(messageIds,handler);//销毁的时候消息也要注销掉
		super.onDestroyView();
	}

	private void bindData() {
		ChatRoomRequest.queryUserGiftInfo(userId);//送了多少朵花
		ChatRoomRequest.queryMagicInfo(userId);//送了多少魔法币
		//自己点开自己的页面不显示举报
		if (userId == MasterManager.getMasterId()) {
			accuseText.setVisibility(View.INVISIBLE);
		} else {
			accuseText.setVisibility(View.VISIBLE);
		}
		profileView.setUser(userId);
		//自己或已是好友时隐藏加好友
		if(MasterManager.isMaster(userId)|| FriendManager.isFriend(userId)){
			addFriendText.setVisibility(View.GONE);
		}else{
			addFriendText.setVisibility(View.VISIBLE);
		}
		//关注接口的处理
		if(userId!=MasterManager.getMasterId()) {
			UserCardApi.queryFocusInfo(userId);
			sendGiftText.setVisibility(View.VISIBLE);
			sendMessageText.setVisibility(View.VISIBLE);
		}else{
			//自己点自己 也就都不显示
			sendGiftText.setVisibility(View.GONE);
			sendMessageText.setVisibility(View.GONE);
		}
		//发消息和加好友隐藏
		if (!MasterManager.isMaster(userId)) {
			bottomLayout.setVisibility(View.VISIBLE);
			dividerLine.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.GONE);
			dividerLine.setVisibility(View.GONE);
		}
		List<MenuItem> menuItems=null;
		// The first matching branch wins. A self view gets the seat-leave items. An owner viewer
		// gets the user items. An admin viewer gets vote items for the owner, seat items for a
		// user on mic, and guest items otherwise. A non-visitor on mic gets vote items, and any
		// other viewer gets magic items. An owner opening their own card therefore gets the
		// seat-leave items.
		if(userId==MasterManager.getMasterId()){//点的是自己
			menuItems = new ArrayList<>(RoomToolMenu.getSeatLeaveItems(userId));
		} else if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {//判断是不是房主
			menuItems = new ArrayList<>(RoomToolMenu.getUserMenuItems(userId));
		} else if (ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId())) {
			if (ChatRoomManager2.isRoomOwner(userId)) {
				menuItems = new ArrayList<>(RoomToolMenu.getVoteMenuItems(userId));
			} else if (ChatRoomManager2.isUserOnMic(userId)) {
				menuItems = new ArrayList<>(RoomToolMenu.getSeatMenuItems(userId));
			} else {
				menuItems = new ArrayList<>(RoomToolMenu.getGuestMenuItems(userId));
			}
		} else if(!ChatRoomManager2.isVisitor(MasterManager.getMasterId())&& ChatRoomManager2.isUserOnMic(MasterManager.getMasterId())){
			menuItems = new ArrayList<>(RoomToolMenu.getVoteMenuItems(userId));
		} else {
			menuItems = new ArrayList<>(RoomToolMenu.getMagicItems(userId));
		}
		if (menuItems != null) {
			// The second argument is 2 when there are more than four items, otherwise 1; for
			// example, 5 items give 2 and 4 items give 1.
			glideMenu.setMenuItems(menuItems, menuItems.size() > 4 ? 2 : 1, 4, R.drawable.room_user_menu_indicator_selected, R.drawable.room_user_menu_indicator_unselected);
			glideMenu.setOnMenuItemClickListener(this);
			//触摸菜单后关闭
			glideMenu.setOnTouchListener((view, event) -> onMenuTouch(view,event));
		}
		int userIds = userId;
		OrnamentAvatarView avatarViews = avatarView;
		// The ornament is drawn at 1.16 times the width and 1.25 times the height under the
		// "RoomProfile" title.
		ItemDisplay.ItemDisplayBuilder ornamentDisplay = ItemDisplay.newBuilder();
		ornamentDisplay.setTitle("RoomProfile");
		ornamentDisplay.setWidth(1.16f);
		ornamentDisplay.setHeight(1.25f);
		AvatarManager.displayOrnamentSimple(userIds, avatarViews, ornamentDisplay.build());
		avatarView.setOnClickListener(view -> onAvatarClick(view));//点击头像显示基本资料
		// The dispatcher wraps this dialog; as a UserHonorCallback it exposes getUserID and
		// receives the result in onGetUserHonor.
		FriendUiHelper.queryUserHonor(userId, new UserInfoDispatcher(this), false);
	}

	//触摸菜单时关闭弹窗并响应点击
	private boolean onMenuTouch(View view, MotionEvent event) {
		dismiss();
		return view.performClick();
	}
	//点头像显示基本资料
	private void onAvatarClick(View view) {
		// After the profile page opens, dismissSelf closes the dialog at once without the exit
		// animation.
		FriendHomeUI.openFriendHomeFrom(getContext(),userId, 0, 4, RoomFrameworkUI.class.getSimpleName());
		dismissSelf();
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setCancelable(true);
		clickLocked = false;
		// Registered before bindData, so replies to the queries sent there can reach
		// handleMessage.
		MessageProxy.register(messageIds,handler);
		initViews(view);
		bindData();
	}
	/**
	 * 直接关闭弹窗
	 */
	private void dismissSelf() {
		// dismissAllowingStateLoss does not throw if the host has already saved its state.
		dismissAllowingStateLoss();
	}

	@Override
	public int getUserID(){
		return userId;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 40120227:
			//有人送花后刷新
			if (message.arg1 == 0) {
				MemberInfo member = (MemberInfo)message.obj;
				profileView.updateFlowerCounts(member);
			}
			break;
		case 40120215:
		case 40120016:
		case 40120219:
			dismiss();
			break;
		case 40120290:
				dismiss();
				break;
		case 40120249: // 魔力变化
			if (message.arg1 == 0) {
				profileView.updateMagicCount((MemberInfo)message.obj);
			}
			break;
		//关注状态变化
		case 40030035:
			// arg1 carries the affected user id and arg2 == 1 means followed, which hides the
			// button.
			if (message.arg1 == userId) {
				if (message.arg2 == 1) {
					setFocusButtonVisible(true);
				} else {
					setFocusButtonVisible(false);
				}
			}
			break;
		//查看关注资料是否成功
		case 40030034:
			RemindInfoWithFlag remindInfo = (RemindInfoWithFlag) message.obj;
			// The result is checked for null and for this user, because it may belong to another
			// card.
			if (remindInfo != null && remindInfo.getUserId() == userId) {//如果关注的是当前用户,如果为true即为已关注,false即为未关注
				setFocusButtonVisible(remindInfo.isFocused());
			}
			break;
		//魔宠交互
		case 40320015:
			if (message.arg1 == 0) {
				PetAttributes attributes = (PetAttributes) message.obj;
				profileView.setRoomUser(attributes);
			}
			break;
		case 40320010:
			profileView.updateBeckonButton();
			break;
		//召唤宠物的处理逻辑
		case 40320016:
			// arg1 == 0 closes with a success toast; any other value shows the failure tip and
			// refreshes the profile from the returned attributes.
			PetAttributes petAttributes = (PetAttributes) message.obj;
			if (message.arg1 == 0) {
				dismiss();
				ToastUtil.showTextRes(R.string.pet_beckon_success);
			} else {
				ChatActions.showBeckonFailTipOut(petAttributes);
				profileView.setRoomUser(petAttributes);
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		if (clickLocked) {
			return;
		}
		// The lock is set before the id is checked and released again when the view is not
		// listed, such as rootLayout, so later clicks still work.
		clickLocked = true;
		int id = view.getId();
		boolean shouldDismiss = true;
		if (id == R.id.btnAccuse) {
			Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
			if (room != null && room.isValid()) {
				// If this user's video is being displayed, only a message with the user id is sent
				// instead of opening the report screen.
				if (VideoManager.isDisplaying(userId)) {
					MessageProxy.sendMessage(40120231, userId);
				} else {
					Context context = getContext();
					ParamBuilder params = new ParamBuilder(0);
					params.withTimestamp(room.getId());
					params.withLabel(room.getName());
					params.withMode(room.getLimitType());
					params.withFlags(userId);
					ReportUI.start(context, params);
				}
			    // The report branch closes here; when the room is not valid, it still falls
			    // through to the animated dismiss below.
			    dismissSelf();
			   }
		} else if (id == R.id.chat_room_user_action_menu_layout) {
			shouldDismiss = true;
		} else if (id == R.id.chat_room_user_menu_add_friend) {
			FriendManager.showAddFriendDialog(getContext(), userId, 3, false);
			MessageProxy.sendEmptyMessage(40120365);
		} else if (id == R.id.chat_room_user_menu_send_gift) {
			openGift();
			MessageProxy.sendEmptyMessage(40120365);
		} else if (id == R.id.chat_room_user_menu_send_message) {//发送消息
			// Opening a chat closes the dialog at once through dismissSelf rather than with the
			// exit animation.
			shouldDismiss = false;
			ChatUI.startChatWithModule(getContext(), userId, false, 2);
		} else if (id == R.id.btnFocus) {
			//关注用户
			FocusManager.focusUser(getContext(), userId, 1, 1);
		} else {
			clickLocked = false;
			return;
		}
		if (shouldDismiss) {
			dismiss();
		} else {
			dismissSelf();
		}
	}

	private void openGift() {
		Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
		// The room id comes from getCurrentRoomOrEmpty, the same source onItemClick uses.
		long roomId = room.getId();
		GiftSendDialog.showForRoom(getContext(),userId, roomId, GiftSource.FROM_ROOM_USER_AVATAR);
	}

	@Override
	public void dismiss() {
		// Mirrors the summon dialog: the exit animation runs on actionMenuLayout, and the post
		// defers the hide and the stateless close until the animation callback has returned.
		Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_exit_anim);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				actionMenuLayout.post(() -> {
					actionMenuLayout.setVisibility(View.INVISIBLE);
					dismissSelf();
				});
							
			}
		});
		actionMenuLayout.startAnimation(anim);
	}

	public static void show(Context context, int userId) {
		if (context == null) {
			return;
		}
		// The timestamp is recorded before the activity check, so a call dropped there still
		// blocks other calls for 1200 ms.
		if ((System.currentTimeMillis() - lastShowTime) > 1200) {
			lastShowTime = System.currentTimeMillis();
		} else {
			return;
		}
		// The context is cast to Activity and later to FragmentActivity, so callers must pass a
		// FragmentActivity.
		if (!ActivityHelper.isActivityRunning((Activity) context)) {
			return;
		}

		UserMenuDialog dialog = new UserMenuDialog();
		dialog.setUserId(userId);
		dialog.showSafely((FragmentActivity) context, "UserMenuDialog");
	}

	@Override
	public void onItemClick(MenuItem menuItem, View view, int currentPosition) {
		// Items are dispatched by sort order; after any case, even an unmatched one, the dialog
		// closes and 40120365 is sent.
		switch (menuItem.getSortOrder()) {
			case 101:
			case 151://送礼物
				long roomId = ChatRoomManager2.getCurrentRoomOrEmpty().getId();
				// The dialog's context is cast to ContextWrapper and its base context is used to
				// show the gift dialog.
				GiftSendDialog.showForRoom(((ContextWrapper) getContext()).getBaseContext(), userId, roomId, GiftSource.FROM_ROOM_USER_AVATAR);
				break;
			case 103:
			case 153:
				AudienceItem mic = ChatRoomManager2.getMic(userId);

				if (mic == null) {
					ToastUtil.showTextRes(R.string.chat_room_vote_fail_peer_not_at_seat);
				} else {
					RoomVoteInfo info = VoteManager.getVote(mic.getSeatIndex());
					// && binds before ||, so the target is supported when there is no vote or the
					// vote is not the viewer's own; if the viewer already voted here,
					// supportSpeaker(0) is sent instead.
					if (info != null && !info.isSelfVote() || info == null) {
						ChatRoomRequest.supportSpeaker(userId);
					} else {
						ChatRoomRequest.supportSpeaker(0);
					}
				}
				//支持上麦者
				break;
			case 105://群提示
				RoomNoticeUI.startActivity(getContext(), userId);
				break;
			case 107:
				ChatRoomRequest.inviteUserToVoice(userId);
				break;
			case 110://视频
				// While the viewer is on mic and the video state is pending, only a toast is
				// shown; break still reaches the dismiss after the switch.
				if (ChatRoomManager2.isMasterOnMic() && VideoRoomState.isPending()) {
					ToastUtil.showTextRes(R.string.chat_room_start_viedo_is_refuse_when_share_screen);
					break;
				}
				MemberInfo memberInfo = ChatRoomManager2.getMic(userId);
				UserSettings.setShowRedDotLiveVideoInMenu(false);
				// An open video is stopped; otherwise the quality is set only when the user holds
				// a mic.
				if(ChatRoomManager2.isVideoOpen(userId)){
					VideoUiHelper.stopUserVideo(userId);
				}else{
					if(memberInfo!=null){
						VideoManager.setVideoQuality(userId,memberInfo.isVideoInvited());
					}
				}
				break;
			case 111:
			case 157://工具箱
				MagicInfoUI.startActivity(getContext(), userId);
				break;
			case 112://拉麦
				ChatRoomRequest.kickMemberToListen(userId);
				break;
			case 158:
				MessageProxy.sendMessage(40120410, userId);
				break;
			case 159://麦上的人离开
				handleLeaveSeat();
				break;
			case 160:
				FriendManager.showAddFriendDialog(getContext(), userId, 3, false);
				break;
			case 161:
				MessageProxy.sendMessage(40120308, userId);
				break;
			case 162:
				ChatRoomRequest.kickMemberToListen(userId);
				break;
			case 163:
			case 165:
				MessageProxy.sendMessage(40122022, userId);
				break;
			case 164:
				MessageProxy.sendMessage(40122023, userId);
				applyUserAction(userId);
				break;
			case 166:
				applyUserAction(userId);
				break;
		default:
			break;
		}
		//点击按钮功能后就消失
		dismiss();
		MessageProxy.sendEmptyMessage(40120365);
	}
	/**
	 * On mic with a resolvable song name, a confirm dialog asks first, and OK stops the music and
	 * sends 40120092. On mic without a song, that happens immediately. Off mic, requestMic(0, "")
	 * is sent.
	 */
	private void handleLeaveSeat() {
		//请求下麦，如果正在播放音乐，则需要停止播放
		if (ChatRoomManager2.isMasterOnMic()) {
			String songName = PlaylistManager.getPlayingMusic() != null ? SongNameCache.getName(PlaylistManager.getPlayingMusic().getPosition()) : null;
			if (songName != null) {
				AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
				builder.setMessage(getContext().getResources().getString(R.string.chat_room_music_play_leave_seat_tip));
				builder.setPositiveButtonRes(R.string.common_ok, (view, dialog1) -> {
                    MusicPlayer.stopMusic();
                    MessageProxy.sendEmptyMessage(40120092);
                });
				builder.setNegativeButtonRes(R.string.common_cancel, null);
				// Shown on the top activity from AppContextHolder rather than through this closing
				// dialog.
				builder.build(false).showSafely(AppContextHolder.AppState.getTopActivity(), "alert_leave_seat");
			} else {
				MusicPlayer.stopMusic();
				MessageProxy.sendEmptyMessage(40120092);
			}
		} else {
			ChatRoomManager2.requestMic(0, "");
		}
	}

	private void applyUserAction(int userId) {
		ChatRoomHelper.showBlacklistConfirm(findDialogHost(getContext()), userId, 1);
	}

	/**
	 * Follows ContextThemeWrapper base contexts down until it finds a BaseActivity2; a null
	 * context or any other kind of wrapper yields null.
	 */
	private BaseActivity2 findDialogHost(Context context) {
		if (context == null)
			return null;
		if (context instanceof BaseActivity2)
			return (BaseActivity2) context;
		if (context instanceof ContextThemeWrapper)
			return findDialogHost(((ContextThemeWrapper) context).getBaseContext());
		return null;
	}

	/**
	 * true hides the follow button and false shows it.
	 */
	public void setFocusButtonVisible(boolean isFocus){
		if(isFocus){
			focusText.setVisibility(View.GONE);
		}else{
			focusText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onGetUserHonor(UserHonor userHonor) {
		//这里处理房间贵族显示
		NobleLevelParser parser=ConfigTableManager.INSTANCE.getTable(NobleLevelParser.class);
		// The skin is skipped when the config table returns no parser.
		if (parser!=null){
			parser.showProfileSkin(nobleSkinView,userHonor.getNoble());
		}
	}
}
