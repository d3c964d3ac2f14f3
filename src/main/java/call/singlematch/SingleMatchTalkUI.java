/*
 * Runs the screen for a one-to-one matched voice call: it shows the peer's masked or revealed
 * avatar, name, gender/age/constellation line, glamour rating, call timer and chat messages. It
 * also offers controls for mute, speaker, gift, report, reveal, replacing the peer and leaving.
 * Call state lives in SingleMatchManager. The activity reads that state to draw its controls, and
 * writes states such as STATE_EXIT, STATE_REPLACE or STATE_CONTRACT before calling endCall or
 * finish. Updates arrive as numbered messages registered in onCreate and dispatched in
 * handleMessage. Work that must wait until this activity is in front again is parked in a
 * ResumeListener that onResume runs.
 */
package call.singlematch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import api.http.MovieRoomApi;
import api.cpp.call.CallStatusApi;

import call.singlematch.manager.SingleMatchHelper;
import call.singlematch.manager.SingleMatchManager;
import call.singlematch.manager.SingleMatchMessages;
import call.singlematch.adapter.SingleMatchMessageAdapter;
import call.singlematch.model.AvatarMaskModel;
import call.singlematch.widget.GlamourPopup;
import call.singlematch.widget.SingleMatchEndDialog;
import call.singlematch.widget.SingleMatchReplacePeopleView;
import call.singlematch.widget.SingleMatchSincereTalkView;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.Combo2;
import cn.velmeria.lmkit.utils.ConstellationUtil;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.lmkit.widget.ObservableListView;
import cn.velmeria.pengpeng.R;

import common.audio.device.listener.SpeakerListener;
import common.avatar.AvatarLoader;
import common.util.StoragePaths;
import common.util.UserCardManager;
import common.ui.BaseActivity;
import common.widget.TimerText;
import common.widget.dialog.ConfigurableDialog;
import common.widget.dialog.CustomDialog;

import friend.FriendHomeUI;

import gift.GiftSendDialog;
import gift.model.GiftSource;

import java.io.File;
import java.util.Date;

public class SingleMatchTalkUI extends BaseActivity implements View.OnClickListener, SpeakerListener {
	private static final String EXTRA_KEY_SHOW_DIALOG = "extra_key_is_show_dialog";

	/**
	 * Does nothing if the calling activity is not running; showDialog travels as an extra that
	 * onPreInitView reads into showDialogOnStart.
	 */
	public static void startWithDialog(Activity activity, boolean showDialog) {
		if (!ActivityHelper.isActivityRunning(activity)) {
			return;
		}
		Intent intent = new Intent(activity, SingleMatchTalkUI.class);
		intent.putExtra(EXTRA_KEY_SHOW_DIALOG, showDialog);
		activity.startActivity(intent);
	}

	/**
	 * Same running-activity guard as startWithDialog, but with no extra, so showDialogOnStart
	 * defaults to false.
	 */
	public static void start(Activity activity) {
		if (!ActivityHelper.isActivityRunning(activity)) {
			return;
		}
		activity.startActivity(new Intent(activity, SingleMatchTalkUI.class));
	}

	private RecyclingImageView bgImage;
	private View bgMask;
	private TimerText callTimer;
	private RecyclingImageView p2pAvatar;
	private RecyclingImageView avatarMask;
	private TextView usernameText;
	private TextView genderAgeText;
	private RatingBar glamourGrade;
	private View glamourGradeLayout;
	private ObservableListView messageList;

	private View sincereTalk;
	private SingleMatchSincereTalkView sincereTalkIcon;
	private View removeMask;
	private View removeMaskIcon;
	private View giftButton;
	private View fightPicture;
	private View micButton;
	private View replacePeople;
	private SingleMatchReplacePeopleView replacePeopleIcon;
	private View handsFreeButton;

	private ImageOptions avatarOptions;
	private ImageOptions bgOptions;

	private SingleMatchMessageAdapter messageAdapter;

	/**
	 * Passed as the max duration on every setupCallTimer call, so the timer has a very large cap
	 * rather than a real call limit.
	 */
	private int maxCallDuration = 999999999;

	/**
	 * Set in onCreate; the exit dialog and the replace-people button both ignore taps until more
	 * than 1000 ms have passed since this time.
	 */
	private long startTime = 0;

	/**
	 * Stamped only when a 40260029 reply reports success; onSincereTalkClick refuses a new request
	 * within 10000 ms of it.
	 */
	private long  lastSincereTime = 0;

	/**
	 * Set from the launch intent or by message 40260011; when true at the end of onInitData, the
	 * end dialog opens at once.
	 */
	private boolean showDialogOnStart = false;

	/**
	 * Holds at most one deferred action; a later setResumeListener call replaces an earlier one,
	 * and onResume runs whichever is held.
	 */
	private ResumeListener resumeListener;

	/**
	 * Dispatches every id in messageIds; each case redraws views or changes call state from
	 * msg.arg1, msg.arg2 and msg.obj as sent.
	 */
	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
			// Setting the flag as well as showing the dialog means a later onInitData pass will
			// also open the end dialog.
			case 40260011:
				showDialogOnStart = true;
				showEndDialog();
				break;
			case 40260023:
				// Only reacts when arg1 is the peer's id, then re-reads the own-reveal state to
				// update the remove-mask button.
				if (msg.arg1 == SingleMatchManager.getPeerId()) {
					SingleMatchHelper.showTip(AppUtils.getContext().getString(R.string.single_match_openly_own_tips));
					refreshRemoveMaskState();
				}
				break;
			case 40260028:
				// A nonzero arg1 is used directly as a string resource id for the toast.
				if (msg.arg1 != 0) {
					showToast(msg.arg1);
				}
				break;
			// Failure is either a nonzero arg1 or an empty string in obj; only a success starts
			// the 10-second sincere-talk cooldown.
			case 40260029:
				if (msg.arg1 != 0) {
					showToast(R.string.single_match_sincere_get_failed);
				} else if (TextUtils.isEmpty(msg.obj.toString())) {
					showToast(R.string.single_match_sincere_get_failed);
				} else {
					lastSincereTime = System.currentTimeMillis();
				}
				break;
			case 40260010:
				if (SingleMatchManager.isTalking() && SingleMatchManager.isConnected()) {
					// Elapsed seconds are derived from wall-clock time, e.g. now 1000100 s and
					// call start 1000040 s gives a timer that resumes at 60.
					setupCallTimer(1, maxCallDuration, (int) (System.currentTimeMillis() / 1000) - SingleMatchManager.getCallStartTime());
				}
				break;
			case 40260025:
				if (msg.arg1 == 0){
					// The face value is the first value of the Combo2 carried in obj; arg2 is
					// passed alongside it unchanged.
					int face = (int) ((Combo2) msg.obj).getV1();
					SingleMatchHelper.updateGlamourGrade(msg.arg2,face);
				}
				break;
			case 40260026:
				// A popup anchored under the rating layout appears when arg1 is the master's id;
				// for any other id, only the rating bar is refreshed.
				if (MasterManager.isMaster(msg.arg1)) {
					new GlamourPopup(this).showAsDropDown(glamourGradeLayout);
				} else {
					glamourGrade.setRating(SingleMatchManager.getGlamourGrade());
				}
				break;
			case 40260027:
				// The background changes only for messages about the peer or the local user.
				if (msg.arg1 == SingleMatchManager.getPeerId() || msg.arg1 ==  MasterManager.getMasterId()){
					setBackground((String)msg.obj);
				}
				break;
			case 40030002:
				// Refreshes the info line only when the load succeeded (arg1 0) and the card
				// belongs to the current peer.
				if (msg.arg1 == 0 && msg.arg2 == SingleMatchManager.getPeerId()) {
					showUserInfo(UserCardManager.loadUserCard(SingleMatchManager.getPeerId(), null));
				}
				break;
			// Reply to submitReport: it closes the waiting dialog opened there and sets reported
			// so that further report taps only show a waiting-for-review toast.
			case 40120087:
				dismissWaitingDialog();
				if (msg.arg1 == 0) {
					reported = true;
					showToast(R.string.accuse_success);
				} else {
					reported = false;
					showToast(R.string.accuse_failed);
				}
				break;
			case 40260016:
				usernameText.setText(SingleMatchManager.getPeerName());
				break;
			case 40260032:
				SingleMatchHelper.showTip(getString(msg.arg1));
				break;
			case 40260024:
				// Rebuilds the list from the shared message store rather than appending, then
				// scrolls to the last row.
				messageAdapter.getItems().clear();
				messageAdapter.getItems().addAll(SingleMatchMessages.getMessages());
				messageAdapter.notifyDataSetChanged();
				messageList.setSelection(messageAdapter.getCount() - 1);
				break;
			// Same state-and-end sequence as the back key and the exit dialog's yes button.
			case 40260004:
				SingleMatchManager.setState(SingleMatchManager.STATE_EXIT);
				SingleMatchManager.endCall();
				break;
			// Mirrors the speaker state onto the button; a selected button means the speaker is
			// off.
			case 40110015:
				if (SingleMatchManager.isSpeakerOn()) {
					handsFreeButton.setSelected(false);
					AppUtils.showToast(R.string.chat_room_toggle_speaker_on);
				} else {
					handsFreeButton.setSelected(true);
					AppUtils.showToast(R.string.chat_room_toggle_speaker_off);
				}
				break;
			case 40260022:
				if (SingleMatchManager.getPeerId() == msg.arg1){
					refreshPeerAvatar();
					SingleMatchHelper.showTip(AppUtils.getContext().getString(R.string.single_match_openly_other_tips));
				}
				break;
			// Applies the mask only if the peer has not revealed; either way, it ends the query
			// transaction started in onInitData so its 10-second timeout no longer fires.
			case 40260030:
				if (!SingleMatchManager.isPeerOpenly()) {
					AvatarMaskModel mask = new AvatarMaskModel(msg.arg2);
					avatarMask.setVisibility(View.VISIBLE);
					avatarMask.setImageResource(mask.getResId());
				}
				TransactionManager.endTransaction("query_mask_result", null);
				break;
			case 40260006:
				finish();
				break;
			case 40260007:
				returnToSingleMatch();
				break;
			default:
				break;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes hardware volume keys adjust the voice-call stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
		// Registration happens before any view exists, so handlers touching views rely on the view
		// setup that follows.
		registerMessages(messageIds);
		setContentView(R.layout.ui_single_match_talk);
		startTime = System.currentTimeMillis();
		String peerAvatarUrl = SingleMatchManager.getPeerAvatarUrl();
		// Draws the background from the peer's avatar URL as soon as the layout is set; 40260027
		// can replace it later.
		setBackground(peerAvatarUrl);
	}

	@Override
	protected void onPreInitView() {
		super.onPreInitView();
		// Must be read before onInitData checks showDialogOnStart.
		showDialogOnStart = getIntent().getBooleanExtra(EXTRA_KEY_SHOW_DIALOG, false);
		SingleMatchHelper.showGlamourPopup(SingleMatchManager.getPeerId());

		ImageOptions.Builder builder = new ImageOptions.Builder();
		builder.isBlur(false);
		builder.isRounded(true);
		builder.RoundedType(ImageOptions.RoundedType.Full);
		builder.showImageOnLoading(R.drawable.default_avatar_failed);
		builder.showImageOnFail(R.drawable.default_avatar_failed);
		// Round avatar with a fallback image for both loading and failure, used by
		// refreshPeerAvatar.
		avatarOptions = builder.build();
	}

	@Override
	protected void onInitView() {
		super.onInitView();
		bgImage = (RecyclingImageView) findViewById(R.id.single_match_talk_bg);
		bgMask = findViewById(R.id.single_match_talk_bg_mask);
		callTimer = (TimerText) findViewById(R.id.single_match_call_time);
		callTimer.setCurrentDuration(0);
		p2pAvatar = (RecyclingImageView) findViewById(R.id.single_match_ui_p2p_avatar);
		avatarMask = (RecyclingImageView) findViewById(R.id.avatar_mask_layer);
		usernameText = (TextView) findViewById(R.id.single_match_username);
		genderAgeText = (TextView) findViewById(R.id.single_match_gender_age_constellation);
		glamourGrade = (RatingBar) findViewById(R.id.single_match_glamour_grade);
		glamourGradeLayout = findViewById(R.id.single_match_glamour_grade_layout);
		messageList = (ObservableListView) findViewById(R.id.single_match_message_list);

		sincereTalk = findViewById(R.id.single_match_sincere_talk);
		sincereTalkIcon = (SingleMatchSincereTalkView) findViewById(R.id.single_match_sincere_talk_icon);
		removeMask = findViewById(R.id.single_match_remove_mask);
		removeMaskIcon = findViewById(R.id.single_match_remove_mask_icon);
		giftButton = findViewById(R.id.single_match_gift);
		fightPicture = findViewById(R.id.single_match_fight_picture);
		micButton = findViewById(R.id.single_match_mic);
		replacePeople = findViewById(R.id.single_match_replace_people);
		replacePeopleIcon = (SingleMatchReplacePeopleView) findViewById(R.id.single_match_replace_people_icon);
		handsFreeButton = findViewById(R.id.single_match_hands_free);

		findViewById(R.id.single_match_report).setOnClickListener(this);
		findViewById(R.id.single_match_exit).setOnClickListener(this);
		findViewById(R.id.single_match_contract).setOnClickListener(this);
		// The avatar and fight-picture buttons are wrapped to ignore repeat taps within 2000 ms;
		// the other buttons are not.
		p2pAvatar.setOnClickListener(OnSingleClickListener.wrap(2000, this));
		glamourGradeLayout.setOnClickListener(this);
		sincereTalk.setOnClickListener(this);
		removeMask.setOnClickListener(this);
		giftButton.setOnClickListener(this);
		fightPicture.setOnClickListener(OnSingleClickListener.wrap(2000, this));
		micButton.setOnClickListener(this);
		replacePeople.setOnClickListener(this);
		handsFreeButton.setOnClickListener(this);
		// The countdown started in onInitData re-enables the replace button when it finishes.
		replacePeopleIcon.setOnCountDownListener(() ->replacePeople.setEnabled(true));
	}

	/**
	 * Loads peer name, avatar, info, rating and messages, starts the call timer, and starts a
	 * 10-second mask query. It then syncs the reveal, speaker and mute buttons with
	 * SingleMatchManager.
	 */
	@Override
	protected void onInitData() {
		super.onInitData();
		// Coming back from STATE_CONTRACT switches the state to STATE_REPLACE and leaves the
		// replace button enabled; any other entry disables it until the countdown ends.
		if (SingleMatchManager.getState() == SingleMatchManager.STATE_CONTRACT){
			SingleMatchManager.setState(SingleMatchManager.STATE_REPLACE);
		} else {
			replacePeople.setEnabled(false);
			replacePeopleIcon.startCountDown();
		}
		// Two local tip messages go through handleMessage: one now and one 3000 ms later.
		MessageProxy.sendMessage(40260032, R.string.single_match_local_message);
		MessageProxy.sendMessageDelay(40260032, R.string.single_match_local_message_ii, 3000);
		usernameText.setText(SingleMatchManager.getPeerName());
		refreshPeerAvatar();
		// This first timer start uses getStartTime, while message 40260010 restarts it from
		// getCallStartTime.
		setupCallTimer(1, maxCallDuration, (int)(System.currentTimeMillis()/1000) - SingleMatchManager.getStartTime());
		AppLogger.i("SingleMatchTalkUI", (int)(System.currentTimeMillis()/1000) +"time:" +
				((int) (System.currentTimeMillis() / 1000) - SingleMatchManager.getStartTime()) + "==" + SingleMatchManager.getStartTime());
		glamourGrade.setRating(SingleMatchManager.getGlamourGrade());
		loadPeerInfo();
		messageAdapter = new SingleMatchMessageAdapter(this);
		messageList.setAdapter(messageAdapter);

		messageAdapter.getItems().clear();
		messageAdapter.getItems().addAll(SingleMatchMessages.getMessages());
		messageList.setSelection(messageAdapter.getCount() - 1);
		if (showDialogOnStart) {
			showEndDialog();
		}

		// If no 40260030 reply ends this transaction within 10 seconds, the timeout sends 40260030
		// itself with values 0 and 2, so the mask handler still runs.
		TransactionManager.newTransaction("query_mask_result", null, 10 * 1000, new ClientTransaction.TransactionListener() {
			@Override
			public void onTransactionTimeout(Object o) {
				MessageProxy.sendMessage(40260030, 0, 2);
			}

			@Override
			public void onTransactionCompleted(Object o, Object o1) {

			}

			@Override
			public void onTransactionCreated(Object o, boolean b) {

			}
		});
		CallStatusApi.notifyCallStatus(SingleMatchManager.getPeerId());
		refreshRemoveMaskState();
		refreshSpeakerState();
		refreshMuteState();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request code 20088 uploads the image saved at the temp
		// photo path.
		if (requestCode == 20088 && resultCode == RESULT_OK) {
			String avatarPath = StoragePaths.getTempPhotoPath();
			AppLogger.i("SingleMatchTalkUI photo crop :", avatarPath);
			SingleMatchHelper.uploadAvatar(avatarPath);
		}

	}

	/**
	 * Set and cleared by the 40120087 reply; onClick uses it to block a second report.
	 */
	private boolean reported = false;

	private void openRemoveMask(){
		// If the user has already revealed, this only shows a toast; otherwise it opens the avatar
		// picker.
		if (!SingleMatchManager.isOwnOpenly()) {
			SingleMatchHelper.pickAvatar(this);
		} else {
			AppUtils.showToast(R.string.single_match_openly_own_tips);
		}

	}

	private void refreshRemoveMaskState(){
		if (SingleMatchManager.isOwnOpenly()){
			removeMask.setSelected(true);
		} else {
			removeMask.setSelected(false);
		}

	}

	private void showExitDialog(){
		// Taps within the first second after onCreate are ignored, so no dialog appears.
		if(System.currentTimeMillis() - startTime > 1000) {
			AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
			builder.setTitle(R.string.common_prompt);
			builder.setMessage(getString(R.string.single_match_exit_tips));
			builder.setNegativeButton(R.string.common_no, (dialog, which) -> dialog.dismiss());
			// Confirming sets STATE_EXIT before endCall and then closes this screen directly.
			builder.setPositiveButton(R.string.common_yes, (dialog, which) -> {
				SingleMatchManager.setState(SingleMatchManager.STATE_EXIT);
				SingleMatchManager.endCall();
				dialog.dismiss();
				finish();
			});
			builder.create().show();
		}
	}

	private void showReportDialog() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_single_match_report_dialog, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rb_report);
		// Starts with no reason checked, so the positive button begins with its unclickable
		// background until a reason is chosen.
		radioGroup.clearCheck();

		new CustomDialog.Builder(this)
				.setTitle(R.string.single_match_report_choose_reason)
				.setTitleSize(15)
				.setTitleBold(true)
				.setWidth(ViewHelper.dp2px(getContext(), 312))
				.setPadding(ViewHelper.dp2px(getContext(), 16), 0, ViewHelper.dp2px(getContext(), 16), 0)
				.setPositiveButtonBackground(cn.velmeria.lmkit.R.drawable.dialog_positive_button_unclickable)
				.setDividerVisible(true)
				.setContentPadding(0, ViewHelper.dp2px(getContext(), 10), 0, ViewHelper.dp2px(getContext(), 18))
				.setContentScrollable(false)
				.setShadowVisible(false)

				.addText(getString(R.string.single_match_report_reason_detail), false, new ConfigurableDialog.TextViewOptions(getContext())
						.setTextColor(ContextCompat.getColor(getContext(), R.color.single_match_report_dialog_text))
						.setPadding(0, 0, 0, ViewHelper.dp2px(getContext(), 8f))
						.setTextSize(12f))

				.addLayout(new ConfigurableDialog.LayoutOptions(getContext(), view)
						.setPadding(0,0,0,0)
						.setGravity(Gravity.START)
						.setTag("reason_select")
						.setRadioChangeListener(radioGroup, new ConfigurableDialog.RadioChangeListener() {
							@Override
							public void onCheckedChanged(RadioGroup group, int checkedId, ConfigurableDialog dialog) {
								// Each radio change is forwarded as a check_change action, which
								// the action listener below turns into a button background change.
								dialog.postAction("check_change", checkedId);
							}
						}))

				.addText(getString(R.string.single_match_report_detailed_description), false, new ConfigurableDialog.TextViewOptions(getContext())
						.setTextColor(ContextCompat.getColor(getContext(), R.color.single_match_report_dialog_text))
						.setPadding(0, ViewHelper.dp2px(getContext(), 12), 0, 0)
						.setTextSize(12f))

				.addEditText(R.string.single_match_report_hint, new ConfigurableDialog.EditTextOptions(getContext())
						.setHeight(ViewHelper.dp2px(getContext(), 68))
						.setMaxLength(50)
						.setTextSize(13)
						.setGravity(Gravity.START)
						.setTag("content"))

				.addButton(R.string.common_cancel, (CustomDialog.ClickListener) null)

				.addButton(getString(R.string.common_ok), true, new CustomDialog.ClickListener() {
					@Override
					public void onClick(CustomDialog dialog) {
						// With no reason checked (-1), the dialog stays open and only a toast is
						// shown.
						if (radioGroup.getCheckedRadioButtonId() != -1) {
							dialog.dismiss();

							ConfigurableDialog.DialogItem contentItem = dialog.getConfigurable().findItem("content");
							String report = "";
							if (null != contentItem) {
								EditText editText = (EditText) contentItem.getView();
								report = editText.getText().toString();
							}

							int type;
							// Pornography maps to type 1 and rude to type 2; any other checked
							// button becomes type 3.
							switch (radioGroup.getCheckedRadioButtonId()) {
								case R.id.rb_pornography:
									type = 1;
									break;
								case R.id.rb_rude:
									type = 2;
									break;
								default:
									type = 3;
									break;
							}

							submitReport(report, type);
						} else {
							showToast(R.string.single_match_report_please_select_reason);
						}

					}
				})
				.setActionListener(new ConfigurableDialog.DialogActionListener() {
					@Override
					public void onAction(ConfigurableDialog dialog, String action, Object data) {
						if ("check_change".equals(action)) {
							if (null != data) {
								int checkedId = (int) data;
								// A checked id other than -1 gives the clickable background; -1 or
								// null data gives the unclickable one.
								if (checkedId != -1) {
									dialog.getPositiveButton().setBackgroundResource(cn.velmeria.lmkit.R.drawable.dialog_positive_button_clickable);
								} else {
									dialog.getPositiveButton().setBackgroundResource(cn.velmeria.lmkit.R.drawable.dialog_positive_button_unclickable);
								}
							} else {
								dialog.getPositiveButton().setBackgroundResource(cn.velmeria.lmkit.R.drawable.dialog_positive_button_unclickable);
							}
						}
					}
				})
				.show(this, "");
	}

	/**
	 * Takes the screenshot first, then stops if the network is unavailable. Otherwise it shows a
	 * waiting dialog that stays until the 40120087 reply.
	 */
	private void submitReport(String report, int type) {
		String picPath = captureSnapshot();

		if (showNetworkUnavailableIfNeed()) {
			return;
		}

		showWaitingDialogWithoutTimeout(R.string.common_submitting);
		if (!TextUtils.isEmpty(picPath)) {
			// With a screenshot, the image is uploaded first and the report sends the returned
			// picture URL; without one, it sends an empty URL.
			MovieRoomApi.reportWithScreenshot(picPath, SingleMatchManager.getPeerId(), 0, (b, picUrl) ->
					SingleMatchManager.reportUser(picUrl, type, report));
		} else {
			SingleMatchManager.reportUser("", type, report);
		}
	}

	/**
	 * 截图处理
	 */
	private String captureSnapshot() {
		// 截图
		Bitmap snapshot = ViewHelper.createActivitySnapshot(this);

		// Stays empty when no bitmap is produced, which makes submitReport report without an
		// image.
		String screenCapturePath = "";
		if (snapshot != null) {
			String snapshotDir = StoragePaths.getSnapshotDir();
			// The name joins the current chat room's uid with a second-precision timestamp, e.g.
			// 42_2000_01_02_03_04_05.
			String snapshotName = ChatRoomManager2.getCurrentRoom().getUid() + "_" + DateUtil.parseString(new Date(), "yyyy_MM_dd_HH_mm_ss");
			// Saved as JPEG at quality 80; the returned path adds the .jpg suffix to match.
			StorageUtil.saveAsJpeg(snapshot, snapshotDir, snapshotName, 80, true);
			screenCapturePath = snapshotDir + File.separator + snapshotName + ".jpg";
		}

		return screenCapturePath;
	}

	private void onSincereTalkClick(){
		long time = System.currentTimeMillis() - lastSincereTime;
		// Blocks a repeat within 10 seconds of the last success, e.g. 4000 ms after it gives time
		// 4000 and only a toast. With no success yet, time equals the current epoch milliseconds
		// and passes.
		if (time > 0 && time < 10000){
			showToastInCenter(getString(R.string.single_match_sincere_tips));
			return;
		}
		SingleMatchHelper.sendSincereTalk();
		sincereTalkIcon.play();
	}

	private void setBackground(String avatarUrl){
		// The options are built once on the first call and reused afterwards, with a fixed
		// placeholder for loading and failure.
		if (bgOptions == null) {
			ImageOptions.Builder builder = new ImageOptions.Builder();
			builder.isBlur(false);
			builder.isRounded(false);
			builder.showImageOnLoading(R.drawable.single_matching_bg);
			builder.showImageOnFail(R.drawable.single_matching_bg);
			bgOptions = builder.build();
		}

		// An empty URL leaves the current background as it is.
		if (!TextUtils.isEmpty(avatarUrl)) {
			SingleMatchHelper.loadBackground(avatarUrl, bgImage, bgOptions);
		}
	}

	private void cropPhoto() {
		Uri photoUri = Uri.fromFile(new File(StoragePaths.getTempPhotoPath()));

		Rect localRect = new Rect();
		// The visible display frame excludes areas such as the status bar, so its width and height
		// give the crop bounds.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);

		int screenWidth = (int) (localRect.width() * 1d);
		int screenHeight = (int) (localRect.height() * 1d);

		// outX keeps the frame's size but moves its origin to 0,0, while localRect keeps the
		// frame's real position.
		Rect outX = new Rect(0, 0, screenWidth, screenHeight);

		SingleMatchHelper.startCrop(this, photoUri, outX, localRect);
	}

	/**
	 * Toggles through the manager first, then sets the button from the resulting state, so the
	 * button shows the real state even if the toggle did not take.
	 */
	private void toggleMute(){
		SingleMatchManager.toggleMicMute();
		if (SingleMatchManager.isMuted()) {
			micButton.setSelected(true);
			AppUtils.showToast(R.string.chat_room_toggle_mute_on);
		} else {
			micButton.setSelected(false);
			AppUtils.showToast(R.string.chat_room_toggle_mute_off);
		}
	}

	/**
	 * Selected means muted; called at the end of onInitData.
	 */
	private void refreshMuteState(){
		if (SingleMatchManager.isMuted()) {
			micButton.setSelected(true);
		} else {
			micButton.setSelected(false);
		}
	}

	private void toggleSpeaker(){
		SingleMatchManager.toggleSpeaker();
		if (SingleMatchManager.isSpeakerOn()) {
			AppUtils.showToast(R.string.chat_room_toggle_speaker_on);
			// The button is selected when the speaker is off, the opposite of the mute button's
			// convention.
			handsFreeButton.setSelected(false);
		} else {
			AppUtils.showToast(R.string.chat_room_toggle_speaker_off);
			handsFreeButton.setSelected(true);
		}
	}

	private void refreshSpeakerState(){
		if (SingleMatchManager.isSpeakerOn()) {
			handsFreeButton.setSelected(false);
		} else {
			handsFreeButton.setSelected(true);
		}
	}

	/**
	 * Shows the dialog now only if this activity is the current one; otherwise it defers stopping
	 * the timer and showing the dialog to the next onResume.
	 */
	private void showEndDialog(){
		if (AppUtils.getCurrentActivity() == this) {
			callTimer.stop();
			SingleMatchEndDialog dialog = new SingleMatchEndDialog(getContext());
			dialog.setOnFinish(() -> finish());
			dialog.show();
		} else {
			setResumeListener(ui -> {
				callTimer.stop();
				SingleMatchEndDialog dialog = new SingleMatchEndDialog(getContext());
				dialog.setOnFinish(() -> ui.finish());
				dialog.show();
			});
		}
	}

	/**
	 * Same defer-until-resumed pattern as showEndDialog, opening the matching screen and closing
	 * this one.
	 */
	private void returnToSingleMatch(){
		if (AppUtils.getCurrentActivity() == this) {
			SingleMatchUI.start(this);
			finish();
		} else {
			setResumeListener(ui -> {
				SingleMatchUI.start(this);
				finish();
			});
		}
	}

	private void setResumeListener(ResumeListener resumeListener) {
		this.resumeListener = resumeListener;
	}

	/**
	 * Runs the held deferred action each time the activity resumes while it is set.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (resumeListener != null){
			resumeListener.onResumed(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public interface ResumeListener{
		void onResumed(SingleMatchTalkUI ui);
	}

	//用户信息刷新
	private void loadPeerInfo() {
		// Cards with no info shown are skipped; message 40030002 calls showUserInfo again when a
		// fresh card for the peer arrives.
		showUserInfo(UserCardManager.loadUserCard(SingleMatchManager.getPeerId(), null, true, true));
	}

	private void showUserInfo(UserCard userCard) {
		if (userCard == null) {
			return;
		}

		// Cards of type 2 leave the info line unchanged.
		if (userCard.getCardType() == 2) {
			return;
		}

		String constellation = ConstellationUtil.get(DateUtil.parseDate(userCard.getBirthday()));
		// An empty constellation lookup falls back to a fixed constellation name.
		if (TextUtils.isEmpty(constellation)) {
			constellation = "摩羯";
		}
		String age = String.valueOf(DateUtil.birthdayToAge(userCard.getBirthday()));
		// Ages below 1 are shown as 1, e.g. a birthday giving 0.
		if (DateUtil.birthdayToAge(userCard.getBirthday()) < 1) {
			age = "1";
		}

		if (userCard.getGenderType() == 1) {
			Drawable drawable = genderAgeText.getResources().getDrawable(R.drawable.renlalia_gender_male_icon);
			// setCompoundDrawables does not size the drawable itself, so its bounds are set to its
			// minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			genderAgeText.setCompoundDrawables(drawable, null, null, null);
		} else {
			Drawable drawable = genderAgeText.getResources().getDrawable(R.drawable.renlalia_gender_female_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			genderAgeText.setCompoundDrawables(drawable, null, null, null);
		}
		genderAgeText.setText(getString(R.string.single_match_gender_age_constellation, age, constellation));
	}

	// message ids handled in handleMessage
	private final int[] messageIds = new int[]{
			40260004, 40260006, 40260007, 40260010, 40260011, 40260016, 40260022, 40260023, 40260024,
			40260025, 40260026, 40260027, 40260028, 40260029, 40030002, 40260030, 40260032, 40110015, 40120087
	};

	/**
	 * For a revealed peer, it hides the mask, loads the real avatar and fetches the card for the
	 * name. Otherwise it shows the mask layer, a placeholder avatar and a not-revealed label
	 * instead of the name.
	 */
	private void refreshPeerAvatar() {
		if (SingleMatchManager.isPeerOpenly()){
			avatarMask.setVisibility(View.GONE);
			AvatarLoader.load(SingleMatchManager.getPeerId(), p2pAvatar, avatarOptions);
			UserCardManager.loadUserCard(SingleMatchManager.getPeerId(), new Callback() {
				@Override
				public void onCallback(int pos, int resultCode, Object result) {
					onUserCard(pos, resultCode, (UserCard) result);
				}

				public void  onUserCard(int arg1, int arg2, UserCard userCard){
					// The callback may not run on the UI thread, so the name is set through the
					// dispatcher.
					Dispatcher.runOnUiThread(() -> {
						if (userCard != null) {
							usernameText.setText(userCard.getUserName());
						}
					});

				}

				@Override
				public void onTimeout(int pos) {

				}
			});
		} else {
			avatarMask.setVisibility(View.VISIBLE);
			p2pAvatar.setImageResource(R.drawable.single_match_avatar_mask_layer);
			usernameText.setText(getString(R.string.single_match_not_openly_tips));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.single_match_exit:
				showExitDialog();
				break;
			case R.id.single_match_report:
				// After a successful report, the report button only shows a waiting-for-review
				// toast.
				if (reported) {
					showToast(R.string.single_match_report_waiting_for_review);
				} else {
					showReportDialog();
				}
				break;
			case R.id.single_match_ui_p2p_avatar:
				if(!SingleMatchManager.isPeerOpenly()){
					showToastInCenter(getString(R.string.single_match_no_openly_tips));
				} else {
					FriendHomeUI.start(getContext(), SingleMatchManager.getPeerId(), 0, 5);
				}
				break;
			case R.id.single_match_gift:
				GiftSendDialog.showForUser(this, SingleMatchManager.getPeerId(), GiftSource.FROM_RANDOM_MATCH_SINGLE);
				break;
			case R.id.single_match_replace_people:
				// Shares the one-second guard with the exit dialog; the countdown disables the
				// button separately.
				if(System.currentTimeMillis() - startTime > 1000) {
					SingleMatchManager.setState(SingleMatchManager.STATE_REPLACE);

					SingleMatchManager.endCall();
				}
				break;
			case R.id.single_match_remove_mask:
				openRemoveMask();
				break;
			case R.id.single_match_sincere_talk:
				onSincereTalkClick();
				break;
			case R.id.single_match_contract:
				// Sets STATE_CONTRACT and closes the screen without ending the call; onInitData
				// turns that state into STATE_REPLACE when the screen is opened again.
				SingleMatchManager.setState(SingleMatchManager.STATE_CONTRACT);
				finish();
				break;
			case R.id.single_match_fight_picture:
				cropPhoto();
				break;
			case R.id.single_match_glamour_grade_layout:
				SingleMatchHelper.showGlamourPopup(MasterManager.getMasterId());
				break;
			case R.id.single_match_mic:
				toggleMute();
				break;
			case R.id.single_match_hands_free:
				toggleSpeaker();
				break;

			default:
				break;
		}
	}

	/**
	 * The back key ends the call with STATE_EXIT instead of closing the screen; returning true
	 * keeps the default back handling from running.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SingleMatchManager.setState(SingleMatchManager.STATE_EXIT);
			SingleMatchManager.endCall();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Fully resets the timer before each start, so repeated 40260010 messages restart it from the
	 * given elapsed seconds instead of stacking.
	 */
	private void setupCallTimer(int order, int maxDuration, int currentDuration) {
		AppLogger.e("CallTimeView chg: type = " + order + " countTime = " + maxDuration + " currentTime = " + currentDuration);
		callTimer.stop();
		callTimer.reset();
		callTimer.setOrder(order);
		callTimer.setFormat(3);
		callTimer.setAffixes("", "");
		callTimer.setCurrentDuration(currentDuration);
		callTimer.setMaxDuration(maxDuration);
		callTimer.start();
		callTimer.setCurrentDuration(currentDuration);
	}

	@Override
	public void finish() {
		super.finish();
		// The exit animation is applied after super.finish only when the manager asks for it.
		if (SingleMatchManager.shouldAnimateExit()){
			overridePendingTransition(0, R.anim.push_room_down_out);
		}
	}

	/**
	 * Always records the speaker as off and toasts, even if it was already off.
	 */
	@Override
	public void onSpeakerOff() {
		SingleMatchManager.setSpeakerOn(false);
		refreshSpeakerState();
		AppUtils.showToast(R.string.chat_room_toggle_speaker_off);
	}

	@Override
	public void onSpeakerOn() {
		// Acts only when the speaker is not already on, so repeated callbacks do not repeat the
		// toast.
		if (!SingleMatchManager.isSpeakerOn()) {
			SingleMatchManager.setSpeakerOn(true);
			refreshSpeakerState();
			AppUtils.showToast(R.string.chat_room_toggle_speaker_on);
		}
	}
}
