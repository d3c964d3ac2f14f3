/*
 * Like button for a chat room that switches between a plain thumbs-up mode and a flower-gift mode,
 * chosen by the PraiseGiftCntModel from RoomUiManager. refreshView reads that shared model to pick
 * which children show and what the counters say, while setProgress and setSelected drive a
 * countdown ring and the liked flag that refreshView also reads. Animators for the tips bob, the
 * thumb swing and the fade-scale pulse are built lazily, reused, and dropped on detach. Their
 * listeners are held by fields and reach the animators only through weak wrappers, and the tips
 * hide after a delay through a weakly held task.
 */
package chatroom.daodao.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.core.model.PraiseGiftCntModel;
import chatroom.core.room.RoomUiManager;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.lmkit.widget.circleprogress.ArcProgress;
import cn.velmeria.pengpeng.R;

import com.transitionseverywhere.utils.FloatProperty;

import app.image.WebImageFacade;

import common.widget.PraiseView;

import gift.image.GiftImages;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;

public class DaodaoLikeView extends RelativeLayout {
    private RecyclingImageView goodImageView, flowerView, onceLikeImageView;
    private RelativeLayout likeTextLayout, goodLayout;
    private TextView likeTextView, onceLikeTextView, tipsTextView;

    private PraiseView praiseView;
    private WebImageProxyView avatarView;
    private ImageView flowerCoverView, alphaView;

    private ArcProgress progressView;
    private ObjectAnimator rotateAnimator, alphaAnimator, likeAnimator;
    private PropertyValuesHolder alphaValuesHolder,
            scaleXValuesHolder, scaleYValuesHolder;
    private View likeBgView;
    /**
     * Set only by setSelected; refreshView shows the flower image in flower mode only while this
     * is true.
     */
    private boolean liked; //是否已点赞
    /**
     * Upper bound of the ring, also used by setProgress to turn a countdown value into ring
     * progress.
     */
    private int likeInterval;
    /**
     * Kept in fields because each animator only holds a WeakAnimatorListener wrapper; without
     * these strong references the listener could be collected and its start and end callbacks
     * would stop.
     */
    private SimpleAnimatorListener alphaListener;
    private SimpleAnimatorListener tipsListener;
    public DaodaoLikeView(Context context) {
        this(context, null);
    }

    public DaodaoLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this view as the root attaches the layout's children directly to it, so
        // lookups also work through this view's own findViewById.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_daodao_like, this);
        progressView = view.findViewById(R.id.daodao_like_progress);
        goodImageView = view.findViewById(R.id.daodao_like_good_view);
        goodLayout = view.findViewById(R.id.daodao_like_good_view_layout);
        alphaView = view.findViewById(R.id.alpha_view);
        likeTextView = view.findViewById(R.id.daodao_like_textview);
        avatarView = view.findViewById(R.id.daodao_thumb_up_flower_avatar);
        tipsTextView = view.findViewById(R.id.daodao_like_tips_textview);
        flowerCoverView = view.findViewById(R.id.daodao_thumb_up_flower_cover);
        likeBgView = view.findViewById(R.id.daodao_like_bg);
        onceLikeTextView = view.findViewById(R.id.daodao_like_once_praise);
        onceLikeImageView = view.findViewById(R.id.daodao_like_once_praise_image);
        likeTextLayout = view.findViewById(R.id.like_text_layout);
        praiseView = findViewById(R.id.like_view_fly_anim);
        // Tips, avatar and flower cover start hidden; refreshView below shows them again when the
        // model is in flower mode.
        avatarView.setVisibility(GONE);
        flowerCoverView.setVisibility(GONE);
        likeTextLayout.setVisibility(GONE);
        flowerView = view.findViewById(R.id.daodao_like_flower_view);
        refreshView();
        addFlyColors();
        // Turning off clipping lets children draw outside this layout, such as the alpha view
        // while it scales to 1.5 times its size.
        setClipChildren(false);
        setClipToPadding(false);
    }

    private void addFlyColors() {
        praiseView.addPraise(R.drawable.icon_room_like_blue);
        praiseView.addPraise(R.drawable.icon_room_like_pink);
        praiseView.addPraise(R.drawable.icon_room_like_red);
        praiseView.addPraise(R.drawable.icon_room_like_yellow);
    }

    /**
     * Each call queues another hide task 8000 ms later, so repeated calls leave several pending
     * hides and the first one to run hides the tips.
     */
    private void showTips(SpannableString spannableString) {
        likeTextLayout.setVisibility(VISIBLE);
        tipsTextView.setText(spannableString);
        tipsTextView.setVisibility(VISIBLE);
        startTipsAnimation();
        Dispatcher.delayRunOnUiThread(new DelayedHideTask(this), 8000);
    }

    private void startTipsAnimation() {
        if (likeAnimator == null) {
            // Bobs the tips between 5 and 15 pixels above the layout's Y position; these end
            // values are fixed when the animator is built, which is why onDetachedFromWindow drops
            // it so the next show measures again.
            likeAnimator = ObjectAnimator.ofFloat(tipsTextView, new TranslationYProperty(), likeTextLayout.getY() - 5.0F, likeTextLayout.getY() - 15.0F);
            tipsListener = new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Both callbacks put the tips back 5 pixels above the layout, the start point
                    // of the bob.
                    tipsTextView.setY(likeTextLayout.getY() - 5.0F);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    tipsTextView.setY(likeTextLayout.getY() - 5.0F);
                }
            };
            likeAnimator.addListener(new WeakAnimatorListener(tipsListener));
            likeAnimator.setInterpolator(new LinearInterpolator());
            // One second per leg with reverse repeat, so a full up-and-down cycle takes two
            // seconds and runs until cancelled.
            likeAnimator.setDuration(1 * 1000);
            likeAnimator.setRepeatCount(ValueAnimator.INFINITE);
            likeAnimator.setRepeatMode(ValueAnimator.REVERSE);
            likeAnimator.start();
        } else {
            // Reuses the cached animator with the positions captured on its first build.
            likeAnimator.start();
        }
    }

    private static class TranslationYProperty extends FloatProperty<TextView> {
        @Override
        public void setValue(TextView object, float property) {
            object.setTranslationY(property);
        }
    }

    private void startRotateAnimation() {
        if (rotateAnimator == null) {
            // Swings the thumb between -30 and 30 degrees, 1.5 seconds each way, until cancelled.
            rotateAnimator = ObjectAnimator.ofFloat(goodImageView, new RotationProperty(), -30f, 30f);
            rotateAnimator.setDuration(1500);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatMode(ValueAnimator.REVERSE);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        rotateAnimator.start();
    }

    private void hideAlphaView() {
        // Called from the pulse's own end callback; the null check makes it a no-op before the
        // first pulse and after detach.
        if (alphaAnimator != null) {
            alphaView.setVisibility(INVISIBLE);
            alphaAnimator.cancel();
        }
    }

    private void cancelRotateAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            // Cancelling leaves the thumb at whatever angle it had reached, so it is set back
            // upright.
            goodImageView.setRotation(0);
        }
    }

    private void updateFlowerTips(boolean isFirstFlower) {
        // The flag passed in is RoomUiManager.isShowFlowerTips(), which hideTips clears, so the
        // tip shows only until the first hide.
        if (isFirstFlower) {
            PraiseGiftCntModel cntModel = RoomUiManager.getPraiseGiftCntModel();
            if (cntModel != null) {
                String userName = cntModel.getRemark();
                // Names longer than six characters are cut to six plus three dots, for example
                // "abcdefgh" becomes "abcdef...", nine characters.
                if (userName.length() > 6)
                    userName = userName.substring(0, 6) + "...";
                String tempStr = String.format(getContext().getString(R.string.chat_room_thumb_up_flower_user_tips), userName);
                SpannableString spannableString = new SpannableString(tempStr);
                // Colors the first userName.length() characters of the formatted text, nine in the
                // example above, counted from the start of the string.
                spannableString.setSpan(new ForegroundColorSpan(0xFFFC6577), 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Posted to the UI thread since showTips touches views and starts an animator.
                Dispatcher.runOnUiThread(() -> {
                    showTips(spannableString);
                });
            }
        }
    }

    private static class RotationProperty extends FloatProperty<RecyclingImageView> {
        @Override
        public void setValue(RecyclingImageView object, float property) {
            object.setRotation(property);
        }
    }

    /**
     * One 500 ms pass that fades the overlay from opaque to clear while scaling it from 1 to 1.5;
     * the listener shows it at start and hides it at end, and each call replays the cached
     * animator.
     */
    public void playAlphaAnimation() {
        if (alphaAnimator == null) {
            alphaValuesHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            scaleXValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.5f);
            scaleYValuesHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f);
            alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(alphaView, alphaValuesHolder, scaleXValuesHolder, scaleYValuesHolder);
            alphaListener = new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    hideAlphaView();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    alphaView.setVisibility(VISIBLE);
                }
            };
            alphaAnimator.addListener(new WeakAnimatorListener(alphaListener));
            alphaAnimator.setDuration(500);
            alphaAnimator.setRepeatCount(0);
            alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
        alphaAnimator.start();
    }

    /**
     * Launches one random praise icon per click, so a count of 3 sends three; zero or negative
     * sends none.
     */
    public void flyLikes(int clickCount) {
        if (clickCount > 0) {
            for (int i = 0; i < clickCount; i++)
                praiseView.showRandomPraise();
        }
    }

    /**
     * Sends a single icon of the given type whenever the count is positive, whatever its size.
     */
    public void flyPraise(int clickCount, int praiseType) {
        if (clickCount > 0) {
            praiseView.showPraise(praiseType);
        }
    }

    public void restartAlphaAnimation() {
        playAlphaAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animators are dropped here, so the next show recreates them with fresh positions.
        // alphaAnimator is dropped as well, along with its listener reference.
        if (likeAnimator != null) {
            likeAnimator.cancel();
            likeAnimator = null;
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
        // With the fields cleared, the weak wrappers stop forwarding once the listeners are
        // collected; fresh ones are made together with the animators on next use.
        tipsListener = null;
        alphaListener = null;
    }

    /**
     * Also run by the delayed hide task, so the tip counts as seen both when it times out and when
     * flower mode closes.
     */
    public void hideTips() {
        RoomUiManager.setShowFlowerTips(false);   //标记点赞提示已显示过
        if (likeAnimator != null) {
            likeAnimator.cancel();
            // Rests the tips 5 pixels above the avatar's Y, measured against the avatar rather
            // than the text layout used by the bob.
            tipsTextView.setY(avatarView.getY() - 5.0F);
        }
    }

    public void refreshView() {
        // Flower mode: the counters, flower image and giver's avatar all come from the shared
        // model.
        if (RoomUiManager.getPraiseGiftCntModel().isOpen()) {
            // The remaining count shown in the tips is read from getGiftId.
            int surplusCount = RoomUiManager.getPraiseGiftCntModel().getGiftId();
            // For example a once-count of 3 gives the label "1赞3".
            String clickCount = "1赞" + String.valueOf(RoomUiManager.getPraiseGiftCntModel().getOnceGiftCount());
            String tipsCount;
            // Caps the displayed count: 1000 or more shows "999+", while 999 shows "999".
            if (surplusCount >= 1000) {
                tipsCount = String.format(getContext().getResources().getString(R.string.chat_room_thumb_up_flower_surplus_tips), String.valueOf(999) + "+");
            } else
                tipsCount = String.format(getContext().getResources().getString(R.string.chat_room_thumb_up_flower_surplus_tips), String.valueOf(surplusCount));
            onceLikeTextView.setText(clickCount);
            likeTextView.setText(tipsCount);
            likeBgView.setVisibility(GONE);
            GiftImages.showFlowerImage(RoomUiManager.getPraiseGiftCntModel().getGiftCount(), onceLikeImageView);
            WebImageFacade.getInstance().displayAvatar(RoomUiManager.getPraiseGiftCntModel().getPraiseGiveGiftUserId(), avatarView, "xxs");

            // The flower image next to the button appears only after the user has liked, while the
            // model is open.
            if (RoomUiManager.getPraiseGiftCntModel() != null && RoomUiManager.getPraiseGiftCntModel().isOpen() && liked) {
                flowerView.setVisibility(VISIBLE);
                GiftImages.showFlowerImage(RoomUiManager.getPraiseGiftCntModel().getGiftCount(), flowerView);
            } else
                flowerView.setVisibility(GONE);
            avatarView.setVisibility(VISIBLE);
            flowerCoverView.setVisibility(VISIBLE);
            // INVISIBLE rather than GONE keeps the thumb's space, so the other children keep their
            // places.
            goodLayout.setVisibility(INVISIBLE);
            likeTextLayout.setVisibility(VISIBLE);
            // Shows the first-flower tip only while RoomUiManager still flags it as unseen.
            updateFlowerTips(RoomUiManager.isShowFlowerTips());
        } else {
            likeTextLayout.setVisibility(GONE);
            avatarView.setVisibility(GONE);
            likeBgView.setVisibility(VISIBLE);
            flowerView.setVisibility(GONE);
            goodLayout.setVisibility(VISIBLE);
            tipsTextView.setVisibility(GONE);
            flowerCoverView.setVisibility(GONE);
            hideTips();
        }
    }

    public void setLikeInterval(int likeInterval) {
        this.likeInterval = likeInterval;
        // Ring max equals the interval, so a full countdown spans the whole ring.
        progressView.setMax(likeInterval);
    }

    /**
     * Routes the listener to four children instead of this layout, so taps on this view outside
     * them trigger nothing.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        goodLayout.setOnClickListener(l);
        flowerView.setOnClickListener(l);
        avatarView.setOnClickListener(l);
        likeTextLayout.setOnClickListener(l);
    }

    public void setProgress(int progress) {
        // progress counts down, so the ring fills as it falls: with an interval of 10, a progress
        // of 10 gives 1 and a progress of 3 gives 8.
        progressView.setProgress(likeInterval - progress + 1);
        // Reaching zero while not liked selects the button; while liked, any call deselects it, so
        // the next call at zero or below selects it again.
        if (progress <= 0 && !liked) {
            setSelected(true);
        } else if (liked) {
            setSelected(false);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        goodImageView.setSelected(selected);
        goodLayout.setSelected(selected);
        avatarView.setSelected(selected);
        // The flower is hidden first and shown again below only when selected in flower mode.
        flowerView.setVisibility(GONE);
        if (!selected) {
            // Both states keep the ring shown; deselecting also stops the thumb swing and clears
            // liked.
            progressView.setVisibility(VISIBLE);
            flowerCoverView.setActivated(false);
            cancelRotateAnimation();
            liked = false;
        } else {
            progressView.setVisibility(VISIBLE);
            // Selecting empties the ring and sets liked, then shows the flower in flower mode or
            // starts the thumb swing otherwise.
            progressView.setProgress(0);
            flowerCoverView.setActivated(true);
            liked = true;
            if (RoomUiManager.getPraiseGiftCntModel() != null && RoomUiManager.getPraiseGiftCntModel().isOpen()) {
                flowerView.setVisibility(VISIBLE);
                GiftImages.showFlowerImage(RoomUiManager.getPraiseGiftCntModel().getGiftCount(), flowerView);
            } else {
                startRotateAnimation();
            }

        }
    }

    /**
     * Holds the view weakly so the pending 8-second delay does not keep a discarded view alive; if
     * the view is gone the task does nothing.
     */
    static class DelayedHideTask implements Runnable {
        private WeakReference<DaodaoLikeView> viewRef;

        public DelayedHideTask(DaodaoLikeView like) {
            viewRef = new WeakReference<>(like);
        }

        @Override
        public void run() {
            DaodaoLikeView like = viewRef.get();
            if (like != null) {
                like.tipsTextView.setVisibility(GONE);
                like.hideTips();
            }
        }
    }

    /**
     * Forwards only start and end to a weakly held listener and drops them once it is gone; cancel
     * and repeat callbacks are not passed on.
     */
    private static class WeakAnimatorListener extends SimpleAnimatorListener {
        private WeakReference<SimpleAnimatorListener> listenerRef;

        public WeakAnimatorListener(SimpleAnimatorListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            SimpleAnimatorListener listener = listenerRef.get();
            if (listener != null) {
                listener.onAnimationEnd(animation);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            SimpleAnimatorListener listener = listenerRef.get();
            if (listener != null) {
                listener.onAnimationStart(animation);
            }
        }
    }
}
