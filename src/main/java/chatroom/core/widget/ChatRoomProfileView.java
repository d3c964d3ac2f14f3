/*
 * Shows one chat room member's profile card: background, name, id, gender and age, constellation,
 * level badges, gift counts and a pet "beckon" button. Calling setUser stores the id and starts
 * loadData, which fills what the local card cache already holds and sends queries with this view,
 * wrapped in a UserInfoDispatcher, as the receiver; the results come back through onGetUserHonor
 * and onGetUserCard. The caller supplies flower and magic counts through MemberInfo, and supplies
 * pet state through setRoomUser, which drives the beckon button. The close and report actions both
 * end in OnCloseClickListener.onClose, with a flag telling which one fired.
 */
package chatroom.core.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.core.model.MemberInfo;
import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ConstellationUtil;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import common.config2.CharmLevelConfig;
import common.config2.GradeLevelConfig;
import common.config2.WealthLevelConfig;
import common.model.ParamBuilder;
import common.model.UserCardCallback;
import common.model.UserHonorCallback;
import common.model.UserInfoDispatcher;
import common.base.ConfigTableManager;
import common.ui.FriendUiHelper;
import common.ui.ReportUI;
import common.util.UserCardManager;
import common.widget.OrnamentAvatarView;

import friend.focus.FocusManager;

import image.view.WebImageProxyView;

import app.pet.ChatActions;
import app.pet.MessageHelper;
import app.pet.PetResManager;
import app.pet2.PetAttributes;

import app.video.VideoManager;

import app.webapi.BackgroundUrl;

import app.image.FrescoWebImageEngine;
import app.image.WebImageFacade;

public class ChatRoomProfileView extends RelativeLayout implements UserHonorCallback, UserCardCallback {

    /**
     * Static, so one timestamp is shared by every instance; it holds the time of the last click
     * that isDoubleClick accepted, and starts at 0 so the first click always passes.
     */
    private static long lastClickTime;

    private TextView nameText, accuseView, idText;
    private WebImageProxyView bgImageView;
    private ImageView closeView;
    private WebImageProxyView nobleIcon;

    private RecyclingImageView onlineGradeIcon, wealthGradeIcon, superAccountIcon, beckonButton, charmGradeIcon;
    private TextView onlineGradeText, wealthGradeText, charmGradeText;
    private TextView sendFlowerText, receiveFlowerText, magicText, genderText, constellationText;
    /**
     * Member whose card is shown; every loader and action in this view reads it, so it must be set
     * through setUser before data is loaded.
     */
    private int userId;
    /**
     * Pet attributes behind the beckon button; when null, updateBeckonButton does nothing and the
     * button stays as setRoomUser left it.
     */
    private PetAttributes roomUser;
    private TextView inviteButton;
    private OnCloseClickListener closeListener;

    public ChatRoomProfileView(Context context) {
        this(context, null);
    }

    public ChatRoomProfileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRoomProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * The image options are shared by both branches: center crop with blur radius 10. A card with
     * a background path loads that path after passing it through BackgroundUrl with the "l"
     * argument; without one, the user's avatar is drawn blurred in the same view.
     */
    private void loadBackground() {
        UserCard userCard = UserCardManager.getOrCreateCard(userId);
        DisplayOptions options = new DisplayOptions();
        options.setPlaceholderImageResID(R.drawable.default_avatar_failed);
        options.setPlaceholderImageResID(R.drawable.default_avatar_failed);
        options.setScaleType(DisplayScaleType.CENTER_CROP);
        options.setBlurRadius(10);
        if (!TextUtils.isEmpty(userCard.getBgUrl())) {
            Uri imageUri = Uri.parse(BackgroundUrl.buildBackgroundUrl(userCard.getBgUrl(), "l"));
            FrescoWebImageEngine.ImageLoaderHolder.getPresenter().display(imageUri, bgImageView, options);
        } else {
            WebImageFacade.getEmptyDisplayCompanion().displayAvatarWithOptions(userId, bgImageView, options);
        }
    }

    private void initViews() {
        // Inflates into this layout, so the findView lookups below search the inflated content.
        LayoutInflater.from(getContext()).inflate(R.layout.view_chat_room_avatar_dialog, this);
        accuseView = ViewHelper.findView(this, R.id.chat_room_user_dialog_accuse);
        closeView = ViewHelper.findView(this, R.id.chat_room_user_dialog_close);
        idText = ViewHelper.findView(this, R.id.chat_room_user_dialog_id);
        bgImageView = ViewHelper.findView(this, R.id.chat_room_dialog_bg_imageview);
        // Base radius 0 with only the two top corners set to 16dp, so the background keeps square
        // bottom corners.
        RoundParams roundParams = new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(getContext(), 0));
        roundParams.setTopLeftCornerRadius(ViewHelper.dp2px(getContext(), 16));
        roundParams.setTopRightCornerRadius(ViewHelper.dp2px(getContext(), 16));
        bgImageView.setRoundParams(roundParams);
        superAccountIcon = ViewHelper.findView(this, R.id.icon_user_super_account);
        nameText = ViewHelper.findView(this, R.id.chat_room_dialog_user_name);
        OrnamentAvatarView avatarView = ViewHelper.findView(this, R.id.chat_room_user_dialog_avatar);
        nobleIcon = ViewHelper.findView(this, R.id.nobleIcon);
        sendFlowerText = ViewHelper.findView(this, R.id.chat_room_user_dialog_send_flower_count);
        receiveFlowerText = ViewHelper.findView(this, R.id.chat_room_user_dialog_receive_flower_count);
        magicText = ViewHelper.findView(this, R.id.chat_room_user_dialog_magic_count);
        genderText = ViewHelper.findView(this, R.id.chat_room_user_dialog_gender);
        constellationText = ViewHelper.findView(this, R.id.chat_room_user_dialog_constellation);
        charmGradeIcon = ViewHelper.findView(this, R.id.icon_charm_grade);
        charmGradeText = ViewHelper.findView(this, R.id.text_charm_grade_count);
        onlineGradeIcon = ViewHelper.findView(this, R.id.icon_online_grade);
        onlineGradeText = ViewHelper.findView(this, R.id.text_online_grade_count);
        wealthGradeText = ViewHelper.findView(this, R.id.text_wealth_grade_count);
        wealthGradeIcon = ViewHelper.findView(this, R.id.icon_wealth_grade);
        inviteButton = ViewHelper.findView(this, R.id.chat_room_profile_dialog_invite_btn);
        inviteButton.setOnClickListener(this::onInviteClick);
        beckonButton = ViewHelper.findView(this, R.id.chat_room_profile_dialog_beckon_btn);
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        builder.isBlur(false);
        builder.isRounded(true);
        builder.build();
        // Must run after the lookups above, since it dereferences closeView, accuseView and
        // beckonButton.
        bindClickListeners();
    }

    private void loadData() {
        // Order matters only for display: the cached card draws the background, id and name right
        // away, while the honor and card queries fill the rest later through the callbacks.
        loadBackground();
        idText.setText(getContext().getString(R.string.profile_torvedor_id_simple, userId));
        ChatRoomHelper.bindUserName(userId, nameText);
        FriendUiHelper.queryUserInfoCached(userId, new UserInfoDispatcher(this), true);
        updateProfileInfo();
    }

    /**
     * Rejected clicks do not move lastClickTime, so the 500 ms window is measured from the last
     * accepted click: accepted at t=1000, a click at 1300 is rejected (300 < 500), and one at 1600
     * is accepted (600 >= 500).
     */
    public static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long TIME = currentTime - lastClickTime;
        if (TIME < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    private void onInviteClick(View view) {
        // Acts on the shown userId; the two trailing integer arguments are passed through to
        // FocusManager unchanged.
        FocusManager.focusUser(getContext(), userId, 1, 1);
    }

    private void onCloseClick(View view) {
        // Debounces the close button so repeated taps within 500 ms call onClose at most once.
        if (isDoubleClick()) {
            return;
        }
        // Passes true, unlike the report path, which passes false.
        if (closeListener != null)
            closeListener.onClose(true);
    }

    private void onAccuseClick(View view) {
        Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
        // With no current room or an invalid one, nothing happens and the listener is not told to
        // close.
        if (room == null || !room.isValid()) {
            return;
        }
        boolean isDisplaying = VideoManager.isDisplaying(userId);
        if (isDisplaying) { // 视频举报：true 为语聊举报:false
            MessageProxy.sendMessage(40120231, userId);
        } else {
            Context context = getContext();
            // The report parameters carry the room id, name and limit type, and the reported
            // user's id, and ReportUI receives them.
            ParamBuilder paramBuilder = new ParamBuilder(0);
            paramBuilder.withTimestamp(room.getId());
            paramBuilder.withLabel(room.getName());
            paramBuilder.withMode(room.getLimitType());
            paramBuilder.withFlags(userId);
            ReportUI.start(context, paramBuilder);
        }
        // Runs after both report branches, so the card is always told to close with dismiss=false
        // once a report has started.
        if (closeListener != null) {
            closeListener.onClose(false);
        }
    }

    private void showBeckonAnimation(String imgPath) {
        PetResManager.displayRoundedFile(imgPath, beckonButton);
    }

    private void onBeckonStatusLoaded(PetAttributes attr, Boolean resOk) {
        // When resOk is true the pet resources are downloaded; otherwise the button is refreshed
        // straight away through updateBeckonButton.
        if (resOk) {
            PetResManager.downloadPetRes(attr.getAttack(), attr.getDodge());
        } else {
            updateBeckonButton();
        }
    }

    private void bindClickListeners() {
        closeView.setOnClickListener(this::onCloseClick);
        accuseView.setOnClickListener(this::onAccuseClick);
        beckonButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Uses the roomUser current at click time, not the one set when the listener was
                // bound.
                ChatActions.beckon(roomUser);
            }
        });
    }

    private void updateProfileInfo() {
        //查询用户资料
        UserCard userCard = UserCardManager.getOrCreateCard(userId);
        // For any card type other than 2, gender, age and constellation come from the cached card
        // at once; for type 2 the card is queried, and the same fields are filled later in
        // onGetUserCard.
        if (userCard.getCardType() != 2) {
            FriendUiHelper.setChatRoomGenderAndAge(genderText, userCard.getGenderType(), userCard.getBirthday());
            constellationText.setText(ConstellationUtil.get(DateUtil.parseDate(userCard.getBirthday())));
        } else {
            FriendUiHelper.queryUserCard(userId, new UserInfoDispatcher(this), 2);
        }
    }

    @Override
    public int getUserID() {
        // Tells the callback machinery which user this receiver belongs to; it is simply the id
        // last passed to setUser.
        return userId;
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        FriendUiHelper.setChatRoomGenderAndAge(genderText, userCard.getGenderType(), userCard.getBirthday());
        constellationText.setText(ConstellationUtil.get(DateUtil.parseDate(userCard.getBirthday())));
        // loadBackground reads the card from UserCardManager again instead of the argument, so the
        // background shows whatever the cache holds at this point.
        loadBackground();
    }

    public interface OnCloseClickListener {
        /**
         * dismiss is true when the close button fires it and false after a report has started.
         */
        void onClose(boolean dismiss);
    }

    @Override
    public void onGetUserHonor(UserHonor honor) {
        // Each level section is skipped when its config table is missing, which leaves those views
        // as they were.
        CharmLevelConfig charmConfig = ConfigTableManager.INSTANCE.getTable(CharmLevelConfig.class);
        if (charmConfig != null) {
            charmConfig.showLevelBadge(charmGradeIcon, honor.getCharm(), true);
            charmConfig.setPrefixedLevelText(charmGradeText, honor.getCharm(), "魅力 ");
        }

        GradeLevelConfig gradeLevelConfig = ConfigTableManager.INSTANCE.getTable(GradeLevelConfig.class);
        // When the online minutes map to level 0, the text and default icon are set directly
        // instead of being bound through the config.
        if (gradeLevelConfig != null && gradeLevelConfig.getLevelNumberByMinutes(honor.getOnlineMinutes()) == 0) {
            onlineGradeText.setText("在线 Lv.0");
            onlineGradeIcon.setImageResource(R.drawable.icon_online_level_default);
        } else if (gradeLevelConfig != null) {
            gradeLevelConfig.bindLevelViewsByMinutes(onlineGradeIcon, null, honor.getOnlineMinutes(), true);
            gradeLevelConfig.setLevelTextWithPrefix(onlineGradeText, honor.getOnlineMinutes(), "在线 ");
        }
        WealthLevelConfig wealthLevelConfig = ConfigTableManager.INSTANCE.getTable(WealthLevelConfig.class);
        if (wealthLevelConfig != null) {
            // The wealth icon is loaded through FriendUiHelper, while the config table only sets
            // the label and gates this block.
            FriendUiHelper.loadUserAvatarText(wealthGradeIcon, null, honor.getWealth(), true);
            wealthLevelConfig.setLevelLabel(wealthGradeText, honor.getWealth(), "财富 ");
        }

        // Any nonzero super-account value shows the icon; zero removes it from layout.
        if (honor.getSuperAccount() != 0) {
            superAccountIcon.setVisibility(View.VISIBLE);
        } else {
            superAccountIcon.setVisibility(View.GONE);
        }

        FriendUiHelper.loadBadge(nobleIcon, honor.getNoble());
    }

    /**
     * Makes the button visible and picks the "beckon" asset when ChatActions.canBeckon allows it,
     * otherwise "beckon_disable"; the file is fetched asynchronously and drawn in
     * showBeckonAnimation.
     */
    public void updateBeckonButton() {
        if (beckonButton != null && roomUser != null) {
            beckonButton.setVisibility(VISIBLE);
            boolean isAlive = ChatActions.canBeckon(roomUser);
            PetResManager.getAnimFileAsync(
                    roomUser.getAttack(),
                    roomUser.getDodge(),
                    isAlive ? "beckon" : "beckon_disable",
                    this::showBeckonAnimation);
        }
    }

    public void updateFlowerCounts(MemberInfo memberInfo) {
        sendFlowerText.setText(String.valueOf(memberInfo.getGiveGiftNumber()));
        receiveFlowerText.setText(String.valueOf(memberInfo.getReceiveGiftNumber()));
    }

    public void setOnCloseClickListener(OnCloseClickListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Every call sets the id and reloads everything, so calling it again re-queries and redraws
     * for the new id.
     */
    public void setUser(int userId) {
        this.userId = userId;
        loadData();
    }

    public void updateMagicCount(MemberInfo memberInfo) {
        magicText.setText(String.valueOf(memberInfo.getMagicCount()));
    }

    public void setRoomUser(PetAttributes roomUser) {
        // Stored before validation, so passing null also clears the field that the beckon click
        // and updateBeckonButton read.
        this.roomUser = roomUser;
        // The button is hidden when there are no attributes, when MessageHelper rejects the hp
        // value, or when speed is zero or negative.
        if (roomUser == null || !MessageHelper.isValid(roomUser.getHp()) || roomUser.getSpeed() <= 0) {
            beckonButton.setVisibility(GONE);
            return;
        }
        // The version check is asynchronous; its result goes to onBeckonStatusLoaded together with
        // the attributes captured here.
        PetResManager.checkResVersion(
                roomUser.getAttack(),
                roomUser.getDodge(),
                resOk -> onBeckonStatusLoaded(roomUser, resOk));
    }
}
