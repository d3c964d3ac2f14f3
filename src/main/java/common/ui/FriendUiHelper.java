/*
 * Static helpers for profile and list views: they style gender and age text with icons and colors,
 * pick a display name from a friend entry, then a user card, then a fallback, and show level icons
 * from config tables only when a table is loaded. The query methods read the local card or honor
 * first and answer the callback at once when the cache rule allows; otherwise they load on the
 * user-card executor and deliver on the main thread. The static handler is the one piece of shared
 * state, registered by addFriend and removed in unregisterMessages.
 */
package common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.base.ConfigTableManager;
import common.cache.Pair2;
import common.concurrent.ThreadPools;
import common.config2.CharmLevelConfig;
import common.config2.GradeLevelConfig;
import common.config2.NobleLevelParser;
import common.config2.WealthLevelConfig;
import common.model2.WealthInfo;
import common.util.UserCardManager;
import common.util.UserHonorCache;
import common.widget.dialog.AlertDialog2;

import app.AppState;

import app.request.FriendApi;

import friend.focus.FriendManager;

import image.view.WebImageProxyView;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FriendUiHelper {


    /**
     * Shared by addFriend, which registers it for one message id, and unregisterMessages, which
     * removes it from three ids; being static, it is not tied to any single activity.
     */
    private static FriendHandler handler;


    /**
     * 设置年龄和性别背景
     */
    public static void setGenderAndAge(int gender, int birthday, LinearLayout container, ImageView genderICon,
                                       TextView tvAge) {
        // Any other gender clears the container's background and leaves the icon unchanged.
        switch (gender) {
            // Genders 1 and 2 share the same container background and differ only in icon and age
            // text color.
            case 1:
                container.setBackgroundResource(R.drawable.bg_shpe_gender_and_age);
                genderICon.setImageResource(R.drawable.friend_gender_male);
                tvAge.setTextColor(AppState.getApplication().getResources().getColor(R.color.dynamic_male));
                break;
            case 2:
                container.setBackgroundResource(R.drawable.bg_shpe_gender_and_age);
                genderICon.setImageResource(R.drawable.friend_gender_female);
                tvAge.setTextColor(AppState.getApplication().getResources().getColor(R.color.dynamic_female));
                break;
            default:
                container.setBackground(null);
        }

        // A negative age writes "0" and leaves visibility as it was; otherwise the view is made
        // visible and any age below 1 shows as "1", so 0 gives "1" and 25 gives "25".
        int age = DateUtil.birthdayToAge(birthday);
        if (age < 0) {
            tvAge.setText("0");
        } else {
            tvAge.setVisibility(View.VISIBLE);
            tvAge.setText(age < 1 ? "1" : String.valueOf(age));
        }
    }

    /**
     * 语音房-->设置性别和年龄
     */
    public static void setChatRoomGenderAndAge(TextView tvGenderAndAge, int gender, int birthday) {
        Drawable genderDrawable;
        // Only gender 1 takes the man resources; 0, 2 or any unknown value gets the woman
        // background and icon.
        if (gender == 1) {
            tvGenderAndAge.setBackgroundResource(R.drawable.bg_chat_room_profile_age_gender_man);
            genderDrawable = tvGenderAndAge.getResources().getDrawable(R.drawable.icon_chat_room_dialog_man);
        } else {
            tvGenderAndAge.setBackgroundResource(R.drawable.bg_chat_room_profile_age_gender_woman);
            genderDrawable = tvGenderAndAge.getResources().getDrawable(R.drawable.icon_chat_room_dialog_woman);
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is sized
        // to its own minimum width and height first.
        genderDrawable.setBounds(0, 0, genderDrawable.getMinimumWidth(), genderDrawable.getMinimumHeight());
        tvGenderAndAge.setCompoundDrawables(genderDrawable, null, null, null);

        int age = DateUtil.birthdayToAge(birthday);
        // A negative age hides the whole view, gender icon included, not just the number.
        if (age < 0) {
            tvGenderAndAge.setVisibility(View.GONE);
        } else {
            tvGenderAndAge.setVisibility(View.VISIBLE);
            tvGenderAndAge.setText(age < 1 ? "1" : String.valueOf(age));
        }
    }

    public static void loadAvatar(ImageView ivTarget, long targetCharm, int level) {
        // When the charm table is not loaded yet the image is left untouched; otherwise the config
        // picks the icon from the score and the fixed value 13.
        CharmLevelConfig config = ConfigTableManager.INSTANCE.getTable(CharmLevelConfig.class);
        if (config != null) {
            config.setLevelIconIfAbove(ivTarget, targetCharm, 13);
        }
    }

    public static void setNameText(TextView tvTarget, int targetId, UserCard card,
                                   Context context) {
        String name;
        // Name precedence: the friend entry's name when non-empty, else the card's name, else an
        // empty string; emoji in the chosen name are turned into small images before display.
        Friend friend = FriendManager.getFriend(targetId);
        if (friend != null && !TextUtils.isEmpty(friend.getUserName())) {
            name = friend.getUserName();
        } else if (card != null) {
            name = card.getUserName();
        } else {
            name = "";
        }
        tvTarget.setText(ParseIOSEmoji.getContainFaceString(context, name, ParseIOSEmoji.EmojiType.SMALL));
    }

    public static void setNameTextWithDefault(TextView tvTarget, int targetId, UserCard card,
                                              Context context, String defaultValue) {
        // Unlike setNameText, the default survives only when no friend name exists and card is
        // null; a card with an empty name still overrides it.
        String name = defaultValue;
        Friend friend = FriendManager.getFriend(targetId);
        if (friend != null && !TextUtils.isEmpty(friend.getUserName())) {
            name = friend.getUserName();
        } else if (card != null) {
            name = card.getUserName();
        }
        tvTarget.setText(ParseIOSEmoji.getContainFaceString(context, name, ParseIOSEmoji.EmojiType.SMALL));
    }


    public static void loadBadge(WebImageProxyView ivTarget, int level) {
        // A no-op while the noble table is missing, so callers need no null check of their own;
        // the icon setters below follow the same rule.
        NobleLevelParser config = ConfigTableManager.INSTANCE.getTable(NobleLevelParser.class);
        if (config != null) {
            config.showLevelBadge(ivTarget, level);
        }
    }

    public static void setBadgeIcon(ImageView ivTarget, int level) {
        // Uses the grade table, not the noble one, to pick a small icon for the level.
        GradeLevelConfig config = ConfigTableManager.INSTANCE.getTable(GradeLevelConfig.class);
        if (config != null) {
            config.showSmallIcon(ivTarget, level);
        }
    }

    public static void loadLevelIcon(ImageView ivTarget, long score) {
        // Picks the wealth icon from a score rather than a level, with the fixed value 11 passed
        // alongside.
        WealthLevelConfig config = ConfigTableManager.INSTANCE.getTable(WealthLevelConfig.class);
        if (config != null) {
            config.showSmallIcon(ivTarget, score, 11);
        }
    }

    public static void unregisterMessages() {
        // Nothing happens until the shared handler is set; after that it is removed from all three
        // message ids, including the one addFriend registers, before onAction is called with no
        // activity.
        if (handler == null) {
            return;
        }
        MessageProxy.unregister(40060006, handler);
        MessageProxy.unregister(40060004, handler);
        MessageProxy.unregister(40060005, handler);
        handler.onAction(null);
        throw null;
    }


    public static class FriendHandler extends Handler {
        public void onAction(final BaseActivity2 activity) {
            throw null;
        }
    }


    public static void addFriend(final BaseActivity2 activity, final int targetId, final int entrance) {
        // The shared handler is registered before the branch, so it is registered even when the
        // dialog never opens or only a toast shows.
        MessageProxy.register(40060006, handler);
        // A null special-friend entry leads to the normal add dialog, guarded by a network check;
        // a non-null one shows a confirmation whose OK button calls removeFromBlacklist instead of
        // adding.
        if (FriendManager.getSpecialFriend(targetId) == null) {
            if (NetworkHelper.isAvailable(activity)) {
                FriendManager.showAddFriendDialog(activity, targetId, entrance, false);
            } else {
                activity.showToast(R.string.common_network_unavailable);
            }
        } else {
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setTitleRes(R.string.friends_tip_add_friend_and_del_blacklist);
            builder.setPositiveButtonRes(R.string.common_ok, (view, popup) -> {
                FriendApi.removeFromBlacklist(targetId);
            });
            builder.setNegativeButtonRes(R.string.common_cancel, null);
            // The dialog is shown on the current top activity, not the activity passed in, under a
            // fixed tag.
            builder.build(false).showSafely(AppState.getTopActivity(), "alert_add_friend_and_remove_blacklist");
        }

    }

    /**
     * The asynchronous query operation of {@link UserCard} basic information
     */
    /** The same query as queryUserCard, under the name some loaders use. */
    public static void requestUserCard(int userId, UserInfoCallback callback, int cacheLevel) {
        queryUserCard(userId, callback, cacheLevel);
    }

    /**
     * A card callback whose result arrives as onResponse.
     */
    public abstract static class CustomResolveUserCardResp implements UserInfoCallback {
        @Override
        public void onQueryUserInfo(UserCard userCard, UserHonor userHonor) {
            // Forwards both values unchanged; when the request came through queryUserCard the
            // honor is always null.
            onResponse(userCard, userHonor);
        }

        public abstract void onResponse(UserCard userCard, UserHonor userHonor);
    }

    public static void queryUserCard(int userId, UserInfoCallback callback, int cacheLevel) {
        // A non-positive id or null callback returns silently, so the callback is never called.
        if (userId <= 0 || callback == null) {
            return;
        }
        UserCard card = UserCardManager.getOrCreateCard(userId);

        // cacheLevel 1 answers at once with whatever card getOrCreateCard returned, without
        // loading.
        if (cacheLevel == 1) {
            callback.onQueryUserInfo(card, null);
            return;
        }
        // cacheLevel 2 answers at once unless the card type is 2; for example level 2 with type 0
        // returns immediately, while level 2 with type 2 and level 0 with any type go on to load.
        if (cacheLevel == 2 && card.getCardType() != 2) {
            callback.onQueryUserInfo(card, null);
            return;
        }

        // The load runs on the user-card executor and is observed on the main thread, so the
        // callback runs there; the honor argument stays null.
        Callable<UserCard> callable = () -> UserCardManager.getCardSync(userId, cacheLevel);
        Observable.fromCallable(callable)
                .subscribeOn(Schedulers.from(ThreadPools.INSTANCE.getUserCardExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserCard>(){

                    @Override
                    public void onNext(UserCard card2) {
                        callback.onQueryUserInfo(card2, null);
                    }

                    @Override
                    public void onSubscribe(Disposable subscription) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    // A failed load ends here and the callback is not called.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * The query operation of {@link UserCard} and {@link UserHonor}
     */
    public static void queryUserInfo(int userId, UserInfoCallback callback) {
        // cached false maps to cacheLevel 2, so a clean cached pair can be answered without
        // loading.
        queryUserInfoCached(userId, callback, false);
    }

    /**
     * The query operation of {@link UserCard} and {@link UserHonor}
     */
    public static void queryUserInfoCached(int userId, UserInfoCallback callback, boolean cached) {
        // useAppId false selects getCardSync with its query-result check.
        queryUserInfoFull(userId, callback, cached, false);
    }

    /**
     * The query operation of {@link UserCard} and {@link UserHonor}
     */
    public static void queryUserInfoFull(int userId, UserInfoCallback callback, boolean cached, boolean useAppId) {
        if (userId <= 0 || callback == null) {
            return;
        }

        // cached true gives cacheLevel 0, which never takes the early answer below; false gives 2.
        int cacheLevel = cached ? 0 : 2;
        UserHonor honor = UserHonorCache.getHonor(userId);
        UserCard card = UserCardManager.getOrCreateCard(userId);
        // Answers at once only when all three hold: level 2, a card type other than 2, and a honor
        // not marked dirty; if any one fails, both card and honor are reloaded.
        if (cacheLevel == 2 &&
                card.getCardType() != 2 &&
                !honor.isDirty()) {
            callback.onQueryUserInfo(card, honor);
            return;
        }
        Callable<UserCard> cardCallable = () -> {
            UserCard card1;
            // The account-based lookup returns its card without checking the query result.
            if (useAppId) {
                card1 = UserCardManager.getCardSyncWithAccount(userId, cacheLevel);
            } else {
                card1 = UserCardManager.getCardSync(userId, cacheLevel);
                // A non-zero result becomes an exception whose message is JSON, e.g. result 5
                // gives {"result":5}; it fails the zip, so the callback is not called.
                if (card1.getQueryResult() != 0) {
                    JSONObject object = new JSONObject();
                    object.put("result", card1.getQueryResult());
                    throw new IllegalArgumentException(object.toString());
                }
            }
            return card1;
        };

        // The honor is fetched with the same cacheLevel as the card.
        Callable<UserHonor> honorCallable = () -> UserHonorCache.fetchHonor(userId, cacheLevel);

        // zip emits one pair only when both callables succeed; both run on the subscribing
        // executor thread and the pair is delivered on the main thread.
        Observable
                .zip(Observable.fromCallable(cardCallable), Observable.fromCallable(honorCallable), Pair2::new)
                .subscribeOn(Schedulers.from(ThreadPools.INSTANCE.getUserCardExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair2<UserCard, UserHonor>>(){

                    @Override
                    public void onNext(Pair2<UserCard, UserHonor> pair) {
                        // getFirst is the card and getSecond the honor, matching the order given
                        // to zip.
                        callback.onQueryUserInfo(pair.getFirst(), pair.getSecond());
                    }

                    @Override
                    public void onSubscribe(Disposable subscription) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    public static void queryUserInfoRemote(int userId, UserInfoCallback callback) {
        // Same rules as queryUserInfo, but the card comes from the account-based lookup without
        // the result check.
        queryUserInfoFull(userId, callback, false, true);
    }

    public static void queryUserHonor(int userId, UserInfoCallback callback, boolean cached) {
        if (userId <= 0 || callback == null) {
            return;
        }

        // Same mapping as queryUserInfoFull: cached true means 0 and always loads, false means 2.
        int cacheLevel = cached ? 0 : 2;
        UserHonor honor = UserHonorCache.getHonor(userId);
        // Only the honor's dirty flag decides the early answer; the card is not read here, and the
        // card argument is null in every callback of this method.
        if (cacheLevel == 2 && !honor.isDirty()) {
            callback.onQueryUserInfo(null, honor);
            return;
        }

        Callable<UserHonor> c = () -> UserHonorCache.fetchHonor(userId, cacheLevel);
        Observable.fromCallable(c)
                .subscribeOn(Schedulers.from(ThreadPools.INSTANCE.getUserCardExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserHonor>(){

                    @Override
                    public void onNext(UserHonor honor1) {
                        callback.onQueryUserInfo(null, honor1);
                    }

                    @Override
                    public void onSubscribe(Disposable subscription) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Returns the {@link SpannableStringBuilder} of the user's nickname.
     */
    public static SpannableStringBuilder getSpannableName(int userId, UserCard card, Context context) {
        String name;
        // Same name precedence as setNameText, returning the emoji-parsed text instead of setting
        // it.
        Friend friend = FriendManager.getFriend(userId);
        if (friend != null && !TextUtils.isEmpty(friend.getUserName())) {
            name = friend.getUserName();
        } else if (card != null) {
            name = card.getUserName();
        } else {
            name = "";
        }
        return ParseIOSEmoji.getContainFaceString(context, name, ParseIOSEmoji.EmojiType.SMALL);
    }

    /**
     * Get the user's nickname.
     */
    public static String getNameString(int userId, UserCard card) {
        String name;
        // Same precedence, but the raw string with no emoji parsing.
        Friend friend = FriendManager.getFriend(userId);
        if (friend != null && !TextUtils.isEmpty(friend.getUserName())) {
            name = friend.getUserName();
        } else if (card != null) {
            name = card.getUserName();
        } else {
            name = "";
        }
        return name;
    }

    public static String resolveName(int userId, UserCard card, String defValue) {
        // defValue is returned only when the friend name is empty or missing and card is null.
        String name = defValue;
        Friend friend = FriendManager.getFriend(userId);
        if (friend != null && !TextUtils.isEmpty(friend.getUserName())) {
            name = friend.getUserName();
        } else if (card != null) {
            name = card.getUserName();
        }
        return name;
    }

    public static boolean isCallable(int userId) {
        // Reads call state and chat state from getOrCreateCard, so it needs no prior load; true
        // only for call state 0, a friend, and a chat open state other than 2, e.g. 0, friend, 1
        // gives true.
        UserCard card = UserCardManager.getOrCreateCard(userId);
        return card.getCallState() == 0 && FriendManager.isFriend(userId)
                && card.getChatOpenState() != 2;
    }

    public static void setEllipsizedName(TextView targetView, int userId, UserCard card, Context context, float maxWidth) {
        String name;
        Friend friend = FriendManager.getFriend(userId);
        if (friend != null && !TextUtils.isEmpty(friend.getUserName())) {
            name = friend.getUserName();
        } else if (card != null) {
            name = card.getUserName();
        } else {
            name = "";
        }
        // The emoji-parsed text is what gets ellipsized to maxWidth.
        SpannableStringBuilder sb = ParseIOSEmoji.getContainFaceString(context, name, ParseIOSEmoji.EmojiType.SMALL);
        ViewHelper.setEllipsize(targetView, sb, maxWidth);
    }

    public static void setProfileGenderBg(TextView tvGender, int gender) {
        Drawable drawable;
        // Sets only background and icon; no age is read, and text color is left as is.
        if (gender == 1) {
            tvGender.setBackgroundResource(R.drawable.common_gender_male_bg_shape);
            drawable = tvGender.getResources().getDrawable(R.drawable.common_gender_male_icon);
        } else {
            tvGender.setBackgroundResource(R.drawable.common_gender_female_bg_shape);
            drawable = tvGender.getResources().getDrawable(R.drawable.common_gender_female_icon);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvGender.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 设置好友性别样式
     */
    public static void setFriendGenderStyle(TextView tvGender, int gender, int birthday) {
        Drawable drawable;
        if (gender == 1) {
            // Gender 1 takes the male item icon; every other value, unknown included, gets the
            // female one.
            drawable = ContextCompat.getDrawable(tvGender.getContext(), R.drawable.friend_item_gender_male);
        } else {
            drawable = ContextCompat.getDrawable(tvGender.getContext(), R.drawable.friend_item_gender_female);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // Text color follows the same gender test as the icon, so gender 0 gets the female color.
        int textColor = gender == 1 ? Color.parseColor("#FF339FFF") : Color.parseColor("#FFFF5BA8");
        tvGender.setTextColor(textColor);

        tvGender.setCompoundDrawables(drawable, null, null, null);

        // Age rules match setChatRoomGenderAndAge: a negative age hides the view, and an age under
        // 1 shows "1".
        int age = DateUtil.birthdayToAge(birthday);
        if (age < 0) {
            tvGender.setVisibility(View.GONE);
        } else {
            tvGender.setVisibility(View.VISIBLE);
            tvGender.setText(age < 1 ? "1" : String.valueOf(age));
        }
    }


    /**
     * 设置房间成员列表性别样式
     */
    public static void setRoomMemberGender(TextView tvGender, int gender, int birthday) {
        Resources resources = tvGender.getContext().getResources();
        Drawable drawable;
        if (gender == 1) {
            // Room member icons; the color pair and age rules below match setFriendGender, which
            // differs only in icon resources.
            drawable = resources.getDrawable(R.drawable.icon_room_member_list_gender_male);
        } else {
            drawable = resources.getDrawable(R.drawable.icon_room_member_list_gender_female);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        int textColor = gender == 1 ? Color.parseColor("#46b6ff") : Color.parseColor("#fc6577");
        tvGender.setTextColor(textColor);

        tvGender.setCompoundDrawables(drawable, null, null, null);

        int age = DateUtil.birthdayToAge(birthday);
        if (age < 0) {
            tvGender.setVisibility(View.GONE);
        } else {
            tvGender.setVisibility(View.VISIBLE);
            tvGender.setText(age < 1 ? "1" : String.valueOf(age));
        }
    }

    public static void setFriendGender(TextView tvGender, int gender, int birthday) {
        Resources resources = tvGender.getContext().getResources();
        Drawable drawable;
        if (gender == 1) {
            drawable = resources.getDrawable(R.drawable.friend_gender_male);
        } else {
            drawable = resources.getDrawable(R.drawable.friend_gender_female);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // Any gender other than 1 takes the second color.
        int textColor = gender == 1 ? Color.parseColor("#46b6ff") : Color.parseColor("#fc6577");
        tvGender.setTextColor(textColor);

        tvGender.setCompoundDrawables(drawable, null, null, null);

        int age = DateUtil.birthdayToAge(birthday);
        if (age < 0) {
            tvGender.setVisibility(View.GONE);
        } else {
            tvGender.setVisibility(View.VISIBLE);
            tvGender.setText(age < 1 ? "1" : String.valueOf(age));
        }
    }

    /**
     * 推荐房间
     */
    public static void setRecommendGender(TextView tvGender, int gender) {
        // Icon only: background, text color and text are left untouched.
        Resources resources = tvGender.getContext().getResources();
        Drawable drawable;
        if (gender == 1) {
            drawable = resources.getDrawable(R.drawable.recommend_room_gender_male);
        } else {
            drawable = resources.getDrawable(R.drawable.recommend_room_gender_female);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvGender.setCompoundDrawables(drawable, null, null, null);
    }

    public static void setGenderTextStyle(TextView targetView, int gender) {
        Drawable drawable;
        if (gender == 1) {
            // Gender 1 uses a literal color; every other value uses the app's primary color
            // resource.
            targetView.setTextColor(Color.parseColor("#46B6FF"));
            drawable = targetView.getResources().getDrawable(R.drawable.friend_gender_male);
        } else {
            targetView.setTextColor(targetView.getResources().getColor(R.color.primary_color));
            drawable = targetView.getResources().getDrawable(R.drawable.friend_gender_female);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        targetView.setCompoundDrawables(drawable, null, null, null);
    }

    public static void loadUserAvatarAndText(RecyclingImageView content, TextView target, long userId) {

        // Same as loadUserAvatarText with checkDeathGuard false.
        loadUserAvatarText(content, target, userId, false);
    }

    public static void loadUserAvatarText(RecyclingImageView content, TextView target, long userId, boolean checkDeathGuard) {
        // Without the wealth table nothing is shown; with it, the user's current level is looked
        // up and passed to the static display method.
        WealthLevelConfig config = ConfigTableManager.INSTANCE.getTable(WealthLevelConfig.class);
        if (config != null) {
            WealthInfo info = config.getCurrentLevel(userId);
            WealthLevelConfig.showWealthLevel(content, target, info, checkDeathGuard);
        }
    }

    public static void loadAvatarWithInfo(RecyclingImageView content, TextView target, WealthInfo info) {
        // Skips the table lookup and uses the given info, even when the wealth table is not
        // loaded.
        WealthLevelConfig.showWealthLevel(content, target, info, false);
    }
}
