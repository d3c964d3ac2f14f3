/*
 * Drives the game screen's views: member grid, answer, egg and gift buttons, draw toolbar,
 * word-choice loading view and the shared graffiti canvas. GameFragment calls it for each game
 * event, and it reads roles and states from ValbeVoManager and MasterManager to decide which
 * controls the local user sees. It registers itself as the YWCanvasManager listener and records
 * currentMasterId in onCountdownStart and startDrawing. When graffiti starts with code 0, only
 * that user's canvas accepts drawing. initMemberList must run before any method that notifies
 * memberAdapter.
 */
package valbevo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import com.yw.canvas.YWCanvasManager;
import com.yw.canvas.YWCanvasManagerListener;
import com.yw.canvas.YWCanvasView;

import app.AppState;

import common.log.LogUtil;
import common.ui.BaseViewController;

import valbevo.adapter.GameMemberAdatper;
import valbevo.manager.ValbeVoActions;
import valbevo.manager.ValbeVoManager;
import valbevo.data.model.AnswerState;
import valbevo.data.model.ValbeVoStartInfo;
import valbevo.data.model.ValbeVoWordInfo;
import valbevo.data.model.ThrowToyInfo;
import valbevo.widget.ChoiceWordLoadingView;
import valbevo.widget.DrawToolBar;
import valbevo.widget.SeatBaseView;
import valbevo.widget.ToyAnimView;

import java.util.Set;

public class GamePresenter extends BaseViewController<GameFragment> implements YWCanvasManagerListener {
    /**
     * Views are resolved in field initialisers, which run after super(fragment) returns. findView
     * must therefore work as soon as the base constructor finishes.
     */
    private final RecyclerView memberList = (RecyclerView) findView(R.id.draw_guess_game_member_list);
    private final ChoiceWordLoadingView choiceWordLoading = (ChoiceWordLoadingView) findView(R.id.draw_guess_choice_word_loading);
    private final TextView answerQuestionButton = (TextView) findView(R.id.draw_guess_answer_question);
    private final ImageView throwEggButton = (ImageView) findView(R.id.draw_guess_throw_egg);
    private final TextView throwEggText = (TextView) findView(R.id.draw_guess_throw_egg_text);
    private final ImageView sendGiftButton = (ImageView) findView(R.id.draw_guess_send_gift);
    private final DrawToolBar drawToolBar = (DrawToolBar) findView(R.id.draw_guess_draw_tool_bar);
    private final ToyAnimView eggAnimLayout = (ToyAnimView) findView(R.id.draw_guess_egg_anim_layout);
    private final YWCanvasView canvasView = (YWCanvasView) findView(R.id.draw_guess_scrawl_canvas_view);

    private GameMemberAdatper memberAdapter;
    /**
     * Stays 0 until a countdown or drawing starts. onStartGraffiti compares the local user against
     * it.
     */
    private int currentMasterId;


    public GamePresenter(GameFragment fragment) {
        super(fragment);
        // The member grid has five columns. Removing the item animator avoids change animations on
        // the frequent full notifyDataSetChanged refreshes.
        memberList.setLayoutManager(new GridLayoutManager(fragment.getContext(), 5));
        memberList.setItemAnimator(null);
        answerQuestionButton.setVisibility(View.INVISIBLE);
        drawToolBar.setVisibility(View.GONE);
        canvasView.setZOrderOnTop(false);
        canvasView.setCanvasColor(AppState.getApp().getResources().getColor(R.color.draw_guess_game_bg));

        // Registers on the shared canvas manager so that onStartGraffiti and the other callbacks
        // reach this presenter.
        YWCanvasManager.getInstance().setListener(this);
    }

    public void stopEggAnim() {
        eggAnimLayout.spawnEgg();
    }

    /**
     * Returns null with no side effects for a null round. Otherwise it locks the screen for the
     * result by disabling answering, hiding the toolbar and stopping drawing. The snapshot is
     * taken on the game background colour.
     */
    public Bitmap getCanvasBitmap(ValbeVoStartInfo startInfo) {
        if (startInfo == null) return null;
        answerQuestionButton.setEnabled(false);
        drawToolBar.setVisibility(View.GONE);
        int color = AppState.getApp().getResources().getColor(R.color.draw_guess_game_bg);
        Bitmap bitmap = canvasView.getBitmap(color);
        //停止绘制
        canvasView.setEnableDraw(false);
        return bitmap;
    }

    /**
     * A count above 0 plays sound 1 and disables answering. A count of 0 or less plays sound 2 and
     * enables it.
     */
    public void setAnswerEnabled(int num) {
        if (num > 0) {
            ValbeVoManager.playSound(1);
            answerQuestionButton.setEnabled(false);
        } else {
            ValbeVoManager.playSound(2);
            LogUtil.v3("2 mAnswerQuestion.setEnabled = " + "true");
            answerQuestionButton.setEnabled(true);
        }
    }

    /**
     * Throws if called before initMemberList has created the adapter.
     */
    public void notifyMemberChanged() {
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Only children currently laid out in the grid are walked. Items that are not SeatBaseView
     * instances are skipped.
     */
    public void highlightSeats(Set<Integer> volumeVids) {
        int childCount = memberList.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = memberList.getChildAt(i);
            if (itemView == null) continue;
            if (itemView instanceof SeatBaseView) {
                ((SeatBaseView) itemView).updateVoiceAnim(volumeVids);
            }
        }
    }

    /**
     * The label changes only for a positive count. With no player info or a count of 0, the
     * previous text stays.
     */
    public void showToyCount() {
        ThrowToyInfo toyInfo = ValbeVoManager.getFirstPlayer();
        if (toyInfo != null && toyInfo.getCount() > 0) {
            throwEggText.setText(AppState.getApp().getResources().getString(R.string.draw_guess_first_throw_toy, toyInfo.getCount()));
        }
    }

    /**
     * Uses INVISIBLE rather than GONE for the answer button, so it keeps its layout space while
     * hidden from the drawer.
     */
    public void refreshButtons() {
        if (ValbeVoManager.isMasterInGame()) {//绘画者显示画笔
            sendGiftButton.setVisibility(View.GONE);
            throwEggButton.setVisibility(View.GONE);
            drawToolBar.setVisibility(View.VISIBLE);
            answerQuestionButton.setVisibility(View.INVISIBLE);
            answerQuestionButton.setEnabled(false);
        } else {//猜词者
            sendGiftButton.setVisibility(View.VISIBLE);
            throwEggButton.setVisibility(View.VISIBLE);
            drawToolBar.setVisibility(View.GONE);
            answerQuestionButton.setVisibility(View.VISIBLE);
            AnswerState answerState = ValbeVoManager.getMember(MasterManager.getMasterId());
            // A guesser who has already answered stays disabled. Otherwise the button is enabled
            // in every state except 1.
            if (answerState != null && answerState.getAnswerCount() > 0) {
                answerQuestionButton.setEnabled(false);
            } else {
                LogUtil.v3("3 mAnswerQuestion.setEnabled = " + (ValbeVoManager.getGameState() != 1));
                if (ValbeVoManager.getGameState() == 1) {//选词过程中不能答题
                    answerQuestionButton.setEnabled(false);
                } else {
                    answerQuestionButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Redraws the grid and recomputes all button visibility and enabled states.
     */
    protected void refreshView() {
        memberAdapter.notifyDataSetChanged();
        refreshButtons();
    }

    @Override
    public void onMemberClearCanvas() {
        ValbeVoManager.log("Graffiti >>> onMemberClearCanvas");
    }

    @Override
    public void onServerDisconnected() {
        ValbeVoManager.log("Graffiti >>> onServerDisconnected");
    }

    /**
     * Only result code 0 changes the canvas, and drawing is enabled just for the local user
     * matching currentMasterId. Any other code is only logged.
     */
    @Override
    public void onStartGraffiti(int i, String s) {
        ValbeVoManager.log("Graffiti >>> onStartGraffiti i:" + i + " s:" + s);
        if (i == 0) {
            if (MasterManager.isMaster(currentMasterId)) {
                canvasView.setEnableDraw(true);
            } else {
                canvasView.setEnableDraw(false);
            }
        }
    }

    /**
     * Builds the adapter over ValbeVoManager.getMembers() and refreshes the toy-count label.
     */
    public void initMemberList() {
        memberAdapter = new GameMemberAdatper(ValbeVoManager.getMembers());
        memberList.setAdapter(memberAdapter);
        showToyCount();
    }

    public void startDrawing(ValbeVoWordInfo wordInfo) {
        // The buttons are refreshed even when wordInfo is null, before the early return.
        refreshButtons();
        if (wordInfo == null) return;
        wordInfo.reset();
        currentMasterId = wordInfo.getMasterId();
        // The old graffiti session is stopped before a new one starts. The session joins as the
        // local user with the app id, key and token from the word info.
        YWCanvasManager.getInstance().stopGraffiti();
        YWCanvasManager.getInstance().startGraffiti(canvasView, MasterManager.getMasterId(),
                wordInfo.getGraffitiAppId(),
                wordInfo.getGraffitiKey(),
                wordInfo.getGraffitiToken());
        // The drawer gets a black brush of width 2. For guessers, the answer button set by
        // refreshButtons is overridden: it is enabled only in state 2 and only if they have not
        // yet answered.
        if (MasterManager.isMaster(wordInfo.getMasterId())) {
            ValbeVoActions.setLineColor(R.color.draw_guess_brush_black);
            ValbeVoActions.setLineWidth(2);
        } else {//停止加载进度动画
            choiceWordLoading.hide();
            AnswerState answerState = ValbeVoManager.getMember(MasterManager.getMasterId());
            if (answerState != null && answerState.getAnswerCount() > 0) {
                answerQuestionButton.setEnabled(false);
            } else {
                LogUtil.v3("1 mAnswerQuestion.setEnabled = " + (ValbeVoManager.getGameState() == 2));
                answerQuestionButton.setEnabled(ValbeVoManager.getGameState() == 2);
            }
        }
    }

    /**
     * Records the choosing user as currentMasterId, clears the board and stops drawing. The
     * chooser hides the loading view, while everyone else sees it counting down the given seconds
     * with answering disabled.
     */
    public void onCountdownStart(int userId, int second) {
        this.currentMasterId = userId;
        refreshButtons();
        ValbeVoActions.clearDrawingBoard();
        canvasView.setEnableDraw(false);
        if (MasterManager.isMaster(userId)) {
            choiceWordLoading.hide();
        } else {
            choiceWordLoading.show(userId, second);
            answerQuestionButton.setEnabled(false);
        }
        memberAdapter.notifyDataSetChanged();
    }
}
