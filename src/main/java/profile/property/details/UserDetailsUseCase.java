/*
 * Fills the user details part of a profile screen: name, id, gender, grade icons, avatar
 * background, online state, voice intro, labels, location and the attention, fan and visitor
 * counters. The constructor wires clicks and LiveData observers, paints what is already cached
 * locally, then asks the view models to load the card and honor. Later deliveries repaint single
 * pieces through the on… handlers. Many actions and views only apply when MasterManager.isMaster
 * accepts the shown user id. Fan and visitor red dots compare server counts with baselines kept in
 * UserSettings, and the list-opening actions rewrite those baselines.
 */
package profile.property.details;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.common.torvedor.webimage.framework.presenter.IWebImagePresenter;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutProfileUserDetailsBinding;

import app.ClipboardUtils;

import common.ServerUrls;
import common.SingleEvent;
import common.config.UserSettings;
import common.config2.CharmLevelConfig;
import common.config2.GradeLevelConfig;
import common.config2.WealthLevelConfig;
import common.model2.RoomInfo;
import common.model2.OnlineLevel;
import common.model2.WealthInfo;
import common.log.LogUtil;
import common.base.ConfigTableManager;
import common.toast.ToastUtil;
import common.ui.BaseFragment;
import common.ui.BrowserUI;
import common.ui.FriendUiHelper;
import common.util.AnalyticsLogger;
import common.util.AttachManager;
import common.util.EventLogger;
import common.util.RedDotManager;
import common.util.UserCardManager;
import common.util.VersionManager;
import common.widget.VoicePlayView;

import friend.FavoriteUI;

import home.rank.RelationCountBean;

import image.view.WebImageProxyView;

import app.image.FrescoWebImageEngine;
import app.image.WebImageFacade;
import app.image.display.AvatarLoader;
import app.image.display.ImageDisplayHelper;

import java.util.List;

import moment.data.AudioPlayerManager;

import privilege.util.CountFormatter;

import profile.ProfileFinder;
import profile.ProfileTitleFormatter;
import profile.ProfileViewModel;
import profile.background.BackgroundViewModel;
import profile.base.BaseUseCase;
import profile.base.SwipeRefreshBinder;
import profile.functionui.VisitorUI;
import profile.label.LabelEditUI;
import profile.label.LabelManager;
import profile.label.model.Label;
import profile.model.RankScore;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.text.StringsKt;

import task.widget.GradeDetailDialog;

import app.webapi.BackgroundUrl;

import webimage.fresco.view.FrescoImageView;

/**
 * Implements SwipeRefreshBinder so a pull-to-refresh on the host reaches onRefresh; onStart3 and
 * onStop2 are lifecycle hooks called by the base class.
 */
public final class UserDetailsUseCase extends BaseUseCase<LayoutProfileUserDetailsBinding> implements SwipeRefreshBinder {
    private static final String TAG = "UserDetailsUseCase";

    /**
     * Taken eagerly from the fragment through ProfileFinder; it supplies the level and profile
     * data streams and is asked to re-request user data after a voice event.
     */
    private final ProfileViewModel feedViewModel;
    /**
     * Both lazies resolve through ViewModelProvider on the given store owner, so the instance is
     * created on first getValue and reused from that store afterwards.
     */
    private final Lazy<BackgroundViewModel> backgroundViewModelLazy;
    private final Lazy<ProfileBaseViewModel> viewModelLazy;
    private final Fragment fragment;
    /**
     * Shared by the three grade icons: the loading icon serves as both placeholder and failure
     * image, and animated images start playing on their own.
     */
    private final DisplayOptions displayOptions;

    public UserDetailsUseCase(LayoutProfileUserDetailsBinding binding, ViewModelStoreOwner viewModelStoreOwner,
            LifecycleOwner viewLifecycleOwner) {
        super(binding, viewModelStoreOwner, viewLifecycleOwner);
        ProfileFinder profileFinder = ProfileFinder.INSTANCE;
        // The store owner must be a Fragment, or this cast throws ClassCastException; the fragment
        // is kept to start the fans activity.
        Fragment fragment = (Fragment) viewModelStoreOwner;
        feedViewModel = profileFinder.findViewModel(fragment);
        backgroundViewModelLazy = LazyKt.lazy(new UserDetailsUseCaseBackgroundViewModelInit(viewModelStoreOwner));
        viewModelLazy = LazyKt.lazy(new UserDetailsUseCaseViewModelInit(viewModelStoreOwner));
        this.fragment = fragment;
        // Order matters: listeners and observers are attached first, then cached data is painted,
        // and only then loadData starts requests whose results reach the observers.
        initViews();
        observeViewModels();
        refreshAll();
        loadData();
        displayOptions = new DisplayOptions();
        displayOptions.setPlaceholderImageResID(R.drawable.icon_charm_level_loading);
        displayOptions.setFailureImageResID(R.drawable.icon_charm_level_loading);
        displayOptions.setAutoPlayAnimation(true);
    }

    private void initViews() {
        updateStatusBarHeight();
        bindClickListeners();
    }

    @Override
    public void onStart3() {
        updateGender();
        updateAttention();
        updateVisitor();
    }

    @Override
    public void onRefresh(SwipeRefreshLayout refreshLayout) {
        getViewModel().refreshAttention();
        getViewModel().refreshVisitor();
    }

    @Override
    public void onStop2() {
        // Stops the voice intro so it does not keep playing after the screen stops.
        getBinding().playVoiceView.stopPlaying();
    }

    private BackgroundViewModel getBackgroundViewModel() {
        return backgroundViewModelLazy.getValue();
    }

    private ProfileBaseViewModel getViewModel() {
        return viewModelLazy.getValue();
    }

    /**
     * Sizes the anchor view to the status bar height so the content below it clears the status
     * bar; with null layout params the height is left as is.
     */
    private void updateStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = getBinding().statusBarAnchorView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = ViewHelper.getStatusBarHeight(getContext());
        }
        getBinding().statusBarAnchorView.setLayoutParams(layoutParams);
    }

    /**
     * The card is only requested while a network is connected; the honor is requested in every
     * case.
     */
    private void loadData() {
        if (NetworkHelper.isConnected(getContext())) {
            getViewModel().loadCard();
        }
        getViewModel().loadHonor();
    }

    /**
     * Attention and fans rows open different screens: clAttention starts FavoriteUI directly,
     * while clFans goes through openFavoriteUI, which also stores the fan baseline.
     */
    private void bindClickListeners() {
        getBinding().tvUserId.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                copyUserIdToClipboard();
            }
        });
        getBinding().ivAddLabel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                openLabelEdit();
            }
        });
        getBinding().ivCheckLabel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                openUserProfile();
            }
        });
        getBinding().tvLabelTips.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // For other users the tip is plain text, so tapping it does nothing.
                if (MasterManager.isMaster(getViewModel().getUserId())) {
                    openLabelEdit();
                }
            }
        });
        getBinding().clAttention.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                openFansList();
            }
        });
        getBinding().clFans.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                openFavoriteUI();
            }
        });
        getBinding().clVisitor.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                openVisitorList();
            }
        });
        // The numbers 1, 2 and 3 pick charm, online and wealth; the same value reaches
        // GradeDetailDialog or the type query of the level help page.
        getBinding().ivCharmGrade.setOnClickListener(view -> onGradeClick(1));
        getBinding().ivOnlineGrade.setOnClickListener(view -> onGradeClick(2));
        getBinding().ivWealthGrade.setOnClickListener(view -> onGradeClick(3));
    }

    /**
     * All observers are bound to the view lifecycle, so they stop when the view is destroyed. The
     * SingleEvent streams are consumed inside the handlers, so each result is acted on at most
     * once.
     */
    private void observeViewModels() {
        feedViewModel.getLevel().observe(getViewLifeCycleOwner(), level -> onUserNameChanged(level));
        feedViewModel.getProfileData().observe(getViewLifeCycleOwner(), data -> onHonorLoaded(data));
        getViewModel().getAttentionLiveData().observe(getViewLifeCycleOwner(), fans -> onFansLoaded(fans));
        getViewModel().getAttentionEvent().observe(getViewLifeCycleOwner(),
                singleEvent -> onAttentionResult(singleEvent));
        getViewModel().getVisitorLiveData().observe(getViewLifeCycleOwner(), rankScore -> onVisitorLoaded(rankScore));
        getViewModel().getLabelEvent().observe(getViewLifeCycleOwner(), singleEvent -> onAddLabelResult(singleEvent));
        getBackgroundViewModel().getFansLiveData().observe(getViewLifeCycleOwner(), count -> onFansChanged(count));
        getViewModel().getOnlineLiveData().observe(getViewLifeCycleOwner(), count -> onOnlineChanged(count));
        getViewModel().getBackgroundEvent().observe(getViewLifeCycleOwner(), args -> onBackgroundResult(args));
        getViewModel().getBackgroundUploadEvent().observe(getViewLifeCycleOwner(),
                success -> onBackgroundUploadResult(success));
        getViewModel().getVoiceEvent().observe(getViewLifeCycleOwner(), success -> onVoiceResult(success));
    }

    /**
     * Paints from state that is already local (the cached UserCard and the view model's honor)
     * before any network result. Labels and location are not painted here; they wait for
     * onHonorLoaded.
     */
    private void refreshAll() {
        updateUserName();
        updateSuperAccountIcon();
        updateUserId();
        updateHonor();
        updateOnlineState();
        updateVoiceIntro(UserCardManager.getUserCard(getViewModel().getUserId()));
        updateAvatarBackground(getViewModel().getUserId());
    }

    /**
     * A null card leaves the view as it was. A voice intro state of 0 hides the player; any other
     * value shows it and binds a click to this card.
     */
    private void updateVoiceIntro(UserCard userCard) {
        if (userCard != null) {
            if (userCard.getVoiceIntroState() == 0) {
                getBinding().playVoiceView.setVisibility(View.GONE);
            } else {
                getBinding().playVoiceView.setVisibility(View.VISIBLE);
                getBinding().playVoiceView.setOnClickListener(view -> onVoiceClick(userCard));
            }
        }
    }

    /**
     * The shared AudioPlayerManager is stopped first so two sounds never overlap. A click while
     * the view is playing only stops it. Otherwise the local file is played only if it exists and
     * the view model's voice state equals the card's; e.g. card state 3 against stored state 2
     * downloads again even if a file is on disk. Downloading needs a connection, otherwise a toast
     * is shown and nothing else happens.
     */
    private void onVoiceClick(UserCard userCard) {
        AudioPlayerManager.getInstance().stop2();
        if (!getBinding().playVoiceView.isPlaying()) {
            if (getViewModel().getVoiceIntroState() == userCard.getVoiceIntroState()
                    && AttachManager.attachExists(getViewModel().getUserId())) {
                VoicePlayView playVoiceView = getBinding().playVoiceView;
                String path = AttachManager.getVoiceIntroPath(getViewModel().getUserId());
                playVoiceView.play(path);
            } else {
                if (!NetworkHelper.isConnected(getContext())) {
                    ToastUtil.showToast(R.string.common_network_unavailable);
                    return;
                }
                AttachManager.fetchAttach(getViewModel().getUserId(), userCard.getVoiceIntroState(),
                        (success, path, resultCode) -> onVoiceDownloaded(success, path, resultCode));
            }
        } else {
            getBinding().playVoiceView.stopPlaying();
        }
    }

    private void onVoiceDownloaded(boolean success, String path, int resultCode) {
        if (success) {
            // Playback only starts if the view is still at least RESUMED, so a download finishing
            // after the user left stays silent; a null path is ignored without a toast.
            if (getViewLifeCycleOwner().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)
                    && path != null) {
                getBinding().playVoiceView.play(path);
            }
        } else {
            ToastUtil.showToast(R.string.common_toast_dowload_failed);
        }
    }

    private void updateHonor() {
        UserHonor honor = getViewModel().getHonor();
        // Each grade icon is driven by its own honor field: charm, online minutes and wealth.
        updateCharmGrade(honor.getCharm());
        updateOnlineGrade(honor.getOnlineMinutes());
        updateWealthGrade(honor.getWealth());
    }

    private void updateCharmGrade(long charm) {
        // A missing config table or an unmatched level leaves the icon unchanged; otherwise the
        // level's rank is mapped to the image key that is displayed.
        CharmLevelConfig table = ConfigTableManager.INSTANCE.getTable(CharmLevelConfig.class);
        if (table != null) {
            RoomInfo level = table.getLevelFor(charm);
            if (level != null) {
                String url = table.getLevelKey(level.getRank());
                ImageDisplayHelper displayHelper = WebImageFacade.INSTANCE.getDisplayHelper();
                WebImageProxyView ivCharmGrade = getBinding().ivCharmGrade;
                displayHelper.displayUrl(url, ivCharmGrade, displayOptions);
            }
        }
    }

    private void updateOnlineGrade(int onlineMinutes) {
        // Same flow as charm, but the level is looked up from online minutes and its level number
        // gives the image name.
        GradeLevelConfig table = ConfigTableManager.INSTANCE.getTable(GradeLevelConfig.class);
        if (table != null) {
            OnlineLevel level = table.getLevelByMinutes(onlineMinutes);
            if (level != null) {
                String url = table.getLevelResourceName(level.getLevel());
                ImageDisplayHelper displayHelper = WebImageFacade.INSTANCE.getDisplayHelper();
                WebImageProxyView ivOnlineGrade = getBinding().ivOnlineGrade;
                displayHelper.displayUrl(url, ivOnlineGrade, displayOptions);
            }
        }
    }

    private void updateWealthGrade(long wealth) {
        // Unlike charm and online, an unmatched wealth value is not skipped: the default wealth
        // drawable is shown instead.
        WealthLevelConfig table = ConfigTableManager.INSTANCE.getTable(WealthLevelConfig.class);
        if (table != null) {
            WealthInfo wealthInfo = table.getCurrentLevel(wealth);
            if (wealthInfo == null) {
                ImageDisplayHelper displayHelper = WebImageFacade.INSTANCE.getDisplayHelper();
                WebImageProxyView ivWealthGrade = getBinding().ivWealthGrade;
                displayHelper.displayResource(R.drawable.icon_wealth_level_default, ivWealthGrade);
            } else {
                String url = wealthInfo.getWealthText(wealthInfo.getId());
                ImageDisplayHelper displayHelper = WebImageFacade.INSTANCE.getDisplayHelper();
                WebImageProxyView ivWealthGrade = getBinding().ivWealthGrade;
                displayHelper.displayUrl(url, ivWealthGrade, displayOptions);
            }
        }
    }

    /**
     * A card with a background URL gets its large variant loaded through the Fresco presenter,
     * center-cropped; without one, the user's avatar is shown blurred at radius 100 as the
     * background.
     */
    private void updateAvatarBackground(int userId) {
        UserCard userCard = UserCardManager.getUserCard(userId);

        DisplayOptions options = new DisplayOptions();
        options.setPlaceholderImageResID(R.drawable.default_avatar_failed);
        options.setPlaceholderImageResID(R.drawable.default_avatar_failed);
        options.setScaleType(DisplayScaleType.CENTER_CROP);

        if (!TextUtils.isEmpty(userCard.getBgUrl())) {
            // "l" selects the large background size
            Uri uri = Uri.parse(BackgroundUrl.buildBackgroundUrl(userCard.getBgUrl(), "l"));
            IWebImagePresenter<FrescoImageView> presenter = FrescoWebImageEngine.ImageLoaderHolder.getPresenter();
            presenter.display(uri, getBinding().ivAvatarBg, options);
        } else {
            options.setBlurRadius(100);
            AvatarLoader avatarLoader = WebImageFacade.INSTANCE.getAvatarLoader();
            avatarLoader.displayAvatarWithOptions(userId, getBinding().ivAvatarBg, options);
        }
    }

    private void log(String content) {
        // Logs at error level under this class's tag.
        LogUtil.e2(TAG, content);
    }

    private void updateGender() {
        // Gender 1 shows the male icon; every other value, including unset ones, shows the female
        // icon.
        if (getViewModel().getGender(getViewModel().getProfileModel().getUserId()) == 1) {
            getBinding().ivGender.setImageResource(R.drawable.ic_male);
        } else {
            getBinding().ivGender.setImageResource(R.drawable.ic_female);
        }
    }

    private void updateSuperAccountIcon() {
        // Any non-zero super-account value shows the icon.
        getBinding().ivSuperAccountIcon.setVisibility(getViewModel().getSuperAccount() != 0 ? View.VISIBLE : View.GONE);
    }

    private void updateUserName() {
        ProfileTitleFormatter.INSTANCE.setUserName(getBinding().tvUserName,
                getViewModel().getProfileModel().getUserId());
    }

    private void updateUserId() {
        getBinding().tvUserId.setText(String.valueOf(getViewModel().getUserId()));
    }

    private void copyUserIdToClipboard() {
        // Copies the displayed text, so it is whatever updateUserId last set.
        ClipboardUtils.copyToClipboard("userId", getBinding().tvUserId.getText());
        ToastUtil.show(R.string.common_copy_success);
    }

    private void updateOnlineState() {
        int userId = getViewModel().getUserId();
        // Hidden first so it stays hidden for the master and for offline users; only an online
        // non-master card shows it.
        getBinding().ivOnlineState.setVisibility(View.GONE);
        if (MasterManager.isMaster(userId)) {
            return;
        }
        UserCard userCard = UserCardManager.getUserCard(userId);
        if (userCard.isOnline()) {
            getBinding().ivOnlineState.setVisibility(View.VISIBLE);
            // Network type 1 selects the 4G icon; any other type shows the Wi-Fi icon.
            getBinding().ivOnlineState.setImageResource(userCard.getNetworkType() == 1
                    ? R.drawable.ic_profile_online_state_4g
                    : R.drawable.profile_wifi_state_icon);
        }
    }

    private void updateLabels() {
        // An empty label list switches to the tip texts; otherwise the label list is shown.
        List<Label> labels = LabelManager.INSTANCE.buildLabelsForUser(getViewModel().getProfileModel().getUserId());
        if (labels.isEmpty()) {
            updateLabelTips();
        } else {
            updateLabelList(labels);
        }
    }

    /**
     * The master sees the add button and an invitation to add labels; other viewers lose the whole
     * label container and get a "no labels" note instead.
     */
    private void updateLabelTips() {
        if (MasterManager.isMaster(getViewModel().getProfileModel().getUserId())) {
            getBinding().labelLayout.setVisibility(View.GONE);
            getBinding().ivCheckLabel.setVisibility(View.GONE);
            getBinding().ivAddLabel.setVisibility(View.VISIBLE);
            getBinding().tvLabelTips.setVisibility(View.VISIBLE);
            getBinding().tvLabelTips.setText(R.string.profile_add_label_make_ta_understand_more);
        } else {
            getBinding().clLabelContainer.setVisibility(View.GONE);
            getBinding().tvLabelTips.setVisibility(View.VISIBLE);
            getBinding().tvLabelTips.setText(R.string.profile_ta_not_has_label_tips);
        }
    }

    /**
     * Tapping an already checked label only shows a toast saying the viewer has the same label.
     */
    private void updateLabelList(List<Label> labels) {
        getBinding().labelLayout.setVisibility(View.VISIBLE);
        getBinding().labelLayout.setOnLabelClickListener(label -> {
            if (label != null && label.isChecked()) {
                ToastUtil.showToast(R.string.profile_you_has_same_label);
            }
        });
        getBinding().ivCheckLabel.setVisibility(View.VISIBLE);
        getBinding().tvLabelTips.setVisibility(View.GONE);
        // Only the master may add labels, so the add icon follows isMaster.
        if (MasterManager.isMaster(getViewModel().getProfileModel().getUserId())) {
            getBinding().ivAddLabel.setVisibility(View.VISIBLE);
        } else {
            getBinding().ivAddLabel.setVisibility(View.GONE);
        }
        getBinding().labelLayout.setLabelsForUser(labels, getViewModel().getProfileModel().getUserId(), 1);
    }

    private void updateLocation() {
        String location = getViewModel().getLocation();
        // Null or blank (whitespace only) locations hide the text view.
        if (location != null && !StringsKt.isBlank(location)) {
            getBinding().tvLocation.setVisibility(View.VISIBLE);
            getBinding().tvLocation.setText(location);
        } else {
            getBinding().tvLocation.setVisibility(View.GONE);
        }
    }

    private void updateAttention() {
        // The LiveData may still be empty before the first load, in which case both counts show 0.
        // The attention row and its divider are for the master only, but the fan count is always
        // set. The refresh at the end brings fresh numbers through onFansLoaded.
        RelationCountBean data = (RelationCountBean) getViewModel().getAttentionLiveData().getValue();
        if (MasterManager.isMaster(getViewModel().getProfileModel().getUserId())) {
            int attentionNum = data == null ? 0 : data.getFocusCount();
            getBinding().clAttention.setVisibility(View.VISIBLE);
            getBinding().divider1.setVisibility(View.VISIBLE);
            updateAttentionNum(attentionNum);
        } else {
            getBinding().clAttention.setVisibility(View.GONE);
            getBinding().divider1.setVisibility(View.GONE);
        }

        updateFansNum(data != null ? data.getFollowerCount() : 0);
        getViewModel().refreshAttention();
    }

    private void updateAttentionNum(int attentionNum) {
        getBinding().tvAttentionNum.setText(CountFormatter.format(attentionNum));
    }

    private void updateVisitor() {
        // Before any visitor result arrives, the count persisted in UserSettings is shown; the
        // refresh then replaces it through onVisitorLoaded.
        RankScore data = (RankScore) getViewModel().getVisitorLiveData().getValue();
        Integer visitor;
        if (data == null) {
            visitor = null;
        } else {
            visitor = data.getScore();
        }
        updateVisitorCount(visitor == null ? UserSettings.getVisitorTotalNum() : visitor.intValue());
        getViewModel().refreshVisitor();
    }

    private void updateVisitorCount(int visitorNum) {
        getBinding().tvVisitor.setText(String.valueOf(visitorNum));
    }

    private void openFansList() {
        // Records the analytics trace and event ids before starting the activity from the
        // fragment.
        AnalyticsLogger.logTraceTemp(53);
        EventLogger.logEvent(409);
        fragment.startActivity(new Intent(getContext(), FavoriteUI.class));
    }

    private void updateFansNum(int fansNum) {
        getBinding().tvFans.setText(CountFormatter.format(fansNum));
    }

    /**
     * Only the master can open the visitor list. The current count is stored as the seen baseline
     * first, so the red dot comparison starts from it; e.g. server 12 against stored 10 stores 12,
     * and a later load of 12 shows no increase.
     */
    private void openVisitorList() {
        if (MasterManager.isMaster(getViewModel().getUserId())) {
            AnalyticsLogger.logTraceTemp(54);
            EventLogger.logEvent(404);
            RankScore data = (RankScore) getViewModel().getVisitorLiveData().getValue();
            Integer visitorNum;
            if (data == null) {
                visitorNum = null;
            } else {
                visitorNum = data.getScore();
            }
            UserSettings.setVisitorTotalNum(visitorNum == null ? UserSettings.getVisitorTotalNum() : visitorNum.intValue());
            VisitorUI.startActivity(getContext(), 0);
        }
    }

    /**
     * Master only. A missing result or a server count of 0 keeps the stored total, otherwise the
     * server count is used; e.g. server 0 with stored 7 stays 7, server 15 stores 15. The result
     * becomes the fan baseline before the list opens.
     */
    private void openFavoriteUI() {
        if (MasterManager.isMaster(getViewModel().getUserId())) {
            RelationCountBean serverFansTotalNum = (RelationCountBean) getViewModel().getAttentionLiveData().getValue();
            Integer fansTotalNum;
            if (serverFansTotalNum == null) {
                fansTotalNum = null;
            } else {
                fansTotalNum = serverFansTotalNum.getFollowerCount() == 0 ? UserSettings.getFansTotalNum()
                        : serverFansTotalNum.getFollowerCount();
            }
            int fansNum;
            if (fansTotalNum == null) {
                fansNum = UserSettings.getFansTotalNum();
            } else {
                fansNum = fansTotalNum;
            }
            log("toFavoriteUI fans total num = " + fansNum);
            UserSettings.setFansTotalNum(fansNum);
            FavoriteUI.startActivity(getContext(), 1);
        }
    }

    private void onGradeClick(int type) {
        // The master gets a detail dialog for the chosen grade; other viewers get the web help
        // page.
        if (MasterManager.isMaster(getViewModel().getUserId())) {
            new GradeDetailDialog(getContext(), getViewModel().getUserId(), type).show();
        } else {
            openLevelExplain(type);
        }
    }

    private void openLevelExplain(int type) {
        // E.g. type 2 produces the client URL plus /help/LevelExplain?ywuid=<userId>&type=2.
        String url = ServerUrls.getClientUrl() + "/help/LevelExplain?ywuid=" + getViewModel().getUserId()
                + "&type=" + type;
        BrowserUI.openUrlLegacy(
                getContext(),
                url,
                false,
                true,
                VersionManager.getCurrentVersion(),
                MasterManager.getMasterId(),
                UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }

    private void openUserProfile() {
        UserLabelUI.Companion.start(getContext(), getViewModel().getUserId());
    }

    private void openLabelEdit() {
        LabelEditUI.startActivity(getContext());
    }

    private void onUserNameChanged(Integer level) {
        // Only a level value of exactly 0 repaints the name; null and other values are ignored.
        if (level != null && level.intValue() == 0) {
            updateUserName();
        }
    }

    /**
     * The pair must hold a UserCard first and a UserHonor second, or the casts throw. This is the
     * only place that paints labels and location, so it must run before they appear.
     */
    private void onHonorLoaded(Pair data) {
        updateAvatarBackground(getViewModel().getUserId());
        updateHonor();
        updateUserName();
        FriendUiHelper.loadBadge(getBinding().ivNobleIcon, ((UserHonor) data.getSecond()).getNoble());
        updateGender();
        updateSuperAccountIcon();
        updateLocation();
        updateOnlineState();
        updateVoiceIntro((UserCard) data.getFirst());
        updateLabels();
    }

    private void onFansLoaded(RelationCountBean fans) {
        // The value must be non-null; attention is shown for the master only, while fans and the
        // red dot are always updated.
        if (MasterManager.isMaster(getViewModel().getUserId())) {
            updateAttentionNum(fans.getFocusCount());
        }
        updateFansNum(fans.getFollowerCount());
        updateFansRedDot(fans.getFollowerCount());
    }

    private void updateFansRedDot(int serverFansNum) {
        if (!MasterManager.isMaster(getViewModel().getUserId())) {
            return;
        }
        // On the very first record the server count only becomes the baseline and no dot is shown.
        if (UserSettings.isFirstRecordMeRelationData()) {
            UserSettings.setFansTotalNum(serverFansNum);
            UserSettings.setFirstRecordMeRelationData(false);
        } else {
            int localFansTotalNum = UserSettings.getFansTotalNum();
            log("server fans total num = " + serverFansNum + ", local fans total num = " + localFansTotalNum);
            // E.g. stored 10, server 13 counts as an increase: the favorite dot is marked and the
            // baseline stays 10, so the dot persists until openFavoriteUI stores a new total.
            // Stored 10, server 8 is not an increase, so 8 becomes the new baseline.
            getBinding().fansRedDot.updateIncrease(localFansTotalNum, serverFansNum);
            if (getBinding().fansRedDot.isIncreased()) {
                RedDotManager.markFavoriteIfNotShown();
            } else {
                UserSettings.setFansTotalNum(serverFansNum);
            }
        }
    }

    private void updateVisitorRedDot(int serverVisitorNum) {
        if (!MasterManager.isMaster(getViewModel().getUserId())) {
            return;
        }
        // Same first-record rule as fans. Afterwards the visitor baseline is only rewritten by
        // openVisitorList, so an increase keeps showing until that list is opened.
        if (UserSettings.isFirstRecordMeVisitorData()) {
            UserSettings.setVisitorTotalNum(serverVisitorNum);
            UserSettings.setFirstRecordMeVisitorData(false);
        } else {
            getBinding().visitorRedDot.updateIncrease(UserSettings.getVisitorTotalNum(), serverVisitorNum);
            if (getBinding().visitorRedDot.isIncreased()) {
                RedDotManager.markVisitorDot();
            }
        }
    }

    private void onAttentionResult(SingleEvent singleEvent) {
        if (singleEvent != null) {
            // consume returns the payload once, so a re-delivery after re-subscribing does not
            // repeat the work; only true repaints the counters.
            Boolean result = (Boolean) singleEvent.consume();
            if (result != null && result) {
                updateAttention();
            }
        }
    }

    private void onVisitorLoaded(RankScore rankScore) {
        // The score feeds both the visible count and the red dot check.
        updateVisitorCount(rankScore.getScore());
        updateVisitorRedDot(rankScore.getScore());
    }

    private void onAddLabelResult(SingleEvent singleEvent) {
        if (singleEvent != null) {
            // Only a true result rebuilds the labels.
            Boolean result = (Boolean) singleEvent.consume();
            if (result != null && result) {
                updateLabels();
            }
        }
    }

    private void onFansChanged(Integer count) {
        // A change in the fan count only repaints the online state.
        updateOnlineState();
    }

    private void onOnlineChanged(Integer state) {
        updateOnlineState();
    }

    private void onBackgroundResult(SingleEvent args) {
        if (args != null) {
            // The payload is a pair of numbers: result code first, user id second.
            Pair pair = (Pair) args.consume();
            if (pair != null) {
                onBackgroundUploaded(((Number) pair.getFirst()).intValue(), ((Number) pair.getSecond()).intValue());
            }
        }
    }

    private void onBackgroundUploadResult(SingleEvent success) {
        if (success != null) {
            Boolean result = (Boolean) success.consume();
            // Any non-null result, success or not, closes the waiting dialog when the owner is a
            // BaseFragment and repaints the online state.
            if (result != null) {
                ViewModelStoreOwner viewModelStoreOwner = getViewModelStoreOwner();
                BaseFragment baseFragment;
                if (viewModelStoreOwner instanceof BaseFragment) {
                    baseFragment = (BaseFragment) viewModelStoreOwner;
                } else {
                    baseFragment = null;
                }
                if (baseFragment != null) {
                    baseFragment.dismissWaitingDialog();
                }
                updateOnlineState();
            }
        }
    }

    private void onVoiceResult(SingleEvent success) {
        if (success != null) {
            Boolean result = (Boolean) success.consume();
            // Any non-null result makes the feed view model request the user's data again.
            if (result != null) {
                feedViewModel.requestUserData(getViewModel().getUserId());
            }
        }
    }

    private void onBackgroundUploaded(int result, int userId) {
        ViewModelStoreOwner viewModelStoreOwner = getViewModelStoreOwner();
        BaseFragment baseFragment;
        if (viewModelStoreOwner instanceof BaseFragment) {
            baseFragment = (BaseFragment) viewModelStoreOwner;
        } else {
            baseFragment = null;
        }
        if (baseFragment != null) {
            baseFragment.dismissWaitingDialog();
        }
        // The waiting dialog is closed in every case; the failure toast appears only for the
        // master and only when the result code is neither 0 nor -1000.
        if (MasterManager.isMaster(userId) && result != 0 && result != -1000) {
            ToastUtil.showToast(R.string.profile_upload_background_failed);
        }
    }
}
