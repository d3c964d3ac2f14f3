package valbevo;

import androidx.fragment.app.Fragment;

import chatroom.core.adapter.RoomDanmakuDirector;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.pengpeng.R;

import common.ui.BaseViewController;
import common.widget.danmaku.DanmakuView;

import message.data.ChatMessage;
import message.data.Message2;

import valbevo.data.model.ValbeVoChoiceInfo;
import valbevo.manager.DanmakuMessages;
import valbevo.manager.ValbeVoActions;
import valbevo.manager.ValbeVoManager;
import valbevo.widget.AnswerQuestionInputBox;
import valbevo.widget.ValbeVoInputBox;
import valbevo.widget.ValbeVoTitleBar;

/**
 * The draw-and-guess room screen: the title bar with its round countdown, the ready or game page
 * in the container, and the danmaku input.
 */
public class ValbeVoPresenter extends BaseViewController<ValbeVoUI> {
    private static final String TAG_READY = "draw_guess_ready";
    private static final String TAG_GAME = "draw_guess_game";

    private final ValbeVoTitleBar titleBar;
    private final AnswerQuestionInputBox answerBox;
    private final ValbeVoInputBox inputBox;
    private final DanmakuView danmakuView;
    private final RoomDanmakuDirector danmakuDirector;

    public ValbeVoPresenter(ValbeVoUI view) {
        super(view);
        titleBar = findView(R.id.draw_guess_title_bar);
        titleBar.setOnToolClickListener(new ValbeVoTitleBar.ToolClickListener() {
            @Override
            public void onHelp() {
                ValbeVoActions.jumpToHelp(R.string.draw_guess_web_page_url_help);
            }

            @Override
            public void onExit() {
                requestExit();
            }
        });
        answerBox = findView(R.id.draw_guess_answer_question_inputbox);
        inputBox = findView(R.id.draw_guess_danmaku_imput_box);
        inputBox.setOnSendListener(content -> DanmakuMessages.sendDanmaku(content.toString()));
        danmakuDirector = new RoomDanmakuDirector(view);
        danmakuView = findView(R.id.draw_guess_danmaku_view);
        danmakuView.setDirector(danmakuDirector);
        DanmakuPlugin.initView(view, danmakuView);
    }

    @Override
    protected void clearViews() {
        super.clearViews();
        DanmakuPlugin.destory(danmakuView);
    }

    public void clearCanvas() {
        ValbeVoActions.clearDrawingBoard();
    }

    /** The answer button opens the answer bar with the keyboard. */
    public void showAnswerInput() {
        answerBox.focusInputDelayed();
    }

    /** Shows the ready page while players gather (states 0 and 4), the game page otherwise. */
    public void refreshGameStatus() {
        int state = ValbeVoManager.getGameState();
        if (state == 0 || state == 4) {
            titleBar.showLeftHelpLayout();
            showPage(TAG_READY);
        } else {
            titleBar.showRightHelpLayout();
            showPage(TAG_GAME);
        }
    }

    private void showPage(String tag) {
        if (getFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        Fragment page = TAG_READY.equals(tag) ? ReadyFragment.newInstance()
                : GameFragment.newInstance(ValbeVoManager.getGameInfo());
        getFragmentManager().beginTransaction()
                .replace(R.id.draw_guess_container, page, tag)
                .commitAllowingStateLoss();
    }

    /** A word choice starts a round: the game page takes over from the ready page. */
    public void showChoiceInfo(ValbeVoChoiceInfo info) {
        if (info != null) {
            refreshGameStatus();
        }
    }

    /** The drawing starts on the game page; the title bar keeps the countdown just shown. */
    public void startRound() {
        showPage(TAG_GAME);
    }

    /** The function bar's danmaku icon turns the room's danmaku (the guesses' lines) off or on. */
    public void stopRound() {
        DanmakuPlugin.switchDanmakuTemp(danmakuView);
        inputBox.refreshDanmakuState();
        inputBox.getFunctionBar().refreshDanmakuState();
    }

    /** A guess sent in the room shows as a danmaku line; arg1 1 (the user's own) goes to the front. */
    public void showWordGuess(int vip, Message2 message) {
        if (!(message instanceof ChatMessage)) {
            return;
        }
        if (vip == 1) {
            danmakuDirector.postTop((ChatMessage) message);
        } else {
            danmakuDirector.postBottom((ChatMessage) message);
        }
    }

    public void showTitle(String title) {
        titleBar.setMainTitle(title);
    }

    public void setCountdown(int seconds) {
        titleBar.startCountdown(seconds);
    }

    public void startCountdown() {
        titleBar.getTimer().startTimer();
    }

    public void hideCountdown() {
        titleBar.getTimer().cancelTimer();
        titleBar.getTimer().setVisibility(android.view.View.GONE);
    }

    public void dismissLoading() {
        getPresenter().dismissWaitingDialog();
    }

    /** Leaving asks first. */
    public void requestExit() {
        ValbeVoActions.exitValbeVo(true);
    }

    /** Once a phase view is handled or an answer sent, the answer bar and keyboard close. */
    public void confirmExit(ValbeVoUI activity) {
        answerBox.dismissInput(activity);
    }
}
