/*
 * A full-screen dialog for the shake feature. It shakes an image while a room is being searched
 * for, then shows either a recommended room card or a time-out tip. onCreate inflates the layout
 * and calls initView, so startShake and popupResult only work after the dialog has been created.
 * Tapping the card goes to the room through ShakeManager, and tapping the cover opens the room's
 * offline info. Any click in onClick dismisses the dialog, and every detach from the window ends
 * the shake in ShakeManager.
 */
package cn.velmeria.shake.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.AppContextHolder;
import app.device.DeviceChecker;
import app.image.WebImageFacade;

import chatroom.core.RoomOfflineInfoUI;
import chatroom.core.model.Room;
import chatroom.core.model.RoomTagModel;
import chatroom.core.room.ChatRoomHelper;

import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.shake.manager.ShakeManager;

import common.widget.YWBaseDialog;

import image.view.WebImageProxyView;

public class ShakeUI extends YWBaseDialog implements View.OnClickListener {

    /**
     * NoDimDialogStyle leaves what is behind the dialog undimmed; the view fields stay null until
     * onCreate runs initView.
     */
    public ShakeUI(Context context) {
        super(context, R.style.NoDimDialogStyle);
    }

    /**
     * All of these view fields are assigned once in initView and are then reused for every shake
     * and result.
     */
    private ImageView mShakeImage;
    private TextView mShakeTip;
    private ProgressBar mWaitingProgress;

    private View mRecommendRoom;
    private WebImageProxyView mRoomImage;
    private TextView mRoomName;
    private TextView mRoomTopicLabel;
    private TextView mRoomDescription;
    private TextView mOnlinePeopleNum;
    private TextView mLocation;

    /**
     * The spinner and the room card start hidden, and startShake and popupResult toggle them
     * later; the cover image gets a 2 dp corner radius converted to pixels.
     */
    private void initView() {
        mShakeImage = findViewById(cn.velmeria.pengpeng.R.id.shake_image);
        mShakeTip = findViewById(cn.velmeria.pengpeng.R.id.shake_tips);
        mWaitingProgress = findViewById(cn.velmeria.pengpeng.R.id.waiting_progressbar);
        mWaitingProgress.setVisibility(View.GONE);
        mRecommendRoom = findViewById(cn.velmeria.pengpeng.R.id.recommend_room);
        mRoomImage = findViewById(cn.velmeria.pengpeng.R.id.room_image);
        int dp2Rounded = ViewHelper.dp2px(AppContextHolder.getApplication(), 2);
        mRoomImage
                .setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY, dp2Rounded));
        mRoomName = findViewById(cn.velmeria.pengpeng.R.id.name);
        mRoomTopicLabel = findViewById(cn.velmeria.pengpeng.R.id.topic_label);
        mRoomDescription = findViewById(cn.velmeria.pengpeng.R.id.description);
        mOnlinePeopleNum = findViewById(cn.velmeria.pengpeng.R.id.online_number);
        mLocation = findViewById(cn.velmeria.pengpeng.R.id.location);

        mRoomImage.setOnClickListener(this);
        mRecommendRoom.setOnClickListener(this);
        mRecommendRoom.setVisibility(View.GONE);

        // The container id comes from the lmkit resources while the others come from pengpeng;
        // clicks on it reach onClick and dismiss the dialog.
        findViewById(R.id.container).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Whatever branch runs, control falls through to dismiss(), so every click closes the
        // dialog.
        switch (v.getId()) {
            case cn.velmeria.pengpeng.R.id.recommend_room:
                ShakeManager.gotoRoom();
                break;
            case cn.velmeria.pengpeng.R.id.room_image:
                // The room id from ShakeManager is cast to int for the activity launcher.
                RoomOfflineInfoUI.startActivity(getContext(), (int)ShakeManager.getRoomId());
            default:
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.velmeria.pengpeng.R.layout.ui_shake);
        // On devices where DeviceChecker allows it, the layout stays stable and the navigation bar
        // hides, coming back only briefly on a swipe.
        if (DeviceChecker.isSupportImmersive()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // Setting both window dimensions to MATCH_PARENT makes the dialog cover the whole screen.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(params);
        // initView must run after setContentView, because findViewById only finds views once the
        // layout is inflated.
        initView();
    }

    @Override
    public void onDetachedFromWindow() {
        // The shake ends here rather than in onClick, so it also ends when the dialog goes away by
        // other means.
        ShakeManager.endShake();
        super.onDetachedFromWindow();
    }

    /**
     * The device vibrates for 100 ms for every result, including a failed one. A null room means
     * nothing was found: the tip shows the time-out text and the card stays hidden as startShake
     * left it.
     */
    public void popupResult(Room room) {
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
        if (room == null) {
            mShakeTip.setText(cn.velmeria.pengpeng.R.string.shake_time_out);
            mWaitingProgress.setVisibility(View.GONE);
            return;
        }

        String roomName = room.getName();
        // A null name is passed on untrimmed to the emoji parser; otherwise leading and trailing
        // whitespace is stripped before emoji are turned into small images.
        if (roomName != null) {
            roomName = roomName.trim();
        }
        CharSequence text = ParseIOSEmoji.getContainFaceString(getContext(), roomName,
                ParseIOSEmoji.EmojiType.SMALL);
        mRoomName.setText(text);

        mRecommendRoom.setVisibility(View.VISIBLE);
        WebImageFacade.getInstance().displayRoomCover((int)room.getId(), mRoomImage);
        RoomTagModel roomTagInfo = room.getRoomTagInfo();
        // The description comes from the tag's tips, so a room with no tag info, or with empty
        // tips, hides the description line.
        String description = roomTagInfo != null ? roomTagInfo.getTips() : null;
        if (!TextUtils.isEmpty(description)) {
            mRoomDescription.setVisibility(View.VISIBLE);
            description = description.trim();
            CharSequence contentText = ParseIOSEmoji.getContainFaceString(getContext(), description,
                    ParseIOSEmoji.EmojiType.SMALL);
            mRoomDescription.setText(contentText);
        } else {
            mRoomDescription.setVisibility(View.GONE);
        }
        if (roomTagInfo != null) {
            mRoomTopicLabel.setVisibility(View.VISIBLE);
            mRoomTopicLabel.setText(roomTagInfo.getTagName());
            // One tag colour is used for both the text and a 0.5 dp border on the label
            // background, which must be a GradientDrawable for this cast to succeed.
            mRoomTopicLabel.setTextColor(ChatRoomHelper.parseColorSafe(roomTagInfo.getTagColour()));
            ((GradientDrawable)mRoomTopicLabel.getBackground()).setStroke(ViewHelper.dp2px(getContext(), 0.5f),
                    ChatRoomHelper.parseColorSafe(roomTagInfo.getTagColour()));
        } else {
            mRoomTopicLabel.setVisibility(View.GONE);
        }

        mOnlinePeopleNum.setVisibility(View.VISIBLE);
        // The online count is built in two lines: the number at 1.6 times size, then a newline,
        // then the grey "online" string. For example, 37 shows as a large "37" above the grey
        // label.
        SpannableString ss = new SpannableString(String.valueOf(room.getOnlineNum()));
        ss.setSpan(new RelativeSizeSpan(1.6F), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mOnlinePeopleNum.setText(ss);
        mOnlinePeopleNum.append("\n");
        ss = new SpannableString(getContext().getString(cn.velmeria.pengpeng.R.string.common_online));
        ss.setSpan(new ForegroundColorSpan(0xffaaaaaa), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mOnlinePeopleNum.append(ss);

        // An area that is null or empty hides the location field.
        if (TextUtils.isEmpty(room.getArea())) {
            mLocation.setVisibility(View.GONE);
        } else {
            mLocation.setVisibility(View.VISIBLE);
            mLocation.setText(room.getArea());
        }
        mRecommendRoom.setVisibility(View.VISIBLE);
        // The tip changes to invite another shake, and the card plays its pop-up animation.
        mShakeTip.setText(cn.velmeria.pengpeng.R.string.shake_once_more);
        mWaitingProgress.setVisibility(View.GONE);
        Animation anim = AnimationUtils.loadAnimation(getContext(), cn.velmeria.pengpeng.R.anim.shake_popup_result);
        mRecommendRoom.startAnimation(anim);
    }

    /**
     * Resets the dialog to its waiting state: loading tip, visible spinner, shake animation on the
     * image, and the previous result card hidden.
     */
    public void startShake() {
        Animation shake = AnimationUtils.loadAnimation(getContext(), cn.velmeria.pengpeng.R.anim.shake_anim);
        mShakeTip.setText(cn.velmeria.pengpeng.R.string.shake_loading_room);
        mWaitingProgress.setVisibility(View.VISIBLE);
        mShakeImage.startAnimation(shake);
        mRecommendRoom.setVisibility(View.GONE);
    }

}
