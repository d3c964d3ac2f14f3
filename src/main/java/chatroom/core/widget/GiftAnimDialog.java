/*
 * A full-screen, transparent dialog fragment that plays one gift animation and shows who gave the
 * gift. setGiftInfo must run before the view is created, because onCreateView inflates the layout,
 * binds the views and starts the animation from the ids copied out of GiftStats. The cached gift's
 * frame id picks which of three animation views plays, with the scale view as the fallback. The
 * giver line fills in asynchronously, from pet info for pet users or from a user-card query
 * otherwise; both paths end in setInfoText. Tapping the root dismisses the dialog, and tapping the
 * giver area opens a chat or a friend home page.
 */
package chatroom.core.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import chatroom.core.model.GiftStats;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.image.WebImageFacade;
import app.pet.ChatActions;
import app.pet.MessageHelper;
import app.pet2.PetDetailInfo;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.FriendUiHelper;
import common.widget.dialog.BaseDialog;

import friend.FriendHomeUI;

import gift.cache.GiftCache;
import gift.model.GiftRankMember;
import gift.widget.GiftAnimationListener;
import gift.widget.ScaleAnimView;
import gift.widget.ShakeAnimView;
import gift.widget.StarAnimView;

import image.view.WebImageProxyView;

public class GiftAnimDialog extends BaseDialog implements View.OnClickListener, GiftAnimationListener, UserCardCallback{

	private TextView infoText;
	private WebImageProxyView giverAvatar;
	/**
	 * Zero means unset; while userId is zero, playAnimation skips the giver avatar, text and click
	 * handler.
	 */
	private int giftId = 0;
	private int userId = 0;
	private int senderId = 0;
	private StarAnimView starAnimView;
	private ShakeAnimView shakeAnimView;
	private ScaleAnimView scaleAnimView;
	private View userInfoView;
	private View rootView;
	/**
	 * Stays null until setGiftInfo runs; it is passed unchanged to whichever animation view plays.
	 */
	private GiftStats giftInfo = null;

	/**
	 * The span covers the whole name, so after concatenation only the name carries the fixed tint.
	 */
	private CharSequence buildHighlightedName(String name) {
		ForegroundColorSpan giverForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFB8CA"));
		SpannableStringBuilder builder = new SpannableStringBuilder(name);
		builder.setSpan(giverForegroundColorSpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	private String getString2(int id) {
		return AppState.getApplication().getString(id);
	}
	
	/**
	 * Runs as the pet-info callback. A null result leaves the avatar and text unchanged. The
	 * avatar is loaded by the userId field, not by anything in info.
	 */
	private void showGiverInfo(PetDetailInfo info) {
		if (info != null) {
			WebImageFacade.getUserDisplayCompanion().displayAvatar(userId, giverAvatar);
			setInfoText(info.getTitle());
		}
	}

	/**
	 * All three views are reset first, so one left over from an earlier play does not keep showing
	 * beside the newly chosen one.
	 */
	private void playAnimation() {
		starAnimView.reset();
		shakeAnimView.reset();
		scaleAnimView.reset();
		if (userId != 0) {
			setupUserInfo();
		}
		GiftRankMember serverGiftInfo = GiftCache.getGift(giftId);
		if (serverGiftInfo != null) {
			// the gift's animation type picks the view that plays it
			switch (serverGiftInfo.getFrameId()) {
				// Frame ids 4 and 3 both use the star view and differ only in the flag passed.
				// Frame id 2 uses the shake view. Any other id, or a gift missing from the cache,
				// uses the scale view.
				case 4:
					starAnimView.show(giftInfo, true);
					break;
				case 2:
					shakeAnimView.play(giftInfo);
					break;
				case 3:
					starAnimView.show(giftInfo, false);
					break;
				default:
					scaleAnimView.play(giftInfo);
					break;
			}
		} else {
			scaleAnimView.play(giftInfo);
		}
	}

	/**
	 * The gift name is the cached record's getUserName value, or a default string when the gift is
	 * not cached. The line uses the "give" wording when senderId equals the current user's id and
	 * the "give_other" wording otherwise; for example, giver "A" with a matching sender reads A +
	 * give text + gift name.
	 */
	private void setInfoText(String giverName) {
		String giftName = "";
		GiftRankMember serverGiftInfo = GiftCache.getGift(giftId);
		if (serverGiftInfo != null) {
			giftName = serverGiftInfo.getUserName();
		} else {
			giftName = getString2(R.string.gift_default_gift_name);
		}
		CharSequence content;
		if(senderId == MasterManager.getMasterId()) {
			content = TextUtils.concat(buildHighlightedName(giverName), getString2(R.string.gift_anim_info_give), giftName);
			infoText.setText(content);
		} else {
			content = TextUtils.concat(buildHighlightedName(giverName), getString2(R.string.gift_anim_info_give_other), giftName);
			infoText.setText(content);
		}
	}
	/**
	 * Pet users get their avatar and text through the async pet lookup. Other users get an avatar
	 * loaded at size "xxs" right away and a user-card query whose result arrives in onGetUserCard.
	 */
	private void setupUserInfo() {
		if (MessageHelper.isPetUser(userId)) {
			MessageHelper.getPetInfoAsync(userId, this::showGiverInfo);
		} else {
			WebImageFacade.getEmptyDisplayCompanion().loadAvatarWithSize(userId, giverAvatar, "xxs");
			FriendUiHelper.queryUserCard(userId, new UserInfoDispatcher(this), 2);
		}
		// The click handler reads userId when tapped, so it follows the current gift even if the
		// dialog replays.
		userInfoView.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				if (MessageHelper.isPetUser(userId)) {
					ChatActions.startChat(getActivity(), userId, -1, 1003);
				} else {
					FriendHomeUI.launch(getActivity(), userId, 0, 4, GiftAnimDialog.class.getSimpleName());
				}
			}
		});
	}

	@Override
	public int getUserID() {
		return userId;
	}

	@Override
	public void onAnimationEnd() {
	}

	@Override
	public void onClick(View v) {
	}

	protected void startAnimation() {
		playAnimation();
	}

	protected void initViews(View view) {
		infoText = view.findViewById(R.id.gift_anim_info);
		giverAvatar = view.findViewById(R.id.gift_anim_giver_avatar);
		starAnimView = view.findViewById(R.id.gift_anim_star_view);
		shakeAnimView = view.findViewById(R.id.gift_anim_shake_view);
		scaleAnimView = view.findViewById(R.id.gift_anim_scale_view);
		userInfoView = view.findViewById(R.id.gift_anim_user_info);
		rootView = view.findViewById(R.id.gift_anim_root);

		starAnimView.setOnGiftAnimationListener(this);
		shakeAnimView.setOnGiftAnimationListener(this);
		scaleAnimView.setOnGiftAnimationListener(this);

		rootView.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				dismiss();
			}
		});
	}

	/**
	 * giftInfo must not be null, because its getters are called at once. Calling this after the
	 * view is created changes the ids but does not replay the animation.
	 */
	public void setGiftInfo(GiftStats giftInfo) {
		this.giftInfo = giftInfo;
		giftId = giftInfo.getGiftId();
		userId = giftInfo.getSentCount();
		senderId = giftInfo.getReceivedCount();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style is set before the dialog is created so it applies to that dialog.
		setStyle(2, R.style.DialogNoBorder);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The animation starts as soon as the views are bound, before onStart sizes and styles the
		// window.
		View rootView = inflater.inflate(R.layout.ui_gift_room_click_animation, container);
		initViews(rootView);
		startAnimation();
		return rootView;
	}

	@Override
	public void onGetUserCard(UserCard userCard) {
		// Only the text is updated here; the avatar was already requested in setupUserInfo.
		setInfoText(userCard.getUserName());
	}

	@Override
	public void onStart() {
		super.onStart();
		// The transparent background, full-screen size and zero dim let the room stay visible
		// behind the animation.
		Window window = getDialog().getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			android.view.WindowManager.LayoutParams params = window.getAttributes();
			params.width = LayoutParams.MATCH_PARENT;
			params.height = LayoutParams.MATCH_PARENT;
			params.dimAmount = 0f;
			params.gravity = Gravity.BOTTOM;
			window.setAttributes(params);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getDialog().getWindow() != null) {
			// Sets the window's enter and exit animations from a style resource.
			getDialog().getWindow().setWindowAnimations(R.style.CoupleCalenderDialog);
		}
	}
}
