/*
 * Layout for one gift notification: a background block, the gift image, and avatars of giver and
 * receiver. setViewResource stores the notification and loads all three images. getIconView
 * exposes the background block and getGiftData returns the stored notification. Both constructors
 * inflate the same layout, so the view fields are ready as soon as construction finishes.
 */
package zalvira.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import app.image.WebImageFacade;
import app.pet.MessageHelper;
import common.log.LogUtil;
import gift.image.GiftImages;

import image.view.WebImageProxyView;

import message.data.GiftNotifyData;

public class GiftAnimRankingLayer extends RelativeLayout {

	private LinearLayout bgLayout;
	private RecyclingImageView giftImage;
	private WebImageProxyView sendIconView;
	private WebImageProxyView receiveIconView;
	/**
	 * Null until setViewResource is called.
	 */
	private GiftNotifyData giftData;

	public interface AnimatorEndListener{

	}

	public GiftAnimRankingLayer(Context context) {
		super(context);

		initViews();
	}

	public GiftNotifyData getGiftData() {
		return giftData;
	}

	public void setOnAnimatorEndListener(AnimatorEndListener onAnimatorStartListener) {
	}

	private void initViews(){
		// Inflated with this layer as the parent, so the layout's views become its children.
		LayoutInflater.from(getContext()).inflate(R.layout.ui_public_room_gift_anim_layer, this);

		RelativeLayout rootLayout = findViewById(R.id.public_room_gift_root);
		bgLayout = findViewById(R.id.public_room_gift_bg);
		RecyclingImageView rayBg = findViewById(R.id.public_room_gift_anim_ray_bg);
		giftImage = findViewById(R.id.public_room_gift_img);
		sendIconView = ((WebImageProxyView) findViewById(R.id.chat_hall_gift_send_icon));
		receiveIconView = ((WebImageProxyView) findViewById(R.id.chat_hall_gift_receive_icon));
	}

	public View getIconView() {
		return bgLayout;
	}

	/**
	 * giftData must not be null; its ids are read at once.
	 */
	public void setViewResource(GiftNotifyData giftData) {
		this.giftData = giftData;
		// Each id is checked separately: ids accepted by isUserId use displayAvatar from the user
		// companion, and any other id goes through loadAvatar on the empty companion.
		if (MessageHelper.isUserId(giftData.getGiverId())) {
			WebImageFacade.getUserDisplayCompanion().displayAvatar(giftData.getGiverId(), sendIconView);
		} else {
			WebImageFacade.getEmptyDisplayCompanion().loadAvatar(giftData.getGiverId(), sendIconView);
		}
		if (MessageHelper.isUserId(giftData.getReceiverId())) {
			WebImageFacade.getUserDisplayCompanion().displayAvatar(giftData.getReceiverId(), receiveIconView);
		} else {
			WebImageFacade.getEmptyDisplayCompanion().loadAvatar(giftData.getReceiverId(), receiveIconView);
		}
		LogUtil.info(getClass().getSimpleName(), "动效ID ==" + giftData.getProductId());
		// The gift image is chosen by the notification's product id.
		GiftImages.showFlowerImage(giftData.getProductId(), giftImage);
	}

	/**
	 * Constructor used when the layer is inflated from XML with attributes.
	 */
	public GiftAnimRankingLayer(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews();
	}
}
