/*
 * A floating card that recommends a room. It gets a RoomRecommendViewModel through the vita store
 * and observes its recommend result with observeForever until the view is detached. An event is
 * consumed only while the host Activity is resumed. State 1 binds the room, slides the card in and
 * posts an 8-second hide. Any other state slides the card out. The close button, a tap on the card
 * and the timeout each hide the card. Each then reports feedback for the room in the latest event:
 * 2 for close, 1 for a tap, 3 for timeout. The close and tap paths also cancel the pending hide,
 * so the timeout feedback does not follow them.
 */
package chatroom.recommend;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import app.AppState;

import chatroom.core.model.JoinRoom;
import chatroom.core.model.RoomRecommend;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.RoomJoinHelper;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutRoomRecommendFloatingViewBinding;

import com.androidisland.vita.d_2;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import common.SingleEvent;

import app.ui.label.LabelBackground;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.text.StringsKt;

import app.image.WebImageFacade;
import app.image.display.AvatarLoader;

public final class RoomRecommendCardView extends FrameLayout {
    /**
     * 数据绑定对象
     */
    private final LayoutRoomRecommendFloatingViewBinding viewBinding;
    /**
     * 超时消失
     */
    private static final long HIDE_DELAY = 8000L;

    private final RoomRecommendViewModel viewModel;

    private final Activity activity;

    /**
     * Created once and kept in a field so the same instance can be passed to removeObserver on
     * detach.
     */
    private final Observer<SingleEvent<Pair<Integer, RoomRecommend>>> dataObserver;

    /**
     * Bound to the main looper, so the timeout runs on the UI thread where the views are touched.
     */
    private final Handler handler;

    /**
     * One shared instance, so removeCallbacks in cancelAutoHide can find and drop the pending
     * post.
     */
    private final Runnable hideRunnable;

    public RoomRecommendCardView(Context context) {
        this(context, null);
    }

    public RoomRecommendCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomRecommendCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewBinding = LayoutRoomRecommendFloatingViewBinding.inflate(LayoutInflater.from(context), this, true);
        handler = new Handler(Looper.getMainLooper());
        // The context must be an Activity, and the next line also requires it to be a
        // LifecycleOwner; any other context fails on these casts.
        activity = (Activity) context;
        d_2 vitaBuilder = com.androidisland.vita.b.a(this).h(new com.androidisland.vita.e_2.a((LifecycleOwner) context));
        com.androidisland.vita.e_2 vitaOwner = vitaBuilder.a();
        ViewModel model;
        // The branches cover each owner kind the vita builder can return, and each gets
        // RoomRecommendViewModel from the matching store. Any other kind throws
        // NoWhenBranchMatchedException.
        if (vitaOwner instanceof com.androidisland.vita.e_2.c) {
            com.androidisland.vita.e_2.c singleOwner = (com.androidisland.vita.e_2.c) vitaBuilder.a();
            model = com.androidisland.vita.b.a(singleOwner).f(singleOwner.a(), null).get(RoomRecommendViewModel.class);
        } else if (vitaOwner instanceof com.androidisland.vita.e_2.a) {
            com.androidisland.vita.e_2.a multipleOwner = (com.androidisland.vita.e_2.a) vitaBuilder.a();
            model = com.androidisland.vita.b.a(multipleOwner).e(RoomRecommendViewModel.class, multipleOwner.a(), null)
                    .get(RoomRecommendViewModel.class);
        } else {
            if (!(vitaOwner instanceof com.androidisland.vita.e_2.b)) {
                throw new NoWhenBranchMatchedException();
            }
            model = com.androidisland.vita.b.a((com.androidisland.vita.e_2.b) vitaBuilder.a()).d(null)
                    .get(RoomRecommendViewModel.class);
        }
        viewModel = (RoomRecommendViewModel) model;
        dataObserver = event -> onRoomDataChanged(this, event);
        setupClickListeners();
        registerObserver();
        hideRunnable = () -> onAutoHideTimeout(this);
    }

    private void setupClickListeners() {
        // Top padding is replaced with the status bar height so the card content sits below the
        // status bar. The start, end and bottom padding are kept.
        this.setPadding(this.getPaddingStart(), ViewHelper.getStatusBarHeight(this.getContext()), this.getPaddingEnd(),
                this.getPaddingBottom());
        viewBinding.ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                handleCloseClick(RoomRecommendCardView.this);
            }
        });
        // 点击卡片本身(进房)
        viewBinding.getRoot().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                handleCardClick(RoomRecommendCardView.this);
            }
        });
    }

    private void registerObserver() {
        Context context = this.getContext();
        // observeForever is not tied to a lifecycle. The LifecycleOwner check only gates
        // registration here and removal in onDetachedFromWindow, so both use the same condition.
        LifecycleOwner lifecycleOwner = context instanceof LifecycleOwner ? (LifecycleOwner) context : null;
        if (lifecycleOwner != null) {
            viewModel.getRecommendResult().observeForever(dataObserver);
        }
    }

    private void cancelAutoHide() {
        // Dropping the pending post stops a later timeout from hiding the card again and sending
        // feedback 3 after the user has already acted.
        handler.removeCallbacks(hideRunnable);
    }

    private void scheduleAutoHide() {
        handler.postDelayed(hideRunnable, HIDE_DELAY);
    }

    private void dismissCard() {
        hideWithAnimation();
    }

    private void dismissByClose() {
        // The timer is cancelled before the animated dismiss, so only the close feedback (2) is
        // sent.
        cancelAutoHide();
        dismissCard();
        // The event was consumed in onRoomDataChanged, so the room is read back with peekContent;
        // each null level simply skips the feedback.
        SingleEvent<Pair<Integer, RoomRecommend>> event = viewModel.getRecommendResult().getValue();
        if (event != null) {
            Pair<Integer, RoomRecommend> content = event.peekContent();
            if (content != null) {
                RoomRecommend recommend = content.getSecond();
                if (recommend != null) {
                    viewModel.sendRecommendFeedback(recommend.getRoomId(), 2);
                }
            }
        }
    }

    private void handleEnterClick() {
        // The card hides at once without animation, which also stops the avatar animation, before
        // the join starts.
        hideInstantly();
        cancelAutoHide();
        SingleEvent<Pair<Integer, RoomRecommend>> event = viewModel.getRecommendResult().getValue();
        if (event != null) {
            Pair<Integer, RoomRecommend> content = event.peekContent();
            if (content != null) {
                RoomRecommend recommend = content.getSecond();
                // The room is joined through JoinRoom with the room id and 54, then feedback 1 is
                // sent for the same room.
                RoomJoinHelper.joinRoomChecked(activity,
                        new JoinRoom(recommend.getRoomId(), 54));
                viewModel.sendRecommendFeedback(recommend.getRoomId(), 1);
            }
        }
    }


    private void showCard() {
        animateSlideIn();
        // The hide is scheduled after the slide-in starts, so the 8 seconds count from the start
        // of the 500 ms animation.
        scheduleAutoHide();
    }

    private void hideInstantly() {
        // Setting GONE matters: animateSlideIn returns early while the card is visible, so this is
        // what lets the next recommendation slide in.
        setVisibility(View.GONE);
        hideAvatarAnimation();
    }

    private void hideWithAnimation() {
        animateSlideOut();
    }

    /**
     * 房间信息绑定
     */
    private void bindRoomInfo(RoomRecommend room) {
        viewBinding.tvRoomUserNum.setText(
                String.format(AppState.getString(R.string.group_member_count), room.getCurUsers()));
        int ownerId = room.getRoomOwnerId();
        AvatarLoader avatarLoader = WebImageFacade.getAvatarLoader();
        AvatarLoader.displayAvatarWithDefaults(avatarLoader, ownerId, viewBinding.ivRoomRecommendAvatar, "xxs", null, 0,
                null, 56, null);
        // Each bind makes a new SVGAParser and parses the outer ring asset again.
        // AvatarVideoCallback applies the result to ivAvatarOutside.
        playAvatarAnimation(viewBinding.ivAvatarOutside, this.getContext());
        viewBinding.tvRoomName.setText(
                ParseIOSEmoji.getContainFaceString(this.getContext(), room.getRoomName(),
                        ParseIOSEmoji.EmojiType.SMALL));
        // The name is hidden when it is empty or only whitespace, so no blank line is left in the
        // card.
        viewBinding.tvRoomName.setVisibility(StringsKt.isBlank(room.getRoomName()) ? View.GONE : View.VISIBLE);
        updateRoomLabel(room.getRoomTag(), room.getTagType(), room.getTagColor());
        updateRoomTopic(room);
    }

    private void playAvatarAnimation(SVGAImageView svgaImageView, Context context) {
        // Made visible before parsing, because hideAvatarAnimation set it to GONE on the last
        // hide.
        svgaImageView.setVisibility(View.VISIBLE);
        if (svgaImageView.k()) {
            svgaImageView.x(true);
        }
        SVGAParser parser = new SVGAParser(context);
        parser.o("svga/meet_card_avatar_in_room.svga",
                new AvatarVideoCallback(svgaImageView));
    }

    private void hideAvatarAnimation() {
        viewBinding.ivAvatarOutside.setVisibility(View.GONE);
        viewBinding.ivAvatarOutside.x(true);
    }

    private void updateRoomLabel(String tag, int type, String tagColor) {
        // With no usable tag, the text is cleared as well as hidden, so stale text cannot show
        // when the view is reused.
        if (tag == null || StringsKt.isBlank(tag)) {
            viewBinding.tvRoomLabel.setText("");
            viewBinding.tvRoomLabel.setVisibility(View.GONE);
        } else {
            // Type 1 gets the official icon at the start. Every other type clears the drawables,
            // so an icon left from a previous room is removed.
            if (type == 1) {
                viewBinding.tvRoomLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_room_list_official_label, 0,
                        0, 0);
            } else {
                viewBinding.tvRoomLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Only type 2 gets a fallback when its colour is blank. For example, type 2 with ""
            // becomes "#6B7AE9,#68B1FB", while type 3 with "" is passed on blank.
            if (type == 2 && StringsKt.isBlank(tagColor)) {
                tagColor = "#6B7AE9,#68B1FB";
            }
            viewBinding.tvRoomLabel.setBackground(
                    LabelBackground.createGradientDrawable(type, tagColor, 14));
            viewBinding.tvRoomLabel.setText(tag);
            viewBinding.tvRoomLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新房间话题
     */
    private void updateRoomTopic(RoomRecommend room) {
        // A blank topic falls back to the room type's default topic; otherwise the trimmed topic
        // is parsed for emoji.
        CharSequence roomTopic = room.getTopic();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!StringsKt.isBlank(roomTopic)) {
            Context context = this.getContext();
            // 去除首尾空白字符
            int start = 0;
            int end = roomTopic.length() - 1;
            boolean startFound = false;
            while (start <= end) {
                // Any char up to ' ' counts as blank, which covers space and control characters.
                // For "  hi \n", start moves from 0 to 2, end moves from 5 to 3, and
                // subSequence(2,4) gives "hi".
                boolean isSpace = roomTopic.charAt(startFound ? end : start) <= ' ';
                if (!startFound) {
                    if (!isSpace) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else {
                    if (!isSpace) {
                        break;
                    }
                    end--;
                }
            }
            CharSequence trimmedTopic = roomTopic.subSequence(start, end + 1);
            SpannableStringBuilder emojiString = ParseIOSEmoji.getContainFaceString(context,
                    trimmedTopic.toString(),
                    ParseIOSEmoji.EmojiType.SMALL);
            builder.append(emojiString);
        } else {
            builder.append(ChatRoomHelper.getDefaultTopic(room.getRoomType()));
        }
        viewBinding.tvRoomTopic.setText(builder);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Context context = this.getContext();
        LifecycleOwner lifecycleOwner = context instanceof LifecycleOwner ? (LifecycleOwner) context : null;
        if (lifecycleOwner != null) {
            // Needed because observeForever is never removed automatically; without it the
            // ViewModel would keep calling into a detached view.
            viewModel.getRecommendResult().removeObserver(dataObserver);
        }
    }

    /**
     * Events that arrive while the Activity is below RESUMED are left unconsumed and not shown.
     * Consuming marks the event so the same recommendation is handled only once.
     */
    private static void onRoomDataChanged(RoomRecommendCardView view, SingleEvent<Pair<Integer, RoomRecommend>> event) {
        Activity activity = view.activity;
        LifecycleOwner lifecycleOwner = activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null;
        if (lifecycleOwner != null && lifecycleOwner.getLifecycle().getCurrentState()
                .isAtLeast(Lifecycle.State.RESUMED)) {
            // 消费事件，确保只消费一次
            Pair<Integer, RoomRecommend> it = event != null ? event.consume() : null;
            if (it != null) {
                view.dispatchRoomState(it);
            }
        }
    }

    private void dispatchRoomState(Pair<Integer, RoomRecommend> it) {
        int state = it.getFirst();
        RoomRecommend room = it.getSecond();
        // 1: 展示推荐卡片, 其他: 隐藏
        if (state == 1) {
            // The room is bound before showCard, so the card slides in already showing the new
            // room.
            bindRoomInfo(room);
            showCard();
        } else {
            hideWithAnimation();
        }
    }

    /**
     * This runs from hideRunnable after HIDE_DELAY. It slides the card out, then sends feedback 3
     * for the room in the latest event if there is one.
     */
    private static void onAutoHideTimeout(RoomRecommendCardView view) {
        view.dismissCard();
        SingleEvent<Pair<Integer, RoomRecommend>> event = view.viewModel.getRecommendResult().getValue();
        if (event != null) {
            Pair<Integer, RoomRecommend> content = event.peekContent();
            if (content != null) {
                RoomRecommend recommend = content.getSecond();
                if (recommend != null) {
                    view.viewModel.sendRecommendFeedback(recommend.getRoomId(), 3);
                }
            }
        }
    }

    private static void handleCardClick(RoomRecommendCardView view) {
        view.handleEnterClick();
    }

    private static void handleCloseClick(RoomRecommendCardView view) {
        view.dismissByClose();
    }


    private void animateSlideIn() {
        // Returning when visible keeps a second event from restarting the entry animation mid-way.
        if (this.getVisibility() == View.VISIBLE) return;
        this.setVisibility(View.VISIBLE);
        // Keyframes for translationY: it starts one card height above its place, drops to 30dp
        // below, returns to 0, bounces to 20dp and settles at 0, all over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                this, "translationY",
                -getResources().getDimension(R.dimen.room_recommend_card_view_height),
                ViewHelper.dp2pxf(30),
                0.0F,
                ViewHelper.dp2pxf(20),
                0.0F);
        animator.setDuration(500);
        animator.start();
    }

    private void animateSlideOut() {
        // A card that is already GONE is not animated, so a hide event while it is hidden does
        // nothing.
        if (this.getVisibility() == View.GONE) return;
        // The card first dips 20dp, then accelerates upward by its own height. It is made GONE
        // only once the animation ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0.0F,
                ViewHelper.dp2pxf(20), -this.getHeight());
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                onHideAnimationEnd(RoomRecommendCardView.this);
            }
        });
        animator.start();
    }

    private static void onHideAnimationEnd(RoomRecommendCardView view) {
        // hideInstantly sets GONE and stops the avatar animation. The translationY left at minus
        // the height is overwritten by the next slide-in's first keyframe.
        view.hideInstantly();
    }
}
