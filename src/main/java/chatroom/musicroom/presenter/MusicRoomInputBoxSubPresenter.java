/*
 * Runs the music room's danmaku input box. It hides the seat layout while the keyboard shows,
 * handles room messages that open the box, toggle danmaku, show or clear spread-command tips and
 * close the panel, and turns typed text into a ChatMessage sent through DaoDaoConfig. The flower
 * button sends gift 1019 to the current track's sharer, grouping taps into one combo FlowerRecord
 * and pulsing a blurred glow behind the button while taps keep coming. A touch anywhere outside
 * the box hides the keyboard and the tip. Gift bulletins are registered in setUpViews and
 * unregistered in detach, which also cancels the glow.
 */
package chatroom.musicroom.presenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.core.util.Pair;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.cpp.request.GiftSendApi;

import chatroom.core.BaseRoomFrameworkActivity;
import chatroom.core.room.GiftBulletinManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomToolMenu;
import chatroom.musicroom.seat.SeatManager;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.model.FlowerRecord;
import chatroom.core.presenters.RoomDanmakuSubPresenter;
import chatroom.core.widget.DanmakuInputBox;
import chatroom.core.widget.GiftMessageBulletinAnimGroupLayout;
import chatroom.core.widget.PeriscopeLayout;
import chatroom.music.manager.MusicManager;
import chatroom.musicroom.MusicRoomUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import com.transitionseverywhere.utils.IntProperty;

import common.util.UserCardManager;
import common.config.AppSettings;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.SubPresenter;
import common.widget.inputbox.RelativeInputSmoothSwitchRoot;

import gift.cache.GiftManager;
import gift.model.GiftInfo;
import gift.model.GiftSource;

import java.util.List;

import message.manager.MessageHelper;
import message.model.ChatMessage;
import message.model.MentionList;
import message.model.TextMessageBody;

import chatroom.daodao.manager.DaoDaoConfig;
import chatroom.daodao.span.MentionSpan;

/**
 * Acts as the touch listener on the container's root view and as the send listener for the input
 * box; both are registered during construction.
 */
public class MusicRoomInputBoxSubPresenter extends SubPresenter<MusicRoomUI> implements View.OnTouchListener, DanmakuInputBox.OnSendListener{

	private RelativeInputSmoothSwitchRoot inputRoot;
	private DanmakuInputBox inputBox;
	private GiftMessageBulletinAnimGroupLayout publicBulletin;
	private GiftMessageBulletinAnimGroupLayout myBulletin;
	private PeriscopeLayout periscopeLayout;
	private RecyclingImageView glassImage;
	/**
	 * Combo state for the flower gift: it is rebuilt once 3000 ms pass after its last accepted
	 * tap, and set to null when its receiver id is not positive.
	 */
	private FlowerRecord flowerRecord;
	/**
	 * Non-null only while the glow runs; startFlowerAnimation uses it as the guard against a
	 * second glow, and the animator's end listener sets it back to null.
	 */
	private ValueAnimator flowerAnimator;
	/**
	 * True until the first flower tap has shown the one-time tip; it is read from AppSettings and
	 * written back as false when the tip shows.
	 */
	private boolean flowerSelected = false;

	private IntProperty<View> alphaProperty;

	private RelativeLayout spreadTipsLayout;
    private TextView spreadTipsText;

	public MusicRoomInputBoxSubPresenter(MusicRoomUI container) {
		super(container);
		inputRoot = findView(R.id.msuic_room_root_layout);
		inputBox = findView(R.id.danmaku_input_box);
		inputRoot.setInputBox(inputBox);

		glassImage = findView(R.id.music_room_ground_glass_img);

		spreadTipsLayout = findView(R.id.daodao_spread_command_tips_layout);
        spreadTipsText = findView(R.id.daodao_spread_command_tips);

        // Tapping the tip copies its text into the edit box with the cursor at the end, then
        // empties the tip, so a later tap inserts nothing.
        spreadTipsLayout.setOnClickListener(v -> {
            spreadTipsLayout.setVisibility(View.GONE);
            String inputSpreadTips = spreadTipsText.getText().toString();
            if (!"".equals(inputSpreadTips)){
                inputBox.getEditText().setText(inputSpreadTips);
                inputBox.getEditText().setSelection(inputSpreadTips.length());
                spreadTipsText.setText("");
            }
        });

		// The seat layout is hidden while the keyboard is up and shown again when it closes; both
		// callbacks do nothing if no seat sub-presenter exists.
		inputBox.setOnKeyBoardShowListener(new DanmakuInputBox.OnKeyBoardShowListener() {
			@Override
			public void onKeyboardShow() {
				MusicRoomSeatSubPresenter seatPresenter = getSubPresenter(MusicRoomSeatSubPresenter.class);
				if (seatPresenter != null) {
					seatPresenter.getSeatLayout().setVisibility(View.GONE);
				}

			}

			@Override
			public void onKeyboardHide() {
				MusicRoomSeatSubPresenter seatPresenter = getSubPresenter(MusicRoomSeatSubPresenter.class);
				if (seatPresenter != null) {
					seatPresenter.getSeatLayout().setVisibility(View.VISIBLE);
				}

			}
		});

		// Put on the container's root view so that onTouch sees touches anywhere in the room.
		container.getView().setOnTouchListener(this);

		// The visible function-bar buttons depend on whether the current user owns the room and is
		// within the seat range; refreshFunctionBar computes the same set again.
		inputBox.getFunctionBar().setVisibleButtons(RoomToolMenu.getOptionalMenuIds(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()), ChatRoomManager.getSeatManager().isUserInSeatRange(MasterManager.getMasterId())));
		setUpViews();
	}

	@Override
	public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
		return builder.a(40120223, message ->
				showInputBox()
		).a(40120222, message -> { //弹幕开关
			DanmakuPlugin.switchDanmakuTemp(getContainer().getSubPresenter(RoomDanmakuSubPresenter.class).getDanmakuView());
			resetInputBox();
		}).a(40120046, message -> {
			// The function bar is closed right away only when stashMessage returns false.
			if (!((MusicRoomUI) getContainer()).stashMessage(message, true)) {
				closeFunctionBar();
			}
		}).a(40120078, message -> {
			// A bubble is added only when arg1 is 0.
			if (message.arg1 == 0) {
				periscopeLayout.addBubble();
			}
		}).a(40120323, message -> {// 显示口令信息
			// Acts only while the room activity is in the foreground: a non-empty command opens
			// the input box and shows the tip 1000 ms later, and an empty one hides the tip.
			if (((BaseRoomFrameworkActivity) getContainer().getActivity()).isForeground()) {
				String spreadCMD = (String) message.obj;
				if (!"".equals(spreadCMD)) {
					showInputBox();
					getHandler().postDelayed(() -> {
						spreadTipsLayout.setVisibility(View.VISIBLE);
						spreadTipsText.setText(spreadCMD);
					}, 1000);
				} else {
					spreadTipsLayout.setVisibility(View.GONE);
				}
			}
		}).a(40120321, message -> {// 不在显示口令信息
            spreadTipsLayout.setVisibility(View.GONE);
            spreadTipsText.setText("");
        }).a(40120271, message -> {
			inputBox.hidePanel();
		}).a();
	}


	private void setUpViews() {
		flowerSelected = AppSettings.isFirstSendFlower();
		// Each tap passes through these gates in order: first-use tip, gift lookup, balance, a 200
		// ms debounce, reuse or rebuild of the combo record, then the receiver checks. Only a tap
		// that passes all of them restarts the glow timer and sends one gift.
		inputBox.getFunctionBar().setMusicSendFlowerOnClickListener(v -> {
			if (flowerSelected) {
				showFirstFlowerTip();
				flowerSelected = false;
				AppSettings.setFirstSendFlower(false);
				return;
			}

			GiftInfo giftInfo = GiftManager.getGift(1019);
			if (giftInfo == null) {
				return;
			}
			// Compares the total coins with the price of a single flower, not of the whole combo.
			boolean enough = MasterManager.getMaster().getTotalCoinCount() >= giftInfo.getPrice();
			if (!enough) {
				Toast.makeText(AppUtils.getContext(),
						((MusicRoomUI) getContainer()).getString(R.string.chat_room_gold_not_enough), Toast.LENGTH_SHORT).show();
				return;
			}

			long flowerStamp = System.currentTimeMillis();
			// Taps that come under 200 ms after the last accepted tap are dropped; with a last
			// click at 10000 ms, a tap at 10150 ms is ignored and one at 10250 ms goes on.
			if (flowerRecord != null && flowerStamp - flowerRecord.getClickTime() < 200) {
				return;
			}

			// A new record with combo 0 starts when none exists or more than 3000 ms have passed.
			// Taps at 0, 1000 and 2500 ms share one record (combos 1, 2, 3); a tap at 6000 ms
			// starts a new one. The receiver is fixed when the record is built.
			if (flowerRecord == null || flowerStamp - flowerRecord.getClickTime() > 3000) {
				FlowerRecord.Builder builder = new FlowerRecord.Builder(flowerStamp);
				builder.setGiftId(1019).setComboCount(0).setSenderId(MasterManager.getMasterId()).setReceiverId(MusicManager.getCurrentMusic().getSharerId())
						.setClickTime(flowerStamp);
				flowerRecord = builder.build();
			}

			// A non-positive sharer id means there is nobody to reward; dropping the record makes
			// the next tap rebuild it with the sharer at that moment.
			if (flowerRecord.getReceiverId() <= 0) {
				showInputBox2(R.string.chat_room_cannot_reward);
				flowerRecord = null;
				return;
			}

			// A tap aimed at oneself is refused but keeps the record and does not move its click
			// time.
			if (flowerRecord.getReceiverId() == MasterManager.getMasterId()) {
				showInputBox2(R.string.chat_room_reward_not_self);
				return;
			}

			// Only accepted taps move the click time, and both the debounce and the combo window
			// measure from it.
			flowerRecord.setClickTime(flowerStamp);

			// Removing the canceler left by the earlier tap keeps the glow running; the new one is
			// posted 3000 ms ahead, so the glow stops 3000 ms after the last accepted tap.
			Object canceler = v.getTag(R.id.gift_send_flower_anim);
			if (canceler instanceof Runnable) {
				getHandler().removeCallbacks((Runnable) canceler);
			}

			startFlowerAnimation((ImageView) v);
			// Captures whatever animator runs now, whether it was just created or was already
			// running.
			canceler = createFlowerCanceler(flowerAnimator);
			v.setTag(R.id.gift_send_flower_anim, canceler);
			getHandler().postDelayed((Runnable) canceler, 3000);

			// The count goes up before sending, so the first gift of a record goes out with combo
			// 1.
			int combo = flowerRecord.getComboCount() + 1;
			flowerRecord.setComboCount(combo);

			// Every gift in one combo carries the same sequence id from the record, together with
			// the growing combo count.
			GiftSendApi.sendGift(flowerRecord.getSeqId(), MasterManager.getMasterName(), flowerRecord.getReceiverId(),
					UserCardManager.getUserName(flowerRecord.getReceiverId()), 1019,
					GiftSource.FROM_MUSIC_ROOM, flowerRecord.getComboCount(), flowerRecord.getGiftCount());
		});

		inputBox.setOnSendListener(this);

		publicBulletin = (GiftMessageBulletinAnimGroupLayout) findView(R.id.public_bulletin);
		myBulletin = (GiftMessageBulletinAnimGroupLayout) findView(R.id.my_bulletin);

		periscopeLayout = (PeriscopeLayout) findView(R.id.periscope_layout);
		periscopeLayout.bindViews(inputBox.getFunctionBar().getSendFlower(), glassImage);
		// Matched by the unregister call in detach.
		GiftBulletinManager.getInstance().register(publicBulletin, myBulletin);
	}

	@Override
	public void sendMessage(CharSequence content) {
		if (DaoDaoConfig.isSendDisabled()) {
			return;
		}

		Editable et = inputBox.getEditText().getText();
		// start ends up at the end of the furthest mention span, and the @ prefix before it is not
		// sent as text; for "@Ann hello" with a span over 0..4, start is 4 and the text sent is
		// "hello".
		int start = 0;
		MentionSpan[] spans = et.getSpans(0, et.length(), MentionSpan.class);
		MentionList list = new MentionList();
		if (spans != null) {
			for (MentionSpan span : spans) {
				// Spans with user id 0 stay out of the mention list but still move start.
				if (span.getUserId() != 0) {
					MentionList.MentionItem item = new MentionList.MentionItem();
					item.userId = span.getUserId();
					item.userName = span.getUserName();
					list.add(item);
				}
				// 跳过@的文字
				int spanEnd = et.getSpanEnd(span);
				if (spanEnd > start) {
					start = spanEnd;
				}
			}
		}

		String msg = et.subSequence(start, et.length()).toString();
		msg = MessageHelper.filterText(msg);
		if (TextUtils.isEmpty(msg)) {
			AppUtils.showToast(R.string.message_toast_content_empty);
			return;
		}

		// With mentions present, only the text after them is deleted, so the @ prefix stays in the
		// box for the next message; otherwise the box is emptied.
		if (start > 0) {
			et.delete(start, et.length());
		}
		else {
			inputBox.getEditText().setText("");
		}
		// The cut comes after the box is cleared, so a 25-character text sends its first 20 and
		// the last 5 are gone; trimming after the cut can make it shorter still.
		if (msg.length() > 20) {
			msg = msg.substring(0, 20);
		}
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.setType(0);
		TextMessageBody chatMessageContent = new TextMessageBody(msg.trim());
		chatMessage.setBody(chatMessageContent);
		chatMessage.setMentionList(list);
		DaoDaoConfig.sendMessage(chatMessage);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Rect rect = new Rect();
			if (inputBox.getGlobalVisibleRect(rect)) {
				if (!rect.contains((int) event.getX(), (int) event.getY())) {
					hideInput();
				}
			}
		}
		return false;
	}

	public void hideInput() {
		inputBox.hideKeyboard();
		spreadTipsLayout.setVisibility(View.GONE);
		spreadTipsText.setText("");
	}

	public void resetInputBox() {
		inputBox.reset();
		inputBox.getFunctionBar().reset();
	}

	public void showInputBox() {
		inputBox.showInput();
	}

	public void closeFunctionBar() {
		inputBox.getFunctionBar().close();
	}

	public DanmakuInputBox getInputBox() {
		return inputBox;
	}

	private void showFirstFlowerTip() {
		AlertDialogEx.Builder builder = new AlertDialogEx.Builder(AppUtils.getContext());
		builder.setMessage(R.string.chat_room_music_first_send_flower);
		builder.setPositiveButton(R.string.chat_room_i_see, (dialog, which) -> dialog.cancel());
		builder.create().show();
	}

	/**
	 * A glow starts only when none exists. It pulses the blurred background's alpha from 0 to 255
	 * and back every 500 ms, repeating until cancelled. On end it removes the background and
	 * clears both fields, so the next tap builds a fresh glow.
	 */
	private void startFlowerAnimation(ImageView imageView) {
		if (flowerAnimator == null) {
			applyBlurBackground(imageView, 5);

			alphaProperty = new IntProperty<View>() {
				@Override
				public void setValue(View view, int alpha) {
					// getCurrent targets the drawable actually shown, so the alpha change reaches
					// the blurred bitmap.
					view.getBackground().getCurrent().setAlpha(alpha);
				}
			};

			flowerAnimator = ObjectAnimator.ofInt(imageView, alphaProperty, 0, 255);
			flowerAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					imageView.setBackgroundResource(0);
					flowerAnimator = null;
					alphaProperty = null;
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}
			});

			flowerAnimator.setDuration(500);
			flowerAnimator.setRepeatMode(ValueAnimator.REVERSE);
			flowerAnimator.setRepeatCount(-1);
			flowerAnimator.start();
		}
	}


	/**
	 * Draws the icon's alpha mask in one solid colour through a blur of the given radius onto a
	 * bitmap of the drawable's intrinsic size. The ImageView must hold a BitmapDrawable for the
	 * cast to succeed.
	 */
	private void applyBlurBackground(ImageView imageView, float radius) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#ff9090"));
		BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
		Bitmap source = drawable.getBitmap();
		Bitmap blur = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(blur);
		paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
		canvas.drawBitmap(source.extractAlpha(), 0, 0, paint);
		Drawable background = new BitmapDrawable(AppUtils.getContext().getResources(), blur);
		imageView.setBackground(background);
	}

	/**
	 * The runnable keeps the animator it was given, so it cancels that one even if the field
	 * changes later.
	 */
	private Runnable createFlowerCanceler(final ValueAnimator animator) {
		return () -> {
			if (animator != null) {
				animator.cancel();
			}
		};
	}

	public void refreshFunctionBar(){
		inputBox.getFunctionBar().setVisibleButtons(RoomToolMenu.getOptionalMenuIds(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()), ChatRoomManager.getSeatManager().isUserInSeatRange(MasterManager.getMasterId())));
	}

	@Override
	protected void detach() {
		super.detach();
		if (flowerAnimator != null) {
			flowerAnimator.cancel();
			flowerAnimator = null;
		}
		GiftBulletinManager.getInstance().unregister(publicBulletin, myBulletin);
	}
}
