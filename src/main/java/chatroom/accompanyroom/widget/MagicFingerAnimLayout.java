/*
 * Renders one magic-finger gift bulletin as a row of sender avatar, magic type image and receiver
 * avatar. As a DeliveryActionListener it never refuses a bulletin and accepts any non-null one.
 * shouldAccept loads the sender and receiver avatars and tags both views with the bulletin, so a
 * repeat of an equal bulletin skips reloading them.
 */
package chatroom.accompanyroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.image.WebImageFacade;

import chatroom.core.model.GiftMessageBulletin;
import chatroom.core.widget.DeliveryActionListener;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import java.util.Objects;

public class MagicFingerAnimLayout extends LinearLayout implements DeliveryActionListener {


    private WebImageProxyView sendAvatarView;
    private RecyclingImageView magicTypeView;
    private WebImageProxyView receiveAvatarView;

    public MagicFingerAnimLayout(Context context) {
        this(context, null);
    }

    public MagicFingerAnimLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicFingerAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Clipping is turned off so the row's children can draw past its bounds; the avatar views load
     * through WebImageFacade in shouldAccept.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_send_magic_finger_anim, this);
        setClipChildren(false);
        setClipToPadding(false);
        setGravity(Gravity.CENTER_VERTICAL);

        sendAvatarView = findViewById(R.id.magic_finger_send_avatar);
        receiveAvatarView = findViewById(R.id.magic_finger_receive_avatar);
        magicTypeView = findViewById(R.id.magic_finger_type);
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(true);
        builder.RoundedType(ImageOptions.RoundedType.Full);
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        builder.build();


    }


    @Override
    public boolean shouldRefuse(GiftMessageBulletin giftMessageBulletin) {
        return false;
    }

    @Override
    public boolean shouldAccept(GiftMessageBulletin msg) {
        // A null bulletin is the only case that is rejected.
        if (msg == null) {
            return false;
        }

        int fUserId = msg.getSendFromId();
        int sUserId = msg.getSendToId();
        int type = msg.getProductId();

        // The first call finds a null tag and loads; later calls reload only when the bulletin
        // differs under GiftMessageBulletin's equals.
        if (!Objects.equals(msg, sendAvatarView.getTag())) {
            // sendAvatarView is given getSendFromId and receiveAvatarView is given getSendToId.
            WebImageFacade.getEmptyDisplayCompanion().display(fUserId, sendAvatarView, "xxs");
        }
        sendAvatarView.setTag(msg);
        if (!Objects.equals(msg, receiveAvatarView.getTag())) {
            WebImageFacade.getEmptyDisplayCompanion().display(sUserId, receiveAvatarView, "xxs");
        }
        receiveAvatarView.setTag(msg);

        // The product id is passed directly as the drawable resource id.
        magicTypeView.setImageResource(type);
        return true;
    }
}
