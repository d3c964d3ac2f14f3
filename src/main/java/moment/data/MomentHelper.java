/*
 * Static helpers behind the moment screens. They gate actions on a moment's state, update like and
 * reward data optimistically before handing syncing to MomentManager, show confirm and menu
 * dialogs, drive photo picking, and format counts and times for display. Picked photo paths
 * collect in one shared static list; the picker gets copies of it, and onPickResult appends to it
 * before opening the edit screen. States -2 and -3 block like, reward, delete and share with a
 * toast, and several actions run only at state 0.
 */
package moment.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.AppState;
import app.ClipboardUtils;
import app.webapi.ApiResult;
import app.webapi.MomentApi;
import app.webapi.ResultCallback;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;

import common.file.FileUriHelper;
import common.gallery.PhotoPicker;
import common.log.LogUtil;
import common.stat.MessageRegistrar;
import common.svga.SvgaFinishCallback;
import common.svga.YWSVGAView;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.ui.FriendUiHelper;
import common.util.StoragePaths;
import common.util.UserCardManager;
import common.widget.dialog.AlertDialog2;
import common.widget.dialog.base.MenuDialog;
import common.widget.dialog.base.MenuItem;
import common.widget.dialog.base.MenuItemClickListener;

import friend.focus.FriendManager;

import gift.cache.GiftCache;
import gift.model.GiftRankMember;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import moment.MomentEditUI;
import moment.MomentViewerListUI;
import moment.model.LikeInfo;
import moment.model.MomentInfo;
import moment.model.MomentNews;
import moment.model.MomentUser;
import moment.model.RewardInfo;
import moment.model.RewardInfo2;
import moment.model.ViewerInfo;
import moment.ui.MomentDetailsNewUI;
import moment.ui.MomentPowerUserUI;
import moment.widget.MomentViewerLayout;

import share.MomentShareTask;

import shop.coin.CoinManager;

public class MomentHelper {
    /**
     * Path appended to the selected photos when a camera request comes back with RESULT_OK.
     */
    private static String pendingCameraPath;
    /**
     * Shared across all callers; the initial capacity of 9 matches the default pick limit used by
     * pickImages.
     */
    private static List<String> selectedPhotos = new ArrayList<>(9);
    /**
     * When false, toggleLike only changes the local like data and does not call MomentManager.
     */
    private static AtomicBoolean autoSyncEnabled = new AtomicBoolean(true);
    public static boolean needRefresh = false;

    /**
     * Replaces the list reference itself, so later reads and the appends in onPickResult act on
     * the list passed here.
     */
    public static void setSelectedPhotos(List<String> list) {
        selectedPhotos = list;
    }

    public static void applyEmoji(TextView textView) {
        if(textView == null)
            return;

        // Works on the text in place: the emoji spans are copied onto the view's own spannable
        // text, so this may be called from a setText override without setting the text again.
        CharSequence text = textView.getText();
        // Non-spannable or empty text is left untouched, since spans can only be set on spannable
        // text.
        if (!(text instanceof Spannable) || text.length() == 0) {
            return;
        }
        SpannableStringBuilder parsed = ParseIOSEmoji.getContainFaceString(textView.getContext(), text,
                ParseIOSEmoji.EmojiType.SMALL);
        // If parsing changed the text length, the span offsets would not line up with the view's
        // text, so nothing is applied.
        if (parsed.length() != text.length()) {
            return;
        }
        Spannable target = (Spannable) text;
        // Only ImageSpans are copied, at the same start and end offsets they had in the parsed
        // copy.
        for (ImageSpan span : parsed.getSpans(0, parsed.length(), ImageSpan.class)) {
            target.setSpan(span, parsed.getSpanStart(span), parsed.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Decides by moment state whether sharing is refused, silent, checked against the author
     * relation, or immediate. context must be a BaseActivity2, because it is cast to one to start
     * the share task.
     */
    public static void handleRecordShare(Context context, MomentInfo info) {
        info.getForwardInfo();
        // State -3 falls through to -2, so both show the cannot-operate toast.
        switch (info.getState()) {
            case -3:

            case -2:
                ToastUtil.show(R.string.moment_moment_can_not_operation_tip);
                return;
        }

        // States -1 and -5 return here silently.
        switch (info.getState()) {
            case -1:
            case -5:
                return;
        }

        // Only types 2 and 3 count as record-share clicks for the statistics event.
        if (info.getType() == 2 || info.getType() == 3) {
            MessageRegistrar.reportEvent(context, "event_moment_record", "录音播放界面分享按钮点击次数");
        }

        // For state 0, the author relation is queried first. The share task is posted to the UI
        // thread from the callback, and a timeout does nothing.
        if (info.getState() == 0) {
            FriendManager.queryUserRelation(info.getUserId(), new Callback<Friend>() {
                @Override
                public void onCallback(int result, int flag, Friend friend) {
                    if (!FriendManager.isSpecialUserType(friend))
                        Dispatcher.runOnUiThread(() -> new MomentShareTask((BaseActivity2) context, info).execute());
                    else
                        ToastUtil.show(R.string.blanklist_tip_you_have_been_joined);
                }

                @Override
                public void onTimeout(int timeout) {

                }
            });
        } else if (info.getState() == -4 ||
                info.getState() == -1) {
            new MomentShareTask((BaseActivity2) context, info).execute();
        }
    }

    public static void openEditWithText(Activity activity, String topic) {
        MomentEditUI.startTopic(activity, topic);
    }

    public static void openEditFromRecord(Context context, int requestCode) {
        MomentEditUI.startTopicFrom(context, "", requestCode);
        MessageRegistrar.reportEvent(context, "event_moment_record", "添加——录音入口点击次数");
    }

    /**
     * context must be a FragmentActivity, because the menu dialog is shown on it after a cast.
     */
    public static void copyContent(Context context, String content) {
        MenuDialog.Builder builder = new MenuDialog.Builder();
        builder.addItem(new MenuItem(context.getString(R.string.common_copy), new MenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem menuItem) {
                ClipboardUtils.copyToClipboard("content", content);
                ToastUtil.show(R.string.moment_data_copied);
            }
        }));
        builder.setTitle(context.getString(cn.velmeria.lmkit.R.string.common_prompt));
        builder.show((FragmentActivity) context);
    }

    /**
     * Choosing delete removes the news through MomentManager and then calls back with 0 for every
     * argument.
     */
    public static void confirmDelete(Context context, MomentNews info, Callback callback) {
        MenuDialog.Builder builder = new MenuDialog.Builder();
        builder.addItem(new MenuItem(context.getString(R.string.common_delete), new MenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem menuItem) {
                MomentManager.removeNews(info);
                callback.onCallback(0, 0, 0);
            }
        }));
        builder.setTitle(context.getString(cn.velmeria.lmkit.R.string.common_prompt));
        builder.show((FragmentActivity) context);
    }

    public static void pickImages(Activity activity) {
        pickImagesWithLimit(activity, 9);
    }

    /**
     * Hands the picker a copy of the shared selection, so changes to that copy do not reach the
     * shared list; picked paths come back through onPickResult.
     */
    public static void pickImagesWithLimit(Activity activity, int maxCount) {
        PhotoPicker.PhotoPickerBuilder builder = PhotoPicker.builder();
        builder.setMaxSelectionCount(maxCount);
        builder.showSelectionCount(true);
        builder.supportGif(true);
        builder.supportVideo(true);
        builder.setPathList(new ArrayList<>(getSelectedPhotos()));
        builder.start(activity);
    }

    /**
     * Limits the pick to one image and crops the output to a Uri for the moment image folder.
     */
    public static void takePhoto(Activity activity) {
        Uri cameraUri = FileUriHelper.getUri(activity, new File(StoragePaths.momentImageFolder()));
        PhotoPicker.PhotoPickerBuilder builder = PhotoPicker.builder();
        builder.setMaxSelectionCount(1);
        builder.cropOutput(cameraUri);
        builder.showSelectionCount(false);
        builder.setPathList(new ArrayList<>(getSelectedPhotos()));
        builder.start(activity);
    }

    /**
     * The fetch callback posts to the UI thread before starting the screen; a failed result opens
     * nothing.
     */
    public static void openPowerUserList(Context context, String momentId, int powerType) {
        MomentApi.getMomentVisibleUsers(momentId, apiResult -> Dispatcher.runOnUiThread(() -> {
            if (apiResult.isSuccess()) {
                MomentPowerUserUI.start(context, apiResult.getResult(), powerType);
            }
        }));
    }

    /**
     * Only a moment with an id and state 0 can be pinned or unpinned; anything else returns
     * without a request.
     */
    public static void setPinned(MomentInfo info, boolean pinned) {
        if (info == null || info.getMomentId() == null || info.getState() != 0)
            return;

        MomentApi.setTop(info.getMomentId(), pinned, new ResultCallback<Integer>() {
            @Override
            public void onResult(ApiResult<Integer> apiResult) {
                if (apiResult.isSuccess()) {
                    if (pinned) {
                        ToastUtil.show(R.string.moment_pinned_success);
                    } else {
                        ToastUtil.show(R.string.moment_unpinned_success);
                    }
                    // On success, broadcasts the author's user id and the moment id so views
                    // showing that moment can refresh.
                    MessageProxy.sendMessage(40200062, info.getUserId(), info.getMomentId());
                } else {
                    ToastUtil.show(R.string.expect_network_unuseful);
                }
            }
        });
    }

    public static void hideMoment(MomentInfo info) {
        MomentListManager.likeMoment(info);
    }

    public static void unhideMoment(MomentInfo info) {
        MomentListManager.favoriteMoment(info);
    }

    public static void restoreMoment(MomentInfo info) {
        MomentListManager.commentMoment(info);
    }

    /**
     * Collapses each run of repeated tabs or repeated newlines to one, then turns tabs into
     * spaces. For example, "a\n\n\nb\t\tc" becomes "a\nb c".
     */
    public static String compressBlankLines(String input) {
        return input.replaceAll("((\t)|(\n))\\1+", "$1").replace("\t", " ");
    }

    /**
     * Example: "  hi \n" gives "hi", or "hi " when needLastSpace is true.
     */
    public static String trimText(String input, boolean needLastSpace) {
        if (needLastSpace) {
            return input.trim() + " ";
        } else {
            return input.trim();
        }
    }

    /**
     * Tabs and newlines are removed, then the rest is trimmed. For example, "\n \t" gives false
     * and " a\n" gives true.
     */
    public static boolean hasText(String text) {
        return !TextUtils.isEmpty(text.replaceAll("(\t)|(\n)", "").trim());
    }

    /**
     * Returns true only for a non-empty path that is not a directory, exists, and reports more
     * than zero available bytes; every false result shows a toast first.
     */
    public static boolean checkRecordFile(String recordPath) {
        if (TextUtils.isEmpty(recordPath)) {
            ToastUtil.show(R.string.common_error);
            return false;
        }

        File recordFile = new File(recordPath);

        if (recordFile.isDirectory()) {
            ToastUtil.show(R.string.common_error);
            return false;
        }

        if (recordFile.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(recordFile);
                // available() stands in for the file size here; 0 is treated as an empty
                // recording.
                int size = in.available();
                if (size == 0) {
                    ToastUtil.show(R.string.moment_record_error_file_zero_check_permission);
                    return false;
                } else {
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.show(R.string.common_error);
                return false;
            } finally {
                // in is still null if opening the stream threw; that NullPointerException, like a
                // failed close, is only printed.
                try {
                    in.close();
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } else {
            LogUtil.e3("record file not exist: " + recordPath);
            ToastUtil.show(R.string.moment_record_error_file_not_exist);
            return false;
        }
    }

    /**
     * Refuses states -2 and -3, otherwise asks for confirmation on the top activity before
     * deleting.
     */
    public static void confirmDeleteMoment(Context context, MomentInfo info) {
        if (info.getState() == -2 || info.getState() == -3) {
            ToastUtil.show(R.string.moment_can_not_operation_tip);
            return;
        }

        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.moment_delete_tip);
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        builder.setPositiveButtonRes(R.string.common_ok, new AlertDialog2.OptionClickListener() {
            @Override
            public void onClick(View view, boolean optionChecked) {
                MomentManager.deleteMoment(info);
                // The details screen is closed after deletion because the moment it shows is gone.
                if (context instanceof MomentDetailsNewUI) {
                    ((Activity) context).finish();
                }
            }
        });

        builder.build(false).showSafely(AppState.getTopActivity(), "alert_delete_moment");
    }

    /**
     * Examples: 0 or less gives "", 999 gives "999", 1500 gives "1k", 99999 gives "99k", and
     * anything larger is capped at "99k".
     */
    public static String formatCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count <= 999) {
            return String.valueOf(count);
        } else if (count <= 99999) {
            return count / 1000 + "k";
        } else {
            return "99k";
        }
    }

    /**
     * Turns a microsecond timestamp into relative or dated text, picking the wording by how far
     * back the day is. Any parse or format exception yields "".
     */
    public static String formatTime(Context context, long time, boolean needYear, boolean withBrackets) {
        try {
            String times = String.valueOf(time);
            // Dropping the last three decimal digits divides by 1000, so 5000123 becomes 5000 ms.
            // Values with three or fewer digits throw and end up as "".
            Long timems = Long.valueOf(times.substring(0, times.length() - 3));
            Date date = new Date(timems);

            DateUtil.DateType type = DateUtil.getDateType(date);
            if (type == DateUtil.DateType.TODAY) {
                // diff is in seconds: under 180 gives "just now", 600 gives "10" plus the minutes
                // suffix, and 7200 gives "2" plus the hours suffix.
                long diff = (System.currentTimeMillis() - timems) / 1000;
                if (diff < 3 * 60) {
                    return context.getString(R.string.common_time_just_now);
                } else if (diff >= 3 * 60 && diff < 3600) {
                    return diff / 60 + context.getString(R.string.common_time_before_minutes);
                } else {
                    return diff / 3600 + context.getString(R.string.common_time_before_hours);
                }
            } else if (type == DateUtil.DateType.YESTERDAY) {
                return context.getString(R.string.common_yesterday);
            } else if (type == DateUtil.DateType.THIS_YEAR) {
                if (withBrackets) {
                    return DateUtil.parseString(date, context.getString(R.string.common_date_format_month_day));
                } else {
                    return DateUtil.parseString(date, context.getString(R.string.common_date_format_month_day_with_));
                }
            } else if (type == DateUtil.DateType.OTHER_YEAR) {
                if (needYear) {
                    if (withBrackets) {
                        return DateUtil.parseString(date, context.getString(R.string.common_date_format_year_month_day));
                    } else {
                        return DateUtil.parseString(date, context.getString(R.string.common_date_format_year_month_day_with_));
                    }
                } else {
                    if (withBrackets) {
                        return DateUtil.parseString(date, context.getString(R.string.common_date_format_month_day));
                    } else {
                        return DateUtil.parseString(date, context.getString(R.string.common_date_format_month_day_with_));
                    }
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String formatTimeSeconds(Context context, long time, boolean needYear) {
        // Despite the name, every caller passes milliseconds. Multiplying by 1000 gives the
        // microsecond scale that formatTime expects.
        return formatTime(context, time * 1000, needYear, false);
    }

    public static String getPendingCameraPath() {
        return pendingCameraPath;
    }

    public static List<String> getSelectedPhotos() {
        return selectedPhotos;
    }

    /**
     * Prefers the name FriendUiHelper derives from the user card, and falls back to the name
     * stored on the moment when that is empty.
     */
    public static String getAuthorName(MomentInfo item) {
        UserCard card = UserCardManager.getOrCreateCard(item.getUserId());
        String nameStr = FriendUiHelper.getNameString(item.getUserId(), card);
        if (TextUtils.isEmpty(nameStr)) {
            nameStr = item.getUserName();
        }

        return nameStr;
    }

    /**
     * Types 2, 3 and 4 count as voice moments.
     */
    public static boolean isVoiceMoment(MomentInfo item) {
        return item.getType() == 2 || item.getType() == 3 || item.getType() == 4;
    }


    /**
     * Flips the like locally first: it updates the view, plays the animation and edits LikeInfo,
     * then makes the same MomentManager.likeMoment call in both directions. Only state 0 moments
     * change; blocked states and no network show a toast.
     */
    public static void toggleLike(Context context, MomentInfo info, TextView textView, YWSVGAView view) {
        switch (info.getState()) {
            case -2:
            case -3:
                ToastUtil.show(R.string.moment_can_not_operation_tip);
                return;
        }

        if (!NetworkHelper.isConnected(context)) {
            ToastUtil.show(R.string.common_network_unavailable);
            return;
        }

        LikeInfo likeInfo = info.getLikeInfo();
        if (info.getState() == 0) {
            if (likeInfo.getState() == 0) {
                // The count is not incremented until further down, so +1 here shows the post-like
                // value.
                textView.setText(formatCount(info.getLikeInfo().getLikeNum() + 1));
                Drawable likedIcon = context.getResources().getDrawable(R.drawable.moment_like_yes);
                likedIcon.setBounds(0, 0, likedIcon.getMinimumWidth(), likedIcon.getMinimumHeight());
                textView.setCompoundDrawables(likedIcon, null, null, null);
                textView.setTextColor(context.getResources().getColor(R.color.moment_likeed_text_color));
                view.setVisibility(View.VISIBLE);
                view.setCallback(new SvgaFinishCallback() {
                    @Override
                    public void onFinished() {
                        view.setVisibility(View.GONE);
                    }
                });
                // Plays once, and the finish callback hides the animation view again.
                view.playAsset("svga/moment_like.svga", 1);
                likeInfo.setLikeNum(likeInfo.getLikeNum() + 1);
                UserCard card = UserCardManager.getMasterCard();
                MomentUser user = new MomentUser();
                user.setMomentId(info.getMomentId());
                user.setUserId(card.getUserId());
                user.setUserName(card.getUserName());
                // Commit time is stored in microseconds, the scale formatTime expects.
                user.setCommitDT(System.currentTimeMillis() * 1000L);
                // The current user is inserted at the head of the like list.
                likeInfo.getLikeUsers().add(0, user);
                likeInfo.setState(1);

                if (autoSyncEnabled.get()) {
                    MomentManager.likeMoment(info);
                }
            } else {
                // Shows the count minus one before removeLike decrements the stored value.
                textView.setText(formatCount(info.getLikeInfo().getLikeNum() - 1));
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(AppState.getDrawable(context, R.drawable.moment_like_no), null, null, null);
                textView.setTextColor(AppState.getColor(context, R.color.content));
                removeLike(info);
                if (autoSyncEnabled.get()) {
                    MomentManager.likeMoment(info);
                }
            }
        }
    }

    /**
     * Handles the gallery pick (request code 20088) and the camera (32765). Each appends to the
     * shared selection and then opens the edit screen; a cancelled result changes nothing.
     */
    public static void onPickResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        if (requestCode == 20088) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Reads the picked paths from the picker's result extras; a null or empty list
                // opens nothing.
                List<String> selectedPhotos = data.getExtras().getStringArrayList("PhotoPickerUI_Path_List");
                if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
                    MomentHelper.getSelectedPhotos().addAll(selectedPhotos);
                    MomentEditUI.startActivity(fragment.getActivity());
                }
            }
        } else if (requestCode == 32765) {
            if (resultCode == Activity.RESULT_OK) {
                MomentHelper.getSelectedPhotos().add(MomentHelper.getPendingCameraPath());
                MomentEditUI.startActivity(fragment.getActivity());
            }
        }
    }

    public static void confirmAccuse(FragmentActivity activity, MomentInfo info) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.moment_accuse_tips);
        // Confirming reports the moment; cancelling just closes the dialog.
        builder.setPositiveButtonRes(R.string.common_ok, (view, b) -> accuseMoment(info));
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        builder.build(true).showSafely(activity, "");
    }

    public static void accuseMoment(MomentInfo moment) {
        if (moment == null) {
            ToastUtil.show(R.string.accuse_failed);
            return;
        }
        // Reports with the value 3 and shows a success or failure toast depending on the result.
        MomentApi.reportMoment(moment, 3, apiResult -> {
            if (!apiResult.isSuccess()) {
                ToastUtil.show(R.string.accuse_failed);
            } else {
                ToastUtil.show(R.string.accuse_success);
            }
        });
    }

    /**
     * Decrements the count, clears the liked state, and removes every like entry carrying the
     * current user's id.
     */
    public static void removeLike(MomentInfo info) {
        LikeInfo likeInfo = info.getLikeInfo();
        likeInfo.setLikeNum(likeInfo.getLikeNum() - 1);
        likeInfo.setState(0);
        Iterator<MomentUser> ite = likeInfo.getLikeUsers().iterator();
        UserCard card = UserCardManager.getMasterCard();
        while (ite.hasNext()) {
            MomentUser user = ite.next();
            if (user.getUserId() == card.getUserId()) {
                ite.remove();
            }
        }
    }

    /**
     * Rewards a moment once with gift 1019, updating the view and RewardInfo before asking
     * MomentManager to send it. There is no branch to undo a reward.
     */
    public static void toggleReward(Context context, MomentInfo info, TextView textView, YWSVGAView view) {
        switch (info.getState()) {
            case -2:
            case -3:
                ToastUtil.show(R.string.moment_can_not_operation_tip);
                return;
        }

        if (!NetworkHelper.isConnected(context)) {
            ToastUtil.show(R.string.common_network_unavailable);
            return;
        }

        GiftRankMember giftRankMember = GiftCache.getGift(1019);
        // If the gift is not in the cache, the method returns silently.
        if (giftRankMember == null) {
            return;
        }
        // The coin check uses the gift's seq value.
        if (!CoinManager.hasEnoughCoins(giftRankMember.getSeq())) {
            ToastUtil.show(R.string.moment_reward_gold_coin_not_enough);
            return;
        }

        RewardInfo rewardInfo = info.getRewardInfo();
        // Proceeds only for a state 0 moment this user has not yet rewarded.
        if (info.getState() == 0 && rewardInfo.getRewardState() == 0) {
            textView.setText(formatCount(info.getRewardInfo().getRewardNum() + 1));
            Drawable rewardedIcon = context.getResources().getDrawable(R.drawable.moment_reward_yes);
            rewardedIcon.setBounds(0, 0, rewardedIcon.getMinimumWidth(), rewardedIcon.getMinimumHeight());
            textView.setCompoundDrawables(rewardedIcon, null, null, null);
            textView.setTextColor(context.getResources().getColor(R.color.moment_rewarded_text_color));
            view.setVisibility(View.VISIBLE);
            view.setCallback(new SvgaFinishCallback() {
                @Override
                public void onFinished() {
                    view.setVisibility(View.GONE);
                }
            });
            view.playAsset("svga/moment_reward.svga", 1);
            rewardInfo.setRewardNum(rewardInfo.getRewardNum() + 1);
            rewardInfo.setRewardState(1);
            UserCard card = UserCardManager.getMasterCard();
            RewardInfo2 user = new RewardInfo2();
            user.setMomentId(info.getMomentId());
            user.setUserId(card.getUserId());
            user.setUserName(card.getUserName());
            // The product id is taken from the gift entry's getUserId value, the same value passed
            // to rewardMoment.
            user.setProductId(giftRankMember.getUserId());
            user.setCommitDt(System.currentTimeMillis() * 1000L);
            rewardInfo.getRewards().add(0, user);

            // After the reward request, the moment view is also recorded.
            MomentManager.rewardMoment(info, giftRankMember.getUserId());
            MomentManager.recordMomentView(info);
        }
    }

    public static void showBrowseCount(MomentInfo info, TextView textView, LinearLayout layout) {
        if (info == null || info.getVoteInfo() == null || textView == null || layout == null)
            return;

        String text = MomentHelper.formatCount(info.getVoteInfo().getBrowseCount());
        // formatCount returns "" for zero or negative counts, so that case is normalized to "0".
        if (TextUtils.isEmpty(text)) {
            text = "0";
        }

        // A count of zero or less hides the whole layout.
        if (text.equals("0")) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            // Type 2 moments use the voice wording for the count; all other types use the browse
            // wording.
            if (info.getType() == 2) {
                textView.setText(String.format(AppState.getApplication().getResources().getString(R.string.dynamic_list_voice_count), text));
            } else {
                textView.setText(String.format(AppState.getApplication().getResources().getString(R.string.dynamic_list_browse_count), text));
            }
        }
    }

    /**
     * Package-private, so only classes in this package can switch off automatic like syncing.
     */
    static void setAutoSync(boolean autoSync) {
        MomentHelper.autoSyncEnabled.set(autoSync);
    }

    public static void setupViewerLayout(MomentInfo info, MomentViewerLayout viewerLayout) {
        if (viewerLayout == null || info == null || info.getVoteInfo() == null)
            return;

        List<ViewerInfo> viewers = info.getVoteInfo().getViewers();
        // The viewer strip shows only on the current user's own moments, and only when there is at
        // least one viewer.
        if (!MasterManager.isMaster(info.getUserId()) || viewers == null || viewers.size() <= 0) {
            viewerLayout.setVisibility(View.GONE);
            return;
        }

        viewerLayout.setData(viewers);
        viewerLayout.setVisibility(View.VISIBLE);
        viewerLayout.setOnClickListener((v) -> {
            // Clicks open the viewer list only for the current user's moment, and only with a
            // browse count above zero.
            if (info.getUserId() == MasterManager.getMasterId()) {
                if (info.getVoteInfo().getBrowseCount() > 0) {
                    MomentViewerListUI.launch(viewerLayout.getContext(), info);
                }
            }
        });
    }
}
