/*
 * Renders one gift notification: a gender-themed background pair, the gift image, both avatars,
 * both names and the charm gained. setViewResource is the entry point that fills every part from a
 * GiftNotifyData. Backgrounds are chosen by gender, and images are loaded by id through GiftImages
 * and WebImageFacade. Names come from the notification, or through FriendUiHelper.queryUserCard by
 * user id when the given name is null or empty.
 */
package chatroom.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.ui.FriendUiHelper;

import gift.image.GiftImages;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

import message.data.GiftNotifyData;

/**
 * 礼物提升用户魅力界面
 */
public class GiftAnimGenderLayout extends RelativeLayout {
    private WebImageProxyView sendIconView;//送礼用户头像
    private TextView sendNameView;//礼物发送者昵称
    private WebImageProxyView receiveIconView;//接收礼物用户头像
    private TextView receiveNameView;//接收礼物昵称

    private RelativeLayout bgLayout;//礼物背景
    private RecyclingImageView giftImage;//礼物图片
    private RelativeLayout boxBgLayout;//礼物盒背景
    private TextView charmView;//魅力

    public GiftAnimGenderLayout(Context context) {
        super(context);
        initViews();
    }

    public GiftAnimGenderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void loadUserName(int userId, TextView nameView) {
        // The callback writes the name only when the returned card belongs to the requested user
        // id, so a card for a different user leaves the view's text unchanged.
        FriendUiHelper.queryUserCard(userId, (card, honor) -> {
            if (card != null && card.getUserId() == userId) {
                nameView.setText(card.getUserName());
            }
        }, 2);
    }

    private void initViews() {
        // Inflates into this layout; the id lookups below depend on that layout file.
        LayoutInflater.from(getContext()).inflate(R.layout.ui_gift_anim_gender_layer, this);

        bgLayout = findViewById(R.id.gift_bg);
        boxBgLayout = findViewById(R.id.gift_box_bg);
        sendNameView = findViewById(R.id.gift_send_sendName);
        receiveNameView = findViewById(R.id.gift_receive_receiveName);
        giftImage = findViewById(R.id.gift_name);
        sendIconView = findViewById(R.id.gift_send_sendIcon);
        receiveIconView = findViewById(R.id.gift_receive_receiveIcon);
        charmView = findViewById(R.id.gift_send_charm);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
    }

    private void setManBackground() {
        bgLayout.setBackgroundResource(R.drawable.gift_man_bg);
        boxBgLayout.setBackgroundResource(R.drawable.gift_man_box_bg);
    }

    private void setWomanBackground() {
        bgLayout.setBackgroundResource(R.drawable.gift_woman_bg);
        boxBgLayout.setBackgroundResource(R.drawable.gift_woman_heart_bg);
    }

    public void setImageResourceByGender(int gender) {
        // Gender 2 selects the woman backgrounds; every other value, including 0 or any unknown
        // code, gets the man backgrounds.
        if (gender == 2) {
            setWomanBackground();
        } else {
            setManBackground();
        }
    }

    public void setViewResource(GiftNotifyData sendGiftItem) {
        // The notification must be non-null, since it is dereferenced at once.
        setImageResourceByGender(sendGiftItem.getGender());
        //设置礼物图片
        GiftImages.showFlowerImage(sendGiftItem.getProductId(), giftImage);
        //设置头像
        WebImageFacade.getEmptyDisplayCompanion().display(sendGiftItem.getGiverId(), sendIconView);
        WebImageFacade.getEmptyDisplayCompanion().display(sendGiftItem.getReceiverId(), receiveIconView);
        // An explicit name wins. A null or "" name starts a lookup instead, so the view fills in
        // only if a matching card comes back and otherwise keeps its previous text.
        if (sendGiftItem.getGiverName() != null && !"".equals(sendGiftItem.getGiverName())) {
            sendNameView.setText(sendGiftItem.getGiverName());
        } else {
            loadUserName(sendGiftItem.getGiverId(), sendNameView);
        }

        if (sendGiftItem.getReceiverName() != null && !"".equals(sendGiftItem.getReceiverName())) {
            receiveNameView.setText(sendGiftItem.getReceiverName());
        } else {
            loadUserName(sendGiftItem.getReceiverId(), receiveNameView);
        }
        // The charm text is the label followed by the product charm, so charm 10 shows "魅力+10".
        charmView.setText("魅力+" + sendGiftItem.getProductCharm());
    }

    public void setOnAnimatorEnd(OnAnimatorEndListener onAnimatorEndListener) {
    }

    public interface OnAnimatorEndListener {
    }
}
