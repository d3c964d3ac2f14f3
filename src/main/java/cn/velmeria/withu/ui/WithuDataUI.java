/*
 * Shows the relationship data between the current user and one other user, whose id and a duration
 * come in through the launching intent. onPreInitView reads those extras and builds round avatar
 * options, and onInitView binds the views and registers the message codes. onInitData loads the
 * avatar and name, sends a status request, starts two looping star animations and requests the
 * card data. Replies arrive in handleMessage. Code 40030019 carries a WithuCard that either fills
 * the text rows through updateAccompanyUserData or shows the empty tip. Code 40030023 can reveal
 * the ranking button, and clicks open the friend home, help or ranking pages.
 */
package cn.velmeria.withu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.cpp.request.StatusRequest;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;
import cn.velmeria.withu.manager.WithuRequest;
import cn.velmeria.withu.model.WithuCard;

import common.avatar.AvatarLoader;
import common.util.UserCardManager;
import common.ui.BaseActivity;
import common.ui.HeaderStyle;

import friend.FriendHomeUI;

import java.util.Date;

public class WithuDataUI extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent key shared by startActivity and onPreInitView; the user id key is instead the literal
	 * "userId" in both places, so the two must be kept in step by hand.
	 */
	private static final String DURATION = "duration";

	private LinearLayout mTextAccompanyData;

	private TextView mTextAccompanyDataNullTip;

	private RecyclingImageView mAvatar;

	private TextView mTextUserName;

	private TextView mTextUserId;

	private ImageView mStar1;

	private ImageView mStar2;

	private TextView mTextUserNameTime;

	private TextView mTextAccompanypPlace;

	private TextView mTextAccompanpTime;

	private TextView mTextAccompanpNumber;

	private TextView mTextAccompanpSound;

	private TextView mTextAccompanpNote;

	private TextView mTextAccompanpHeartSound;

	private Button mTextAccompanpButton;

	private ImageButton mTextAccompanpHelpButton;

	private RecyclingImageView mTextAccompanyAvatar;

	private ImageOptions mAvatarOpts;

	/**
	 * Set only by a 40030019 reply whose arg1 is 0; updateAccompanyUserData reads it without
	 * checking, so that method may only run after this field is assigned.
	 */
	private WithuCard mAccompanyCard;

	/**
	 * Falls back to 0 when the intent has no extra; onClick skips both navigations when it is 0.
	 */
	private int mUserId;

	/**
	 * A value of 0 makes any matching 40030019 reply show the empty tip, whatever the card
	 * contains.
	 */
	private int mDuration;

	/**
	 * 星星飞动动画
	 */
	private Animation mFlowingStarAnimation1;

	private Animation mFlowingStarAnimation2;

	/**
	 * Codes passed to registerMessages in onInitView so the base handler forwards them to
	 * handleMessage; codes outside the switch fall to default.
	 */
	private int[] mMessages = new int[] { 40030019, 40030023, 40030024, 40030025, 40030027 };

	/**
	 * Writes the two extras that onPreInitView reads back, with 0 as the fallback for either.
	 */
	public static void startActivity(Context context, int userId, int duration) {
		Intent intent = new Intent(context, WithuDataUI.class);
		intent.putExtra("userId", userId);
		intent.putExtra(DURATION, duration);
		context.startActivity(intent);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		// Every path through this switch, including the early return in the 40030019 case, returns
		// false.
		switch (msg.what) {
		case 40030024:
			playStarFlowing1();
			break;
		case 40030025:
			playStarFlowing2();
			break;
		case 40030023:
			// Only a reply with arg1 0 and arg2 equal to the shown user counts; obj is unboxed as
			// an Integer, and only the value 1 changes the button, making it visible.
			if (msg.arg2 == mUserId && msg.arg1 == 0) {
				int value = (Integer)msg.obj;
				if (value == 1) {
					mTextAccompanpButton.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 40030019:
			// The loading dialog from onCreate is closed on any 40030019 reply, even a failed one
			// or one for another user.
			dismissWaitingDialog();
			if (msg.arg1 == 0) {
				mAccompanyCard = (WithuCard) msg.obj;
				// Cards for another accompany id are stored but not shown. With a non-zero
				// duration, meetAddr 2 plus zero room, call, SMS and focus counts shows the tip;
				// the same card with callDur 30 fills the rows instead.
				if (mAccompanyCard.getAccompanyID() == mUserId && mDuration != 0) {
					// 相遇地点为2且各项数据均为0时，显示无数据提示
					if (mAccompanyCard.getMeetAddr() == 2 && mAccompanyCard.getRoomTimes() == 0
							&& mAccompanyCard.getCallDur() == 0 && mAccompanyCard.getSmsTimes() == 0
							&& mAccompanyCard.getBeFocusedTimes() == 0) {
						mTextAccompanyData.setVisibility(View.GONE);
						mTextAccompanyDataNullTip.setVisibility(View.VISIBLE);
					} else {
						updateAccompanyUserData();
					}
				}
				// 时长为0时，显示无数据提示
				if (mAccompanyCard.getAccompanyID() == mUserId && mDuration == 0) {
					mTextAccompanyData.setVisibility(View.GONE);
					mTextAccompanyDataNullTip.setVisibility(View.VISIBLE);
					return false;
				}

			}
			break;
		default:
			break;
		}

		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_accompany_data);
		// Stays on screen until a 40030019 reply reaches handleMessage.
		showWaitingDialog(R.string.common_loading_data);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onInitView() {
		initHeader(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.TEXT);
		getHeader().getTitleView().setText(R.string.profile_accompany_data);

		mAvatar = (RecyclingImageView) findViewById(R.id.accompany_data_avatar);
		mTextUserName = (TextView) findViewById(R.id.accompany_data_name);
		mTextUserId = (TextView) findViewById(R.id.accompany_data_id);
		mTextUserNameTime = (TextView) findViewById(R.id.layout_accompany_data_text_time);
		mTextAccompanypPlace = (TextView) findViewById(R.id.layout_accompany_data_text_place);
		mTextAccompanpTime = (TextView) findViewById(R.id.layout_accompany_data_text_accompany_time);
		mTextAccompanpNumber = (TextView) findViewById(R.id.layout_accompany_data_text_accompany_number);
		mTextAccompanpSound = (TextView) findViewById(R.id.layout_accompany_data_text_accompany_time_sound);
		mTextAccompanpNote = (TextView) findViewById(R.id.layout_accompany_data_text_accompany_note);
		mTextAccompanpHeartSound = (TextView) findViewById(R.id.layout_accompany_data_text_accompany_heart_Sound);
		mTextAccompanpButton = (Button) findViewById(R.id.layout_accompany_data_text_accompany_button);
		mTextAccompanpHelpButton = (ImageButton) findViewById(R.id.layout_accompany_data_help);
		// Uses the same id as mAvatar, so both fields refer to one view; the listener set below is
		// on the avatar that updateAvatar loads, and onClick matches that id.
		mTextAccompanyAvatar = (RecyclingImageView) findViewById(R.id.accompany_data_avatar);
		mTextAccompanyData = (LinearLayout) findViewById(R.id.layout_accompany_data_textview);
		mTextAccompanyDataNullTip = (TextView) findViewById(R.id.accompany_data_null_tip);
		mTextAccompanyAvatar.setOnClickListener(this);

		mStar1 = (ImageView) findViewById(R.id.accompany_star1);
		mStar2 = (ImageView) findViewById(R.id.accompany_star2);

		mTextAccompanpHelpButton.setOnClickListener(this);
		mTextAccompanpButton.setOnClickListener(this);

		// Registration must happen before onInitData sends its requests, or the replies and the
		// star restart messages would not reach handleMessage.
		registerMessages(mMessages);
	}

	@Override
	protected void onPreInitView() {
		mUserId = getIntent().getIntExtra("userId", 0);
		mDuration = getIntent().getIntExtra(DURATION, 0);

		// The same failed-avatar drawable is shown while loading and on failure, clipped to a full
		// round shape.
		ImageOptions.Builder backupOptionsBuilder = new ImageOptions.Builder();
		backupOptionsBuilder.showImageOnLoading(R.drawable.default_avatar_failed);
		backupOptionsBuilder.showImageOnFail(R.drawable.default_avatar_failed);
		backupOptionsBuilder.isRounded(true);
		backupOptionsBuilder.RoundedType(ImageOptions.RoundedType.Full);
		mAvatarOpts = backupOptionsBuilder.build();

	}

	@Override
	protected void onInitData() {
		updateAvatar();
		accompanyDataUserName();
		StatusRequest.sendStatus(mUserId, 1);

		playStarFlowing1();
		playStarFlowing2();

		// The reply's accompany id is compared with mUserId in handleMessage before anything is
		// drawn.
		WithuRequest.getAccompanyInfo(mUserId);
	}

	private void updateAvatar() {
		AvatarLoader.loadAvatar(mUserId, mAvatar, mAvatarOpts);
	}

	/**
	 * 星星飞动效果
	 */
	private void playStarFlowing1() {
		// Clearing any pending restart first keeps at most one queued, so the calls from
		// onInitData and from handleMessage never stack timers. Each call queues 40030024 again
		// after 4500 ms, and handleMessage calls back here, so the animation repeats every 4.5
		// seconds while the handler delivers messages.
		if (getHandler().hasMessages(40030024)) {
			getHandler().removeMessages(40030024);
		}
		getHandler().sendEmptyMessageDelayed(40030024, 4500);
		mFlowingStarAnimation1 = AnimationUtils.loadAnimation(this,
				R.anim.profile_accompany_star_flowing1);
		mStar1.startAnimation(mFlowingStarAnimation1);
	}

	/**
	 * 星星飞动效果
	 */
	private void playStarFlowing2() {
		if (getHandler().hasMessages(40030025)) {
			getHandler().removeMessages(40030025);
		}
		// Same self-rescheduling loop as playStarFlowing1, but through 40030025 every 10000 ms.
		getHandler().sendEmptyMessageDelayed(40030025, 10000);
		mFlowingStarAnimation2 = AnimationUtils.loadAnimation(this,
				R.anim.profile_accompany_star_flowing2);
		mStar2.startAnimation(mFlowingStarAnimation2);
	}

	/**
	 * 设置备注名和昵称
	 */
	private void setRemarkAndUserName(TextView tv, String remarkName) {

		// Emoji sequences in the name are turned into small images before the text is ellipsized
		// to the given width.
		ViewHelper.setEllipsize(tv, ParseIOSEmoji.getContainFaceString(this, remarkName, ParseIOSEmoji.EmojiType.SMALL), 200.0f);
	}

	/**
	 * 加载并显示用户名字和ID
	 */
	private void accompanyDataUserName() {
		// The callback may run off the UI thread, so the name is set through
		// Dispatcher.runOnUiThread; a null card or a timeout leaves the name view unchanged. The
		// id text below is set at once without waiting for the card.
		UserCardManager.loadUserCard(mUserId, new Callback<UserCard>() {
			@Override
			public void onTimeout(int userId) {
			}

			@Override
			public void onCallback(int opCode, int index, final UserCard data) {
				if (null != data) {
					Dispatcher.runOnUiThread(new Runnable() {
						public void run() {
							setRemarkAndUserName(mTextUserName, data.getUserName());
						}
					});
				}

			}
		}, false, false);
		mTextUserId.setText(String.valueOf(mUserId));
	}

	/**
	 * Appends the whole string in gold at 1.2 times size, so numbers and units stand out from the
	 * plain text appended around them.
	 */
	private void setAppend(TextView detail, String time) {
		/** 设置文字的前景色 */
		SpannableString foregroundColorSpan = new SpannableString(time);
		foregroundColorSpan.setSpan(
				new ForegroundColorSpan(getContext().getResources().getColor(R.color.sign_in_gold)),
				0, foregroundColorSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		/** 设置相对字体大小 */
		foregroundColorSpan.setSpan(new RelativeSizeSpan(1.2F), 0, foregroundColorSpan.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		detail.append(foregroundColorSpan);
	}

	/**
	 * Only characters from fromIndex up to toIndex are styled; both must lie within text or
	 * setSpan throws IndexOutOfBoundsException.
	 */
	private SpannableString setTextColor(String text, int fromIndex, int toIndex) {
		SpannableString detail = new SpannableString(text);
		detail.setSpan(
				new ForegroundColorSpan(getContext().getResources().getColor(R.color.sign_in_gold)),
				fromIndex, toIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		/** 设置相对字体大小 */
		detail.setSpan(new RelativeSizeSpan(1.2F), fromIndex, toIndex,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return detail;
	}

	/**
	 * 设置数据
	 */
	private void updateAccompanyUserData() {
		accompanyDataUserName();

		// The name here comes from the cached card, not from the callback above, and the whole
		// name is styled gold and enlarged.
		UserCard userCard = UserCardManager.getUserCard(mUserId, null);
		SpannableStringBuilder spannableStringBuilder = ParseIOSEmoji.getContainFaceString(this,
				userCard.getUserName(), ParseIOSEmoji.EmojiType.SMALL);
		spannableStringBuilder.setSpan(
				new ForegroundColorSpan(getContext().getResources().getColor(R.color.sign_in_gold)),
				0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		/** 设置相对字体大小 */
		spannableStringBuilder.setSpan(new RelativeSizeSpan(1.2F), 0, spannableStringBuilder.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTextUserNameTime.setText(spannableStringBuilder);
		mTextUserNameTime.append(getString(R.string.profile_accompany_meet));
		// 陪伴时长
		int accompanyDur = mAccompanyCard.getAccompanyDur();
		// Worked example: accompanyDur 5400 gives hours 1, minute 90 and minute2a 30, so the row
		// reads 90 plus the unit text and then the hour format filled with 1 and 30. A value of 45
		// gives hours 0 and is shown as 1; 0 is shown as 0.
		int hours = accompanyDur / 3600;
		int minute = accompanyDur / 60;
		int minute2a = minute % 60;
		if (hours == 0) {
			if (accompanyDur > 0 && accompanyDur < 60) {
				AppLogger.d("accompanyUserDur================" + accompanyDur);
				String accompanyUserDur = String.valueOf(1);
				setAppend(mTextUserNameTime, accompanyUserDur);
				setAppend(mTextUserNameTime, getString(R.string.profile_accompany_time));

			} else {
				String accompanyUserDur = String.valueOf(minute);
				AppLogger.d("accompanyDuration================" + accompanyUserDur);
				setAppend(mTextUserNameTime, accompanyUserDur);
				setAppend(mTextUserNameTime, getString(R.string.profile_accompany_time));
			}
		} else {
			String accompanyUserDur = String.valueOf(minute);
			AppLogger.d("accompanyDuration================" + accompanyUserDur);
			setAppend(mTextUserNameTime, accompanyUserDur);
			setAppend(mTextUserNameTime, getString(R.string.profile_accompany_time));
			String timeh = String.format(getString(R.string.profile_accompany_data_hh),
					String.valueOf(hours), String.valueOf(minute2a));
			setAppend(mTextUserNameTime, timeh);
		}
		// 相遇地点
		int meetAddr = mAccompanyCard.getMeetAddr();
		// 相遇时间
		int meetDT = mAccompanyCard.getMeetDT();
		AppLogger.d("meetAddr================" + meetAddr);
		// meetDT holds seconds; multiplying by 1000L turns it into milliseconds in long
		// arithmetic, so values past about 2.1 million do not overflow an int.
		String meettime = DateUtil.parseString(new Date(meetDT * 1000L),
				getString(R.string.common_date_format_year_month_day));
		// The date is set first and the place text is appended to it; meetAddr 0 replaces the
		// whole text including the date, and values outside 0 to 5 leave just the date.
		if (!TextUtils.isEmpty(meettime)) {
			mTextAccompanypPlace.setText(setTextColor(meettime, 0, meettime.length()));
		}
		// Each place string gets its own fixed highlight range, such as characters 3 to 9 here, so
		// these ranges must still fit if the string resources change.
		if (meetAddr == 5) {
			String place = getString(R.string.profile_accompany_meet_addr_nn);
			mTextAccompanypPlace.append(setTextColor(place, 3, 10));
		} else if (meetAddr == 1) {
			String place = getString(R.string.profile_accompany_meet_addr);
			mTextAccompanypPlace.append(setTextColor(place, 3, 5));
		} else if (meetAddr == 4) {
			String place = getString(R.string.profile_accompany_meet_addr_mm);
			mTextAccompanypPlace.append(setTextColor(place, 3, 9));
		} else if (meetAddr == 2) {
			String place = getString(R.string.profile_accompany_meet_call);
			mTextAccompanypPlace.append(setTextColor(place, 2, 4));
		} else if (meetAddr == 3) {
			String place = getString(R.string.profile_accompany_meet_sms);
			mTextAccompanypPlace.append(setTextColor(place, 4, 6));
		} else if (meetAddr == 0) {
			mTextAccompanypPlace.setText(getString(R.string.profile_accompany_meet_null));
		}

		// 陪伴时长
		int accompanyDur1 = mAccompanyCard.getAccompanyDur();
		// Same rounding as the header row: under a minute shows 1, otherwise whole minutes rounded
		// down, e.g. 119 seconds shows 1. This row has no hour split, so 5400 shows 90.
		if (accompanyDur1 > 0 && accompanyDur1 < 60) {
			AppLogger.d("accompanyDur================" + accompanyDur1);
			String accompanyDuration = String.valueOf(1);
			mTextAccompanpTime.setText(R.string.profile_accompany_place_new);
			setAppend(mTextAccompanpTime, accompanyDuration);
			setAppend(mTextAccompanpTime, getString(R.string.profile_accompany_time));
			mTextAccompanpTime.append(getString(R.string.profile_accompany_place_end));
		} else {
			String accompanyDuration = String.valueOf(accompanyDur1 / 60);
			AppLogger.d("accompanyDuration================" + accompanyDuration);
			mTextAccompanpTime.setText(R.string.profile_accompany_place_new);
			setAppend(mTextAccompanpTime, accompanyDuration);
			setAppend(mTextAccompanpTime, getString(R.string.profile_accompany_time));
			mTextAccompanpTime.append(getString(R.string.profile_accompany_place_end));
			
		}

		// 体验的房间次数
		int accompanyRoomTimes = mAccompanyCard.getRoomTimes();
		String accompanyRoomTime = String.valueOf(accompanyRoomTimes);
		AppLogger.d("accompanyRoomTimes================" + accompanyRoomTime);
		mTextAccompanpNumber.setText(R.string.profile_accompany_room_times_first);
		setAppend(mTextAccompanpNumber, accompanyRoomTime);
		setAppend(mTextAccompanpNumber, getString(R.string.profile_accompany_next));
		mTextAccompanpNumber.append(getString(R.string.profile_accompany_room_times_end));

		// 通话时长
		int CallDur = mAccompanyCard.getCallDur();
		AppLogger.d("CallDur================" + CallDur);
		// 默认显示MM
		if (CallDur > 0 && CallDur < 60) {

			String accompanyCallDur = String.valueOf(1);
			mTextAccompanpSound.setText(R.string.profile_accompany_calldur_first);
			setAppend(mTextAccompanpSound, accompanyCallDur);
			setAppend(mTextAccompanpSound, getString(R.string.profile_accompany_calldur_Time));

		} else {
			String accompanyCallDur = String.valueOf(CallDur / 60);
			AppLogger.d("accompanyCallDur================" + accompanyCallDur);
			mTextAccompanpSound.setText(R.string.profile_accompany_calldur_first);
			setAppend(mTextAccompanpSound, accompanyCallDur);
			setAppend(mTextAccompanpSound, getString(R.string.profile_accompany_calldur_Time));
		}

		// 私信次数
		int smsTimes = mAccompanyCard.getSmsTimes();
		// Counts are shown as received, with no rounding or cap.
		String accompanySmsTimes = String.valueOf(smsTimes);
		AppLogger.d("SmsTimes================" + smsTimes);
		mTextAccompanpNote.setText(R.string.profile_accompany_smsTimes_first);
		setAppend(mTextAccompanpNote, accompanySmsTimes);
		setAppend(mTextAccompanpNote, getString(R.string.profile_accompany_smsTimes_in));
		mTextAccompanpNote.append(getString(R.string.profile_accompany_smsTimes_end));

		// 被关注次数
		int beFocusedTimes = mAccompanyCard.getBeFocusedTimes();
		String accompanyBeFocusedTimes = String.valueOf(beFocusedTimes);
		AppLogger.d("beFocusedTimes================" + beFocusedTimes);
		mTextAccompanpHeartSound.setText(R.string.profile_accompany_beFocused_times_text_first);
		setAppend(mTextAccompanpHeartSound, accompanyBeFocusedTimes);
		setAppend(mTextAccompanpHeartSound, getString(R.string.profile_accompany_foot));
		mTextAccompanpHeartSound.append(getString(R.string.profile_accompany_footprint_));
	}

	@Override
	public void onClick(View v) {
		// The switch goes by view id, so it relies on the three listeners set in onInitView and on
		// the avatar views sharing one id.
		switch (v.getId()) {
		case R.id.accompany_data_avatar:
			if (mUserId != 0) {
				FriendHomeUI.startActivity(getContext(), mUserId, 0, 2);
			}
			break;
		case R.id.layout_accompany_data_help:
			WithuRankHelpUI.startActivity(this);
			// Passing 0 for both animations opens the help page with no transition.
			overridePendingTransition(0, 0);
			break;
		case R.id.layout_accompany_data_text_accompany_button:
			if (mUserId != 0) {
				WithuRankUI.startActivity(this, mUserId);
			}
			break;
		}
	}
}
