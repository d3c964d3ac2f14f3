/*
 * Combines the pieces of a pet shown in a room: a PetView for animations, a gift image, the
 * remaining-time countdown, reply bubbles and the cpTypeIcon image. The public methods turn room
 * events into PetView action codes: 0 standby, 1 idle, 2 happy, 3 to 5 gifts by coin value, and 6
 * hide. Taps on the pet are forwarded to a PetActionListener set by the caller. The remaining time
 * is read from PetManager and passed to PetInRoomTimeLayout, which then counts it down.
 */
package pet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.pet.PetManager;
import app.pet2.PetActionInfo;
import app.pet2.PetDetailInfo;

import chatroom.core.room.DollManager;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;

import gift.image.GiftImages;

import message.data.GiftNotifyData;

public class PetRoomLayout extends RelativeLayout {

    private PetView petView;
    private RecyclingImageView giftImage;
    private PetInRoomTimeLayout inRoomTimeLayout;
    private PetReplyLayout replyLayout;
    private ImageView cpTypeIcon;

    private PetActionListener petListener;

    public PetRoomLayout(Context context) {
        this(context, null);
    }

    public PetRoomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PetRoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_pet_in_room, this);
        setClipChildren(false);
        setClipToPadding(false);

        petView = findViewById(R.id.pet_view);
        giftImage = findViewById(R.id.pet_gift);
        inRoomTimeLayout = findViewById(R.id.pet_in_room_time);
        replyLayout = findViewById(R.id.pet_reply_layout);

        cpTypeIcon = findViewById(R.id.iv_type_cp);
        // Registered once here; each callback reads petListener when the gesture happens, so
        // setOnPetListener can be called at any time, and a null listener drops the gesture.
        petView.setOnPetClickListener(new PetView.PetClickListener() {
            @Override
            public void onLongPress() {
                if (petListener != null) {
                    petListener.onLongPress();
                }
            }

            @Override
            public void onSingleTap() {
                if (petListener != null) {
                    petListener.onSingleTap();
                }
            }

            @Override
            public void onDoubleTap() {
                if (petListener != null) {
                    petListener.onDoubleTap();
                }
            }
        });
    }


    /**
     * Made visible on every call, because this layout does not hide the reply layout itself.
     */
    public void showReply(String message, int type) {
        replyLayout.setVisibility(View.VISIBLE);
        replyLayout.showMessage(message, type);
    }

    public void playStandbyAnimation() {
        // PetView ignores action requests while it is not visible or has no pet info set.
        petView.playAction(0);
    }

    public void playByValue(GiftNotifyData data) {

        if (null == data) return;

        // Maps coin value to an action: below 10 plays 3, 10 to 99 plays 4, and 100 or more plays
        // 5; e.g. 50 coins plays action 4.
        int coin = data.getProductCoin();
        if (coin < 10) {
            petView.playAction(3);
        } else if (coin < 100) {
            petView.playAction(4);
        } else {
            petView.playAction(5);
        }

    }

    public void hidePet() {
        // Plays action 6 and hides the countdown and icon; the PetView itself stays visible so
        // that action can play.
        petView.playAction(6);
        inRoomTimeLayout.cancelTimer();
        inRoomTimeLayout.setVisibility(GONE);
        cpTypeIcon.setVisibility(View.GONE);
    }

    public void playHappyAnimation() {
        petView.playAction(2);
    }

    public void playIdleAnimation() {
        petView.playAction(1);
    }

    /**
     * 更新剩余时间
     *
     * @param changeType 0:减少，1:增加，-1：不用弹变化动画效果
     */
    public void updateRemainingTime(int changeType) {
        // The log tag and message go to LogUtil on every call.
        int remainingTime = PetManager.getRemainingTime();
        LogUtil.info("alu-pet", "getPetRemainingTime: " + remainingTime);
        if (remainingTime > 0) {
            inRoomTimeLayout.setVisibility(VISIBLE);

            // Visibility is set before updating, so the first countdown text appears in a shown
            // view.
            inRoomTimeLayout.updateTime(remainingTime, changeType);
        } else {
            // Zero or less stops the countdown and removes the time view from layout.
            inRoomTimeLayout.cancelTimer();
            inRoomTimeLayout.setVisibility(GONE);

        }
    }

    public void showGift(PetActionInfo action) {
        if (action == null) {
            return;
        }

        // A product id of 0 or less hides the gift image; type 1 loads a doll icon by item sub-id,
        // and any other type loads a flower image by product id with the "s" argument.
        if (action.getProductId() > 0) {
            if (action.getProductType() == 1) {
                DollManager.loadDollIcon(action.getItemSubId(), giftImage, true);
            } else {
                GiftImages.showFlowerImageByType(action.getProductId(), "s", giftImage);
            }

            giftImage.setVisibility(VISIBLE);
        } else {
            giftImage.setVisibility(GONE);
        }

    }

    public void setOnPetListener(PetActionListener listener) {
        this.petListener = listener;
    }

    /**
     * _info must not be null: getMood is called on it even though the petView check is done
     * separately.
     */
    public void setPetInfo(PetDetailInfo _info) {
        if (petView != null) {
            petView.setPetInfo(_info);
        }

        // Only a mood value of 1 shows the cpTypeIcon image; every other value hides it.
        if (_info.getMood() == 1) {
            cpTypeIcon.setVisibility(VISIBLE);
        } else {
            cpTypeIcon.setVisibility(GONE);
        }
    }

    /**
     * Callbacks for the three pet gestures, forwarded from PetView.PetClickListener.
     */
    public interface PetActionListener {
        void onLongPress();

        void onSingleTap();

        void onDoubleTap();
    }
}
