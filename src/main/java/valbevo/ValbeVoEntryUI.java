/*
 * Runs the lobby screen for the drawing game. onCreate sets the layout and prepares the room
 * cache, and onInitView builds one click callback per control and hands them to the presenter
 * keyed by view id. onResume asks for the player's points and rank data on a worker thread. Two
 * bus messages keep the screen current: one makes the presenter refresh the entry view, the other
 * passes it a room summary. Quick join and create room both call joinGameInternal with 0 and
 * differ only in the boolean flag, and each runs its own guard checks first.
 */
package valbevo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.ui.MessageCallback;
import common.ui.HandlerRegistryBuilder;
import common.ui.MvpActivity;
import common.ui.ViewCallback;
import common.util.OperationRestriction;

import valbevo.data.model.ValbeVoRoomSummary;
import valbevo.manager.ValbeVoActions;
import valbevo.manager.ValbeVoCache;
import valbevo.manager.ValbeVoManager;

import java.util.List;

import werewolf.widget.SearchRoomDialog;

public class ValbeVoEntryUI extends MvpActivity<ValbeVoEntryPresenter> {

    /**
     * Plain launcher that puts no extras on the intent, because this screen reads none.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ValbeVoEntryUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_draw_guess_entry);
        // Runs once per activity instance, after the layout is set and before any view callback is
        // bound.
        ValbeVoCache.initRooms();
    }

    @Override
    protected void onInitView() {
        // The record area and the rules link both open the help page and differ only in the URL
        // string resource they pass.
        ViewCallback guideCallback = v -> ValbeVoActions.jumpToHelp(R.string.draw_guess_web_page_url_record);
        ViewCallback exitCallback = v -> finish();
        ViewCallback helpCallback = v -> ValbeVoActions.jumpToHelp(R.string.draw_guess_web_page_url_help);
        // Starts the rank screen without a rank type, so ValbeVoRankUI falls back to type 1 and
        // opens on its first tab.
        ViewCallback rankingCallback = v -> ValbeVoRankUI.startActivity(ValbeVoEntryUI.this);
        // Rank types 1, 2 and 3 open the draw, guess and throw tabs; ValbeVoRankUI turns them
        // into tab indexes 0 to 2.
        ViewCallback drawRankCallback = v -> ValbeVoRankUI.startActivity(ValbeVoEntryUI.this, 1);
        ViewCallback guessRankCallback = v -> ValbeVoRankUI.startActivity(ValbeVoEntryUI.this, 2);
        ViewCallback throwRankCallback = v -> ValbeVoRankUI.startActivity(ValbeVoEntryUI.this, 3);
        // If checkCallInConflict returns false the click does nothing, with no toast; otherwise a
        // player already in a game gets a warning instead of the search dialog.
        ViewCallback searchRoomCallback = v -> {
            if (!ValbeVoActions.checkCallInConflict()) {
                return;
            }
            if (ValbeVoManager.isGameActive()) {
                ToastUtil.showWarning(R.string.draw_guess_in_game_room);
            } else {
                showSearchRoomDialog();
            }
        };
        // Unlike create room, quick join does not check for an active game; it only refuses while
        // single matching or a call is in progress.
        ViewCallback quickJoinCallback = v -> {
            if (OperationRestriction.blockIfSingleMatching() || OperationRestriction.blockIfCalling()) {
                return;
            }
            ValbeVoManager.joinGameInternal(ValbeVoEntryUI.this, 0, false);
        };
        // Create room checks only for an active game, not the matching or calling restrictions
        // used by quick join.
        ViewCallback createRoomCallback = v -> {
            if (ValbeVoManager.isGameActive()) {
                ToastUtil.showWarning(R.string.draw_guess_in_game_room);
                return;
            }
            ValbeVoManager.joinGameInternal(ValbeVoEntryUI.this, 0, true);
        };

        // The two rankings roots share rankingCallback, so both open the rank screen on its
        // default tab.
        presenter.bindClickListeners(messageList(
                keyedViewCallback(R.id.draw_guess_record_root, guideCallback),
                keyedViewCallback(R.id.btn_draw_guess_exit, exitCallback),
                keyedViewCallback(R.id.draw_guess_game_rule, helpCallback),
                keyedViewCallback(R.id.draw_guess_rankings_head_root, rankingCallback),
                keyedViewCallback(R.id.draw_guess_rankings_root, rankingCallback),
                keyedViewCallback(R.id.rtv_draw, drawRankCallback),
                keyedViewCallback(R.id.rtv_guess, guessRankCallback),
                keyedViewCallback(R.id.rtv_throw, throwRankCallback),
                keyedViewCallback(R.id.draw_guess_find_room, searchRoomCallback),
                keyedViewCallback(R.id.draw_guess_entry_game_root, quickJoinCallback),
                keyedViewCallback(R.id.draw_guess_create_room, createRoomCallback)
        ));
    }

    @Override
    protected void setStatusBarLowVersion() {
        initStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The points and rank requests run on the common worker thread so they do not block
        // onResume, and they run again each time the screen comes back to the foreground.
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                ValbeVoActions.queryGuessPoint(MasterManager.getMasterId());
                ValbeVoActions.requestRankData();
            }
        });
    }

    private void showSearchRoomDialog() {
        SearchRoomDialog dialog = new SearchRoomDialog(this);
        dialog.setOnSearchListener(new SearchRoomDialog.SearchRoomListener() {
            @Override
            public void onRoomSearch(int id) {
                // An id of 0 means no room was found and shows a toast. Any other id goes straight
                // to joinGame, because the call and active-game checks already ran before the
                // dialog opened.
                if (id == 0) {
                    ToastUtil.show(R.string.werewolf_search_room_not_found);
                } else {
                    ValbeVoManager.joinGame(ValbeVoEntryUI.this, id);
                }
            }
        });
        dialog.show();
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages2(HandlerRegistryBuilder builder) {
        // These entries form the screen's message table: a refresh message and a room-data
        // message, each mapped to a handler below.
        builder.add(40310030, this::handleRefreshMessage);
        builder.add(40310020, this::handleRoomDataMessage);
        return builder.getEntries();
    }

    private void handleRefreshMessage(Message msg) {
        // The message payload is ignored; the presenter rebuilds the entry view from its own data.
        presenter.refreshEntry();
    }

    private void handleRoomDataMessage(Message msg) {
        // The cast assumes this message always carries a ValbeVoRoomSummary; any other obj
        // throws ClassCastException.
        ValbeVoRoomSummary info = (ValbeVoRoomSummary) msg.obj;
        presenter.updateRoomSummary(info);
    }

    @Override
    protected ValbeVoEntryPresenter providePresenter2() {
        return new ValbeVoEntryPresenter(this);
    }
}
