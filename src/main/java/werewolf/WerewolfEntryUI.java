/*
 * Home screen for the werewolf game: it wires the entry buttons through the presenter, each either
 * reopening a running game or asking WerewolfManager to join or create one, and opens the help,
 * record and rank pages. On every resume it refreshes player info and starts two independent list
 * requests, whose results are merged into one keyed collection and shown only after both have
 * answered. Handler messages react to entering a game, to room and game status refreshes, and to a
 * prompt to return to an unfinished game.
 */
package werewolf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import booter.app.AppManager;
import booter.ppcp.PpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.widget.dialog.CustomAlertDialog;
import cn.velmeria.pengpeng.R;

import app.webapi.ApiResult;
import app.webapi.GameApi;
import app.webapi.ResultCallback;

import common.ServerUrls;
import common.config.UserSettings;
import common.toast.ToastUtil;
import common.ui.BrowserUI;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.MvpActivity;
import common.ui.ViewCallback;
import common.util.UserCardManager;
import common.util.VersionManager;

import werewolf.judge.RecordCache;
import werewolf.judge.WerewolfManager;
import werewolf.rank.WerewolfRankUI;
import werewolf.role.model.OrderRecord;
import werewolf.role.model.PlayerState;
import werewolf.widget.SearchRoomDialog;

import java.util.List;

/**
 * 狼人杀入口 UI
 */

public class WerewolfEntryUI extends MvpActivity<WerewolfEntryPresenter> {

    /**
     * roomsLoaded and ladderLoaded mark which of the two list requests has answered since the last
     * resume; gameInfos holds the merged records keyed by type.
     */
    private boolean                      roomsLoaded;
    private boolean                      ladderLoaded;
    private SparseArray<OrderRecord>     gameInfos;

    public WerewolfEntryUI() {
        roomsLoaded = false;
        ladderLoaded = false;
        gameInfos = new SparseArray<>();
    }

    /**
     * A positive wId is passed as werewolf_id; zero or a negative value leaves the extra out,
     * which onInitData reads back as 0 and ignores.
     */
    public static void startActivity(Context context, int wId) {
        Intent intent = new Intent(context, WerewolfEntryUI.class);
        if (wId > 0) {
            intent.putExtra("werewolf_id", wId);
        }
        context.startActivity(intent);
    }

    @Override
    protected WerewolfEntryPresenter providePresenter2() {
        return new WerewolfEntryPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_werewolf_home);
        RecordCache.initCache();
    }

    @Override
    protected void onInitData() {
        super.onInitData();

        int wId = getIntent().getIntExtra("werewolf_id", 0);
        if (wId > 0) {
            // The room is joined only when the app, the client and the login are all ready;
            // otherwise the id from the intent is dropped without notice.
            if (AppManager.isAppStarted() && PpcpClient.isInitialized() && MasterManager.isUserOnline()) {
                WerewolfManager.joinRoomGame(this, 2, wId, null);
            }
        }
    }

    @Override
    protected void onInitView() {
        WerewolfEntryPresenter presenter = this.presenter;
        presenter.bindClickListeners(messageList(keyedViewCallback(R.id.btn_werewolf_exit, new ViewCallback() {
            @Override
            public void accept(View view) {
                finish();
            }
        }), keyedViewCallback(R.id.img_werewolf_entry_6, new ViewCallback() {
            @Override
            public void accept(View view) {
                // Each entry button reopens a game already in progress instead of joining another;
                // otherwise it joins with its own mode value and room 0.
                if (WerewolfManager.isGameRunning()) {
                    WerewolfManager.openWerewolfActivity();
                } else {
                    WerewolfManager.joinRoomGame(WerewolfEntryUI.this, 2, 0, null);
                }
            }
        }), keyedViewCallback(R.id.img_werewolf_entry_10, new ViewCallback() {
            @Override
            public void accept(View view) {
                if (WerewolfManager.isGameRunning()) {
                    WerewolfManager.openWerewolfActivity();
                } else {
                    WerewolfManager.joinRoomGame(WerewolfEntryUI.this, 3, 0, null);
                }
            }
        }), keyedViewCallback(R.id.img_werewolf_entry_ladder, new ViewCallback() {
            @Override
            public void accept(View view) {
                // Without this flag from user settings, a tap on this entry does nothing.
                boolean canPlay = UserSettings.isWerewolfCanPlay12();
                if (canPlay) {
                    if (WerewolfManager.isGameRunning()) {
                        WerewolfManager.openWerewolfActivity();
                    } else {
                        WerewolfManager.joinRoomGame(WerewolfEntryUI.this, 5, 0, null);
                    }
                }
            }
        }), keyedViewCallback(R.id.iv_create_room, new ViewCallback() {
            @Override
            public void accept(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WerewolfEntryUI.this, R.style.DimDialogStyle);
                builder.setView(R.layout.dialog_werewolf_create_room);
                // show() must come first, because an AlertDialog's findViewById finds its content
                // views only after the dialog has been created.
                final AlertDialog dialog = builder.show();
                dialog.findViewById(R.id.tv_create_room_10).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createRoom(dialog, 3);
                    }
                });
                dialog.findViewById(R.id.tv_create_room_6).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createRoom(dialog, 2);
                    }
                });
            }
        }), keyedViewCallback(R.id.iv_find_room, new ViewCallback() {
            @Override
            public void accept(View view) {
                showSearchRoomDialog();
            }
        }), keyedViewCallback(R.id.iv_game_rule, new ViewCallback() {
            @Override
            public void accept(View view) {
                openGameRule();
            }
        }), keyedViewCallback(R.id.tv_show_rank, new ViewCallback() {
            @Override
            public void accept(View view) {
                WerewolfRankUI.start(WerewolfEntryUI.this, 1, 1);
            }
        }), keyedViewCallback(R.id.layout_werewolf_record, new ViewCallback() {
            @Override
            public void accept(View view) {
                // The record page gets the current user id as the ywuid query parameter.
                String url = ServerUrls.getClientUrl() + "/record/werewolfkillrecord?ywuid=" + MasterManager.getMasterId();
                BrowserUI.openUrlLegacy(WerewolfEntryUI.this, url, false, true,
                        VersionManager.getCurrentVersion(), MasterManager.getMasterId(), false);
            }
        })));
        ((TextView) $(R.id.tv_werewolf_banner_ladder)).setText(UserSettings.getWerewolfTimeLimit());
        ((TextView) $(R.id.tv_lock)).setText(UserSettings.getWerewolfPointLimit());
    }

    @Override
    protected void setStatusBar() {
        setStatusBarDarkFont(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, so a change made elsewhere shows when the user returns.
        presenter.setWerewolfEnabled(UserSettings.isWerewolfCanPlay12());

        WerewolfManager.queryUserGamePlayInfo(MasterManager.getMasterId(), new Callback<PlayerState>() {
            @Override
            public void onCallback(int id, int code, final PlayerState state) {
                // Rendering is posted to the UI thread; the code argument is not checked, so the
                // state is passed on whatever it holds.
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        presenter.showPlayerInfo(state);
                    }
                });

            }

            @Override
            public void onTimeout(int i) {

            }
        });
        // 拉取房间信息
        roomsLoaded = false;
        ladderLoaded = false;
        // The flags and the map are reset before either request is sent, so rendering waits for
        // fresh answers from both; both callbacks change this state only on the UI thread.
        gameInfos.clear();
        GameApi.getRankList(1, new ResultCallback<List<OrderRecord>>() {
            @Override
            public void onResult(final ApiResult<List<OrderRecord>> result) {
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        roomsLoaded = true;
                        if (result.getResult() != null) {
                            // Each room record is keyed by its type, so of two records with the
                            // same type only the later one stays.
                            for (OrderRecord record : result.getResult()) {
                                gameInfos.put(record.getType(), record);
                            }
                        }

                        // Whichever callback runs second does the rendering: if the ladder answers
                        // first, its check sees roomsLoaded false and waits, and this check then
                        // finds both flags set. A request with a null result still sets its flag,
                        // so the other list is shown alone, or the empty state if the map stays
                        // empty.
                        if (ladderLoaded && roomsLoaded) {
                            if (gameInfos.size() == 0) {
                                presenter.showEmptyState();
                            } else {
                                presenter.showGameList(gameInfos);
                            }
                        }
                    }
                });
            }
        });

        // 拉取天梯信息
        GameApi.getSeasonStarRank("", new ResultCallback<List<OrderRecord>>() {
            @Override
            public void onResult(final ApiResult<List<OrderRecord>> result) {
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ladderLoaded = true;
                        if (result.getResult() != null && result.getResult().size() > 0) {
                            // Only the first season record is kept, under key 4; it replaces a
                            // room record of type 4 already in the map, and a room record of that
                            // type arriving later would replace it.
                            gameInfos.put(4, result.getResult().get(0));
                        }

                        if (ladderLoaded && roomsLoaded) {
                            if (gameInfos.size() == 0) {
                                presenter.showEmptyState();
                            } else {
                                presenter.showGameList(gameInfos);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected List<androidx.core.util.Pair<Integer, MessageCallback>> provideMessages2(HandlerRegistryBuilder builder) {
        // Each message id maps to one handler; both status ids end in the same presenter refresh,
        // using the game type from arg1.
        builder.add(40290001, msg -> {
            onEnterGameResult(msg);
        });
        builder.add(40290038, msg -> {
            onRefreshGameStatus(msg);
        });
        builder.add(40290040, msg -> {
            onRefreshRoomStatus(msg);
        });
        builder.add(40290045, msg -> {
            onRejoinPrompt(msg);
        });
        return builder.getEntries();
    }

    private void onEnterGameResult(Message msg) {
        int result = msg.arg1;
        if (result == 0) {
            // Only an arg1 of 0 counts as success; unregistering first keeps a later result with
            // the same id from opening the game screen again.
            unregisterMessages(40290001);
            WerewolfUI.startActivity(getContext());
        }
    }

    private void onRefreshGameStatus(Message msg) {
        int gameType = msg.arg1;
        presenter.refreshRoomStatus(gameType);
    }
    private void onRefreshRoomStatus(Message msg) {
        int gameType = msg.arg1;
        presenter.refreshRoomStatus(gameType);
    }
    private void onRejoinPrompt(Message msg) {
        showRejoinDialog();
    }

    private void openGameRule() {
        String url = ServerUrls.getClientUrl() + "/help/WerewolfKill";
        // Unlike the record page, the rule page also passes whether the current user id is
        // special.
        BrowserUI.openUrlLegacy(this, url, false, true, VersionManager.getCurrentVersion(),
                MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }

    private void createRoom(AlertDialog dialog, int maxCount) {
        // maxCount is 3 from the 10 option and 2 from the 6 option; the dialog closes straight
        // away, without waiting for the outcome of the join.
        WerewolfManager.joinGame(this, maxCount);
        dialog.dismiss();
    }

    private void showSearchRoomDialog() {
        SearchRoomDialog dialog = new SearchRoomDialog(this);
        dialog.setOnSearchListener(new SearchRoomDialog.SearchRoomListener() {
            @Override
            public void onRoomSearch(int roomId) {
                // The dialog reports 0 when no room matched; any other value is joined as a room
                // id with the mode value 2.
                if (roomId == 0) {
                    ToastUtil.showToast(R.string.werewolf_search_room_not_found);
                } else {
                    WerewolfManager.joinRoomGame(WerewolfEntryUI.this, 2, roomId, null);
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void setStatusBarLowVersion() {
        initStatusBar();
    }

    private void showRejoinDialog() {
        new CustomAlertDialog.Builder(this)
                .setTitle(R.string.random_match_more_title)
                .setMessage("您正处于游戏状态中,是否回到该局游戏")
                .setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rejoining passes room 0 and an empty string, where the other join calls
                        // pass null.
                        WerewolfManager.joinRoomGame(WerewolfEntryUI.this, 2, 0, "");
                    }
                }).setNegativeButton(R.string.common_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
