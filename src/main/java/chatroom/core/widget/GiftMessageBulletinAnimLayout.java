/*
 * One horizontal row of the gift bulletin at a fixed 34dp height, showing the sender avatar,
 * action words, gift or pet image, a count and the receiver avatar. shouldAccept fills the row
 * from a GiftMessageBulletin and tags the avatar view with it. It reloads both avatars only when
 * the bulletin differs from that tag or is a broadcast. shouldRefuse updates only the count and
 * replays a short scale bounce on it. The count text gets a two-colour vertical gradient once the
 * view has a measured height. Both callbacks return true.
 */
package chatroom.core.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pet.MessageHelper;
import app.pet.PetResManager;

import chatroom.core.model.GiftMessageBulletin;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import gift.image.GiftImages;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

import java.util.Objects;

import message.data.GiftNotifyData;

import app.webapi.PetApi;

public class GiftMessageBulletinAnimLayout extends LinearLayout implements DeliveryActionListener {

    private WebImageProxyView avatarView;
    private TextView tipsAView;
    private TextView tipsBView;
    private TextView giftNumView;
    private RecyclingImageView giftImage;
    private WebImageProxyView receiverAvatarView;

    /**
     * Holds the bounce animator while a run is live; it is cleared on end so the next bounce
     * builds a new one.
     */
    private ObjectAnimator bounceAnimator;

    public GiftMessageBulletinAnimLayout(Context context) {
        this(context, null);
    }

    public GiftMessageBulletinAnimLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftMessageBulletinAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    @Override
    public boolean shouldAccept(GiftMessageBulletin bulletin) {
        int sendFromId = bulletin.getSendFromId();

        final GiftNotifyData room = bulletin.getPayload();
        // The comparison uses the bulletin's equals against the previous tag, which is null on the
        // first call, so the first bulletin always loads avatars. A repeat of the same bulletin
        // skips reloading unless it is a broadcast.
        if (!Objects.equals(bulletin, avatarView.getTag()) || (room != null && room.isBroadcast())) {
            // Sender avatar sources, in order: special users through displayAvatar, non-anonymous
            // broadcasts with a bundled head drawable chosen by isMuted, and everyone else with
            // the small "xxs" image by id.
            if (MessageHelper.isSpecialUser(sendFromId)) {
                WebImageFacade.getUserDisplayCompanion().displayAvatar(sendFromId, avatarView);
            } else if (room != null && room.isBroadcast() && !room.isAnonymous()) {
                WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(room.isMuted() ?
                        R.drawable.single_match_boy_left_cosmonaut_head : R.drawable.single_match_girl_left_cosmonaut_head, avatarView);
            } else {
                WebImageFacade.getEmptyDisplayCompanion().displayWithSize(sendFromId, avatarView, "xxs");
            }

            // The receiver follows the same order, but its broadcast case is gated on isSilent and
            // its drawable is chosen by isCombo.
            if (MessageHelper.isSpecialUser(bulletin.getSendToId())) {
                WebImageFacade.getUserDisplayCompanion().displayAvatar(bulletin.getSendToId(), receiverAvatarView);
            } else if (room != null && room.isBroadcast() && !room.isSilent()) {
                WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(room.isCombo() ?
                        R.drawable.single_match_boy_left_cosmonaut_head : R.drawable.single_match_girl_left_cosmonaut_head, receiverAvatarView);
            } else {
                WebImageFacade.getEmptyDisplayCompanion().displayWithSize(bulletin.getSendToId(), receiverAvatarView, "xxs");
            }
        }

        // The tag is set on every call so the next comparison sees this bulletin.
        avatarView.setTag(bulletin);

        // Status 1 or 3 shows the single word "赠" with no count. Any other status shows "对 … 打赏了"
        // with the count, so status 2 with count 5 reads "x 5".
        if (bulletin.getStatus() == 1 || bulletin.getStatus() == 3) {
            tipsAView.setText("赠");
            tipsBView.setText("");
            giftNumView.setVisibility(View.GONE);
        } else {
            tipsAView.setText("对");
            tipsBView.setText("打赏了");
            giftNumView.setVisibility(View.VISIBLE);
            giftNumView.setText("x " + bulletin.getCount());
        }

        // Status 3 shows a pet image built from the bulletin's channel with a second argument of
        // 0; every other status shows the gift image by product id.
        if (bulletin.getStatus() == 3) {
            PetResManager.displayAvatarUrl(giftImage, PetApi.getPetImageUrl(bulletin.getChannel(), 0));
        } else {
            GiftImages.showFlowerImage(bulletin.getProductId(), giftImage);
        }
        giftImage.setTag(bulletin);

        return true;
    }

    @Override
    public boolean shouldRefuse(GiftMessageBulletin bulletin) {
        // The refuse path leaves the avatars, words and image untouched and changes only the count
        // and its bounce.
        giftNumView.setText("x " + bulletin.getCount());
        playBounceAnimation(giftNumView);
        return true;
    }

    private void playBounceAnimation(final View view) {
        // An earlier bounce is stopped first. Its listeners are removed before end(), so its end
        // callback does not run, and end() snaps the view to its final 1x scale.
        if (bounceAnimator != null) {
            bounceAnimator.removeAllListeners();
            bounceAnimator.end();
            bounceAnimator.cancel();
        }

        // Scales from 1.5x down to 1x over 200 ms; the overshoot interpolator carries it past 1x
        // before it settles.
        bounceAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1f));
        bounceAnimator.setDuration(200);
        bounceAnimator.setInterpolator(new OvershootInterpolator());
        bounceAnimator.start();
        bounceAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the field once this run finishes, so a finished animator is not reused.
                view.clearAnimation();
                bounceAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_gift_message_anim, this);

        setClipChildren(false);
        setClipToPadding(false);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // The row sets its own layout params to full width and a 34dp height, converted through
        // ViewHelper.dp2px.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                ViewHelper.dp2px(context, 34f)));

        avatarView = findViewById(R.id.avatar);
        receiverAvatarView = findViewById(R.id.receiver_avatar);
        giftImage = findViewById(R.id.gift);
        giftNumView = findViewById(R.id.gift_num);
        tipsAView = findViewById(R.id.tips_a);
        tipsBView = findViewById(R.id.tips_b);

        // Posted because the measured height is still 0 at construction, and the gradient's height
        // comes from it.
        giftNumView.post(this::applyGradient);
    }

    private void applyGradient() {
        // The gradient runs from y 0 to the measured height at that moment, and REPEAT tiles it
        // beyond that height.
        final LinearGradient gradient = new LinearGradient(0, 0, 0, giftNumView.getMeasuredHeight(),
                Color.parseColor("#fef756"), Color.parseColor("#ff8612"), Shader.TileMode.REPEAT);

        giftNumView.getPaint().setShader(gradient);
    }

}
