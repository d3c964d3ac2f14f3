/*
 * Gathers the static actions behind the draw-and-guess screens. These are game commands,
 * drawing-canvas settings on the shared YWCanvasManager, dialogs, and image sharing. Many methods
 * check a condition first and return or show a toast instead of acting. Examples are a login,
 * enough coins, a non-empty password, the type of the top activity, or a first-throw setting. No
 * state is held in fields; everything is read from managers such as MasterManager, ValbeVoManager,
 * CoinManager and UserSettings. Most dialogs open on AppState's top activity rather than on an
 * activity passed in.
 */
package valbevo.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.AppState;
import app.request.ValbeVoApi;
import app.request.FriendApi;
import app.webapi.ApiResult;
import app.webapi.ValbeVoRankApi;
import app.webapi.ResultCallback;

import call.control.CallManager;
import call.matchgame.manager.MatchGameManager;
import call.singlematch.manager.SingleMatchManager;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import com.yw.canvas.YWCanvasManager;

import common.ServerUrls;
import common.config.UserSettings;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.screen.Callback2;
import common.ui.BaseActivity2;
import common.ui.BaseCustomDialog;
import common.ui.BrowserUI;
import common.util.StoragePaths;
import common.util.UserCardManager;
import common.util.VersionManager;
import common.widget.dialog.AlertDialog2;

import valbevo.ValbeVoUI;
import valbevo.GuessShareTask;
import valbevo.data.model.ValbeVoStartInfo;
import valbevo.data.model.RankItem;
import valbevo.data.model.ThrowToyInfo;
import valbevo.share.ShareImageUtils;
import valbevo.widget.AnswerResultDialog;
import valbevo.widget.MemberInfoDialog;

import friend.focus.FriendManager;

import gift.GiftSendDialog;
import gift.model.GiftSource;

import login.LoginDialogUI;

import shop.coin.CoinManager;

import werewolf.judge.WerewolfManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Static entry points for draw-and-guess actions, most of them forwarding to ValbeVoApi.
 */
public class ValbeVoActions {

    /**
     * Opens login when no user is logged in. If no special-friend record exists for callId, it
     * opens the add-friend dialog when the network is up. Otherwise it asks to take that user off
     * the blacklist.
     */
    public static void kickUser(int callId, Context context) {
        // A master id of 0 is handled as not logged in: only the login screen opens.
        if (MasterManager.getMasterId() == 0) {
            LoginDialogUI.startActivity(context);
            return;
        }

        if (FriendManager.getSpecialFriend(callId) == null) {
            // Without a network the add-friend dialog is not opened and a toast is shown instead.
            if (NetworkHelper.isAvailable(context)) {
                FriendManager.showAddFriendDialog(context, callId,
                        10, false);
            } else {
                ToastUtil.showToast(R.string.common_network_unavailable);
            }
        } else {
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setTitleRes(R.string.friends_tip_add_friend_and_del_blacklist);
            builder.setPositiveButtonRes(R.string.common_ok,
                    (v, confirm) -> FriendApi.removeFromBlacklist(callId));
            builder.setNegativeButtonRes(R.string.common_cancel, null);
            builder.build(false).showSafely(AppState.getTopActivity(),
                    "alert_draw_guess_remove_blacklist");
        }

    }

    /**
     * Returns true only when none of five other activities is running. The checks run in a fixed
     * order and the first match decides the toast. For example, a user both in a call and in a
     * chat room sees only the calling message.
     */
    public static boolean checkCallInConflict() {
        if (SingleMatchManager.isMatching()) {
            ToastUtil.showToast(R.string.single_matching_prompt);
            return false;
        } else if (CallManager.isCallActive2()) {
            ToastUtil.showToast(R.string.common_toast_calling_not_operate);
            return false;
        } else if (MatchGameManager.isVoiceActive()) {
            ToastUtil.showToast(R.string.common_toast_random_match_not_operate);
            return false;
        } else if (WerewolfManager.isGameRunning()) {
            ToastUtil.showToast(R.string.werewolf_in_room_tips);
            return false;
        } else if (ChatRoomManager2.isInRoom()) {
            ToastUtil.showToast(R.string.common_toast_in_chat_room_not_operate);
            return false;
        }
        return true;
    }

    /**
     * Clears the shared canvas instance, so every view drawing through YWCanvasManager loses its
     * strokes.
     */
    public static void clearDrawingBoard() {
        LogUtil.e2("YWCanvas", "clearCanvas");
        YWCanvasManager.getInstance().clearCanvas();
    }

    public static void sendAnswer(String answer) {
        ValbeVoApi.sendGuessAnswer(answer);
    }

    public static void requestChange() {
        ValbeVoApi.sendGuessChange();
    }

    public static void joinValbeVo(String password) {
        // TextUtils.isEmpty covers both null and "", so neither sends a choice.
        if (TextUtils.isEmpty(password)) {
            return;
        }
        ValbeVoApi.sendGuessChoice(password);

    }

    /**
     * 准备
     */
    public static void prepare(boolean isValbeVo) {
        ValbeVoApi.setGuessGameReady(isValbeVo);
    }

    public static void kickOut(int userId) {
        ValbeVoApi.kickOutPeer(userId);
    }

    public static void queryGuessPoint(int skey) {
        ValbeVoApi.queryGuessPoint(skey);
    }

    /**
     * Compares the coin balance with the toy's price before sending. The throw is always aimed at
     * the current drawer taken from ValbeVoManager.
     */
    public static void throwToy(ThrowToyInfo throwToyInfo) {
        if (throwToyInfo == null) {
            return;
        }

        if (!CoinManager.hasEnoughCoins(throwToyInfo.getPrice())) {
            ToastUtil.showToast(R.string.draw_guess_gold_coin_not_enough);
        } else {
            ValbeVoApi.throwToy(throwToyInfo.getToyId(), ValbeVoManager.getCurrentDrawerId());
        }
    }

    public static void exitValbeVo(boolean showDialog) {
        exitValbeVo(showDialog, null);
    }

    /**
     * Without the dialog the exit is sent at once and the callback gets true. With it, both happen
     * only after confirmation. If there is no top activity, nothing happens, and the callback is
     * not called either.
     */
    public static void exitValbeVo(boolean showDialog, Callback2 callback) {
        if (showDialog) {
            FragmentActivity activity = AppState.getTopActivity();
            if (activity != null) {
                AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                builder.setTitleRes(R.string.draw_guess_dialog_exit_tip);
                builder.setNegativeButtonRes(R.string.common_cancel, null);
                builder.setPositiveButtonRes(R.string.common_ok, (v, confirm) -> {
                    ValbeVoApi.exitValbeVo();
                    // Cancelling the dialog never reaches the callback, so a caller waiting for a
                    // result hears nothing in that case.
                    if (callback != null) {
                        callback.accept(true);
                    }
                });
                builder.build(false).showSafely(activity, "alert_exit_draw_guess");
            }
        } else {
            ValbeVoApi.exitValbeVo();
            if (callback != null) {
                callback.accept(true);
            }
        }
    }

    /**
     * 获取排名
     */
    public static void requestRankData() {
        // Failed results are dropped; only a successful list is passed to
        // ValbeVoCache.updateMembers.
        ValbeVoRankApi.getRankTop(new ResultCallback<List<RankItem>>() {
            @Override
            public void onResult(ApiResult<List<RankItem>> result) {
                if (result.isSuccess()) {
                    ValbeVoCache.updateMembers(result.getResult());
                }
            }
        });
    }

    /**
     * urlResId must name a format string that takes the client base URL as its argument. The
     * filled URL opens in the legacy browser together with the app version, master id and
     * special-user flag.
     */
    public static void jumpToHelp(int urlResId) {
        String url = AppState.getApplication().getResources().getString(urlResId,
                ServerUrls.getClientUrl());
        BrowserUI.openUrlLegacy(AppState.getTopActivity(), url, false, true,
                VersionManager.getCurrentVersion(),
                MasterManager.getMasterId(),
                UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }

    public static void reportPeer(int skey) {
        ValbeVoApi.reportPeer(skey);
    }

    public static void shareAnswerResult0(String onlineId, int answer,
                                          String userName, Bitmap bitmap) {
        // The current time in milliseconds names the file, so each save normally gets its own file
        // in the photos directory.
        String imagePath = StoragePaths.torvedorPhotosDir() + "/" + System.currentTimeMillis() + ".jpg";
        ShareImageUtils.shareDrawing(AppState.getApplication(),
                imagePath,
                onlineId, userName, answer, bitmap, new Callback<String>() {
                    @Override
                    public void onCallback(int sequence, int result, String data) {
                        // The success toast is shown only when a saved path arrives; the gallery
                        // insert happens off the main thread.
                        if (TextUtils.isEmpty(data)) {
                            return;
                        }
                        ToastUtil.showToast(R.string.draw_guess_save_success);
                        Dispatcher.runOnCommonThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    File f = new File(data);
                                    if (f.exists()) {
                                        MediaStore.Images.Media.insertImage(AppState.getApplication().getContentResolver(),
                                                f.getAbsolutePath(), f.getName(), null);
                                        AppState.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + data)));
                                    }
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onTimeout(int sequence) {
                    }
                });
    }

    public static void sendGift(int giftId) {
        // A giftId of 0 opens nothing; otherwise the gift dialog opens with the count set to the
        // game's total rounds.
        if (giftId != 0) {
            int num = ValbeVoManager.getTotalRounds();
            GiftSendDialog.showForRoom(AppState.getTopActivity(), giftId, num, GiftSource.FROM_DRAW_GUESS);
        }
    }

    public static void setLineColor(int colorResId) {
        // colorResId is a resource id, not a color value; it is resolved to an ARGB int before
        // reaching the canvas.
        int color = AppState.getApplication().getResources().getColor(colorResId);
        YWCanvasManager.getInstance().setLineColor(color);
    }

    public static void setLineWidth(int lineWidth) {
        // The width goes to the canvas unchanged.
        YWCanvasManager.getInstance().setLineWidth(lineWidth);
    }

    public static void shareAnswerResult(String onlineId, int answer,
                                         String wordId, Bitmap bitmap) {
        // With no image path given, the drawing is shared through GuessShareTask only if the top
        // activity is still ValbeVoUI.
        ShareImageUtils.shareDrawing(AppState.getTopActivity(), null, onlineId, wordId, answer, bitmap, new Callback<String>() {
            @Override
            public void onCallback(int sequence, int result, String data) {
                // The top activity is read again when the callback runs, since the user may have
                // left the game screen while the image was prepared.
                FragmentActivity activity = AppState.getTopActivity();
                if (activity instanceof ValbeVoUI) {
                    GuessShareTask task = new GuessShareTask(((BaseActivity2) activity), data);
                    task.show();
                }
            }

            @Override
            public void onTimeout(int sequence) {

            }
        });
    }

    /**
     * Builds the result dialog from answerResult, which must not be null. The answer line is
     * filled by passing the word id to UserCardManager.getUserName2.
     */
    public static Dialog showAnswerDialog(Activity activity,
                                          ValbeVoStartInfo answerResult,
                                          Bitmap bitmap) {
        AnswerResultDialog.Builder builder = new AnswerResultDialog.Builder();
        builder.setResultTitle(answerResult.getResultTitle());
        builder.setShareTitle(answerResult.getShareTitle());
        builder.setAutoDismissSeconds(answerResult.getAutoDismissSeconds());
        builder.setImage(bitmap);
        builder.setWordId(answerResult.getWordId());
        builder.setAnswer(UserCardManager.getUserName2(answerResult.getWordId()));
        return builder.build(activity);
    }

    public static Dialog showMemberInfoDialog(int userId) {
        BaseCustomDialog memberInfoDialog = null;
        // Returns null when the top activity is not ValbeVoUI, so callers must handle null.
        if (AppState.getTopActivity() instanceof ValbeVoUI) {
            memberInfoDialog = new MemberInfoDialog(AppState.getTopActivity(), userId);
            memberInfoDialog.show();
        }
        return memberInfoDialog;
    }

    /**
     * 投掷道具 确认弹框
     */
    public static void showThrowToyConfirmDialog(ThrowToyInfo info) {
        // A null info does nothing, which also keeps throwToy from being reached with null.
        if (info == null) {
            return;
        }

        // Only the first throw asks for confirmation and shows the price; later throws go straight
        // to throwToy.
        if (UserSettings.isValbeVoFirstThrowToy()) {
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setMessage(AppState.getApplication().getResources().getString(
                    R.string.draw_guess_first_throw_toy_dialog, info.getPrice()));
            builder.setNegativeButtonRes(R.string.common_cancel, null);
            builder.setPositiveButtonRes(R.string.common_ok,
                    (v, confirm) -> throwToy(info));
            builder.build(false).showSafely(AppState.getTopActivity(),
                    "alert_cost_coins_draw_guess");
            // The flag is cleared as soon as the dialog is shown, so cancelling the first
            // confirmation still skips the dialog next time.
            UserSettings.setValbeVoFirstThrowToy(false);
        } else {
            throwToy(info);
        }
    }
}
