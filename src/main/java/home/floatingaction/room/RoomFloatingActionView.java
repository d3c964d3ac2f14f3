/*
 * A floating room button that opens a FloatingMenu of three room choices: accompany, music and
 * normal. Tapping a choice records its room type and closes the menu. When the items finish
 * hiding, the recorded type goes to RoomEntryHelper and is reset to -1. The open click takes
 * focus, makes the view clickable and fades in a background, so background taps or the back key
 * close the menu. The expand-start listener turns this interaction off again. As a SlidingAction
 * the center button is slid away and back by ViewSlideAnimator.
 */
package home.floatingaction.room;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutRoomFloatingActionViewBinding;

import common.util.EventLogger;

import home.sliding.menu.FloatingMenu;
import home.sliding.menu.SlidingAction;
import home.sliding.menu.ViewFader;
import home.sliding.menu.ViewSlideAnimator;

import java.util.Arrays;

public final class RoomFloatingActionView extends ConstraintLayout implements SlidingAction
{
    private final LayoutRoomFloatingActionViewBinding binding; // 布局绑定
    private final FloatingMenu presenter; // 菜单的展示和隐藏动画控制器
    private final ViewSlideAnimator slidingHelper; // 视图的滑动和隐藏控制器
    private final ViewFader backgroundHelper; // 视图的淡入和淡出控制器
    private int roomType; // 将进入的聊天室类型，-1 表示不需要进入聊天室

    public RoomFloatingActionView(Context context)
    {
        this(context, null, 0);
    }

    public RoomFloatingActionView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RoomFloatingActionView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        this.binding = LayoutRoomFloatingActionViewBinding.inflate(LayoutInflater.from(context), this);

        this.presenter = new FloatingMenu(
                binding.btnCenterView,
                Arrays.asList(
                        binding.btnAccompanyRoom,
                        binding.btnMusicRoom,
                        binding.btnNormalRoom
                )
        );

        this.slidingHelper = new ViewSlideAnimator(
                binding.btnCenterView,
                binding.layerMask
        );

        this.backgroundHelper = new ViewFader(binding.bgView);
        // No entry is pending at start, so closing the menu without a choice enters nothing.
        this.roomType = -1;

        // Listeners are attached after every helper field is assigned, because they use presenter,
        // binding and backgroundHelper.
        setupAnimators();
        bindRoomClicks();
    }

    /**
     * Clicks only record a type and close the menu. The entry itself happens later, in the item
     * hide listener.
     */
    private void bindRoomClicks()
    {
        binding.btnNormalRoom.setOnClickListener(view ->
        {
            roomType = 0;
            presenter.close();
        });

        binding.btnMusicRoom.setOnClickListener(view ->
        {
            roomType = 1;
            presenter.close();
        });

        binding.btnAccompanyRoom.setOnClickListener(view ->
        {
            roomType = 2;
            presenter.close();
        });
    }

    private void disableInteraction()
    {
        disableFocus();
        backgroundHelper.fadeOut();
        // Dropping the listener as well as clickability stops a background tap from calling close
        // while the menu is shut.
        setOnClickListener(null);
        setClickable(false);
    }

    private void enableInteraction()
    {
        enableFocus();
        backgroundHelper.fadeIn();
        setClickable(true);
    }

    private void disableFocus()
    {
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    private void enableFocus()
    {
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Requesting focus lets this view receive key events, so onKeyDown can catch the back key
        // while the menu is open.
        requestFocus();
    }

    private void bindBackgroundClick()
    {
        setOnClickListener(view ->
        {
            presenter.close();
        });
    }

    private void setupAnimators()
    {
        presenter.setItemShowListener(new SimpleAnimatorListener()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // The background close is bound only once the items have finished showing. A tap
                // on the background during the show animation therefore does nothing.
                bindBackgroundClick();
            }
        });

        presenter.setItemHideListener(new SimpleAnimatorListener()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // For example, tapping the music button sets roomType to 1. When the hide
                // animation ends, enterRoomByType(context, 1) runs once and roomType returns to
                // -1, so a later close with no choice enters no room.
                if (roomType != -1)
                {
                    RoomEntryHelper helper = RoomEntryHelper.INSTANCE;
                    helper.enterRoomByType(getContext(), roomType);
                    roomType = -1;
                }
            }
        });

        presenter.setCollapseListener(new SimpleAnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                binding.ivCenterViewIcon.setImageResource(R.drawable.ic_floating_action_close);
            }
        });

        presenter.setExpandListener(new SimpleAnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                binding.ivCenterViewIcon.setImageResource(R.drawable.ic_floating_btn_bg_room);
                // Along with restoring the room icon, this drops focus, fades out the background
                // and stops background clicks.
                disableInteraction();
            }
        });

        presenter.setOpenClickListener(view -> EventLogger.log(212));
        // The open click turns on focus, clickability and the background fade-in that
        // disableInteraction undoes.
        presenter.setOpenClickListener(view -> enableInteraction());
    }

    @Override
    public void onSlideIn()
    {
        slidingHelper.hide();
    }

    @Override
    public void onSlideOut()
    {
        slidingHelper.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the down action of the back key is consumed, to close the menu. Every other key,
        // and a null event, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            presenter.close();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
