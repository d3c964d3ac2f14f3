/*
 * Runs a full-screen dialog for a shake-to-change-seat round in a chat room: a countdown timer, a
 * tip chosen by whether the current user owns the room, up to eight avatars and a tree view that
 * wobbles. initView sets up the views, starts the timer from the shake state's remaining seconds,
 * registers the listed message ids, and registers a shake listener with a 1000 ms Interval. A
 * detected shake vibrates the device, sends shakeResponse(1) and wobbles the tree. Room messages
 * trigger a wobble, refill the avatars, slide them out before dismissing, or dismiss at once. The
 * close button sends 0 on the owner's or the member's request path and then dismisses. showDialog
 * uses the DialogUtil key "ShakeChangeSeatDialog", which show records, to avoid opening a second
 * copy.
 */
package chatroom.core.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import app.AppState;
import app.image.FrescoWebImageEngine;
import app.image.WebImageFacade;
import app.request.ChatRoomRequest;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.presenter.IWebImagePresenter;
import cn.velmeria.lmkit.function.Interval;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.pengpeng.R;
import cn.velmeria.shake.manager.ShakeHelper;

import common.ui.BaseCustomDialog;
import common.widget.TimerText;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import java.util.List;

import webimage.fresco.view.FrescoImageView;

public class ShakeChangeSeatDialog extends BaseCustomDialog {
    private TimerText timer;
    private WebImageProxyView[] avatarViews;
    private View treeView;
    private TextView tipsText;

    /**
     * Kept so that onDetachedFromWindow can unregister the same listener reference that was
     * registered.
     */
    private ShakeHelper.OnShakeListener shakeListener;
    /**
     * These ids are passed to registerMessages in initView so that handleMessage receives them.
     */
    private int[] watchedMessageIds = new int[]{
            40120257,
            40120258,
            40120254,
            40120255,
            40120259,
            40120260,
            40120016
    };

    public ShakeChangeSeatDialog(Context context) {
        super(context);
    }

    @Override
    protected void onBeforeShow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is stretched to full screen, and because it can't be cancelled by touch or
        // back, it closes only through the close button or the dismiss paths below.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void onCloseClick(View v) {
        // The owner ends the round with chatroomShake(0), and other members reply with
        // shakeResponse(0); the dialog dismisses either way.
        boolean isOwner = ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());
        if (isOwner) {
            ChatRoomRequest.chatroomShake(0);
        } else {
            ChatRoomRequest.shakeResponse(0);
        }
        dismiss();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 40120257:
                shakeTree();
                break;
            case 40120258:
                animateAvatarsOut();
                break;
            // Message 40120254 does nothing when arg1 is non-zero; with arg1 == 0 it falls
            // through, so arg1 = 0 and arg2 = 0 dismisses, while arg1 = 0 and arg2 = 1 keeps the
            // dialog open.
            case 40120254:
                if (msg.arg1 != 0) {
                    break;
                }
                // with arg1 == 0 the arg2 check below decides
            case 40120255:
                if (msg.arg2 == 0) {
                    dismiss();
                }
                break;
            case 40120016:
                dismiss();
                break;
            case 40120260:
                // Re-reads the selected ids from the shake state and places them into the avatar
                // slots.
                List<Integer> list = ChatRoomManager2.getShakeState().getSelectedIds();
                fillAvatars(list);
                break;
        }
    }

    private void onShakeDetected() {
        Vibrator vibrator = (Vibrator) AppState.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 400 ms before replying, so the user feels that the shake registered.
        vibrator.vibrate(400);
        ChatRoomRequest.shakeResponse(1);
        shakeTree();
    }

    /**
     * Stops any tree wobble, then slides each avatar 120 dp down while fading it out over 700 ms.
     */
    private void animateAvatarsOut() {
        treeView.clearAnimation();
        int offsetTime = 450;
        for (WebImageProxyView avatarView : avatarViews) {
            PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat("translationY", 0, ViewHelper.dp2px(getContext(), 120.0F));
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1, 0);
            ObjectAnimator animatorIn = ObjectAnimator.ofPropertyValuesHolder(avatarView, translateY,
                    alpha);
            animatorIn.setInterpolator(new DecelerateInterpolator(1));
            animatorIn.setDuration(700);
            // The decrement happens before use, so the start delays run 400, 350 and so on down to
            // 50 ms for the eighth avatar, which means the later slots move first.
            animatorIn.setStartDelay(offsetTime -= 50);
            animatorIn.start();
        }
        // The longest avatar animation ends at 400 + 700 = 1100 ms, so this 1200 ms delayed
        // dismiss runs after all of them finish.
        Dispatcher.delayRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1200);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.chat_room_shake_change_seat);
        treeView = $(R.id.tree);
        timer = $(R.id.shake_change_seat_time);
        tipsText = $(R.id.shake_change_seat_tips);

        // Eight slots, matching avatar1 to avatar8 in the layout.
        avatarViews = new CircleWebImageProxyView[8];
        avatarViews[0] = $(R.id.avatar1);
        avatarViews[1] = $(R.id.avatar2);
        avatarViews[2] = $(R.id.avatar3);
        avatarViews[3] = $(R.id.avatar4);
        avatarViews[4] = $(R.id.avatar5);
        avatarViews[5] = $(R.id.avatar6);
        avatarViews[6] = $(R.id.avatar7);
        avatarViews[7] = $(R.id.avatar8);

        // Each slot first shows the default avatar until user ids are filled in.
        IWebImagePresenter<FrescoImageView> presenter = FrescoWebImageEngine.ImageLoaderHolder.getPresenter();
        for (WebImageProxyView avatarView : avatarViews) {
            presenter.displayResource(R.drawable.profile_default_avatar_icon, avatarView);
        }
        timer.setFormat(0);
        // The timer's maximum is one more than the remaining seconds; for example, 10 remaining
        // gives 11, and reset followed by restart begins counting from that.
        timer.setMaxDuration(ChatRoomManager2.getShakeState().getRemainingSeconds() + 1);
        timer.reset();
        timer.restart();

        // The tip text depends on whether the current user owns the room.
        if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
            tipsText.setText(R.string.shake_change_seat_owner_tips);
        } else {
            tipsText.setText(R.string.shake_change_seat_member_tips);
        }

        // Posted to the handler, so the avatars are filled on a later pass of the message loop
        // rather than inside initView.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                List<Integer> list = ChatRoomManager2.getShakeState().getSelectedIds();
                fillAvatars(list);
            }
        });

        registerMessages(watchedMessageIds);

        $(R.id.close).setOnClickListener(this::onCloseClick);

        registerShakeListener();
    }

    /**
     * Takes ids from the front of the passed list, so the caller's list shrinks. Each non-null
     * slot takes the next id, stores it as a view tag, becomes visible and loads that user's
     * avatar. With the list [a, b, c], slots 0 to 2 get a, b and c, slots 3 to 7 keep what they
     * already showed, and the list is left empty. If there are more than eight ids, the extras
     * stay in the list.
     */
    private void fillAvatars(List<Integer> list) {
        for (WebImageProxyView view : avatarViews) {
            if (view == null) {
                continue;
            }
            if (list.isEmpty()) {
                continue;
            }
            Integer userId = list.remove(0);
            view.setTag(R.id.tag_room_shake_avatar_user_id, userId);
            view.setVisibility(View.VISIBLE);
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(userId, view);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here stops shake callbacks once the window is gone, whatever path closed
        // it.
        ShakeHelper.unregisterOnShakeListener(shakeListener);
    }

    @Override
    public void show() {
        super.show();
        // Records this dialog under the key that showDialog checks.
        DialogUtil.dialogWillShow("ShakeChangeSeatDialog", this);
    }

    private void registerShakeListener() {
        ShakeHelper.registerOnShakeListener(shakeListener = this::onShakeDetected, new Interval(1000L));
    }

    /**
     * Clears the current animation first, so a repeated shake restarts the wobble. The tree
     * rotates between -5 and 5 degrees about a pivot at 50% of its width and 60% of its height.
     * Each pass takes 50 ms, and a repeat count of 3 in reverse mode gives four passes, about 200
     * ms in total.
     */
    private void shakeTree() {
        treeView.clearAnimation();
        RotateAnimation shakeAnimation = new RotateAnimation(-5, 5,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.6f);
        shakeAnimation.setDuration(50);
        shakeAnimation.setRepeatCount(3);
        shakeAnimation.setRepeatMode(RotateAnimation.REVERSE);
        treeView.startAnimation(shakeAnimation);
    }

    public static void showDialog(Context context) {
        // Returns without creating anything while a dialog under this key is already showing.
        if (DialogUtil.isDialogShowing("ShakeChangeSeatDialog")) {
            return;
        }
        ShakeChangeSeatDialog dialog = new ShakeChangeSeatDialog(context);
        dialog.show();
    }
}
