/*
 * Plays the expression attached to one microphone seat: a timed frame animation, a dice or
 * finger-guessing game, a three-digit number machine, or a lasting static image. show looks up the
 * seat's MemberExpressionModel in the expression manager and picks a branch. Each animated branch
 * hides the other views, cancels pending callbacks and posts a delayed Runnable that clears the
 * common expression, writes the model back and sends a message carrying the seat index. All
 * branches share the three Runnable fields, so cancelCallbacks runs before new ones are posted and
 * again on detach. The two machine views come from ViewStubs and stay null until onInflate records
 * them.
 */
package chatroom.expression.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.expression.model.ExpressionItem;
import chatroom.expression.model2.ExpressionGame;
import chatroom.expression.model2.ExpressionModel;
import chatroom.expression.model2.ExpressionSeat;
import chatroom.expression.model2.MemberExpressionModel;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;

public class ExpressionAnimView extends RelativeLayout implements ViewStub.OnInflateListener {

    /**
     * One image is shared by the timed animations, the game frames, their results and the static
     * seat images. Each branch sets its own scale, because the previous branch may have left a
     * different one.
     */
    private ImageView animImage;
    /**
     * Null until its stub is inflated; onInflate assigns it.
     */
    private SeatOctopusMachineView seatMachine;
    /**
     * Null until its stub is inflated; onInflate assigns it.
     */
    private RoomOwnerOctopusMachineView ownerMachine;

    /**
     * timerRunnable stops a dice or finger animation and shows its result, finishRunnable clears
     * the seat after a result or number machine has been shown, and hideRunnable clears the seat
     * when a timed animation ends.
     */
    private Runnable timerRunnable;
    private Runnable finishRunnable;
    private Runnable hideRunnable;

    private boolean isShow = false;

    public ExpressionAnimView(Context context) {
        this(context, null);
    }

    public ExpressionAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressionAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Pending callbacks are cancelled first so that no late Runnable acts after the reset. The
     * machines are hidden with INVISIBLE, which keeps their layout space, while the image uses
     * GONE.
     */
    public void reset() {
        cancelCallbacks();
        if (ownerMachine != null) {
            ownerMachine.stopRoll();
            ownerMachine.setVisibility(View.INVISIBLE);
        }
        if (seatMachine != null) {
            seatMachine.stopRolling();
            seatMachine.setVisibility(View.INVISIBLE);
        }
        animImage.setImageDrawable(null);
        animImage.setVisibility(GONE);
        setShowing(false);
    }

    public void show(int micIndex, boolean isMeOwner) {
        // When expressions are hidden in the room UI, the image and machines are cleared, but this
        // view's own visibility and the stored seat model are left as they are.
        if (RoomUiManager.isExpressionHidden()) {
            animImage.setImageDrawable(null);
            animImage.setVisibility(GONE);
            setShowing(false);
            hideMachines();
            cancelCallbacks();
            return;
        }
        setVisibility(VISIBLE);

        MemberExpressionModel expressionModel = ChatRoomManager.getExpressionManager().getPositionModel(micIndex);
        // A seat with no stored model is reset and its entry is removed from the manager.
        if (expressionModel == null) {
            reset();
            ChatRoomManager.getExpressionManager().removePositionModel(micIndex);
            return;
        }

        ExpressionItem itemModel = expressionModel.getCommonExpression();
        ExpressionItem staticModel = expressionModel.getOftenShowExpression();
        // A common expression takes precedence; the getOftenShowExpression item is used only when
        // no common expression is set.
        if (itemModel != null) {
            //不是静态表情改为展示true
            setShowing(true);
            // Timed animations load their frames through a callback, so nothing is shown until
            // onAnimLoaded runs.
            if (itemModel instanceof ExpressionModel) {
                setShowing(false);
                playTimedAnim((ExpressionModel) itemModel, micIndex, expressionModel);
            } else if (itemModel instanceof ExpressionGame) {
                ExpressionGame gameModel = (ExpressionGame) itemModel;

                // Game type 1 uses the dice frames and type 2 the finger-game frames. Both go
                // through playDiceAnim, which also picks the scale and the result image by type.
                if (gameModel.getGameType() == 1) {
                    playDiceAnim(R.drawable.anim_list_chat_room_dice, micIndex, gameModel, expressionModel, isMeOwner);
                } else if (gameModel.getGameType() == 2) {
                    playDiceAnim(R.drawable.anim_expression_finger_game, micIndex, gameModel, expressionModel, isMeOwner);
                } else if (gameModel.getGameType() == 3) {
                    // Type 3 shows the owner-style machine in a solo room or when the local user
                    // owns the room, and the seat-style machine otherwise.
                    if (ChatRoomManager2.isSoloRoom()) {
                        showOwnerOctopus(gameModel, micIndex, expressionModel);
                    } else if (isMeOwner) {
                        showOwnerOctopus(gameModel, micIndex, expressionModel);
                    } else {
                        showSeatOctopus(gameModel, micIndex, expressionModel);
                    }
                }
            }
        } else if (staticModel != null) {
            // The cast assumes the often-shown item is an ExpressionSeat. A seat id of 0 only
            // clears the image and cancels no callbacks.
            ExpressionSeat expressionSeat = (ExpressionSeat) staticModel;
            if (expressionSeat.getSeatId() == 0) {
                animImage.setImageDrawable(null);
                animImage.setVisibility(GONE);
            } else {
                showStaticExpression(expressionSeat, isMeOwner);
            }
        }
    }

    private void showStaticExpression(ExpressionSeat expressionSeat, boolean isMeOwner) {
        hideMachines();
        cancelCallbacks();

        // The scale is reset to 1 because the dice, finger and timed branches leave the image at
        // 0.6, 0.75 or 1.3.
        animImage.setScaleX(1f);
        animImage.setScaleY(1f);

        animImage.setVisibility(VISIBLE);
        setShowing(true);
        animImage.setImageResource(expressionSeat.getResId());
    }

    private void hideMachines() {
        if (ownerMachine != null) {
            ownerMachine.stopRoll();
            ownerMachine.setVisibility(View.INVISIBLE);
        }
        if (seatMachine != null) {
            seatMachine.stopRolling();
            seatMachine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts the frame animation at once and schedules startTimedAnim after getAnimTime seconds.
     * For example, an animTime of 3 stops the frames at 3000 ms, and the result then stays for
     * 9000 ms more before finishWithClear runs.
     */
    private void playDiceAnim(int animListRes, int micIndex, ExpressionGame gameModel, MemberExpressionModel expressionModel, boolean isMeOwner) {
        hideMachines();
        cancelCallbacks();

        int type = gameModel.getGameType();
        int num = gameModel.getResultNum();

        if (type == 1) {
            animImage.setScaleX(0.6f);
            animImage.setScaleY(0.6f);
        } else if (type == 2) {
            animImage.setScaleX(0.75f);
            animImage.setScaleY(0.75f);
        } else {
            animImage.setScaleY(1);
            animImage.setScaleX(1);
        }
        animImage.setVisibility(View.VISIBLE);
        setShowing(false);
        animImage.setImageResource(animListRes);
        // The cast requires animListRes to be an animation-list drawable.
        AnimationDrawable drawable = (AnimationDrawable) animImage.getDrawable();
        drawable.start();

        LogUtil.info("ExpressionManagerAnim : ", "ExpressionGameMode =getMaxNum  " + gameModel.toString());

        // type and num are read into locals before the Runnable is built, so it works from the
        // values this game had when it started.
        timerRunnable = () -> startTimedAnim(drawable, type, num, expressionModel, micIndex);

        postDelayed(timerRunnable, gameModel.getAnimTime() * 1000);


    }

    private void startTimedAnim(AnimationDrawable drawable, int type, int num, MemberExpressionModel expressionModel, int micIndex) {
        // The drawable is stopped on the UI thread and the result is shown, while the 9000 ms hold
        // timer is posted from here.
        Dispatcher.runOnUiThread(() -> stopDrawableAnim(drawable, type, num));
        //结果暂时停留时间
        finishRunnable = () -> finishWithClear(expressionModel, micIndex);
        postDelayed(finishRunnable, 9000);
    }

    private void playTimedAnim(ExpressionModel itemModel, int micIndex, MemberExpressionModel expressionModel) {
        // The loader hands the drawable to the callback, and onAnimLoaded moves the start onto the
        // UI thread before any view is touched.
        ChatRoomManager.getExpressionDrawableManager().ensureItemLoaded(itemModel, (animationDrawable -> onAnimLoaded(expressionModel, micIndex, itemModel, animationDrawable)));
    }

    private void onAnimLoaded(MemberExpressionModel expressionModel, int micIndex, ExpressionModel itemModel, AnimationDrawable drawable) {
        Dispatcher.runOnUiThread(() -> startDrawableAnim(drawable, expressionModel, micIndex, itemModel));

    }

    /**
     * Removes whichever of the three shared Runnables are pending; removing one that is not queued
     * has no effect.
     */
    private void cancelCallbacks() {
        if (finishRunnable != null) {
            removeCallbacks(finishRunnable);
        }
        if (timerRunnable != null) {
            removeCallbacks(timerRunnable);
        }
        if (hideRunnable != null) {
            removeCallbacks(hideRunnable);
        }
    }

    /**
     * inflateStub must run first, because ownerMachine stays null until the stub inflates and
     * onInflate assigns it. The machine settles on its digits after animTime seconds, and the
     * finish Runnable fires 9000 ms later; for example, an animTime of 2 gives 11000 ms.
     */
    private void showOwnerOctopus(ExpressionGame gameModel, int micIndex, MemberExpressionModel expressionModel) {
        inflateStub(R.id.stub_expression_room_owner_octopus_machine);
        animImage.setVisibility(View.GONE);
        setShowing(false);
        animImage.setImageDrawable(null);
        ownerMachine.setVisibility(View.VISIBLE);
        ownerMachine.startRoll(gameModel.getAnimTime() * 1000, String.valueOf(gameModel.getResultNum()));

        //计时回调, 清理表情
        cancelCallbacks();
        finishRunnable = () -> finishOwnerAnim(expressionModel, micIndex);
        postDelayed(finishRunnable, gameModel.getAnimTime() * 1000 + 9000);
    }

    private void showSeatOctopus(ExpressionGame gameModel, int micIndex, MemberExpressionModel expressionModel) {
        // Follows the same flow as showOwnerOctopus, but uses the seat-style machine and its stub.
        inflateStub(R.id.stub_expression_seat_octopus_machine);
        animImage.setVisibility(View.GONE);
        setShowing(false);
        animImage.setImageDrawable(null);
        seatMachine.setVisibility(View.VISIBLE);
        seatMachine.startRolling(gameModel.getAnimTime() * 1000, String.valueOf(gameModel.getResultNum()));
        //计时回调, 清理表情
        cancelCallbacks();
        finishRunnable = () -> finishSeatAnim(expressionModel, micIndex);
        postDelayed(finishRunnable, gameModel.getAnimTime() * 1000 + 9000);
    }

    /**
     * Maps a dice result from 1 to 6 to its face image. Any other value leaves the image empty,
     * because stopDrawableAnim has already cleared it.
     */
    private void showDiceResult(int num) {
        switch (num) {
            case 1:
                animImage.setImageResource(R.drawable.chat_room_dice_game_result_1);
                break;
            case 2:
                animImage.setImageResource(R.drawable.chat_room_dice_game_result_2);
                break;
            case 3:
                animImage.setImageResource(R.drawable.chat_room_dice_game_result_3);
                break;
            case 4:
                animImage.setImageResource(R.drawable.chat_room_dice_game_result_4);
                break;
            case 5:
                animImage.setImageResource(R.drawable.chat_room_dice_game_result_5);
                break;
            case 6:
                animImage.setImageResource(R.drawable.chat_room_dice_game_result_6);
                break;
        }
    }

    /**
     * Maps 1, 2 and 3 to scissors, rock and paper; any other value leaves the image empty.
     */
    private void showFingerResult(int num) {
        switch (num) {
            case 1:
                animImage.setImageResource(R.drawable.chat_room_challenge_scissors_icon);
                break;
            case 2:
                animImage.setImageResource(R.drawable.chat_room_challenge_rock_icon);
                break;
            case 3:
                animImage.setImageResource(R.drawable.chat_room_challenge_paper_icon);
                break;
        }
    }

    private void inflateStub(int resId) {
        ViewHelper.inflateViewStubIfNeed((ViewStub) findViewById(resId));
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_expression_anim_view, this);
        animImage = findViewById(R.id.anim_imageview);

        // The view starts hidden and not showing. No machine exists yet, because both stubs are
        // only bound here, not inflated.
        setShowing(false);
        animImage.setVisibility(GONE);

        // Registering this view as the inflate listener lets onInflate capture each machine view
        // when its stub is inflated later.
        bindStub(R.id.stub_expression_room_owner_octopus_machine);
        bindStub(R.id.stub_expression_seat_octopus_machine);

        // Clipping is turned off so that scaled-up images, up to 1.3x, can draw beyond this view's
        // bounds.
        setClipChildren(false);
        setClipToPadding(false);
    }

    private void bindStub(int resId) {
        ((ViewStub) findViewById(resId)).setOnInflateListener(this);
    }

    /**
     * A null drawable is ignored and leaves the current display unchanged. Otherwise the animation
     * plays at 1.3x, and hideRunnable ends it after itemModel.getTime() seconds; for example, 4
     * seconds gives 4000 ms.
     */
    private void startDrawableAnim(AnimationDrawable drawable, MemberExpressionModel expressionModel, int micIndex, ExpressionModel itemModel) {
        if (drawable != null) {
            hideMachines();
            setShowing(false);
            animImage.setScaleX(1.3f);
            animImage.setScaleY(1.3f);
            animImage.setImageDrawable(drawable);
            drawable.start();
            // Cancellation runs after the drawable starts but before hideRunnable is reassigned,
            // so only callbacks from earlier expressions are removed.
            cancelCallbacks();

            animImage.setVisibility(VISIBLE);

            hideRunnable = () -> finishWithReset(expressionModel, micIndex);

            if (hideRunnable != null) {
                postDelayed(hideRunnable, itemModel.getTime() * 1000);
            }
        }
    }

    /**
     * Stops the frames and replaces them with the result image. Types other than 1 and 2 leave a
     * visible but empty image.
     */
    private void stopDrawableAnim(AnimationDrawable drawable, int type, int num) {
        if (animImage != null) {
            drawable.stop();
            //设置结果
            animImage.setImageDrawable(null);
            animImage.setVisibility(VISIBLE);
            //都不是的话就不显示
            if (type == 2) {
                showFingerResult(num);
            } else if (type == 1) {
                showDiceResult(num);
            }
        }
    }

    /**
     * Only the view reset goes through Dispatcher.runOnUiThread. The model update and the message
     * follow right away in this call.
     */
    private void finishWithReset(MemberExpressionModel expressionModel, int micIndex) {
        Dispatcher.runOnUiThread(this::resetImageScale);
        // Clearing the common expression means a later show for this seat falls through to its
        // often-shown item, if it has one.
        expressionModel.setCommonExpression(null);
        ChatRoomManager.getExpressionManager().putPositionModel(micIndex, expressionModel);
        MessageProxy.sendMessage(40120269, micIndex);
    }

    private void resetImageScale() {
        if (animImage != null) {
            animImage.setScaleY(1);
            animImage.setScaleX(1);
            animImage.setImageDrawable(null);
            animImage.setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCallbacks();
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        switch (stub.getId()) {
            case R.id.stub_expression_room_owner_octopus_machine:
                ownerMachine = findViewById(R.id.anim_room_owner_octopus_machine);
                ownerMachine.setVisibility(INVISIBLE);
                break;
            case R.id.stub_expression_seat_octopus_machine:
                seatMachine = findViewById(R.id.anim_seat_octopus_machine);
                seatMachine.setVisibility(INVISIBLE);
                break;
            default:
                break;
        }
    }

    private void clearImage() {
        if (animImage != null) {
            animImage.setImageDrawable(null);
            animImage.setVisibility(GONE);
        }
    }

    /**
     * Performs the same steps as finishWithReset, except that the image scale is left unchanged.
     */
    private void finishWithClear(MemberExpressionModel expressionModel, int micIndex) {
        Dispatcher.runOnUiThread(this::clearImage);
        expressionModel.setCommonExpression(null);
        ChatRoomManager.getExpressionManager().putPositionModel(micIndex, expressionModel);
        MessageProxy.sendMessage(40120269, micIndex);
    }

    /**
     * Performs the same completion steps, but hides and stops the owner machine instead of
     * clearing the image.
     */
    private void finishOwnerAnim(MemberExpressionModel expressionModel, int micIndex) {
        Dispatcher.runOnUiThread(this::resetOwnerMachine);
        expressionModel.setCommonExpression(null);
        ChatRoomManager.getExpressionManager().putPositionModel(micIndex, expressionModel);
        MessageProxy.sendMessage(40120269, micIndex);
    }

    /**
     * Performs the same completion steps, but hides and stops the seat machine.
     */
    private void finishSeatAnim(MemberExpressionModel expressionModel, int micIndex) {
        Dispatcher.runOnUiThread(this::resetSeatMachine);
        expressionModel.setCommonExpression(null);
        ChatRoomManager.getExpressionManager().putPositionModel(micIndex, expressionModel);
        MessageProxy.sendMessage(40120269, micIndex);
    }

    private void resetOwnerMachine() {
        ownerMachine.setVisibility(View.INVISIBLE);
        ownerMachine.stopRoll();
    }

    private void resetSeatMachine() {
        seatMachine.setVisibility(View.INVISIBLE);
        seatMachine.stopRolling();
    }

    public void setShowing(boolean showing) {
        isShow = showing;
    }

    /**
     * Returns the last value passed to setShowing; it is not derived from the image's visibility.
     */
    public boolean isShowing() {
        return isShow;
    }
}
