/*
 * Shows one user's profile card: the avatar with its ornament, name and remark, gender and age,
 * constellation, area, signature, honor levels, four relation-friend slots, praise, fan and
 * visitor counts, voice intro, pet house, couple view and a track button. newInstance puts the
 * target id and an entry code in the arguments, and onCreate reads them and registers the handled
 * message ids. onCreateView binds the views and listeners, then onActivityCreated calls
 * refreshUserCard, which fills the views from the cached UserCard and UserHonor and starts the
 * server queries. Replies come back through handleMessage and the onGetUserCard and onGetUserHonor
 * callbacks, which read the caches again and redraw the affected views. Most behaviour branches on
 * whether the target is the master user and on userCardFrom, where 7 gives a reduced card.
 */
package common.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import chatroom.core.model.JoinRoom;
import chatroom.core.room.RoomJoinHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserRelationFriend;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.text.VerticalImageSpan;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ConstellationUtil;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.dialog.CustomAlertDialog;
import cn.velmeria.pengpeng.R;

import common.ServerUrls;
import common.avatar.AvatarManager;
import common.config2.CharmLevelConfig;
import common.config2.GradeLevelConfig;
import common.config2.WealthLevelConfig;
import common.log.LogUtil;
import common.model.UserCardCallback;
import common.model.UserHonorCallback;
import common.model.UserInfoDispatcher;
import common.config.UserSettings;
import common.base.ConfigTableManager;
import common.toast.ToastUtil;
import common.util.AnalyticsLogger;
import common.util.AttachManager;
import common.util.RedDotManager;
import common.util.UserCardManager;
import common.util.UserHonorCache;
import common.util.VersionManager;
import common.widget.DoNothingLayout;
import common.widget.OrnamentAvatarView;
import common.widget.PraiseView;
import common.widget.VoiceIntroView;
import common.widget.WaitingDialog;
import common.widget.dialog.AlertDialog2;

import couple.CoupleInviteUI;
import couple.cphouse2.CpHouseInfo;
import couple.memo.ActivityMessageHelper;
import couple.memo.CoupleState;
import couple.widget.CoupleProfileView;

import friend.FriendHomeUI;
import friend.focus.FriendManager;

import app.ClipboardUtils;
import app.DrawableFactory;

import app.request.CurrencyApi;
import app.request.FriendApi;
import app.request.PetRequests;
import app.request.SettingsApi;
import app.request.UserCardApi;
import app.webapi.BackgroundUrl;

import booter.app.AppManager;

import image.view.WebImageProxyView;

import invitation.ui.CommonCustomDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import message.data.Message2;
import message.data.TextData;
import message.manager.MessageManager;

import moment.data.AudioPlayerManager;

import ornament.flight.OrnamentCache;
import ornament.flight.OrnamentHelper;
import ornament.shop.model.OrnamentCategory;
import ornament.shop.model.ShopItemInfo;

import pet.widget.PetHouseLayout;

import app.pet.ChatActions;
import app.pet.MessageHelper;
import app.pet.PetResManager;
import app.pet2.PetDetailInfo;
import app.pet2.PetExpInfo;
import app.pet2.PetFeedInfo;
import app.pet2.PetMessageInfo;

import preview.image.ChatImagePreview;

import profile.accompany.BackgroundPhotoHelper;
import profile.functionui.ProfilePraiseUI;
import profile.model.GiftViewModel;
import profile.model.ProfileStats;
import profile.widget.HeartFlyView;

import shop.BuyCoinUI;
import shop.coin.CoinManager;

import task.widget.GradeDetailDialog;

import call.log.ApplyRecord;

import vip.VipOrderUI;

import app.image.WebImageFacade;
import app.image.FrescoWebImageEngine;

public class UserCardFragment extends BaseFragment implements View.OnClickListener, UserCardCallback, UserHonorCallback {

    /**
     * Ornament id shown on a non-master avatar; it stays 0 until a 40300006 reply carries a rank 1
     * item for this user.
     */
    private int                     ornamentId              = 0;
    private int                     targetUserId;
    private CpHouseInfo coupleInfo;                    //cp信息
    private DoNothingLayout rootView;
    private OrnamentAvatarView      avatarView;              //用户头像
    private LinearLayout            userCardLayout;          //个人名片背景布局
    private RelativeLayout              praiseTotalLayout;       //点赞消耗总布局
    private RelativeLayout              praiseLayout;            //点赞布局
    private LinearLayout            onlineGradeLayout;       //在线等级布局
    private LinearLayout            wealthGradeLayout;       //财富等级布局
    private LinearLayout            glamourGradeLayout;      //魅力等级布局
    private TextView                userIdText;              //用户ID或者名称
    private ImageView               superAccountIcon;        //个人名片ID后面的超级靓号标识
    private TextView                areaText;                //用户所在地区
    private TextView                constellationText;       //用户星座
    private VoiceIntroView          voiceIntroView;          //语音播放控件
    private TextView                remarkText;              //对用户的备注
    private TextView                userNameText;
    private TextView                genderAgeText;
    private TextView                signatureText;           //用户签名
    private TextView                trackButton;             //偷偷追踪按钮
    private TextView                praiseCountText;         //点赞总数量
    private PraiseView praiseAnimView;          //点赞动画
    private HeartFlyView            lastAccompanyView;
    private WebImageProxyView       friendAvatarOne;
    private WebImageProxyView       friendAvatarTwo;
    private WebImageProxyView       friendAvatarThree;
    private WebImageProxyView       friendAvatarFour;
    private ImageView               friendSelectOne;
    private ImageView               friendSelectTwo;
    private ImageView               friendSelectThree;
    private ImageView               friendSelectFour;
    private TextView                friendNameOne;
    private TextView                friendNameTwo;
    private TextView                friendNameThree;
    private TextView                friendNameFour;
    private TextView                fansCountText;
    private TextView visitorCountText;
    private WebImageProxyView       blurAvatarBackground;
    private RecyclingImageView  charmIcon;
    private RecyclingImageView  onlineIcon;
    private RecyclingImageView  wealthIcon;
    private ImageView               networkStateIcon;
    private TextView                charmCountText;
    private TextView                onlineCountText;
    private TextView                wealthCountText;
    private WebImageProxyView       nobleIconView;
    private View blurAvatarPosition;
    private PetHouseLayout          petHouseLayout;
    private CoupleProfileView       coupleProfileView;
    /**
     * True from onCreate and onResume until onPause; a voice intro whose download finishes while
     * this is false is not played.
     */
    private boolean                 resumed;
    private GiftViewModel profileViewModel;
    /**
     * Passed to registerMessages in onCreate; handleMessage switches on these same values.
     */
    private int[]                   messageIds              = new int[]{
            40030038, 40030055, 40030057, 40060003, 40030010, 40060004, 40060005, 40060006, 40030004,
            40060001, 40060011, 40110008, 40110010, 40060026, 40230001, 40030033, 40300005, 40300002, 40300006,
            40030005, 40320001, 40320002, 40320010, 40320011, 40320012, 40320018, 40320020, 40070027, 40710001,
            40710013, 40710007, 40710014, 40030002
    };

    /**
     * Lets the praise animation run once: cleared after the first animated click, and set again by
     * updatePraiseView when the score is 1.
     */
    private boolean                 praised                 = true;
    /**
     * Latest stats from a 40030055 or 40030057 reply; while it is null, a praise click on another
     * user's card does nothing.
     */
    private ProfileStats praiseInfo;

    /**
     * Entry code from the arguments, default 1. Value 7 hides most of the card and skips pet and
     * couple queries, 1 hides the remark line, and 15 changes the flag sent with a praise.
     */
    private int                     userCardFrom;
    /**
     * Voice intro state recorded by refreshUserCard; a click plays the cached file only while this
     * still equals the card's current state.
     */
    private int                     voiceIntroState;
    /**
     * Created lazily by getCustomDialog and dismissed in onDestroyView if it is still showing.
     */
    private CommonCustomDialog customDialog;
    /**
     * Pet summary from a 40320001 reply for this user; the pet click handlers do nothing while it
     * is null.
     */
    private PetExpInfo              petExpInfo;
    /**
     * Pet detail loaded for petExpInfo's pet id; showPetView and the food and travel handlers need
     * it to be non-null.
     */
    private PetDetailInfo           petUser;
    private void logCardEvent(String msg) {
        LogUtil.debug("UserCardFragment", msg, false);
    }

    /**
     * onCreate reads only the userId and userCardFrom keys back; the second value is stored under
     * its own key.
     */
    public static UserCardFragment newInstance(int userId, int earlyResult, int userCardFrom) {
        UserCardFragment userCardFragment = new UserCardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        bundle.putInt("extra_call_moudle", earlyResult);
        bundle.putInt("userCardFrom", userCardFrom);
        userCardFragment.setArguments(bundle);
        return userCardFragment;
    }

    /**
     * Appends the target id and the level type to the client base URL, so target 123 with type 2
     * gives base + "/help/LevelExplain?ywuid=123&type=2", and opens it in BrowserUI along with the
     * version, the master id and its special-id flag.
     */
    private void openLevelExplain(int type) {
        String url = ServerUrls.getClientUrl();
        url += "/help/LevelExplain?ywuid=" + targetUserId + "&type=" + type;
        BrowserUI.openUrlLegacy(getContext(), url, false, true,
                VersionManager.getCurrentVersion(),
                MasterManager.getMasterId(),
                UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }

    /**
     * The master sees its own levels in a GradeDetailDialog; any other target gets the web
     * explanation. onClick passes 1 for glamour, 2 for online and 3 for wealth.
     */
    private void openGradeDetail(int type){
        if (targetUserId == MasterManager.getMasterId()) {
            new GradeDetailDialog(getContext(), targetUserId, type).show();
        } else {
            openLevelExplain(type);
        }
    }

    @Override
    public int getUserID() {
        return targetUserId;
    }

    /**
     * The arguments must be present because getArguments() is read without a null check, as
     * newInstance guarantees. Messages are registered first so that replies to the requests
     * started later can reach handleMessage.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(messageIds);
        targetUserId = getArguments().getInt("userId");
        userCardFrom = getArguments().getInt("userCardFrom", 1);
        resumed = true;
        ImageOptions.Builder ob = new ImageOptions.Builder();
        ob.showImageOnLoading(R.drawable.default_avatar_failed).showImageOnFail(R.drawable.default_avatar_failed).isRounded(true).RoundedType(ImageOptions.RoundedType.Full).build();
        ob.isRounded(false).isBlur(true).blurRadius(6);
    }

    /**
     * Clipping is turned off on both the container and the root, so child views such as the
     * ornament avatar and the animations can draw outside their own bounds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =
                (DoNothingLayout) inflater.inflate(R.layout.common_usercard_new, container, false);
        if (container != null) container.setClipChildren(false);
        rootView.setClipChildren(false);
        avatarView = rootView.findViewById(R.id.icon_avatar);
        userCardLayout = rootView.findViewById(R.id.profile_user_card_layout);
        userIdText = rootView.findViewById(R.id.user_id_or_name_first);
        superAccountIcon = rootView.findViewById(R.id.user_id_or_super_account_icon);
        areaText = rootView.findViewById(R.id.user_area);
        constellationText = rootView.findViewById(R.id.constellation);
        voiceIntroView = rootView.findViewById(R.id.custom_audio_player);
        remarkText = rootView.findViewById(R.id.profile_remark);
        userNameText = rootView.findViewById(R.id.profile_user_name);
        genderAgeText = rootView.findViewById(R.id.profile_user_gender_and_age);
        trackButton = rootView.findViewById(R.id.bt_track);
        lastAccompanyView = rootView.findViewById(R.id.view_last_accompany_flay);
        networkStateIcon = rootView.findViewById(R.id.net_work_state);
        nobleIconView = rootView.findViewById(R.id.nobleIcon);
        LinearLayout gradeLayout = rootView.findViewById(R.id.grade_layout);
        charmIcon = rootView.findViewById(R.id.icon_charm_grade);
        charmCountText = rootView.findViewById(R.id.text_charm_grade_count);
        onlineIcon = rootView.findViewById(R.id.icon_online_grade);
        onlineCountText = rootView.findViewById(R.id.text_online_grade_count);
        wealthCountText = rootView.findViewById(R.id.text_wealth_grade_count);
        wealthIcon = rootView.findViewById(R.id.icon_wealth_grade);
        signatureText = rootView.findViewById(R.id.text_signature);
        LinearLayout friendLayout = rootView.findViewById(R.id.profile_user_card_friend_layout_position);
        friendAvatarOne = rootView.findViewById(R.id.profile_user_card_friend_avatar_one);
        friendAvatarTwo = rootView.findViewById(R.id.profile_user_card_friend_avatar_two);
        friendAvatarThree = rootView.findViewById(R.id.profile_user_card_friend_avatar_three);
        friendAvatarFour = rootView.findViewById(R.id.profile_user_card_friend_avatar_four);
        friendSelectOne = rootView.findViewById(R.id.profile_user_card_friend_select_one);
        friendSelectTwo = rootView.findViewById(R.id.profile_user_card_friend_select_two);
        friendSelectThree = rootView.findViewById(R.id.profile_user_card_friend_select_three);
        friendSelectFour = rootView.findViewById(R.id.profile_user_card_friend_select_four);
        friendNameOne = rootView.findViewById(R.id.profile_user_card_friend_name_one);
        friendNameTwo = rootView.findViewById(R.id.profile_user_card_friend_name_two);
        friendNameThree = rootView.findViewById(R.id.profile_user_card_friend_name_three);
        friendNameFour = rootView.findViewById(R.id.profile_user_card_friend_name_four);
        fansCountText = rootView.findViewById(R.id.profile_fans);
        visitorCountText = rootView.findViewById(R.id.profile_visitor);
        blurAvatarBackground = rootView.findViewById(R.id.blur_avatar_background);
        blurAvatarPosition = rootView.findViewById(R.id.blur_avatar_position);
        praiseTotalLayout = rootView.findViewById(R.id.profile_user_praise_total_layout);
        praiseLayout = rootView.findViewById(R.id.profile_user_praise_layout);
        praiseCountText = rootView.findViewById(R.id.profile_user_praise_number);
        praiseAnimView = rootView.findViewById(R.id.profile_user_praise_anim);
        petHouseLayout = rootView.findViewById(R.id.pet_layout);
        coupleProfileView = rootView.findViewById(R.id.view_cp);
        // The four "select" placeholders are the empty relation slots; updateFriendViews hides a
        // placeholder and shows the avatar once that slot is filled.
        rootView.findViewById(R.id.profile_user_card_friend_select_one).setOnClickListener(this);
        rootView.findViewById(R.id.profile_user_card_friend_select_two).setOnClickListener(this);
        rootView.findViewById(R.id.profile_user_card_friend_select_three).setOnClickListener(this);
        rootView.findViewById(R.id.profile_user_card_friend_select_four).setOnClickListener(this);
        userCardLayout.setOnClickListener(this);
        userIdText.setOnClickListener(this);
        friendAvatarOne.setOnClickListener(this);
        friendAvatarTwo.setOnClickListener(this);
        friendAvatarThree.setOnClickListener(this);
        friendAvatarFour.setOnClickListener(this);
        trackButton.setOnClickListener(this);
        coupleProfileView.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        // Only the master can tap the background to change it; on another user's card the track
        // button is shown and praise starts with the unclicked background until stats arrive.
        if (targetUserId == MasterManager.getMasterId()) {
            blurAvatarBackground.setOnClickListener(this);
        } else {
            trackButton.setVisibility(View.VISIBLE);
            praiseLayout.setBackgroundResource(R.drawable.user_card_praise_unclick);
        }

        petHouseLayout.setOnPetClickListener(new PetHouseLayout.PetClickListener() {
            @Override
            public void onPetClick() {
                if (petExpInfo != null) {
                    // On the master's own pet this opens the pet home and resets the unread and
                    // tip views; for anyone else it opens the pet profile, and only while the
                    // activity is attached.
                    if (MasterManager.isMaster((int) petExpInfo.getPeerId())) {
                        ChatActions.openPetHome(getActivity(), petExpInfo.getPetId(), (int) petExpInfo.getPeerId(), 1002);
                        petHouseLayout.updateUnreadMsgView();
                        petHouseLayout.updateTipsDefault(petExpInfo,petUser);
                    } else if (getActivity() != null) {
                        ChatActions.openPetProfile(getActivity(), petExpInfo.getPetId(), (int) petExpInfo.getPeerId(), 1002);
                    }
                }
            }

            @Override
            public void onFoodClick() {

                if(petUser != null && getActivity()!=null) {
                    // Once the vitality is full (exp holds the current vitality, age the maximum),
                    // tip type 2 is shown instead of the feed dialog; 40320011 error 1020055 shows
                    // the same tip.
                    if (petUser.getExp() >= petUser.getAge()) {
                        petHouseLayout.onFeedResult(2, targetUserId);
                    } else {
                        ChatActions.showFeedDialog(getActivity(), petUser, targetUserId);
                    }
                }

            }

            @Override
            public void onTravelingPetClick() {
                // A join is attempted only when both pet objects are loaded and the pet reports a
                // positive room id; the cast assumes the context is an Activity.
                if (petExpInfo != null && petUser != null) {
                    if (petExpInfo.getRoomId() > 0) {
                        JoinRoom joinRoom = new JoinRoom(petExpInfo.getRoomId(), 42, petUser.getPetId(), petUser.getTitle());
                        RoomJoinHelper.joinRoomChecked((Activity) getContext(), joinRoom);
                    }
                }
            }
        });

        avatarView.setOnClickListener(this);
        // The master's ornaments come from OrnamentCache, type 1 for the avatar and type 2 for the
        // friend pendants. Other users start with ornamentId, which is still 0 here, and no
        // pendant until 40300006 arrives.
        if (targetUserId == MasterManager.getMasterId()) {
            updateOrnamentAvatar(OrnamentCache.getMasterVersion(1));
            updateFriendPendants(OrnamentCache.getMasterVersion(2));
        } else {
            updateOrnamentAvatar(ornamentId);
            updateFriendPendants(0);
        }

        // The ViewModel is scoped to this fragment, and the LiveData is observed with the view
        // lifecycle owner, so visitor-count updates stop when the view is destroyed.
        profileViewModel = new ViewModelProvider(this).get(GiftViewModel.class);
        profileViewModel.getCountLiveData().observe(getViewLifecycleOwner(), this::showVisitorCount);

        onlineGradeLayout = rootView.findViewById(R.id.profile_online_grade_layout);
        wealthGradeLayout = rootView.findViewById(R.id.profile_wealth_grade_layout);
        glamourGradeLayout = rootView.findViewById(R.id.profile_glamour_grade_layout);

        onlineGradeLayout.setOnClickListener(this);
        wealthGradeLayout.setOnClickListener(this);
        glamourGradeLayout.setOnClickListener(this);

        return rootView;
    }

    /**
     * Returns null when the fragment has no context, for example after detach, so callers must
     * check the result.
     */
    private CommonCustomDialog getCustomDialog(){
        if (customDialog == null) {
            Context context = this.getContext();
            if (context != null) {
                customDialog = new CommonCustomDialog(context);
            }
        }
        return customDialog;
    }
    /**
     * Called here rather than in onCreate because refreshUserCard writes to the views bound in
     * onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshUserCard();
    }

    /**
     * Dismisses a dialog that is still showing and stops the avatar's SVGA ornament animation
     * together with the view it belongs to.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(customDialog !=null && customDialog.isShowing()){
            customDialog.dismiss();
        }
        if (avatarView != null) {
            avatarView.getSVGAOrnamentView().stopAnimation(true);
        }
    }

    /**
     * Re-queries the praise and relation counts and reloads the visitor count on every resume, so
     * values changed elsewhere are picked up when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        logCardEvent("onResume()");
        UserCardApi.queryCardPraiseCnt(targetUserId);
        UserCardApi.getRelationCnt(targetUserId);
        updateGenderAndAge();
        loadVisitorCount();
    }

    /**
     * Stops the voice intro and the fly animation, and clears resumed so a download that completes
     * in the background does not start playback.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        voiceIntroView.stopAudio();
        lastAccompanyView.stopFly();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This id only gets a listener on the master's own card, as set up in onCreateView.
            case R.id.blur_avatar_background: {
                if (NetworkHelper.isAvailable(getActivity())) {
                    openBackgroundPicker();
                } else {
                    showToast(R.string.common_network_unavailable);
                }
                break;
            }
            case R.id.icon_avatar: {
                ChatImagePreview.showPreview(getContext(), targetUserId, avatarView.getAvatarView(), 1);
                break;
            }
            // Slot numbers 1 to 4 match the relation types filled by updateFriendViews. The master
            // picks a friend for the slot; on another user's card any slot asks to form a relation
            // with that user instead.
            case R.id.profile_user_card_friend_select_one: {
                if (showNetworkUnavailableIfNeed()) return;
                if (targetUserId == MasterManager.getMasterId()) {
                    RelationFriendSelect.startActivity(getActivity(), 1);
                } else {
                    requestFriendRelation(targetUserId);
                }
                break;
            }
            case R.id.profile_user_card_friend_select_two: {
                if (showNetworkUnavailableIfNeed()) return;
                if (targetUserId == MasterManager.getMasterId()) {
                    RelationFriendSelect.startActivity(getActivity(), 2);
                } else {
                    requestFriendRelation(targetUserId);
                }
                break;
            }
            case R.id.profile_user_card_friend_select_three: {
                if (showNetworkUnavailableIfNeed()) return;
                if (targetUserId == MasterManager.getMasterId()) {
                    RelationFriendSelect.startActivity(getActivity(), 3);
                } else {
                    requestFriendRelation(targetUserId);
                }
                break;
            }
            case R.id.profile_user_card_friend_select_four: {
                if (showNetworkUnavailableIfNeed()) return;
                if (targetUserId == MasterManager.getMasterId()) {
                    RelationFriendSelect.startActivity(getActivity(), 4);
                } else {
                    requestFriendRelation(targetUserId);
                }
                break;
            }
            // The tag holds the relation user id that updateFriendViews set before making the
            // avatar visible. The master gets an options menu for the slot; anyone else opens that
            // friend's home page.
            case R.id.profile_user_card_friend_avatar_one: {
                if (targetUserId != MasterManager.getMasterId()) {
                    FriendHomeUI.startActivity(getActivity(), (int) friendAvatarOne.getTag(), 0, 4, getActivity().getClass().getSimpleName());
                } else {
                    showFriendOptionsDialog((int) friendAvatarOne.getTag(), 1);
                }
                break;
            }
            case R.id.profile_user_card_friend_avatar_two: {
                if (targetUserId != MasterManager.getMasterId()) {
                    FriendHomeUI.startActivity(getActivity(), (int) friendAvatarTwo.getTag(), 0, 4, getActivity().getClass().getSimpleName());
                } else {
                    showFriendOptionsDialog((int) friendAvatarTwo.getTag(), 2);
                }
                break;
            }
            case R.id.profile_user_card_friend_avatar_three: {
                if (targetUserId != MasterManager.getMasterId()) {
                    FriendHomeUI.startActivity(getActivity(), (int) friendAvatarThree.getTag(), 0, 4, getActivity().getClass().getSimpleName());
                } else {
                    showFriendOptionsDialog((int) friendAvatarThree.getTag(), 3);
                }
                break;
            }
            case R.id.profile_user_card_friend_avatar_four: {
                if (targetUserId != MasterManager.getMasterId()) {
                    FriendHomeUI.startActivity(getActivity(), (int) friendAvatarFour.getTag(), 0, 4, getActivity().getClass().getSimpleName());
                } else {
                    showFriendOptionsDialog((int) friendAvatarFour.getTag(), 4);
                }
                break;
            }
            // Copies the text of the id view, which refreshUserCard sets to the target id.
            case R.id.user_id_or_name_first: {
                ClipboardUtils.copyToClipboard("userId", userIdText.getText());
                ToastUtil.showToast(R.string.common_copy_success);
                break;
            }
            case R.id.bt_track: {
                onTrackClick(getContext(), targetUserId);
                break;
            }
            case R.id.view_cp: {
                onCoupleClick();
                break;
            }
            // The master opens the praise list with the count currently shown. On another card a
            // score of 1 allows a praise: the animation runs only while praised is true, and from
            // entry 15 the request carries 1 instead of 0. Any other score shows the once-a-day
            // toast.
            case R.id.profile_user_praise_layout: {
                if (targetUserId == MasterManager.getMasterId()) {
                    ProfilePraiseUI.start(getContext(), praiseCountText.getText().toString());
                } else {
                    if (praiseInfo == null) return;
                    if(praiseInfo.getScore() == 1){
                        //未赠送过点赞，才有点赞动画
                        if(praised){
                            praiseAnimView.showRandomPraise();
                            praised = false;
                        }
                        if (userCardFrom == 15) {
                            UserCardApi.cardPraise(MasterManager.getMasterName(), targetUserId, 1);
                        } else {
                            UserCardApi.cardPraise(MasterManager.getMasterName(), targetUserId, 0);
                        }
                    }else {
                        showToast("每天只能给对方点一个赞哦");
                    }
                }
                break;
            }

            // Online maps to type 2, wealth to 3 and glamour to 1 for openGradeDetail.
            case R.id.profile_online_grade_layout:
                openGradeDetail(2);
                break;

            case R.id.profile_wealth_grade_layout:
                openGradeDetail(3);
                break;

            case R.id.profile_glamour_grade_layout:
                openGradeDetail(1);
                break;

            default:
                break;
        }
    }

    /**
     * On the master's card nothing happens until coupleInfo for this user has loaded; without a
     * partner it opens the invite screen, otherwise it acts on the pair. On another card the pair
     * is (master, target) when CoupleState marks the target as a couple user, otherwise (target,
     * partner).
     */
    private void onCoupleClick() {
        if (MasterManager.isMaster(targetUserId)) {
            if (coupleInfo != null && coupleInfo.getUserId() == targetUserId) {
                if (coupleInfo.getPartnerId() == 0) {
                    CoupleInviteUI.start(getActivity());
                } else {
                    sendCoupleAction(targetUserId, coupleInfo.getPartnerId());
                }
            }
        } else {
            if (CoupleState.isCoupleUser(targetUserId)) {
                sendCoupleAction(MasterManager.getMasterId(), targetUserId);
            } else {
                sendCoupleAction(targetUserId, coupleInfo.getPartnerId());
            }
        }
    }

    /**
     * Only logs analytics event 6.
     */
    private void sendCoupleAction(int localId, int remoteId) {
        AnalyticsLogger.logEvent(6);
    }

    /**
     * Scans the target card's relation list for the master id, so a list with an entry whose
     * relation id equals the master id returns true; a null list returns false.
     */
    private boolean isFriendOfMaster(int userId) {
        UserCard userCard = UserCardManager.getOrCreateCard(userId);
        if (userCard.getUserRelationList() == null) return false;
        List<UserRelationFriend> friendList = userCard.getUserRelationList();
        for (int i = 0; i < friendList.size(); i++) {
            if (friendList.get(i).getRelationId() == MasterManager.getMasterId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs the target to be in the master's friend list. A friend already linked to the master
     * gets a toast; any other friend gets a confirm dialog, shown only while the activity is
     * running; a non-friend gets a different toast.
     */
    private void requestFriendRelation(int userId) {
        Friend friend = FriendManager.getFriend(userId);
        if (friend != null) {
            if (!isFriendOfMaster(userId)) {
                if (ActivityHelper.isActivityRunning(getActivity())) {
                    AlertDialog2.AlertDialogBuilder alertDialogBuilder = new AlertDialog2.AlertDialogBuilder();
                    alertDialogBuilder.setMessageRes(R.string.profile_relation_apply_text).setPositiveButtonRes(R.string.common_ok, (view, isUserPressPositive) -> sendRelationApply(userId, view, isUserPressPositive)).setNegativeButtonRes(R.string.common_cancel, null).build(false).show(getChildFragmentManager(), "alert_relation_apply");
                }
            } else {
                showToast(R.string.profile_relation_is_friend);
            }
        } else {
            showToast(R.string.profile_relation_apply);
        }
    }

    /**
     * Sends the relation request as a plain text message to the user and then shows a toast; the
     * dialog's view and button flag are not read.
     */
    private void sendRelationApply(int userId, View view, boolean isUserPressPositive) {
        Message2 textMessage = new Message2();
        textMessage.setSendType(0);
        textMessage.addData(new TextData(getString(R.string.profile_relation_apply_message)));
        MessageManager.sendMessageRaw(userId, textMessage);
        showToast(R.string.profile_relation_apply_tost);
    }

    /**
     * For request 6709 with RESULT_OK, an uploading dialog is shown for up to 15000 ms, and on
     * timeout its action shows an upload-failure toast. A 40030033 reply dismisses it earlier.
     * With no network the method returns before forwarding the result or calling super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 6709 && resultCode == Activity.RESULT_OK) {
            if (!NetworkHelper.isAvailable(getActivity())) {
                showToast(R.string.common_network_unavailable);
                return;
            }
            showWaitingDialog(R.string.common_uploading, 15000, new WaitingDialog.DialogAction() {
                @Override
                public void onAction() {
                    showToast(R.string.common_upload_failed);
                }
            });
        }
        // Every result goes to BackgroundPhotoHelper, and the cast requires the host activity to
        // be a BaseActivity2.
        BackgroundPhotoHelper.onSelectResult((BaseActivity2) getActivity(), requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Skipped when the fragment is not added or is detached, because the callback can arrive after
     * the views are gone.
     */
    @Override
    public void onGetUserCard(UserCard userCard) {
        if (!isAdded() || isDetached()) return;
        if (userCardFrom != 7) {
            voiceIntroView.setVisibility(userCard.getVoiceIntroState() == 0 ? View.GONE : View.VISIBLE);
        }
        // The area is hidden first and shown only when it is non-empty; the placeholder text set
        // for an empty area stays hidden.
        areaText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(userCard.getArea())) {
            areaText.setVisibility(View.VISIBLE);
            areaText.setText(userCard.getArea());
        } else {
            areaText.setText(getString(R.string.moment_location_secret));
        }
        bindVoiceIntro(userCard);
        // On the master's own reduced card (entry 7), only the voice and area parts above are
        // refreshed.
        if (targetUserId == MasterManager.getMasterId()) {
            if (getArguments().getInt("userCardFrom") == 7) {
                return;
            }
        }
        updateGenderAndAge();
        updateUserNameViews();
        updateSignature();
        updateHonorCounts();
        updateConstellation();
        updateSuperAccountIcon();
        loadBackgroundImage();
        if (!MasterManager.isMaster(targetUserId)) {
            refreshNetworkState();
        } else {
            updateOrnamentAvatar(OrnamentCache.getMasterVersion(1));
        }
    }

    /**
     * Parses the cached birthday and shows the constellation ConstellationUtil derives from that
     * date.
     */
    private void updateConstellation(){
        UserCard userCard = UserCardManager.getOrCreateCard(targetUserId);
        Date birthday = DateUtil.parseDate(userCard.getBirthday());
        String constellationStr = ConstellationUtil.get(birthday);
        constellationText.setText(constellationStr);
    }

    /**
     * 更新魅力、在线、财富等级
     */
    private void updateHonorCounts() {
        // Each of the three config tables may be null, and when one is, that level's icon and text
        // keep their previous content.
        UserHonor userHonor = UserHonorCache.getHonor(targetUserId);
        CharmLevelConfig charmLevelConfig = ConfigTableManager.INSTANCE.getTable(CharmLevelConfig.class);
        if (charmLevelConfig != null) {
            charmLevelConfig.showLevelBadge(charmIcon, userHonor.getCharm(), true);
            charmLevelConfig.setPrefixedLevelText(charmCountText, userHonor.getCharm(), "魅力 ");
        }
        GradeLevelConfig onlineLevelConfig = ConfigTableManager.INSTANCE.getTable(GradeLevelConfig.class);
        if (onlineLevelConfig != null) {
            onlineLevelConfig.bindLevelViewsByMinutes(onlineIcon, null, userHonor.getOnlineMinutes(), true);
            onlineLevelConfig.setLevelTextWithPrefix(onlineCountText, userHonor.getOnlineMinutes(), "在线 ");
        }
        WealthLevelConfig wealthLevelConfig = ConfigTableManager.INSTANCE.getTable(WealthLevelConfig.class);
        if (wealthLevelConfig != null) {
            WealthLevelConfig.showWealthLevel(wealthIcon, null, wealthLevelConfig.getLevel(userHonor.getWealth()), true);
            wealthLevelConfig.setLevelLabel(wealthCountText, userHonor.getWealth(), "财富 ");
        }
    }

    /**
     * Only the noble badge is updated from this callback; the other honor views read
     * UserHonorCache in updateHonorCounts.
     */
    @Override
    public void onGetUserHonor(UserHonor userHonor) {
        FriendUiHelper.loadBadge(nobleIconView, userHonor.getNoble());
    }

    /**
     * In the handlers below, arg1 of 0 is the result that triggers a refresh, and arg2, or arg1 in
     * some cases, carries the user id compared with targetUserId. Every case returns false.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Reloads the full card and redraws the avatar ornament from the master cache or from
            // ornamentId.
            case 40030002: {
                if (msg.arg1 == 0 && msg.arg2 == targetUserId) {
                    FriendUiHelper.queryUserCard(targetUserId, new UserInfoDispatcher(this), 0);
                    if (targetUserId == MasterManager.getMasterId()) {
                        updateOrnamentAvatar(OrnamentCache.getMasterVersion(1));
                    } else {
                        updateOrnamentAvatar(ornamentId);
                    }
                }
                break;
            }
            case 40030004: {
                // Closes any waiting dialog and redraws the online and network icon from the
                // cached card.
                if (msg.arg1 == 0 && msg.arg2 == targetUserId) {
                    dismissWaitingDialog();
                    refreshNetworkState();
                }
                break;
            }
            case 40030005: {
                if (targetUserId == MasterManager.getMasterId() && msg.arg1 == 0) {
                    updateOrnamentAvatar(OrnamentCache.getMasterVersion(1));
                }
                break;
            }
            case 40030010: {
                if (MasterManager.isMaster(targetUserId) && msg.arg1 == 0) {
                    FriendUiHelper.queryUserCard(targetUserId, new UserInfoDispatcher(this), 0);
                }
                break;
            }
            case 40030033: {
                // Always closes the waiting dialog shown by onActivityResult, but shows the
                // failure toast only for the master's own reply with a non-zero arg1.
                dismissWaitingDialog();
                if (msg.arg2 == MasterManager.getMasterId() && msg.arg1 != 0) {
                    showToast(R.string.profile_upload_background_failed);
                }
                break;
            }
            case 40030038: {
                // arg1 carries the fan count itself.
                updateFansCount(msg.arg1);
                break;
            }
            case 40030055:
            case 40030057: {
                // Both ids carry ProfileStats in obj, which becomes the state used by the praise
                // click.
                if (msg.arg1 == 0 && msg.obj != null) {
                    praiseInfo = (ProfileStats) msg.obj;
                    updatePraiseView();
                }
                break;
            }
            case 40060001: {
                if (msg.arg2 == targetUserId && msg.arg1 == 0) {
                    refreshNetworkState();
                }
                break;
            }
            case 40060003: {
                if (msg.arg2 == targetUserId && msg.arg1 == 0) {
                    updateUserNameViews();
                    doNothing();
                    // Re-queries the chat setting between the master and this user after a
                    // successful update of this user's data.
                    UserCardApi.queryUserChatSetting(MasterManager.getMasterId(), targetUserId);
                }
                break;
            }
            case 40060004: {
                if (msg.arg1 == 0 && msg.arg2 == targetUserId) {
                    // Requests the relation list again and redraws the slots, names and network
                    // state from the cache right away.
                    FriendApi.queryUserRelation(targetUserId);
                    updateFriendViews();
                    updateUserNameViews();
                    doNothing();
                    refreshNetworkState();
                }
                break;
            }
            case 40060005: {
                if (msg.arg1 == 0) {
                    showToast(R.string.friends_toast_add_blacklist_success);
                } else {
                    showToast(R.string.common_network_poor);
                }
                break;
            }
            case 40060006: {
                if (msg.arg1 == 0) {
                    updateUserNameViews();
                }
                break;
            }
            case 40060011: {
                if (msg.arg1 == 0) {
                    updateUserNameViews();
                    updateFriendViews();
                } else if (msg.arg1 == 1020047) {
                    ToastUtil.showToast(R.string.common_contain_sensitive_word);
                }
                break;
            }
            case 40060026: {
                if (msg.arg1 == 0) {
                    updateFriendViews();
                }
                break;
            }
            case 40110008: {
                int state = msg.arg1;
                if (state == 0) {
                    showToast(R.string.call_apply_request_ok);
                } else if (state == 1020052) {
                    showToast(R.string.call_apply_old_version_label);
                } else {
                    showToast(R.string.call_apply_request_fail);
                }
                break;
            }
            case 40110010: {
                if (msg.arg1 == 0) {
                    // The chat setting is queried once for each record whose applied-to id matches
                    // the target, so duplicate records cause duplicate queries; null records are
                    // skipped.
                    List<ApplyRecord> applyRecordList = (List<ApplyRecord>) msg.obj;
                    Iterator<ApplyRecord> iterator = applyRecordList.iterator();
                    while (iterator.hasNext()) {
                        ApplyRecord applyRecord = iterator.next();
                        if (applyRecord != null && applyRecord.getBeApplyId() == targetUserId) {
                            UserCardApi.queryUserChatSetting(MasterManager.getMasterId(), targetUserId);
                        }
                    }
                }
                break;
            }
            case 40230001: {
                onTrackResult(msg.arg1);
                break;
            }
            case 40300002: {
                // arg2 is the ornament type and arg1 the item id, where 0 means "use the master
                // cache". With both at 0, the avatar falls back to ornamentId and the pendants are
                // cleared.
                int pendantType = msg.arg2;
                if (pendantType == 2) {
                    updateFriendPendants(msg.arg1 == 0 ? OrnamentCache.getMasterVersion(pendantType) : msg.arg1);
                } else if (pendantType == 1) {
                    updateOrnamentAvatar(msg.arg1 == 0 ? OrnamentCache.getMasterVersion(pendantType) : msg.arg1);
                }
                if (msg.arg1 == 0 && msg.arg2 == 0) {
                    updateOrnamentAvatar(ornamentId);
                    updateFriendPendants(0);
                }
                break;
            }
            case 40300005: {
                // The category's selected item overrides arg1 when there is one; type 2 updates
                // the pendants and type 1 updates the avatar.
                if (msg.arg2 != 0) {
                    OrnamentCategory category = OrnamentHelper.getManager().getCategory(msg.arg2);
                    int res = msg.arg1;
                    if (category != null && msg.arg2 != 0 && category.getSelected() != null) {
                        res = category.getSelected().getItemId();
                    }
                    if (msg.arg2 == 2) {
                        updateFriendPendants(res);
                    } else if (msg.arg2 == 1) {
                        updateOrnamentAvatar(res);
                    }
                }
                break;
            }
            case 40300006: {
                if (msg.arg1 == targetUserId) {
                    // Rank 1 items set and show the avatar ornament, and rank 2 items set the
                    // pendants; when several items share a rank, the last one wins.
                    List<ShopItemInfo> itemInfoList = (List<ShopItemInfo>) msg.obj;
                    for (ShopItemInfo itemInfo : itemInfoList) {
                        if (itemInfo.getRank() == 1) {
                            ornamentId = itemInfo.getId();
                            updateOrnamentAvatar(ornamentId);
                        } else if (itemInfo.getRank() == 2) {
                            updateFriendPendants(itemInfo.getId());
                        }
                    }
                }
                break;
            }
            //获取宠物信息
            case 40320001: {
                PetExpInfo petExpInfo = (PetExpInfo) msg.obj;
                // Only replies for this target are used. A pet id above 0 loads its detail
                // asynchronously; a zero id or a failed reply hides the pet house.
                if (petExpInfo != null && petExpInfo.getPeerId() == targetUserId) {
                    if (msg.arg1 == 0) {
                        this.petExpInfo = petExpInfo;
                        if (petExpInfo.getPetId() > 0) {
                            MessageHelper.getPetInfo(this.petExpInfo.getPetId(), true, detail -> onPetDetailLoaded(detail));
                        } else {
                            petHouseLayout.setVisibility(View.GONE);
                        }
                    } else {
                        petHouseLayout.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case 40320002: {
                // When the master's pet is back (reason 0, the case that marks unread pet
                // messages), the pet state is re-queried, except on the reduced card.
                if(MasterManager.isMaster(targetUserId)){
                    PetMessageInfo petMessageInfo = (PetMessageInfo) msg.obj;
                    if(petMessageInfo!=null && petMessageInfo.getReason()==0 && userCardFrom!=7){
                        PetRequests.queryPetState(targetUserId);
                    }
                }
                break;
            }
            case 40320010: {
                // Calls showPetView, which needs both pet objects.
                showPetView();
                break;
            }
            case 40320011: {
                // Success updates the pet's numbers and the food view; 1020056 shows the traveling
                // toast, and 1020055 shows the same full-vitality tip as onFoodClick.
                if (msg.arg1 == 0) {
                    PetFeedInfo petFeedInfo = (PetFeedInfo) msg.obj;
                    refreshPetHouse(petFeedInfo);
                } else if (msg.arg1 == 1020056) {
                    ToastUtil.showToast(R.string.pet_feed_traveling);
                } else if (msg.arg1 == 1020055) {
                    if (petHouseLayout != null) {
                        petHouseLayout.onFeedResult(2, targetUserId);
                    }
                }
                break;
            }
            case 40320012: {
                // Pet state is re-queried unless this is the reduced card, the same rule
                // refreshUserCard follows.
                if(userCardFrom!=7) {
                    PetRequests.queryPetState(targetUserId);
                }
                break;
            }
            case 40320018: {
                if (targetUserId == msg.arg1 && userCardFrom != 7) {
                    PetRequests.queryPetState(targetUserId);
                }
                break;
            }
            case 40320020: {
                if(msg.arg1 == targetUserId){
                    petHouseLayout.updateTipsDefault(petExpInfo,petUser);
                }
                break;
            }
            case 40710001: {
                // Couple info is applied only when ActivityMessageHelper accepts the message for
                // this activity.
                if (msg.arg1 == 0 && ActivityMessageHelper.isMessageForActivity(getActivity(), msg)) {
                    updateCoupleInfo(msg);
                }
                break;
            }
            case 40710007: {
                if (msg.arg1 == 0) {
                    checkCoupleUpdate(msg);
                }
                break;
            }
            case 40710013: {
                // Re-requests the couple data for the master's own card when arg2 is 1.
                if (MasterManager.isMaster(targetUserId) && msg.arg2 == 1) {
                    CoupleState.reportHonorFor(targetUserId);
                }
                break;
            }
            case 40710014: {
                onCoupleStateChanged(msg);
                break;
            }
            default: {
            }
        }
        return false;
    }

    /**
     * The detail is kept only while petExpInfo is set. State 2 shows the pet at once; otherwise
     * PetResManager checks the pet's resource version before deciding.
     */
    private void onPetDetailLoaded(PetDetailInfo detail) {
        if (detail != null && petExpInfo != null) {
            petUser = detail;
            if (petExpInfo.getState() == 2) {
                showPetView();
            } else {
                PetResManager.checkResVersion(petExpInfo.getPetType(), petUser.getRank(), ready -> onPetResourceChecked(detail, ready));
            }
        }
    }

    /**
     * When the check reports ready, the resources are downloaded and the view is not shown here;
     * otherwise the pet is shown straight away.
     */
    private void onPetResourceChecked(PetDetailInfo detail, Boolean ready) {
        if (ready) {
            PetResManager.downloadPetRes(petExpInfo.getPetType(), detail.getRank());
        } else {
            showPetView();
        }
    }

    // Intentionally empty
    private void doNothing() {

    }

    /**
     * On the master's own card the couple data is re-requested when the changed partner id in arg2
     * matches the loaded partner.
     */
    private void checkCoupleUpdate(Message msg) {
        if (targetUserId == MasterManager.getMasterId()) {
            if (coupleInfo != null && coupleInfo.getPartnerId() == msg.arg2) {
                CoupleState.reportHonorFor(MasterManager.getMasterId());
            }
        }
    }

    /**
     * Same rule as checkCoupleUpdate, applied only when arg1 is 0.
     */
    private void onCoupleStateChanged(Message msg) {
        if (msg.arg1 == 0) {
            if (targetUserId == MasterManager.getMasterId()) {
                if (coupleInfo != null && coupleInfo.getPartnerId() == msg.arg2) {
                    CoupleState.reportHonorFor(MasterManager.getMasterId());
                }
            }
        }
    }

    /**
     * Draws everything it can from the caches first, then sends the server queries, whose replies
     * redraw through handleMessage. The entry-code layout is applied before filling so hidden
     * parts stay hidden.
     */
    private void refreshUserCard() {
        userIdText.setText("" + targetUserId);
        updateProfileLayoutByFrom();
        if (!MasterManager.isMaster(targetUserId)) {
            refreshNetworkState();
            doNothing();
        }
        UserCard userCard = UserCardManager.getOrCreateCard(targetUserId);

        // Cards of type 2 skip gender and age, constellation, the super-account icon, the friend
        // slots and the voice-state snapshot.
        if (userCard.getCardType() != 2) {
            updateGenderAndAge();
            updateConstellation();
            updateSuperAccountIcon();
            updateFriendViews();
            voiceIntroState = userCard.getVoiceIntroState();
        }
        updateUserNameViews();
        updateSignature();
        updateHonorCounts();

        if (7 != userCardFrom) {
            UserCardApi.queryAccompanyApproachId(targetUserId);

            if (targetUserId == MasterManager.getMasterId())
                updateFriendPendants(OrnamentCache.getMasterVersion(2));


        }

        bindVoiceIntro(UserCardManager.getOrCreateCard(targetUserId));
        // Network queries are sent only when the app has started, the master is online and the
        // device is connected; otherwise the card shows cached data only.
        if (AppManager.isAppStarted() && MasterManager.isUserOnline() && NetworkHelper.isConnected(getActivity())) {
            FriendUiHelper.queryUserCard(targetUserId, new UserInfoDispatcher(this), 0);

            FriendApi.getFriendOnlineState(targetUserId);
            FriendApi.queryUserRelation(targetUserId);

            if(MasterManager.isMaster(targetUserId))
                CurrencyApi.getCurrencyInfo(MasterManager.getMasterId(), targetUserId);
        }

        loadBackgroundImage();
        UserCardApi.queryAccompanyApproachId(targetUserId);

        if (targetUserId != MasterManager.getMasterId())
            updateOrnamentAvatar(ornamentId);
        else
            updateOrnamentAvatar(OrnamentCache.getMasterVersion(1));

        // Registers the four like drawables that showRandomPraise picks from.
        preloadLikeIcons();

        if (userCardFrom != 7) {
            PetRequests.queryPetState(targetUserId);
        }

        if (MasterManager.isMaster(targetUserId)) {
            RedDotManager.refreshEveryDot();
        }
        updateCoupleVisibility();
    }

    private void preloadLikeIcons() {
        praiseAnimView.addPraise(R.drawable.icon_room_like_blue);
        praiseAnimView.addPraise(R.drawable.icon_room_like_pink);
        praiseAnimView.addPraise(R.drawable.icon_room_like_red);
        praiseAnimView.addPraise(R.drawable.icon_room_like_yellow);
    }

    /**
     * Starts hidden; updateCoupleInfo shows it when a matching 40710001 reply arrives, and the
     * reduced card never requests that data.
     */
    private void updateCoupleVisibility() {
        coupleProfileView.setVisibility(View.GONE);
        if (userCardFrom != 7) {
            CoupleState.reportHonorFor(targetUserId);
        }
    }

    /**
     * An empty signature shows the default text. A non-empty one is parsed for emoji, and both
     * branches set the same text.
     */
    private void updateSignature() {
        String signature = UserCardManager.getOrCreateCard(targetUserId).getSignature();
        signatureText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(signature)) {
            SpannableStringBuilder builder = ParseIOSEmoji.getContainFaceString(getActivity(), signature, ParseIOSEmoji.EmojiType.SMALL);
            if (MasterManager.isMaster(targetUserId)) {
                signatureText.setText(builder);
            } else {
                signatureText.setText(builder);
            }
        } else {
            signatureText.setText(R.string.profile_no_signature_text);
        }
    }

    /**
     * Entry 1 hides only the remark. Entry 7 makes the root a DoNothingLayout with its flag set,
     * hides the name, remark, card, praise and voice views, and shrinks the background to 220 dp
     * and its anchor to 180 dp, converted to pixels.
     */
    private void updateProfileLayoutByFrom() {
        switch (userCardFrom) {
            case 1:
                remarkText.setVisibility(View.GONE);
                break;
            case 7:
                rootView.setDoNothing(true);
                userNameText.setVisibility(View.GONE);
                remarkText.setVisibility(View.GONE);
                userCardLayout.setVisibility(View.GONE);
                praiseTotalLayout.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) blurAvatarBackground.getLayoutParams()).height = ViewHelper.dp2px(getContext(), 220.0f);
                ((RelativeLayout.LayoutParams) blurAvatarPosition.getLayoutParams()).height = ViewHelper.dp2px(getContext(), 180.0f);
                voiceIntroView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void refreshNetworkState() {
        updateNetworkState();
    }

    private void loadVisitorCount() {
        profileViewModel.loadGiftCount(targetUserId);
    }

    /**
     * State 0 hides the view. Otherwise the click listener captures this UserCard, so each call
     * replaces the listener with one bound to the newer card.
     */
    private void bindVoiceIntro(UserCard userCard) {
        if (userCard == null) return;

        if (userCard.getVoiceIntroState() == 0) {
            voiceIntroView.setVisibility(View.GONE);
        } else {
            voiceIntroView.setEnabled(true);
            voiceIntroView.setOnClickListener(new View.OnClickListener() {
                // Plays only while the fragment is resumed; a failed download always shows a
                // toast.
                private void onVoiceDownloaded(boolean success, String path, int state) {
                    if (success) {
                        if (resumed) {
                            voiceIntroView.playAudio(path);
                        }
                        return;
                    }

                    UserCardFragment.this.showToast(getString(R.string.common_toast_dowload_failed));
                }

                @Override
                public void onClick(View v) {
                    // Any other audio in the AudioPlayerManager is stopped before this view
                    // toggles.
                    AudioPlayerManager.getInstance().stop2();
                    // Play and download happen only when isPlaying() is false; in the other
                    // case this click stops the audio.
                    if (!voiceIntroView.isPlaying()) {
                        // Uses the local file when its state matches the snapshot; a changed state
                        // or a missing file needs a connected network to download again.
                        if (voiceIntroState == userCard.getVoiceIntroState() && AttachManager.hasVoiceIntro(targetUserId)) {
                            voiceIntroView.playAudio(AttachManager.getVoiceIntroPath(targetUserId));
                        } else {
                            if (!NetworkHelper.isConnected(getActivity())) {
                                showToast(R.string.common_network_unavailable);
                                return;
                            }
                            AttachManager.downloadVoiceIntro(targetUserId, userCard.getVoiceIntroState(), (success, path, state) -> {
                                onVoiceDownloaded(success, path, state);
                            });
                        }
                    } else {
                        voiceIntroView.stopAudio();
                    }
                }
            });
        }
    }

    //更新头像挂件
    private void updateFriendPendants(int pendantId) {
        loadPendant(R.id.profile_user_card_friend_pendent_one, pendantId, 1);
        loadPendant(R.id.profile_user_card_friend_pendent_two, pendantId, 2);
        loadPendant(R.id.profile_user_card_friend_pendent_three, pendantId, 3);
        loadPendant(R.id.profile_user_card_friend_pendent_four, pendantId, 4);
    }

    private void loadPendant(int viewId, int pendantId, int index) {
        WebImageProxyView imageView = rootView.findViewById(viewId);
        AvatarManager.loadOrnamentCallback(pendantId, imageView, index);
    }

    /**
     * VIP users clear at once. Others continue only when CoinManager.showDialogIfNotEnough returns
     * false; then the tip dialog is shown if tips are enabled, or the track is cleared directly.
     * The server result arrives as 40230001.
     */
    private void onTrackClick(Context context, int userId) {
        if (MasterManager.getMaster().isVip()) {//VIP直接偷偷追踪
            SettingsApi.clearTrack(userId);
            trackButton.setVisibility(View.GONE);
        } else {
            if (!CoinManager.showDialogIfNotEnough(getContext(), 3)) {
                if (UserSettings.isClearTrackTipsEnabled()) {
                    showClearTrackDialog(userId);
                } else {
                    SettingsApi.clearTrack(userId);
                    trackButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Does nothing until both pet objects are loaded; only the master's own card shows the
     * unread-message view.
     */
    private void showPetView() {
        LogUtil.info("user card fragment show pet view");
        if(petExpInfo!=null && petUser!=null){
            petHouseLayout.setVisibility(View.VISIBLE);
            petHouseLayout.updateTipsForState(petExpInfo,petUser);
            if (MasterManager.isMaster(targetUserId)) {
                petHouseLayout.updateUnreadMsgView();
            } else {
                petHouseLayout.hideUnreadMsg();
            }
        }
    }
    /**
     * Applies the feed result only when it is for the loaded pet, then redraws the food and shows
     * feed result type 1.
     */
    private void refreshPetHouse(PetFeedInfo petFeedInfo) {
        if (petFeedInfo != null) {
            if(petUser != null && petUser.getPetId() == petFeedInfo.getPetId()){
                petUser.setExp(petFeedInfo.getFeedCount());
                petUser.setExp(petFeedInfo.getExp());
                petHouseLayout.showFood(petUser);
                petHouseLayout.onFeedResult(1, targetUserId);
            }
        }
    }

    /**
     * Entry 1 always shows the card's own name. Otherwise, a friend with a non-empty friend name
     * shows that name with the card name in the remark line below; a non-friend or a friend
     * without one shows the card name and hides the remark. An empty card name leaves the previous
     * text.
     */
    private void updateUserNameViews() {
        Friend friend = FriendManager.getFriend(targetUserId);
        UserCard userCard = UserCardManager.getOrCreateCard(targetUserId);
        if (userCardFrom != 1) {
            if (friend == null) {//非好友
                remarkText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(userCard.getUserName())) {
                    setEllipsizedText(userNameText, userCard.getUserName());
                }
            } else {//好友
                if (!TextUtils.isEmpty(friend.getUserName())) {
                    remarkText.setVisibility(View.VISIBLE);
                    String name = String.format(getString(R.string.profile_friend_user_name), userCard.getUserName());
                    setEllipsizedText(userNameText, friend.getUserName());
                    setEllipsizedText(remarkText, name);
                } else {
                    remarkText.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(userCard.getUserName())) {
                        setEllipsizedText(userNameText, userCard.getUserName());
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(userCard.getUserName())) {
                setEllipsizedText(userNameText, userCard.getUserName());
            }
        }
    }

    /**
     * Emoji are parsed first, then the text is ellipsized to fit 220 within
     * ViewHelper.setEllipsize.
     */
    private void setEllipsizedText(TextView textView, String text) {
        ViewHelper.setEllipsize(textView, ParseIOSEmoji.getContainFaceString(getActivity(), text, ParseIOSEmoji.EmojiType.SMALL), 220.0f);
    }

    private void updateSuperAccountIcon() {
        UserHonor honor = UserHonorCache.getHonor(targetUserId);
        // Any non-zero super-account value shows the icon.
        if (honor.getSuperAccount() != 0) {
            superAccountIcon.setVisibility(View.VISIBLE);
        } else {
            superAccountIcon.setVisibility(View.GONE);
        }
    }

    private void updateGenderAndAge() {
        UserCard userCard = UserCardManager.getOrCreateCard(targetUserId);
        FriendUiHelper.setProfileGenderBg(genderAgeText, userCard.getGenderType());
        // Ages below 1 are shown as 1, so a birthday giving 0 displays "1".
        String ageString = String.valueOf(DateUtil.birthdayToAge(userCard.getBirthday()));
        if (DateUtil.birthdayToAge(userCard.getBirthday()) < 1) {
            ageString = String.valueOf(1);
        }
        genderAgeText.setText(ageString);
    }

    /**
     * Clears all four slots first, so a relation removed since the last call disappears. The list
     * is copied, so the loop reads a fixed snapshot. Relation types outside 1 to 4 are ignored,
     * and a repeated type is overwritten by the later entry.
     */
    private void updateFriendViews() {
        resetFriendViews();
        UserCard userCard = UserCardManager.getOrCreateCard(targetUserId);
        if (userCard.getUserRelationList() == null) return;
        List<UserRelationFriend> friendList = new ArrayList<>(userCard.getUserRelationList());
        for (int i = 0; i < friendList.size(); i++) {
            UserRelationFriend friend = friendList.get(i);
            switch (friend.getRelationType()) {
                case 1:
                    WebImageFacade.getEmptyDisplayCompanion().displayAvatar(
                            friend.getRelationId(), friendAvatarOne);
                    friendNameOne.setText(friend.getRelationRemark());
                    friendSelectOne.setVisibility(View.INVISIBLE);
                    friendAvatarOne.setVisibility(View.VISIBLE);
                    friendAvatarOne.setTag(friend.getRelationId());
                    break;
                case 2:
                    WebImageFacade.getEmptyDisplayCompanion().displayAvatar(
                            friend.getRelationId(), friendAvatarTwo);
                    friendNameTwo.setText(friend.getRelationRemark());
                    friendSelectTwo.setVisibility(View.INVISIBLE);
                    friendAvatarTwo.setVisibility(View.VISIBLE);
                    friendAvatarTwo.setTag(friend.getRelationId());

                    break;
                case 3:
                    WebImageFacade.getEmptyDisplayCompanion().displayAvatar(
                            friend.getRelationId(), friendAvatarThree);
                    friendNameThree.setText(friend.getRelationRemark());
                    friendSelectThree.setVisibility(View.INVISIBLE);
                    friendAvatarThree.setVisibility(View.VISIBLE);
                    friendAvatarThree.setTag(friend.getRelationId());
                    break;
                case 4:
                    WebImageFacade.getEmptyDisplayCompanion().displayAvatar(
                            friend.getRelationId(), friendAvatarFour);
                    friendNameFour.setText(friend.getRelationRemark());
                    friendSelectFour.setVisibility(View.INVISIBLE);
                    friendAvatarFour.setVisibility(View.VISIBLE);
                    friendAvatarFour.setTag(friend.getRelationId());
                    break;
            }
        }
    }

    /**
     * The icon is hidden for the master and for offline users; network type 1 shows the 4G icon
     * and every other type shows the Wi-Fi icon.
     */
    private void updateNetworkState() {
        networkStateIcon.setVisibility(View.GONE);
        if (MasterManager.isMaster(targetUserId)) return;
        UserCard userCard = UserCardManager.getOrCreateCard(targetUserId);
        if (userCard.isOnline()) {
            networkStateIcon.setVisibility(View.VISIBLE);
            int iconRes = userCard.getNetworkType() == 1 ? R.drawable.profile_4g_state_icon : R.drawable.profile_wifi_state_icon;
            networkStateIcon.setImageResource(iconRes);
        }
    }

    /**
     * Puts every slot back to its empty state: placeholder visible, avatar invisible and name
     * blank.
     */
    private void resetFriendViews() {
        friendSelectOne.setVisibility(View.VISIBLE);
        friendAvatarOne.setVisibility(View.INVISIBLE);
        friendNameOne.setText("");
        friendSelectTwo.setVisibility(View.VISIBLE);
        friendAvatarTwo.setVisibility(View.INVISIBLE);
        friendNameTwo.setText("");
        friendSelectThree.setVisibility(View.VISIBLE);
        friendAvatarThree.setVisibility(View.INVISIBLE);
        friendNameThree.setText("");
        friendSelectFour.setVisibility(View.VISIBLE);
        friendAvatarFour.setVisibility(View.INVISIBLE);
        friendNameFour.setText("");
    }

    /**
     * The cast assumes obj is a CpHouseInfo, and replies for other users are ignored. The master's
     * card always shows the couple view, with the fly animation only when there is a partner.
     * Another user's card shows both only when there is a partner and isShow is 1.
     */
    private void updateCoupleInfo(Message msg) {
        CpHouseInfo coupleHouseInfo = (CpHouseInfo) msg.obj;
        if (coupleHouseInfo.getUserId() == targetUserId) {
            coupleInfo = coupleHouseInfo;
            if (MasterManager.isMaster(targetUserId)) {
                coupleProfileView.setVisibility(View.VISIBLE);
                if (coupleInfo.getPartnerId() != 0) {
                    lastAccompanyView.setVisibility(View.VISIBLE);
                    lastAccompanyView.startFly();
                } else {
                    lastAccompanyView.stopFly();
                    lastAccompanyView.setVisibility(View.GONE);
                }
                coupleProfileView.setCouple(targetUserId, coupleInfo.getPartnerId());
            } else {
                if (coupleInfo.getPartnerId() != 0) {
                    if (coupleHouseInfo.getIsShow() == 1) {
                        coupleProfileView.setVisibility(View.VISIBLE);
                        coupleProfileView.setCouple(targetUserId, coupleInfo.getPartnerId());
                        lastAccompanyView.setVisibility(View.VISIBLE);
                        lastAccompanyView.startFly();
                    } else {
                        lastAccompanyView.stopFly();
                        lastAccompanyView.setVisibility(View.GONE);
                    }
                } else {
                    lastAccompanyView.stopFly();
                    lastAccompanyView.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Formats the count from the LiveData into the visitor string resource.
     */
    private void showVisitorCount(Integer count) {
        visitorCountText.setText(String.format(getString(R.string.profile_visitor_sum), count));
    }

    /**
     * Counts below 1000, and any negative count, are shown as they are. Larger counts use one
     * decimal of thousands in the default locale: 999 gives "粉丝: 999", 1500 gives "粉丝: 1.5K" and
     * 12345 gives "粉丝: 12.3K".
     */
    private void updateFansCount(int count) {
        double thousands = (count / 1000.0);
        if (count / 1000 <= 0) {
            fansCountText.setText("粉丝: " + count);
        } else {
            fansCountText.setText(String.format("粉丝: %.1fK", thousands));
        }

    }

    private void updatePraiseView() {
        if (praiseInfo == null) return;
        // The number shown is getSentCount; a score of 1 gives the clickable background and
        // re-arms the praise animation, and any other score gives the unclicked background.
        praiseCountText.setText(String.valueOf(praiseInfo.getSentCount()));
        if (praiseInfo.getReceivedCount() == MasterManager.getMasterId()) {
            praiseLayout.setBackgroundResource(R.drawable.user_card_praise_click);
        } else {
            if (praiseInfo.getScore() == 1) {
                praised = true;
                praiseLayout.setBackgroundResource(R.drawable.user_card_praise_click);
            } else {
                praised = false;
                praiseLayout.setBackgroundResource(R.drawable.user_card_praise_unclick);
            }
        }
    }

    /**
     * A card with a background URL loads its "l" variant, center-cropped. Without one, the user's
     * avatar is shown instead with a blur radius of 100.
     */
    private void loadBackgroundImage() {
        UserCard userCard = UserCardManager.getOrCreateCard(targetUserId);
        DisplayOptions options = new DisplayOptions();
        options.setPlaceholderImageResID(R.drawable.default_avatar_failed);
        options.setPlaceholderImageResID(R.drawable.default_avatar_failed);
        options.setScaleType(DisplayScaleType.CENTER_CROP);

        if (!TextUtils.isEmpty(userCard.getBgUrl())) {
            Uri uri = Uri.parse(BackgroundUrl.buildBackgroundUrl(userCard.getBgUrl(), "l"));
            FrescoWebImageEngine.ImageLoaderHolder.getPresenter().display(uri, blurAvatarBackground, options);
        } else {
            options.setBlurRadius(100);
            WebImageFacade.getEmptyDisplayCompanion().displayAvatarWithOptions(targetUserId, blurAvatarBackground, options);
        }
    }

    private void showFriendOptionsDialog(int userId, int relationType) {

        // Item positions 0, 1 and 2 are the "which" values handled by onFriendMenuItemClick.
        String[] item = {getActivity().getString(R.string.chat_room_view_info), getActivity().getString(R.string.profile_editor_myself_profile),
                getActivity().getString(R.string.profile_relation_remove)};
        UserCard userCard = UserCardManager.getOrCreateCard(userId);
        Friend friend = FriendManager.getFriend(userId);
        String name = FriendUiHelper.getNameString(userId, userCard);
        AlertDialog dialog = new CustomAlertDialog.Builder(getActivity()).setTitle(name).setItems(item, (dialogInterface, which) -> onFriendMenuItemClick(userId, friend, relationType, dialogInterface, which)).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 0 opens the friend's home. 1 edits the remark, starting from the name now shown in that
     * slot. 2 clears the relation type and sends the update. Options 1 and 2 do nothing when the
     * user is not in the friend list.
     */
    private void onFriendMenuItemClick(int userId, Friend friend, int relationType, android.content.DialogInterface dialog, int which) {
        if (!NetworkHelper.isAvailable(getActivity())) ToastUtil.showToast(R.string.common_network_unavailable);
        switch (which) {
            case 0://主页
                FriendHomeUI.startActivity(getActivity(), userId, 0, 2, getActivity().getClass().getSimpleName());
                break;
            case 1://备注名称
                if (friend != null) {

                    String relationName = "";
                    switch (relationType) {
                        case 1:
                            relationName = friendNameOne.getText().toString();
                            break;
                        case 2:
                            relationName = friendNameTwo.getText().toString();
                            break;
                        case 3:
                            relationName = friendNameThree.getText().toString();
                            break;
                        case 4:
                            relationName = friendNameFour.getText().toString();
                            break;
                    }
                    RelationFriendEditUI.start(getActivity(), relationType, friend, relationName);
                }
                break;
            case 2://解除关系
                if (friend != null) {
                    friend.setRelationType(0);
                    FriendApi.updateFriend(userId, friend);
                }
                break;
        }
    }

    private void onTrackResult(int status) {
        // Success picks the VIP or non-VIP toast; 1020063 shows the not-enough tip, 1020017 shows
        // the buy-coins dialog, and any other code shows the failure toast.
        if (status == 0) {
            if(MasterManager.getMaster().isVip()){
                showToast(R.string.clear_track2);
            }
            else{
                showToast(R.string.clear_track);
            }

        } else if (status == 1020063) {
            showToast(R.string.clear_track_no_enough_tips);
        }else if (status == 1020017) {
            showCoinNotEnoughDialog();
        }  else {
            showToast(R.string.clear_track_failed);
        }
    }

    private void showClearTrackDialog(int userId) {
        // Builds the confirm dialog by hand: rounded background, outlined cancel button and filled
        // confirm button, a coin icon in the title, and a tappable VIP phrase at the end of the
        // body.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_new_style, null);
        TextView leftBtn = layout.findViewById(R.id.left_btn);
        TextView rightBtn = layout.findViewById(R.id.right_btn);
        leftBtn.setText(getResources().getString(R.string.common_cancel));
        rightBtn.setText(getResources().getString(R.string.common_ok));
        int radius = 8;
        int bgColor = getResources().getColor(cn.velmeria.lmkit.R.color.background_2);
        int textStartRichColor = getResources().getColor(R.color.primary_color);
        int leftColor = getResources().getColor(R.color.full_transparent);
        layout.setBackground(DrawableFactory.createRoundRect(bgColor, ViewHelper.dp2px(getContext(), radius)));
        TextView dialogTitle = layout.findViewById(R.id.dialog_title);
        dialogTitle.setText(getContext().getString(R.string.clear_track_tips));
        SpannableStringBuilder spannableDialogTitle = new SpannableStringBuilder(dialogTitle.getText());
        Drawable coinIcon = getResources().getDrawable(R.drawable.icon_coin);
        coinIcon.setBounds(0, 0,
                coinIcon.getIntrinsicWidth(), coinIcon.getIntrinsicHeight());
        // The icon replaces the two characters that start five from the end of the title, so a
        // 20-character title has characters 15 and 16 replaced.
        int coinStartIndex = dialogTitle.getText().length() - 5;

        spannableDialogTitle.setSpan(new VerticalImageSpan(coinIcon), coinStartIndex, coinStartIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialogTitle.setText(spannableDialogTitle);

        TextView dialogCont = layout.findViewById(R.id.dialog_cont);
        String vip = getResources().getString(R.string.clear_track_tips_desc_str);
        dialogCont.setText(getContext().getString(R.string.clear_track_tips_desc) + " " + vip);
        SpannableStringBuilder clickEfect = new SpannableStringBuilder(dialogCont.getText().toString());
        // lastIndexOf finds the appended copy of the VIP phrase even if the same words appear
        // earlier in the body.
        int startIndex = dialogCont.getText().toString().lastIndexOf(vip);
        int endIndex = vip.length() + startIndex;
        clickEfect.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                VipOrderUI.startActivity(getContext());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(textStartRichColor);
                ds.setUnderlineText(false);
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialogCont.setText(clickEfect);
        dialogCont.setMovementMethod(LinkMovementMethod.getInstance());
        dialogCont.setHighlightColor(Color.TRANSPARENT);
        int btnRadius = 100;
        Drawable leftGb = DrawableFactory.createStrokeRoundRect(leftColor, textStartRichColor, ViewHelper.dp2px(getContext(), 0.5f), ViewHelper.dp2px(getContext(), btnRadius));
        Drawable rightGb = DrawableFactory.createRoundRect(textStartRichColor, ViewHelper.dp2px(getContext(), btnRadius));

        leftBtn.setTextColor(textStartRichColor);
        rightBtn.setTextColor(Color.WHITE);

        leftBtn.setBackground(leftGb);
        rightBtn.setBackground(rightGb);
        CommonCustomDialog dialog = getCustomDialog();
        // A missing context or a dialog already on screen means nothing is shown; the dialog
        // cannot be dismissed by back or an outside tap, only by its buttons.
        if (dialog != null && !dialog.isShowing()) {

            leftBtn.setOnClickListener((View view) -> dialog.dismiss());
            rightBtn.setOnClickListener((View view) -> onTrackConfirmed(dialog, userId, view));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(layout);
            dialog.show();
        }
    }

    /**
     * Confirming also turns off the tip setting, so later track clicks clear without asking.
     */
    private void onTrackConfirmed(CommonCustomDialog dialog, int userId, View view) {
        dialog.dismiss();
        UserSettings.setClearTrackTipsEnabled(false);
        SettingsApi.clearTrack(userId);
        trackButton.setVisibility(View.GONE);
    }

    private void showCoinNotEnoughDialog() {
        AlertDialog2.AlertDialogBuilder alertDialogBuilder = new AlertDialog2.AlertDialogBuilder();
        // The positive button opens the coin store through openBuyCoin.
        alertDialogBuilder.setMessageRes(R.string.clear_track_no_enough_tips).setNegativeButtonRes(R.string.common_cancel, null).setPositiveButtonRes(R.string.go_buy_coin, this::openBuyCoin).build(false).show(getChildFragmentManager(), "alert_clear_track_coins_not_enough");
    }

    private void openBuyCoin(View view, boolean isUserPressPositive) {
        BuyCoinUI.startActivity(getContext());
    }

    private void openBackgroundPicker() {
        BackgroundPhotoHelper.openPicker(getActivity());
    }

    /**
     * Always redraws the avatar with the given ornament; on the master's card it also updates the
     * couple view, using partner 0 until coupleInfo is loaded.
     */
    private void updateOrnamentAvatar(int ornamentId) {
        AvatarManager.displayAvatarWithOrnament(targetUserId, ornamentId, avatarView, "s");
        if (MasterManager.isMaster(targetUserId)) {
            coupleProfileView.setCouple(targetUserId, coupleInfo == null ? 0 : coupleInfo.getPartnerId());
        }
    }
}
