/*
 * Notification bar that alternates a like-and-online status line with a room notice, plus a
 * collapse icon. While expanded, showRoomNotify swaps the notice in with view animations and
 * swapViews swaps the status back. A click on any child toggles collapse and expand, which slide
 * the status line sideways with a property animator; the animating flag drops toggles during a
 * slide, expanded gates notices, and disabled blocks only notices and swaps.
 */
package chatroom.daodao.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.core.model.MemberInfo;
import chatroom.core.room.ChatRoomManager;

import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.pengpeng.R;

import java.util.List;

public class DaodaoNotifyBar extends RelativeLayout implements View.OnClickListener {
    private TextView likeOnlineView;     // 显示房间点赞与在线人数的视图
    private TextView roomNotifyView;     // 显示房间通知的视图
    private View hideIcon;     // 收起icon

    private boolean disabled;   // 是否禁用通知栏
    private boolean expanded;   // 是否处于展开形态
    private boolean animating;  // 是否正在播放动画

    public DaodaoNotifyBar(Context context) {
        super(context);
        initView();
    }

    public DaodaoNotifyBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Grows the view from nothing over 300 ms around a pivot at its right edge and vertical
     * middle, and makes it visible as soon as the animation starts.
     */
    private ScaleAnimation createShowAnimation(final View view) {
        ScaleAnimation animation = new ScaleAnimation(
                0, 1f, 0, 1f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(VISIBLE);
            }
        });
        return animation;
    }

    /**
     * Scales the view to 1.3 times while fading it out, both over 200 ms, then marks it GONE when
     * the set ends.
     */
    private AnimationSet createHideAnimation(final View view) {
        AnimationSet set = new AnimationSet(false);
        ScaleAnimation animation = new ScaleAnimation(
                1f, 1.3f, 1f, 1.3f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0);
        alphaAnimation.setDuration(200);
        set.addAnimation(animation);
        set.addAnimation(alphaAnimation);
        set.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(GONE);
            }
        });
        return set;
    }

    /**
     * Starts expanded, enabled and idle.
     */
    private void initView() {
        disabled = false;
        expanded = true;
        animating = false;

        setVerticalScrollBarEnabled(false);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_daodao_notify_bar, this);
        likeOnlineView = view.findViewById(R.id.item_daodao_notify_like_online);
        roomNotifyView = view.findViewById(R.id.item_daodao_notify_room_notify);
        hideIcon = view.findViewById(R.id.item_daodao_notify_hide_icon);

        likeOnlineView.setOnClickListener(this);
        roomNotifyView.setOnClickListener(this);
        hideIcon.setOnClickListener(this);
    }

    private boolean isLikeOnlineShowing() {
        return likeOnlineView.getVisibility() == VISIBLE || likeOnlineView.getAnimation() != null; //说明点赞与在线人数正显示或播放显示动画。
    }

    private boolean isRoomNotifyShowing() {
        return roomNotifyView.getVisibility() == VISIBLE || roomNotifyView.getAnimation() != null;   //说明房间通知正显示或播放显示动画。
    }

    public void collapse() {
        if (animating)
            return;
        animating = true;
        // expanded turns false at once, so notices and swaps are refused for the whole slide and
        // after it.
        expanded = false;

        // Drops any swap animation still attached before forcing the status line visible and the
        // notice gone.
        likeOnlineView.clearAnimation();
        roomNotifyView.clearAnimation();
        likeOnlineView.setVisibility(VISIBLE);
        roomNotifyView.setVisibility(GONE);

        // 点赞与在线人数的视图向右平移，最终隐藏
        ObjectAnimator animator = ObjectAnimator.ofFloat(likeOnlineView, "translationX", 0, likeOnlineView.getWidth());
        animator.setDuration(500);
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                likeOnlineView.setVisibility(INVISIBLE);
            }
        });
        animator.start();
        // 收起图标的透明度由Alpha0.1到1显示出来
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(500);
        // The icon fades in from 0.1 to full opacity over the same 500 ms.
        hideIcon.setVisibility(VISIBLE);
        hideIcon.startAnimation(alphaAnimation);
    }

    public void disable() {
        disabled = true;
    }

    /**
     * Unlike collapse, expanded turns true only when the slide ends, so notices stay blocked until
     * then.
     */
    public void expand() {
        if (animating)
            return;
        animating = true;

        likeOnlineView.clearAnimation();
        roomNotifyView.clearAnimation();
        likeOnlineView.setVisibility(VISIBLE);
        roomNotifyView.setVisibility(GONE);
        hideIcon.setVisibility(GONE);

        ObjectAnimator animator = ObjectAnimator.ofFloat(likeOnlineView, "translationX",
                likeOnlineView.getWidth(), 0);
        animator.setDuration(650);
        // Overshoot carries the line past its resting place and back over 650 ms.
        animator.setInterpolator(new OvershootInterpolator());
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                expanded = true;
                animating = false;
            }
        });
        animator.start();
    }

    public void swapViews() {
        // Does nothing unless enabled, expanded and the notice is showing or animating.
        if (disabled || !expanded || !isRoomNotifyShowing())
            return;

        likeOnlineView.clearAnimation();
        roomNotifyView.clearAnimation();
        likeOnlineView.startAnimation(createShowAnimation(likeOnlineView));
        roomNotifyView.startAnimation(createHideAnimation(roomNotifyView));
    }

    public void showRoomNotify(CharSequence notify) {
        if (disabled || !expanded)
            return;
        // Text is stored even when no swap follows, so a notice already showing just gets the new
        // text.
        roomNotifyView.setText(notify);

        if (isLikeOnlineShowing()) {
            likeOnlineView.clearAnimation();
            roomNotifyView.clearAnimation();
            likeOnlineView.startAnimation(createHideAnimation(likeOnlineView));
            roomNotifyView.startAnimation(createShowAnimation(roomNotifyView));
        }
    }

    public void enable() {
        disabled = false;
    }

    public void updateOnlineStatus(int onlineCount, int likeCount, int thumbUpCount) {
        // The second value is online count minus cached members: 50 online with 12 cached gives
        // 38. A null member list leaves the old text in place.
        List<MemberInfo> cachedList = ChatRoomManager.getInstance().getMembers();
        if (cachedList != null) {
            String text = getResources().getString(
                    R.string.chat_room_online_status_format, String.valueOf(onlineCount),
                    String.valueOf(onlineCount - cachedList.size()), String.valueOf(likeCount), String.valueOf(thumbUpCount));
            likeOnlineView.setText(text);
        }
    }

    /**
     * Every child routes its clicks here, so any tap toggles the bar.
     */
    @Override
    public void onClick(View view) {
        if (expanded)
            collapse();
        else
            expand();
    }
}
