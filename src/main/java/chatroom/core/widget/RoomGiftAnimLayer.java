/*
 * Plays chat-room gift effects on an overlay layer: gift images flying between avatars,
 * multi-target bursts, award labels, SVGA playback and MP4 video gifts. Most public play methods
 * first store the notify in giftNotify, then queue ASAction steps that show avatars, place
 * giftImage, grow it at mid-screen, shrink it toward the receiver, show award text and reset. The
 * queue starts with a callback from createGiftCallback. That callback reports success or error to
 * the GiftAnimationListener using the stored giftNotify. Target points are screen positions turned
 * into translations relative to giftImage.
 */
package chatroom.core.widget;

import torvavan.EmptyPlayerAction;
import torvavan.Mp4AnimManager;
import torvavan.VideoGiftView;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import app.pet.MessageHelper;
import app.pet.PetResManager;

import app.image.WebImageFacade;

import kotlin.Unit;

import chatroom.core.model.GiftMessageBulletin;
import chatroom.core.model.MagicInfo;
import chatroom.core.model.RoomSummary;
import chatroom.core.room.DollManager;
import chatroom.core.room.GiftAnimManager;
import chatroom.core.room.GiftBulletinManager;
import chatroom.core.room.RoomSvgaPlayer;
import chatroom.magic.loader.MagicAnimationLoader;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.function.actionseq.ASAction;
import cn.velmeria.lmkit.function.actionseq.ASActionUtils;
import cn.velmeria.lmkit.function.actionseq.ASCallback;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.image.ImageDisplayHelper;
import common.log.LogUtil;
import common.audio.session.ScreenUtils;
import common.svga.SvgaFinishCallback;
import common.svga.SvgaManager;
import common.svga.SvgaResult;
import common.util.StoragePaths;

import gift.cache.GiftCache;
import gift.image.GiftImages;
import gift.model.GiftRankMember;


import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

import message.data.GiftNotifyData;

import app.webapi.GameApi;

import werewolf.role.model.ActionRecord;

public class RoomGiftAnimLayer extends RelativeLayout {

    /**
     * Package-visible so FlyEndListener can read its layout params. This single view is reused by
     * every flight sequence, and resetViews clears it between runs.
     */
    RecyclingImageView giftImage;
    private ImageView starImage1;
    private ImageView starImage2;
    private ImageView starImage3;
    private WebImageProxyView giverAvatar;
    private WebImageProxyView receiverAvatar;
    private TextView awardText;
    /**
     * Package-visible so AwardEndListener can tell this shared label, which stays in the layer,
     * from the extra per-target labels, which it removes.
     */
    TextView awardTextForSpeaker;
    private RelativeLayout svgaContent;
    private SVGAImageView svgaImage;
    private VideoGiftView videoGiftView;
    private GiftAnimGenderLayout genderLayout;
    private GiftMessageBulletinAnimGroupLayout publicBulletin;
    private GiftMessageBulletinAnimGroupLayout myBulletin;
    /**
     * Set by most play methods. createGiftCallback reads it when a sequence finishes, so it
     * reports the latest stored notify, not necessarily the one that sequence was built with.
     */
    private GiftNotifyData giftNotify;
    private LifecycleOwner lifecycleOwner;
    /**
     * May be null, and then sequence results are not reported to anyone.
     */
    private GiftAnimationListener animationListener;
    /**
     * Both SVGA load listeners are kept in fields and cleared in onDetachedFromWindow.
     */
    SvgaManager.LoadListener openBoxCallback;
    SvgaManager.LoadListener svgaCallback;

    /**
     * Adds no behaviour of its own; it is only registered on genderLayout in initViews.
     */
    private GiftAnimGenderLayout.OnAnimatorEndListener genderListener = new GiftAnimGenderLayout.OnAnimatorEndListener() {
    };

    /**
     * Both constructors inflate and bind the child views and then reset them. Every view field is
     * therefore set before any play method runs.
     */
    public RoomGiftAnimLayer(Context context) {
        super(context);
        initViews();
    }

    public RoomGiftAnimLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Flight using the fixed challenge icon. A null start or end becomes the centre of the giver
     * or receiver avatar, and a step that shows that avatar is queued ahead of the flight. The
     * avatar positions are read now, before those steps run. Hidden avatars are INVISIBLE rather
     * than GONE, so they keep their layout and the positions are already valid. This path has no
     * award-text step.
     */
    private void playFlowerFlight(GiftNotifyData giftNotifyData, android.graphics.Point start, android.graphics.Point mid, android.graphics.Point end) {
        giftImage.setImageResource(R.drawable.chat_room_challenge_gift_icon);
        List actions = new ArrayList();
        if (start == null) {
            actions.add(showGiverAvatar(giftNotifyData.getGiverId()));
            start = toLayoutCoordinate(getGiverCoordinate());
        }
        if (end == null) {
            actions.add(showReceiverAvatar(giftNotifyData.getReceiverId()));
            end = toLayoutCoordinate(getReceiverCoordinate());
        }
        actions.add(moveViewTo(giftImage, start));
        actions.add(showGiftImage());
        actions.add(growAndFadeIn(giftImage, mid));
        actions.add(shrinkAndFadeTo(end, giftNotifyData));
        actions.add(finishGiftAnim());
        ASActionUtils.asSeq(actions).start(createGiftCallback());
    }

    /**
     * Enlarges giftImage to 340 dp and loads the doll icon by item sub id. It then hands the
     * mid-screen and receiver points to playGiftFlyTo. The layout params are changed in place and
     * set again so the new size takes effect.
     */
    private void playMidFlowerGift(GiftNotifyData giftNotifyData) {
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) giftImage.getLayoutParams();
        layoutParam.width = ViewHelper.dp2px(340.0F);
        layoutParam.height = ViewHelper.dp2px(340.0F);
        giftImage.setLayoutParams(layoutParam);
        DollManager.loadDollIcon(giftNotifyData.getItemSubId(), giftImage, false);
        playGiftFlyTo(giftNotifyData, toLayoutCoordinate(getMidCoordinate()), toLayoutCoordinate(getReceiverCoordinate()));
    }

    /**
     * Sizes giftImage to 180 dp, then picks the image and flight style from the cached gift level.
     * Level 1 uses the small flower image. Any other level, or a gift missing from the cache, uses
     * the large image, and a missing gift is handled as level 2.
     */
    private void playStarGift(GiftNotifyData giftNotifyData) {
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) giftImage.getLayoutParams();
        layoutParam.width = ViewHelper.dp2px(180.0F);
        layoutParam.height = ViewHelper.dp2px(180.0F);
        giftImage.setLayoutParams(layoutParam);
        GiftRankMember giftInfo = GiftCache.getGift(giftNotifyData.getProductId());
        if (giftInfo != null) {
            if (giftInfo.getGiftLevel() == 1) {
                GiftImages.showFlowerImage(giftNotifyData.getProductId(), giftImage);
            } else {
                GiftImages.showLargeFlowerImage(giftNotifyData.getProductId(), giftImage);
            }
            dispatchByStyle(giftNotifyData, giftInfo.getGiftLevel());
        } else {
            GiftImages.showLargeFlowerImage(giftNotifyData.getProductId(), giftImage);
            dispatchByStyle(giftNotifyData, 2);
        }
    }

    /**
     * All three points are computed up front and then passed to the path the level selects. Level
     * 1 flies straight to the receiver, level 2 grows at mid-screen and shrinks to the receiver,
     * and level 3 adds the star twinkle. Any other level, for example 0 or 4, takes the star path
     * without presetting the scale.
     */
    private void dispatchByStyle(GiftNotifyData giftNotifyData, int level) {
        android.graphics.Point start = toLayoutCoordinate(getGiverCoordinate());
        android.graphics.Point mid = toLayoutCoordinate(getMidCoordinate());
        android.graphics.Point end = toLayoutCoordinate(getReceiverCoordinate());
        switch (level) {
            default:
                playFlyWithStars(giftNotifyData, start, mid, end);
                break;

            case 1:
                // moveGiftTo animates translation only, so this 0.25 scale stays for the whole
                // level 1 flight until resetViews sets it back to 1.0.
                giftImage.setScaleX(0.25F);
                giftImage.setScaleY(0.25F);
                playFlyToReceiver(giftNotifyData, start, end);
                break;

            case 2:
                // growAndFadeIn starts scale at 0.1 anyway, so this preset matches its first frame
                // and avoids a full-size image before it starts.
                giftImage.setScaleX(0.1F);
                giftImage.setScaleY(0.1F);
                playFlyWithScale(giftNotifyData, start, mid, end);
                break;

            case 3:
                giftImage.setScaleX(0.1F);
                giftImage.setScaleY(0.1F);
                playFlyWithStars(giftNotifyData, start, mid, end);
                break;
        }
    }

    /**
     * Same steps as playFlowerFlight. In parallel, it asks MagicAnimationLoader for frames for the
     * notify's magic type, and showFrameAnimation sets them on giftImage on the UI thread when
     * they arrive.
     */
    private void playMagicGift(GiftNotifyData giftNotifyData, android.graphics.Point start, android.graphics.Point mid, android.graphics.Point end) {
        MagicInfo magicInfo = new MagicInfo();
        magicInfo.setMagicType(giftNotifyData.getMagicType());
        MagicAnimationLoader.playMagic(magicInfo, anim -> showFrameAnimation(anim));
        List actions = new ArrayList();
        if (start == null) {
            actions.add(showGiverAvatar(giftNotifyData.getGiverId()));
            start = toLayoutCoordinate(getGiverCoordinate());
        }
        if (end == null) {
            actions.add(showReceiverAvatar(giftNotifyData.getReceiverId()));
            end = toLayoutCoordinate(getReceiverCoordinate());
        }
        actions.add(moveViewTo(giftImage, start));
        actions.add(showGiftImage());
        actions.add(growAndFadeIn(giftImage, mid));
        actions.add(shrinkAndFadeTo(end, giftNotifyData));
        actions.add(finishGiftAnim());
        ASActionUtils.asSeq(actions).start(createGiftCallback());
    }


    private void playFlyToReceiver(GiftNotifyData giftNotifyData, android.graphics.Point start, android.graphics.Point end) {
        // Avatars are shown first, then moveViewTo places the image at the giver with a
        // zero-length animation. A 2000 ms straight move to the receiver and the award text follow
        // before the reset.
        ASActionUtils.asSeq(showGiverAvatar(giftNotifyData.getGiverId())).then(showReceiverAvatar(giftNotifyData.getReceiverId())).then(moveViewTo(giftImage, start)).then(showGiftImage()).then(moveGiftTo(end)).then(showAwardText(giftNotifyData)).then(finishGiftAnim()).start(createGiftCallback());
    }

    private void playFlyWithScale(GiftNotifyData giftNotifyData, android.graphics.Point start, android.graphics.Point mid, android.graphics.Point end) {
        // After placing the image at the giver, it grows at mid-screen, holds, and shrinks and
        // fades toward the receiver before the award text.
        ASActionUtils.asSeq(showGiverAvatar(giftNotifyData.getGiverId())).then(showReceiverAvatar(giftNotifyData.getReceiverId())).then(moveViewTo(giftImage, start)).then(showGiftImage()).then(growAndFadeIn(giftImage, mid)).then(shrinkAndFadeTo(end, giftNotifyData)).then(showAwardText(giftNotifyData)).then(finishGiftAnim()).start(createGiftCallback());
    }

    private void playFlyWithStars(GiftNotifyData giftNotifyData, android.graphics.Point start, android.graphics.Point mid, android.graphics.Point end) {
        // Like playFlyWithScale, with the star twinkle between growing and shrinking. Shrinking
        // waits until the third star's animation ends.
        ASActionUtils.asSeq(showGiverAvatar(giftNotifyData.getGiverId())).then(showReceiverAvatar(giftNotifyData.getReceiverId())).then(moveViewTo(giftImage, start)).then(showGiftImage()).then(growAndFadeIn(giftImage, mid)).then(playStarTwinkle()).then(shrinkAndFadeTo(end, giftNotifyData)).then(showAwardText(giftNotifyData)).then(finishGiftAnim()).start(createGiftCallback());
    }

    /**
     * Turns a screen point into a translation for giftImage by subtracting giftImage's own
     * on-screen position. A null point stays null. Example: target (300, 900) with giftImage at
     * (40, 100) gives (260, 800).
     */
    private android.graphics.Point toLayoutCoordinate(android.graphics.Point screencoord) {
        if (screencoord == null) {
            return null;
        }
        android.graphics.Point layoutcoord = ViewHelper.getLocationOnScreen(giftImage);
        return new android.graphics.Point(screencoord.x - layoutcoord.x, screencoord.y - layoutcoord.y);
    }

    /**
     * Last step of most sequences. It returns the overlay to idle and then completes, which leads
     * to the final callback from createGiftCallback.
     */
    private ASAction<Object, Object> finishGiftAnim() {
        return new ASAction<Object, Object>() {

            @Override
            public void run(ASCallback<Object> callback, Object input) {
                resetViews();
                callback.onComplete(null);
            }
        };
    }

    /**
     * Like finishGiftAnim, but also removes the extra images added for one multi-target run. Extra
     * award labels are not in this list; AwardEndListener removes each one when its fade ends.
     */
    private ASAction<Object, Object> finishAndRemove(final List<RecyclingImageView> views) {
        return new ASAction<Object, Object>() {

            @Override
            public void run(ASCallback<Object> callback, Object input) {
                resetViews();
                for (RecyclingImageView view : views) {
                    removeView(view);
                }

                callback.onComplete(null);
            }

        };
    }

    /**
     * Returns the overlay to idle. The views are made INVISIBLE, so they keep their layout space.
     * Alpha and layout params are not restored; each sequence sets these itself.
     */
    private void resetViews() {
        // clearAnimation only stops view Animations such as the star twinkle. ObjectAnimator runs
        // are not affected.
        giftImage.clearAnimation();
        starImage1.clearAnimation();
        starImage2.clearAnimation();
        starImage3.clearAnimation();
        starImage1.setVisibility(View.INVISIBLE);
        starImage2.setVisibility(View.INVISIBLE);
        starImage3.setVisibility(View.INVISIBLE);
        // Dropping the drawable also detaches any magic frame animation set by showFrameAnimation.
        giftImage.setImageDrawable(null);
        giftImage.setVisibility(View.INVISIBLE);
        giverAvatar.setVisibility(View.INVISIBLE);
        receiverAvatar.setVisibility(View.INVISIBLE);
        awardText.setVisibility(View.INVISIBLE);
        awardTextForSpeaker.setVisibility(View.INVISIBLE);
        try {
            // On a View, setX stores x minus left as translationX. The translation reset that
            // follows is what puts the view back at its layout position.
            giftImage.setX(0f);
            giftImage.setY(0f);
            giftImage.setTranslationX(0f);
            giftImage.setTranslationY(0f);
            giftImage.setScaleX(1.0f);
            giftImage.setScaleY(1.0f);

            awardTextForSpeaker.setX(0f);
            awardTextForSpeaker.setY(0f);
            awardTextForSpeaker.setTranslationX(0f);
            awardTextForSpeaker.setTranslationY(0f);
            awardTextForSpeaker.setScaleX(1.0f);
            awardTextForSpeaker.setScaleY(1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places a view at a point as a sequence step. The zero-duration animator sets the end values
     * at once and completes through the same end and cancel listener as the timed steps. A null
     * point throws inside the try and goes to onError.
     */
    private ASAction<Object, Object> moveViewTo(final View view, final android.graphics.Point point) {
        return new ASAction<Object, Object>() {

            @Override
            public void run(final ASCallback<Object> callback, Object arg) {
                try {
                    PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", point.x);
                    PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", point.y);
                    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, translationX, translationY).setDuration(0L);
                    animator.addListener(new SimpleAnimatorListener() {

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            callback.onComplete(null);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            callback.onComplete(null);
                        }

                    });
                    animator.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            }

        };
    }

    /**
     * Holds giftImage at scale 1.0 and full alpha, then moves it to point over 1500 ms while scale
     * falls from 1.0 to 0.1 and alpha from 1.0 to 0. The hold length follows the same gift type
     * and product coin rule as GiftFlyAction.
     */
    private ASAction<Object, Object> shrinkAndFadeTo(final android.graphics.Point point, final GiftNotifyData giftNotifyData) {
        return new ASAction<Object, Object>() {
            @Override
            public void run(final ASCallback<Object> callback, Object arg) {
                try {
                    PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", point.x);
                    PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", point.y);
                    PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.1f);
                    PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.1f);
                    PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
                    ObjectAnimator moveAnim = ObjectAnimator.ofPropertyValuesHolder(giftImage, translationX, translationY, scaleX, scaleY, alpha).setDuration(1500L);
                    // Example: a type 1 gift with 99 coins holds for 500 ms. At 100 coins, or with
                    // any other type, it holds for 1000 ms.
                    long duration = 1000L;
                    if (giftNotifyData.getGiftType() == 1 && giftNotifyData.getProductCoin() < 100) {
                        duration = 500L;
                    }

                    // Hold the gift in place before it flies off.
                    PropertyValuesHolder scaleX2 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.0f);
                    PropertyValuesHolder scaleY2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.0f);
                    PropertyValuesHolder alpha2 = PropertyValuesHolder.ofFloat("alpha", 1.0f, 1.0f);
                    ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(giftImage, scaleX2, scaleY2, alpha2);
                    scaleAnim.setDuration(duration);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playSequentially(scaleAnim, moveAnim);
                    animatorSet.addListener(new SimpleAnimatorListener() {

                        @Override
                        public void onAnimationCancel(Animator animator) {
                            callback.onComplete(null);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            callback.onComplete(null);
                        }

                        @Override
                        public void onAnimationStart(Animator animator) {
                            // Shows giftImage when the set starts, in case resetViews hid it
                            // before this step.
                            giftImage.setVisibility(View.VISIBLE);
                        }

                    });
                    animatorSet.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            }

        };
    }

    /**
     * Wraps GiftFlyAction so the same flight can drive any image, including the extra per-target
     * ones.
     */
    private ASAction<Object, Object> createFlyAction(final RecyclingImageView view, final android.graphics.Point point,
                                                     final GiftNotifyData giftNotifyData) {
        return new GiftFlyAction(this, point, view, giftNotifyData);
    }

    /**
     * Moves a view to point over 1500 ms while scaling from 0.1 to 1.0 and fading in from alpha 0.
     * Only the end translation is given, so the move starts where moveViewTo left the view,
     * normally the start point.
     */
    private ASAction<Object, Object> growAndFadeIn(final View view, final android.graphics.Point point) {
        return new ASAction<Object, Object>() {

            @Override
            public void run(final ASCallback<Object> callback, Object arg) {
                try {
                    PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", point.x);
                    PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", point.y);
                    PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1.0f);
                    PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1.0f);
                    PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
                    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, translationX, translationY, scaleX, scaleY, alpha).setDuration(1500L);
                    animator.addListener(new SimpleAnimatorListener() {


                        @Override
                        public void onAnimationCancel(Animator animation) {
                            callback.onComplete(null);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            callback.onComplete(null);
                        }

                    });
                    animator.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            }

        };
    }

    /**
     * Moves giftImage to point over 2000 ms and shrinks it to 0.2 scale without fading. The image
     * therefore stays visible at the receiver for the scaleForSeconds hold that follows in
     * playWerewolfGift.
     */
    private ASAction<Object, Object> shrinkToPoint(final android.graphics.Point point) {
        return new ASAction<Object, Object>() {
            @Override
            public void run(final ASCallback<Object> callback, Object arg) {
                try {
                    PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", point.x);
                    PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", point.y);
                    PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.2f);
                    PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.2f);
                    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(giftImage, translationX, translationY, scaleX, scaleY).setDuration(2000L);
                    animator.addListener(new SimpleAnimatorListener() {

                        @Override
                        public void onAnimationCancel(Animator animator) {
                            callback.onComplete(null);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            callback.onComplete(null);
                        }

                    });
                    animator.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            }

        };
    }

    /**
     * Uses the fixed awardText view, not the speaker label, and puts the charm amount on its own
     * line after the point amount. The colour ends purple if charm is positive, red if only points
     * are, and otherwise keeps its last colour.
     */
    private ASAction<Object, Object> showAwardText(final GiftNotifyData giftNotifyData) {
        return new ASAction<Object, Object>() {
            @Override
            public void run(final ASCallback<Object> callback, Object arg) {
                try {
                    // The cache is updated before the text is shown, in the same way
                    // AwardTextAction does.
                    app.chatroom.cache.GiftCache.applyGiftNotify(giftNotifyData);
                    String text = "";
                    if (giftNotifyData.getProductPoint() > 0) {
                        text = text + getContext().getString(R.string.chat_room_daodao_gift_notify_suffix_format_point, giftNotifyData.getProductPoint());
                        awardText.setTextColor(getResources().getColor(R.color.gift_red));
                    }
                    if (giftNotifyData.getProductCharm() > 0) {
                        text = text + "\n";
                        text = text + getContext().getString(R.string.chat_room_daodao_gift_notify_suffix_format_charm, giftNotifyData.getProductCharm());
                        awardText.setTextColor(getResources().getColor(R.color.gift_purple));
                    }
                    awardText.setText(text);
                    awardText.setVisibility(View.VISIBLE);
                    // Rises 50 dp from its layout position while fading to 0.3 over 1000 ms. It
                    // starts from translation 0 each time, so earlier runs do not shift it.
                    PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", 0f, ViewHelper.dp2px(getContext(), -50));
                    PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.3f);
                    ObjectAnimator textAnim = ObjectAnimator.ofPropertyValuesHolder(awardText, translationY, alpha).setDuration(1000L);
                    textAnim.addListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            callback.onComplete(null);
                        }
                    });
                    textAnim.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            }
        };
    }

    /**
     * Builds an AwardTextAction for any label. The shared speaker label stays in the layer
     * afterwards; any other label is removed when its fade ends.
     */
    private ASAction<Object, Object> createAwardAction(final TextView award, final GiftNotifyData giftNotifyData, final android.graphics.Point point) {
        return new AwardTextAction(this, giftNotifyData, award, point);
    }

    /**
     * Shows giftImage with no animation and completes immediately.
     */
    private ASAction<Object, Object> showGiftImage() {
        return new ASAction<Object, Object>() {
            @Override
            public void run(final ASCallback<Object> callback, Object arg) {
                giftImage.setVisibility(View.VISIBLE);
                callback.onComplete(null);
            }
        };
    }

    /**
     * Screen point that centres giftImage on the giver avatar. Example: avatar at (20, 600),
     * 100x100, with a 180x180 giftImage gives (20 + (100 - 180) / 2, 600 + (100 - 180) / 2) =
     * (-20, 560).
     */
    private android.graphics.Point getGiverCoordinate() {
        android.graphics.Point avatarPoint = ViewHelper.getLocationOnScreen(giverAvatar);
        int x = avatarPoint.x + ((giverAvatar.getWidth() - giftImage.getWidth()) / 2);
        int y = avatarPoint.y + ((giverAvatar.getHeight() - giftImage.getHeight()) / 2);
        return new android.graphics.Point(x, y);
    }

    /**
     * Centres giftImage on the whole screen, using the screen size rather than this layer's size.
     * Example: a 1080x1920 screen and a 180 px image give (450, 870).
     */
    private android.graphics.Point getMidCoordinate() {
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        int x = (screenWidth - giftImage.getWidth()) / 2;
        int y = (screenHeight - giftImage.getHeight()) / 2;
        return new android.graphics.Point(x, y);
    }

    /**
     * Same centring as getGiverCoordinate, but on the receiver avatar.
     */
    private android.graphics.Point getReceiverCoordinate() {
        android.graphics.Point avatarPoint = ViewHelper.getLocationOnScreen(receiverAvatar);
        int x = avatarPoint.x + ((receiverAvatar.getWidth() - giftImage.getWidth()) / 2);
        int y = avatarPoint.y + ((receiverAvatar.getHeight() - giftImage.getHeight()) / 2);
        return new android.graphics.Point(x, y);
    }

    /**
     * Picks the display companion by whether the receiver id passes isValidPetId. It then shows
     * the avatar and completes right after asking for the image.
     */
    private ASAction<Object, Object> showReceiverAvatar(final int receiverId) {
        return new ASAction<Object, Object>() {
            @Override
            public void run(final ASCallback<Object> callback, Object arg) {
                if (MessageHelper.isValidPetId(receiverId)) {
                    WebImageFacade.getUserDisplayCompanion().displayAvatar(receiverId, receiverAvatar);
                } else {
                    WebImageFacade.getEmptyDisplayCompanion().displayAvatar(receiverId, receiverAvatar);
                }
                receiverAvatar.setVisibility(View.VISIBLE);
                callback.onComplete(null);
            }
        };
    }

    /**
     * Same as showReceiverAvatar, but for the giver avatar and id.
     */
    private ASAction<Object, Object> showGiverAvatar(final int giverId) {
        return new ASAction<Object, Object>() {
            @Override
            public void run(final ASCallback<Object> callback, Object arg) {
                if (MessageHelper.isValidPetId(giverId)) {
                    WebImageFacade.getUserDisplayCompanion().displayAvatar(giverId, giverAvatar);
                } else {
                    WebImageFacade.getEmptyDisplayCompanion().displayAvatar(giverId, giverAvatar);
                }
                giverAvatar.setVisibility(View.VISIBLE);
                callback.onComplete(null);
            }
        };
    }

    /**
     * Loads the same alpha animation three times and starts them with offsets of 500, 1000 and
     * 1500 ms, so the stars twinkle one after another. Only the third star's listener completes
     * the step, because it starts last and so ends last.
     */
    private ASAction<Object, Object> playStarTwinkle() {
        return new ASAction<Object, Object>() {
            @Override
            public void run(final ASCallback<Object> callback, Object arg) {
                Animation alphaAnim1 = AnimationUtils.loadAnimation(getContext(), R.anim.gift_star_alpha_anim);
                Animation alphaAnim2 = AnimationUtils.loadAnimation(getContext(), R.anim.gift_star_alpha_anim);
                Animation alphaAnim3 = AnimationUtils.loadAnimation(getContext(), R.anim.gift_star_alpha_anim);
                alphaAnim3.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        callback.onComplete(null);
                    }
                });
                alphaAnim1.setStartOffset(500L);
                alphaAnim2.setStartOffset(1000L);
                alphaAnim3.setStartOffset(1500L);
                starImage1.setVisibility(View.VISIBLE);
                starImage2.setVisibility(View.VISIBLE);
                starImage3.setVisibility(View.VISIBLE);
                starImage1.startAnimation(alphaAnim1);
                starImage2.startAnimation(alphaAnim2);
                starImage3.startAnimation(alphaAnim3);
            }
        };
    }

    /**
     * Plain 2000 ms move of giftImage to point. Scale and alpha keep whatever values they already
     * have.
     */
    private ASAction<Object, Object> moveGiftTo(final android.graphics.Point point) {
        return new ASAction<Object, Object>() {
            @Override
            public void run(final ASCallback<Object> callback, Object arg) {
                try {
                    PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", point.x);
                    PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", point.y);
                    ObjectAnimator moveAnim = ObjectAnimator.ofPropertyValuesHolder(giftImage, translationX, translationY).setDuration(2000L);
                    moveAnim.addListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationCancel(Animator animator) {
                            callback.onComplete(null);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            callback.onComplete(null);
                        }
                    });
                    moveAnim.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            }
        };
    }

    /**
     * Keeps giftImage at 0.2 scale for times seconds, so it acts as a timed pause after
     * shrinkToPoint, which ends at the same scale. Example: times 2 gives 2000 ms.
     */
    private ASAction<Object, Object> scaleForSeconds(final int times) {
        return new ASAction<Object, Object>() {
            @Override
            public void run(final ASCallback<Object> callback, Object arg) {
                try {
                    PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 0.2f);
                    PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.2f, 0.2f);
                    ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(giftImage, scaleX, scaleY).setDuration(times * 1000);
                    scaleAnim.addListener(new SimpleAnimatorListener() {

                        @Override
                        public void onAnimationCancel(Animator animator) {
                            callback.onComplete(null);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            callback.onComplete(null);
                        }


                    });
                    scaleAnim.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            }

        };
    }

    /**
     * Posts a bulletin for one gift. The setters after build overwrite what setPayload filled
     * in. Gift type 1 becomes bulletin type 1, type 2 becomes type 3 with its pay type, and other
     * types keep the builder's defaults.
     */
    private void reportGift(GiftNotifyData giftNotifyData) {
        GiftMessageBulletin.Builder builder = new GiftMessageBulletin.Builder(0L);
        builder.setPayload(giftNotifyData);
        GiftMessageBulletin giftMessageBulletin = builder.build();
        giftMessageBulletin.setProductId(giftNotifyData.getProductId());
        giftMessageBulletin.setSendToId(giftNotifyData.getReceiverId());
        giftMessageBulletin.setSendFromId(giftNotifyData.getGiverId());
        // Each bulletin counts one item.
        giftMessageBulletin.setCount(1);
        if (giftNotifyData.getGiftType() == 1) {
            giftMessageBulletin.setStatus(1);
        } else if (giftNotifyData.getGiftType() == 2) {
            giftMessageBulletin.setChannel(giftNotifyData.getPayType());
            giftMessageBulletin.setStatus(3);
        }
        GiftBulletinManager.getInstance().addGiftBulletin(giftMessageBulletin);
    }

    /**
     * The listener reads giftNotify when the callback fires, not when it is created. A play call
     * that starts before this run ends changes which notify is reported.
     */
    private ASCallback<Object> createGiftCallback() {
        return new ASCallback<Object>() {
            @Override
            public void onComplete(Object arg) {
                if (animationListener != null) {
                    animationListener.onGiftAnimFinished(false, giftNotify);
                }
            }

            @Override
            public void onError(Object error) {
                // On error the notify is applied to the chat-room gift cache here, because the
                // award step that would apply it may not have run.
                app.chatroom.cache.GiftCache.applyGiftNotify(giftNotify);
                if (animationListener != null) {
                    animationListener.onGiftAnimFinished(true, giftNotify);
                }
            }
        };
    }

    /**
     * Inflates the layout into this layer and binds every child view. It registers the two
     * bulletin groups with the shared GiftBulletinManager, which onDetachedFromWindow later
     * unregisters. resetViews runs last because it touches every bound view.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.ui_room_gift_anim_layer, this);
        giftImage = findViewById(R.id.gift_anim_flower);
        starImage1 = findViewById(R.id.gift_anim_star_1);
        starImage2 = findViewById(R.id.gift_anim_star_2);
        starImage3 = findViewById(R.id.gift_anim_star_3);
        giverAvatar = findViewById(R.id.chat_room_give_gift_avatar);
        receiverAvatar = findViewById(R.id.chat_room_receive_gift_avatar);
        awardText = findViewById(R.id.chat_room_gift_award);
        awardTextForSpeaker = findViewById(R.id.chat_room_gift_award_for_speaker);

        svgaContent = findViewById(R.id.svga_content);
        svgaImage = findViewById(R.id.gift_anim_by_svga);

        videoGiftView = findViewById(R.id.videoGiftView);
        publicBulletin = findViewById(R.id.public_bulletin);
        myBulletin = findViewById(R.id.my_bulletin);
        GiftBulletinManager.getInstance().registerGroupData(publicBulletin, myBulletin);
        genderLayout = findViewById(R.id.gift_anim_by_gender);
        genderLayout.setOnAnimatorEnd(genderListener);
        resetViews();


    }

    /**
     * Plays an MP4 in videoGiftView through Mp4AnimManager, tied to lifecycleOwner. The other
     * arguments are passed on unchanged.
     */
    private void playVideo(String doll_vip_video, String filePath, final EmptyPlayerAction listener) {
        Mp4AnimManager.startAnimation(lifecycleOwner, videoGiftView, doll_vip_video, filePath, 4, listener, false);
    }

    private void setGiftNotify(GiftNotifyData giftNotifyData) {
        giftNotify = giftNotifyData;
    }

    /**
     * Callback for loadDollCfg. A null doll plays nothing and leaves the listener uncalled.
     * Otherwise the URL and local file path come from the doll's code and extra, and playback is
     * posted to the UI thread. Returns Unit to fit the Kotlin function type.
     */
    private Unit onVideoResource(final EmptyPlayerAction listener, final RoomSummary doll) {
        if (doll != null) {
            final String url = DollManager.getDollVideoUrl2(doll.getCode());
            final String filePath = StoragePaths.giftMp4File(doll.getCode(), doll.getExtra());
            Dispatcher.runOnUiThread(() -> playVideo(url, filePath, listener));
        }
        return Unit.INSTANCE;
    }

    /**
     * Posts to the UI thread, where the frames replace giftImage's current image and start
     * playing.
     */
    private void showFrameAnimation(final AnimationDrawable frames) {
        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                giftImage.setImageDrawable(frames);
                frames.start();

            }
        });
    }

    /**
     * Stores the notify, so the finish callback reports this gift.
     */
    public void playAwardOnly(GiftNotifyData giftNotifyData, android.graphics.Point receiverPoint) {
        setGiftNotify(giftNotifyData);
        List actions = new ArrayList();
        // Without a point, the receiver avatar is shown first and the centre of that avatar is
        // used.
        if (receiverPoint == null) {
            actions.add(showReceiverAvatar(giftNotifyData.getReceiverId()));
            receiverPoint = toLayoutCoordinate(getReceiverCoordinate());
        }
        // Uses the shared speaker label, so AwardEndListener leaves it in the layer after the
        // fade.
        actions.add(createAwardAction(awardTextForSpeaker, giftNotifyData, receiverPoint));
        actions.add(finishGiftAnim());
        ASActionUtils.asSeq(actions).start(createGiftCallback());
    }

    /**
     * Shows a 340 dp doll image and builds one extra flower image for each mtnPoints entry. All of
     * them fly at once, the main one to the receiver and each extra one to its point. A group of
     * award labels, one per target, then plays at once, followed by cleanup. An empty mtnPoints
     * gives a single flight and a single label.
     */
    public void playGiftWithBurst(final GiftNotifyData giftNotifyData, android.graphics.Point receiverPoint, final List<android.graphics.Point> mtnPoints) {
        setGiftNotify(giftNotifyData);

        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) giftImage.getLayoutParams();
        layoutParam.width = ViewHelper.dp2px(340.0F);
        layoutParam.height = ViewHelper.dp2px(340.0F);
        giftImage.setLayoutParams(layoutParam);
        DollManager.loadDollIcon(giftNotifyData.getItemSubId(), giftImage, false);
        giftImage.setVisibility(View.VISIBLE);

        final List<RecyclingImageView> middleImages = new ArrayList<>();
        // Extra images share giftImage's layout params, so they get the same 340 dp size. They
        // stay GONE until FlyEndListener shows them when their flight starts.
        for (int i = 0; i < mtnPoints.size(); i++) {
            RecyclingImageView middleImage = new RecyclingImageView(giftImage.getContext());
            middleImage.setVisibility(View.GONE);
            addView(middleImage, giftImage.getLayoutParams());
            GiftImages.showFlowerImage(giftNotifyData.getProductId(), middleImage);
            middleImages.add(middleImage);
        }

        List actions = new ArrayList();
        if (receiverPoint == null) {
            actions.add(showReceiverAvatar(giftNotifyData.getReceiverId()));
            receiverPoint = toLayoutCoordinate(getReceiverCoordinate());
        }
        List flyActions = new ArrayList();
        actions.add(showGiftImage());
        // The first entry of the flight group is the main image going to the receiver. Extra image
        // i then goes to mtnPoints entry i.
        flyActions.add(createFlyAction(giftImage, receiverPoint, giftNotifyData));
        for (int i = 0; i < mtnPoints.size(); i++) {
            flyActions.add(createFlyAction(middleImages.get(i), mtnPoints.get(i), giftNotifyData));
        }
        actions.add(ASActionUtils.asSpawn(flyActions));
        flyActions.clear();

        // send gift and award action
        flyActions.add(createAwardAction(awardTextForSpeaker, giftNotifyData, receiverPoint));
        for (int i = 0; i < mtnPoints.size(); i++) {
            // Each extra label is 12 sp with the speaker label's text colours and layout params.
            // AwardEndListener removes it after its fade.
            TextView awardText = new TextView(awardTextForSpeaker.getContext());
            awardText.setVisibility(View.GONE);
            awardText.setTextSize(12);
            awardText.setTextColor(awardTextForSpeaker.getTextColors());
            addView(awardText, awardTextForSpeaker.getLayoutParams());
            flyActions.add(createAwardAction(awardText, giftNotifyData, mtnPoints.get(i)));
        }
        actions.add(ASActionUtils.asSpawn(flyActions));
        flyActions.clear();
        // Removes only the extra images; each extra label has already been removed by its own
        // listener.
        actions.add(finishAndRemove(middleImages));
        ASActionUtils.asSeq(actions).start(createGiftCallback());
    }

    public RecyclingImageView getGiftImageView() {
        return giftImage;
    }

    public void playGiftAtPoint(GiftNotifyData giftNotifyData, android.graphics.Point point) {
        setGiftNotify(giftNotifyData);
        playMidFlowerGift(giftNotifyData);
    }

    /**
     * Shows the gift and flies it from its current position toward end, shrinking and fading.
     * start is not read.
     */
    public void playGiftFlyTo(GiftNotifyData giftNotifyData, android.graphics.Point start, android.graphics.Point end) {
        setGiftNotify(giftNotifyData);
        // No avatar or award steps: the image is shown, shrunk and faded toward end, then reset.
        // It moves from its current translation.
        ASActionUtils.asSeq(showGiftImage()).then(shrinkAndFadeTo(end, giftNotifyData)).then(finishGiftAnim()).start(createGiftCallback());
    }

    /**
     * Loads the doll config by code and plays its MP4 through onVideoResource. giftNotify is not
     * changed, and the given listener is the only completion signal.
     */
    public void playVideoGift(RoomSummary doll, final EmptyPlayerAction listener) {
        DollManager.loadDollCfg(doll.getCode(), false, loadedDoll -> onVideoResource(listener, loadedDoll));
    }

    /**
     * The image comes from the pet avatar when the product id passes isValidPetId, and from the
     * flower image otherwise. Unlike playFlowerFlight, the speaker award label plays at end after
     * the shrink.
     */
    public void playGiftWithMid(GiftNotifyData giftNotifyData, android.graphics.Point start, android.graphics.Point end) {
        setGiftNotify(giftNotifyData);
        android.graphics.Point mid = toLayoutCoordinate(getMidCoordinate());
        if (MessageHelper.isValidPetId(giftNotifyData.getProductId())) {
            PetResManager.displayPetAvatar(giftNotifyData.getProductId(), giftImage);
        } else {
            GiftImages.showFlowerImage(giftNotifyData.getProductId(), giftImage);
        }
        List actions = new ArrayList();
        if (start == null) {
            actions.add(showGiverAvatar(giftNotifyData.getGiverId()));
            start = toLayoutCoordinate(getGiverCoordinate());
        }
        if (end == null) {
            actions.add(showReceiverAvatar(giftNotifyData.getReceiverId()));
            end = toLayoutCoordinate(getReceiverCoordinate());
        }
        actions.add(moveViewTo(giftImage, start));
        actions.add(showGiftImage());
        actions.add(growAndFadeIn(giftImage, mid));
        actions.add(shrinkAndFadeTo(end, giftNotifyData));
        actions.add(createAwardAction(awardTextForSpeaker, giftNotifyData, end));
        actions.add(finishGiftAnim());
        ASActionUtils.asSeq(actions).start(createGiftCallback());
    }

    /**
     * Multi-target variant of playGiftWithMid. All images jump to start together and grow to
     * mid-screen together. The main image then flies to end while each extra image flies to its
     * mtnPoints entry. A group of award labels plays at once, then cleanup removes the extra
     * images.
     */
    public void playGiftWithSpawn(final GiftNotifyData giftNotifyData, android.graphics.Point start, android.graphics.Point end,
                                  final List<android.graphics.Point> mtnPoints) {
        setGiftNotify(giftNotifyData);
        android.graphics.Point mid = toLayoutCoordinate(getMidCoordinate());
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) giftImage.getLayoutParams();
        layoutParam.width = ViewHelper.dp2px(180.0F);
        layoutParam.height = ViewHelper.dp2px(180.0F);
        giftImage.setLayoutParams(layoutParam);
        if (MessageHelper.isValidPetId(giftNotifyData.getProductId())) {
            PetResManager.displayPetAvatar(giftNotifyData.getProductId(), giftImage);
        } else {
            GiftImages.showFlowerImage(giftNotifyData.getProductId(), giftImage);
        }
        List<RecyclingImageView> middleImages = new ArrayList<>();
        for (int i = 0; i < mtnPoints.size(); i++) {
            RecyclingImageView middleImage = new RecyclingImageView(giftImage.getContext());
            middleImage.setVisibility(View.GONE);
            addView(middleImage, giftImage.getLayoutParams());
            GiftImages.showFlowerImage(giftNotifyData.getProductId(), middleImage);
            middleImages.add(middleImage);
        }
        List actions = new ArrayList();
        if (start == null) {
            actions.add(showGiverAvatar(giftNotifyData.getGiverId()));
            start = toLayoutCoordinate(getGiverCoordinate());
        }
        if (end == null) {
            actions.add(showReceiverAvatar(giftNotifyData.getReceiverId()));
            end = toLayoutCoordinate(getReceiverCoordinate());
        }
        List moveActions = new ArrayList();
        moveActions.add(moveViewTo(giftImage, start));
        for (int i = 0; i < mtnPoints.size(); i++) {
            // Each extra image starts from the same start point as the main image.
            moveActions.add(moveViewTo(middleImages.get(i), start));
        }
        actions.add(ASActionUtils.asSpawn(moveActions));
        // Only the main image is made visible. Extra images stay GONE through the move and grow
        // groups and appear when FlyEndListener shows them at the start of the flight.
        actions.add(showGiftImage());
        moveActions.clear();
        moveActions.add(growAndFadeIn(giftImage, mid));
        for (int i = 0; i < mtnPoints.size(); i++) {
            moveActions.add(growAndFadeIn(middleImages.get(i), mid));
        }
        actions.add(ASActionUtils.asSpawn(moveActions));
        moveActions.clear();

        // send gift and award action
        moveActions.add(createFlyAction(giftImage, end, giftNotifyData));
        for (int i = 0; i < mtnPoints.size(); i++) {
            moveActions.add(createFlyAction(middleImages.get(i), mtnPoints.get(i), giftNotifyData));
        }
        actions.add(ASActionUtils.asSpawn(moveActions));
        moveActions.clear();
        // create award action [spawn action]
        moveActions.add(createAwardAction(awardTextForSpeaker, giftNotifyData, end));
        for (int i = 0; i < mtnPoints.size(); i++) {
            TextView awardText = new TextView(awardTextForSpeaker.getContext());
            awardText.setVisibility(View.GONE);
            awardText.setTextSize(12);
            awardText.setTextColor(awardTextForSpeaker.getTextColors());
            addView(awardText, awardTextForSpeaker.getLayoutParams());
            moveActions.add(createAwardAction(awardText, giftNotifyData, mtnPoints.get(i)));
        }
        actions.add(ASActionUtils.asSpawn(moveActions));
        moveActions.clear();
        actions.add(finishAndRemove(middleImages));
        ASActionUtils.asSeq(actions).start(createGiftCallback());
    }

    public void playVideoGiftFromNet(GiftNotifyData giftNotifyData, final EmptyPlayerAction listener) {
        // Does nothing, not even calling listener, until setLifecycleOwner has been given an
        // owner.
        if (lifecycleOwner != null) {
            setGiftNotify(giftNotifyData);
            setVisibility(View.VISIBLE);
            videoGiftView.setVisibility(View.VISIBLE);
            GiftRankMember giftInfo = GiftCache.getGift(giftNotifyData.getProductId());

            GiftAnimManager.INSTANCE.playGiftVideo(lifecycleOwner, videoGiftView, giftInfo, giftNotifyData, new EmptyPlayerAction() {
                @Override
                public void startAction() {
                    if (listener != null) {
                        listener.startAction();
                    }
                    // The bulletin is posted when playback starts, after the caller's listener has
                    // been told.
                    reportGift(giftNotifyData);
                }

                @Override
                public void endAction() {
                    if (listener != null) {
                        listener.endAction();
                    }
                }
            });
        }
    }

    /**
     * Plays once, with the given finish callback set on svgaImage. On a successful load the
     * overlay is shown, the drawable set and the gift reported. A load error finishes the callback
     * on the UI thread. giftNotify is not changed.
     */
    public void playOpenBoxSvga(GiftNotifyData giftNotifyData, final SvgaFinishCallback callback) {
        LogUtil.log("RoomAnimation", "playOpenBoxSVGAAnim(GiftNotifyData gift, SVGASimpleCallback callback)");
        svgaImage.setLoops(1);
        svgaImage.setCallback(callback);
        openBoxCallback = new SvgaManager.LoadListener() {
            @Override
            public void onResult(final SvgaResult result) {
                LogUtil.log("RoomAnimation", "playOpenBoxSVGAAnim(GiftNotifyData gift, SVGASimpleCallback callback) onComplete");
                // onDetachedFromWindow sets svgaImage to null, so a result that arrives after
                // detach skips all display and reporting.
                if (svgaImage != null) {
                    setVisibility(View.VISIBLE);
                    svgaContent.setVisibility(View.VISIBLE);
                    svgaImage.setVisibility(View.VISIBLE);
                    svgaImage.setImageDrawable(result.getSvgaDrawable());
                    svgaImage.t();
                    reportGift(giftNotifyData);
                }
            }

            @Override
            public void onError() {
                LogUtil.log("RoomAnimation", "playOpenBoxSVGAAnim(GiftNotifyData gift, SVGASimpleCallback callback) onError");
                Dispatcher.runOnUiThread(callback::onFinished);
            }
        };
        RoomSvgaPlayer.playDollSvga(giftNotifyData, openBoxCallback);
    }

    public void playSvgaSimple(GiftNotifyData giftNotifyData, final SvgaFinishCallback callback) {
        svgaImage.setLoops(1);
        svgaImage.setCallback(callback);
        svgaCallback = new SvgaManager.LoadListener() {
            @Override
            public void onResult(final SvgaResult result) {
                if (svgaImage != null) {
                    // Only type 2 gifts are reported, and reporting happens before the drawable is
                    // shown. onError calls the finish callback directly rather than posting it,
                    // and giftNotify is not changed.
                    if (giftNotifyData.getGiftType() == 2) {
                        reportGift(giftNotifyData);
                    }
                    setVisibility(View.VISIBLE);
                    svgaContent.setVisibility(View.VISIBLE);
                    svgaImage.setVisibility(View.VISIBLE);
                    svgaImage.setImageDrawable(result.getSvgaDrawable());
                    svgaImage.t();
                }
            }

            @Override
            public void onError() {
                callback.onFinished();
            }
        };
        RoomSvgaPlayer.playPetSvga(giftNotifyData, svgaCallback);
    }

    public void playSvgaAnim(GiftNotifyData giftNotifyData, final SvgaFinishCallback callback) {
        LogUtil.log("RoomAnimation", "playSVGAAnim(GiftNotifyData gift, SVGASimpleCallback callback)");
        setGiftNotify(giftNotifyData);
        // The load uses the cached gift info and not the notify, and the listener is stored in the
        // same openBoxCallback field as playOpenBoxSvga.
        GiftRankMember giftInfo = GiftCache.getGift(giftNotifyData.getProductId());
        svgaImage.setLoops(1);
        svgaImage.setCallback(callback);
        openBoxCallback = new SvgaManager.LoadListener() {
            @Override
            public void onResult(final SvgaResult result) {
                LogUtil.log("RoomAnimation", "playSVGAAnim(GiftNotifyData gift, SVGASimpleCallback callback) onComplete");
                if (svgaImage != null) {

                    setVisibility(View.VISIBLE);
                    svgaContent.setVisibility(View.VISIBLE);
                    svgaImage.setVisibility(View.VISIBLE);
                    svgaImage.setImageDrawable(result.getSvgaDrawable());
                    svgaImage.t();
                    reportGift(giftNotifyData);
                }
            }

            @Override
            public void onError() {
                LogUtil.log("RoomAnimation", "playSVGAAnim(GiftNotifyData gift, SVGASimpleCallback callback) onError");
                callback.onFinished();
            }
        };
        RoomSvgaPlayer.playGiftSvga(giftInfo, openBoxCallback);
    }


    /**
     * All three points are used as given. A null point throws inside its step and goes to onError,
     * so the listener gets isError true.
     */
    public void playGiftAlongPath(GiftNotifyData giftNotifyData, android.graphics.Point start, android.graphics.Point mid, android.graphics.Point end) {
        setGiftNotify(giftNotifyData);
        ASActionUtils.asSeq(moveViewTo(giftImage, start)).then(showGiftImage()).then(growAndFadeIn(giftImage, mid)).then(shrinkAndFadeTo(end, giftNotifyData))
                .then(finishGiftAnim()).start(createGiftCallback());
    }

    /**
     * giftNotify is left as the previous play call set it, and the finish callback reports that
     * value. The image moves to start, grows at mid-screen and shrinks to 0.2 at end. It holds
     * there for two seconds and then resets, without fading.
     */
    public void playWerewolfGift(ActionRecord actionRecord, android.graphics.Point start, android.graphics.Point end) {
        android.graphics.Point midNode = toLayoutCoordinate(getMidCoordinate());
        ImageDisplayHelper.display(null, giftImage, GameApi.buildRankUriAlt(actionRecord.getGiftId()), GiftImages.getFlowerOptionsFor(actionRecord.getGiftId()));
        List actions = new ArrayList();
        if (start == null) {
            actions.add(showGiverAvatar(actionRecord.getGiverId()));
            start = toLayoutCoordinate(getGiverCoordinate());
        }
        if (end == null) {
            actions.add(showReceiverAvatar(actionRecord.getReceiverId()));
            end = toLayoutCoordinate(getReceiverCoordinate());
        }
        actions.add(moveViewTo(giftImage, start));
        actions.add(showGiftImage());
        actions.add(growAndFadeIn(giftImage, midNode));
        actions.add(shrinkToPoint(end));
        actions.add(scaleForSeconds(2));
        actions.add(finishGiftAnim());
        ASActionUtils.asSeq(actions).start(createGiftCallback());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing svgaImage also makes pending SVGA load results skip their display work, since
        // each one checks it for null.
        if (svgaImage != null) {
            svgaImage.w();
            svgaImage = null;
        }
        openBoxCallback = null;
        svgaCallback = null;
        GiftBulletinManager.getInstance().unregister(publicBulletin, myBulletin);
        if (videoGiftView != null) {
            videoGiftView.release();
        }
    }

    /**
     * Needed by playVideoGiftFromNet and playVideo, which pass it to the video player. The net
     * path ignores calls while it is null.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Receives the result of every sequence started with createGiftCallback. The SVGA and video
     * paths report through their own callbacks instead.
     */
    public void setOnRoomGiftAnimationListener(GiftAnimationListener listener) {
        animationListener = listener;
    }

    public void playGift(GiftNotifyData giftNotifyData, android.graphics.Point start, android.graphics.Point end) {
        setGiftNotify(giftNotifyData);

        // Routes by product id: -199 plays the challenge icon flight, -200 the magic flight, and
        // any other id the star gift chosen by cached level. start and end reach only the first
        // two; the star path always uses the avatar positions.
        if (giftNotifyData.getProductId() == -199) {
            playFlowerFlight(giftNotifyData, start, toLayoutCoordinate(getMidCoordinate()), end);
        } else if (giftNotifyData.getProductId() == -200) {
            android.graphics.Point mid = toLayoutCoordinate(getMidCoordinate());
            playMagicGift(giftNotifyData, start, mid, end);
        } else {
            playStarGift(giftNotifyData);
        }
    }

    /**
     * Shows only the award text. Stores the notify first.
     */
    public void playAwardSeq(GiftNotifyData giftNotifyData) {
        setGiftNotify(giftNotifyData);
        List actions = new ArrayList();
        // Uses the fixed awardText view with its own rise and fade; no avatar or image steps run.
        actions.add(showAwardText(giftNotifyData));
        actions.add(finishGiftAnim());
        ASActionUtils.asSeq(actions).start(createGiftCallback());
    }

    /**
     * isError is true when a step reported onError. giftNotifyData is the notify stored by the
     * most recent play call that set one.
     */
    public interface GiftAnimationListener {
        void onGiftAnimFinished(boolean isError, GiftNotifyData giftNotifyData);
    }
}
