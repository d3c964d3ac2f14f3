/*
 * Runs a user profile screen as a fragment. Its launch arguments become a ProfileModel, and
 * onCreate builds a ProfileViewModel from that model. onViewCreated then lays out the pager, tabs,
 * property fragment and use cases, subscribes to the view model's LiveData and requests the
 * profile data. Hide/show and pause/resume changes are passed to the use cases and to visible
 * child fragments through UseCaseHooks. When the shown user id equals the master id, moment
 * controls and a moment-message badge appear. A ban result opens ProfileBanUI and finishes the
 * hosting activity.
 */
package profile;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import cn.velmeria.common.architecture.usecase.UseCase;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiProfileBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.opensource.svgaplayer.SVGAImageView;

import common.adapter.BannerAdapter;
import common.svga.SvgaManager;
import common.svga.SvgaResult;
import common.ui.BaseActivity2;
import common.ui.BaseFragment;
import common.util.StoragePaths;

import app.AppState;
import app.FileUtil;

import androidx.viewbinding.ViewBinding;

import friend.focus.FriendManager;
import friend.focus.FriendRecordHelper;

import gift.GiftAnimationUI;

import home.FrameworkUI;
import home.rank2.GiftStateHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

import message.data.ExpectTextData;

import moment.MomentNewsUI;

import profile.base.UseCaseHooks;
import profile.bottomactionbar.BottomActionBarUseCase;
import profile.fly.OrnamentFlyUseCase;
import profile.functionui.ProfileBanUI;
import profile.moment.MomentSlidingController;
import profile.property.UserPropertyFragment;
import profile.titlebar.MineTitleBarUseCase;
import profile.titlebar.OtherTitleBarUseCase;

public final class ProfileNewUI extends BaseFragment implements FrameworkUI.UpdateCallback {
    public static final Companion Companion = new Companion();

    /**
     * Delegates to Companion.newInstance, which writes every value into the argument Bundle that
     * initViewModel reads back under the same keys.
     */
    public static final ProfileNewUI createInstance(int userId, int callModule, int userCardFrom, int profileType, ExpectTextData expectTextData, int order) {
        return ProfileNewUI.Companion.newInstance(userId, callModule, userCardFrom, profileType, expectTextData, order);
    }

    /**
     * Assigned in onCreateView, and every view access in the other methods goes through it, so
     * they may only run once the view exists.
     */
    private UiProfileBinding binding;

    private UserPropertyFragment userPropertyFragment;

    /**
     * Created in setupTabs and used by the master-level observer, which is why onViewCreated calls
     * setupViews before observeViewModel.
     */
    private ProfileTabController smartTabLayoutWrapper;
    /**
     * Only handed a view in setupViews, and only when the profile is the master's own.
     */
    private final MomentSlidingController momentHelper = new MomentSlidingController(this);

    /**
     * Filled by createUseCases. hiddenUseCases and shownUseCases walk it, but only entries that
     * also implement UseCaseHooks receive the calls.
     */
    private final List<UseCase<? extends ViewBinding>> useCases = new ArrayList<>();

    /**
     * Set once from initViewModel during onCreate, so it is available to every view-stage method.
     */
    public ProfileViewModel profileViewModel;

    public final void setProfileViewModel(@NonNull ProfileViewModel viewModel) {
        profileViewModel = viewModel;
    }

    @NonNull
    public final ProfileViewModel getProfileViewModel() {
        return profileViewModel;
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists so that setupViews, the observers and loadProfileData all
        // find the view model.
        initViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false for attachToParent because the fragment manager attaches the returned root
        // itself.
        binding = UiProfileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onHidden();
        } else {
            onShown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A hidden fragment already sent its hidden signal through onHiddenChanged, so this guard
        // stops it from being sent again on pause.
        if (!isHidden()) {
            onHidden();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Likewise, a hidden fragment does not announce itself as shown when the activity resumes.
        if (!isHidden()) {
            onShown();
        }
    }

    private void onHidden() {
        dispatchHidden();
    }

    private void onShown() {
        dispatchShown();
        // Uses a looser gift check than maybeShowGift: only an animation already playing blocks
        // it.
        showGiftIfIdle();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. setupViews creates smartTabLayoutWrapper and userPropertyFragment,
        // which the observers and the refresh listener use. createUseCases needs the binding.
        setupViews();
        createUseCases();
        observeViewModel();
        loadProfileData();
    }

    private void observeViewModel() {
        // 冻结监听
        getProfileViewModel().getResultEvent().observe(getViewLifecycleOwner(), event -> {
            if (event != null) {
                // consume() yields the payload or null, and only a non-null pair goes on to the
                // ban handling.
                final Pair<Integer, Integer> result = event.consume();
                if (result != null) {
                    handleBanResult(result);
                }
            }
        });

        // Highlights tab index 1, the gift tab in buildTabTitles order, whenever the value is
        // above zero. For example, 3 highlights it and 0 clears it.
        getProfileViewModel().getMasterLevel().observe(getViewLifecycleOwner(), redNum -> smartTabLayoutWrapper.setTabHighlight(1, redNum > 0));

        getProfileViewModel().getFollowEvent().observe(getViewLifecycleOwner(), event -> {
            if (event != null) {
                final Boolean success = event.consume();
                if (success != null) {
                    // The payload is not inspected. Either true or false leads to maybeShowGift,
                    // which applies its own conditions.
                    maybeShowGift();
                }
            }
        });

        getProfileViewModel().getFollowState().observe(getViewLifecycleOwner(), state -> {
            if (state != null) {
                // True shows the blacklist overlay and false hides it; see updateBlackList.
                updateBlackList(state);
            }
        });

        getProfileViewModel().getGuideEvent().observe(getViewLifecycleOwner(), event -> {
            if (event != null) {
                final Boolean toastRes = event.consume();
                if (toastRes != null) {
                    // Any non-null payload re-checks friend status, subject to the visibility
                    // guard in refreshMoment.
                    refreshMoment();
                }
            }
        });
    }

    private void refreshMoment() {
        // Queries friend status only while the fragment is attached and visible, so events that
        // arrive in the background do nothing.
        if (isVisible() && isAdded() && !isDetached()) {
            getProfileViewModel().checkFriendStatus();
        }
    }

    private void updateBlackList(boolean state) {
        // Pull-to-refresh is off while the state is true. The empty click listener makes the
        // overlay clickable, so it takes taps instead of the views beneath it.
        binding.swipeRefreshLayout.setEnabled(!state);
        binding.layoutBlackList.setOnClickListener(v -> {
        });
        if (state) {
            binding.layoutBlackList.setVisibility(View.VISIBLE);
        } else {
            binding.layoutBlackList.setVisibility(View.GONE);
            // Every delivery of false, including the first one, sends a follow request.
            getProfileViewModel().sendFollowRequest();
        }
    }

    /**
     * The first value is the ban type that ProfileViewModel posts (0 for code 1020028, 1 for
     * 1020058) and the second the user id passed on to ProfileBanUI. Either opens the ban page,
     * records the visit state as 1 and closes the hosting activity.
     */
    private void handleBanResult(Pair<Integer, Integer> result) {
        // A detached fragment has no activity, and then the result is dropped.
        final Activity activity = getActivity();
        if (activity != null) {
            final int profileId = result.getFirst();
            final int expTime = result.getSecond();
            // 根据结果码打开封禁页面并关闭当前页面
            switch (profileId) {
                case 0:
                    ProfileBanUI.start(activity, expTime, 0);
                    FriendRecordHelper.updateRecordState(getProfileViewModel().getProfileUserId(), 1);
                    // Finishing after the start call leaves the ban page in place of the profile.
                    activity.finish();
                    break;
                case 1:
                    ProfileBanUI.start(activity, expTime, 1);
                    FriendRecordHelper.updateRecordState(getProfileViewModel().getProfileUserId(), 1);
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }

    private void setupViews() {
        // The layout is set up first, then the property fragment, whose field the refresh listener
        // reads, then the tabs, which create the tab controller.
        setupLayout();
        attachUserPropertyFragment();
        setupTabs();
        // Own profile only: the floating action view is marked with from value 5, shown, and
        // handed to the sliding controller.
        if (getProfileViewModel().getProfileModel().getUserId() == MasterManager.getMasterId()) {
            binding.momentFloatingActionView.setFrom(5);
            binding.momentFloatingActionView.setVisibility(View.VISIBLE);
            momentHelper.handleSlidingAction(binding.momentFloatingActionView);
        }
    }

    private void maybeShowGift() {
        // Every condition must hold: the framework's current tab is 5, the profile is the master's
        // own, no gift is showing or playing, and the user-visible hint is set.
        if ((FrameworkUI.getCurrentTab() == 5) && (MasterManager.isMaster(getProfileViewModel().getProfileModel().getUserId()) && !GiftStateHelper.isGiftShowing() && getUserVisibleHint() && !GiftStateHelper.isGiftPlaying())) {
            GiftAnimationUI.showGift(getActivity());
        }
    }

    private void showGiftIfIdle() {
        if (!GiftStateHelper.isGiftPlaying()) {
            GiftAnimationUI.showGift(getActivity());
        }
    }

    private void showMomentMsgSvga(SVGAImageView iv) {
        final FragmentActivity activity = AppState.getTopActivity();
        // The dark asset is chosen only when the top activity is a BaseActivity2 that reports a
        // dark theme. Any other activity gets the light file.
        final boolean dark = activity instanceof BaseActivity2 && ((BaseActivity2) activity).isDarkTheme(activity);
        final String filename = dark ? "moment_msg_notify_dark.svga" : "moment_msg_notify.svga";
        iv.setVisibility(View.VISIBLE);
        // Loading is asynchronous, and the result arrives in svgaCallback.
        playSvga(iv, filename, svgaCallback);
    }

    /**
     * The listener always drives binding.svgaMomentMsg, whichever view playSvga was given.
     */
    private final SvgaManager.LoadListener svgaCallback = new SvgaManager.LoadListener() {
        @Override
        public void onResult(SvgaResult callbackInfo) {
            binding.svgaMomentMsg.setImageDrawable(callbackInfo.getSvgaDrawable());
            binding.svgaMomentMsg.t();
        }

        @Override
        public void onError() {
            binding.svgaMomentMsg.w();
        }
    };

    private void playSvga(SVGAImageView svgaImageView, String filename, SvgaManager.LoadListener loadListener) {
        if (svgaImageView.k()) {
            svgaImageView.w();
        }
        // 首次使用时从assets复制到本地文件
        if (!FileUtil.exists(StoragePaths.accompanyRoomFile(filename))) {
            FileUtil.copyFromAssets(AppState.getApplication().getAssets(), "svga/" + filename, StoragePaths.accompanyRoomFile(filename));
        }
        // The same local path is passed to the loader, which reports through the given listener.
        SvgaManager.getInstance().loadFromPath(StoragePaths.accompanyRoomFile(filename), loadListener);
    }

    private void hideMomentMsgSvga(SVGAImageView iv) {
        iv.x(true);
        iv.setVisibility(View.GONE);
    }

    private void dispatchHidden() {
        // Child fragments are notified first, then the fragment's own use cases. dispatchShown
        // uses the same order.
        final FragmentManager fragmentManager = getChildFragmentManager();
        dispatchHiddenToFragments(fragmentManager);
        hiddenUseCases();
    }

    /**
     * 递归通知当前可见的子Fragment已隐藏
     *
     * @param fragmentManager
     */
    private void dispatchHiddenToFragments(FragmentManager fragmentManager) {
        // Recursion descends into each fragment's children even when that fragment is not a
        // UseCaseHooks or not visible, so nested visible hooks are still reached.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof UseCaseHooks && fragment.getUserVisibleHint()) {
                ((UseCaseHooks) fragment).onStop2();
            }
            final FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            dispatchHiddenToFragments(childFragmentManager);
        }
    }

    private void hiddenUseCases() {
        for (UseCase<? extends ViewBinding> useCase : useCases) {
            if (useCase instanceof UseCaseHooks) {
                ((UseCaseHooks) useCase).onStop2();
            }
        }
    }

    private void dispatchShown() {
        final FragmentManager fragmentManager = getChildFragmentManager();
        dispatchShownToFragments(fragmentManager);
        shownUseCases();
    }

    /**
     * 递归通知当前可见的子Fragment已显示
     *
     * @param fragmentManager
     */
    private void dispatchShownToFragments(FragmentManager fragmentManager) {
        // Same walk as dispatchHiddenToFragments, calling onStart3 instead of onStop2.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof UseCaseHooks && fragment.getUserVisibleHint()) {
                ((UseCaseHooks) fragment).onStart3();
            }
            final FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            dispatchShownToFragments(childFragmentManager);
        }
    }

    private void shownUseCases() {
        for (UseCase<? extends ViewBinding> useCase : useCases) {
            if (useCase instanceof UseCaseHooks) {
                ((UseCaseHooks) useCase).onStart3();
            }
        }
    }

    private void attachUserPropertyFragment() {
        userPropertyFragment = new UserPropertyFragment();
        // replace removes any fragment already in fragmentContainer. The field is set
        // synchronously, so the refresh listener can use it before the commit executes.
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentContainer, userPropertyFragment).commit();
    }

    private void setupLayout() {
        // The bottom padding is only computed when a view model is present. The listeners below
        // are attached either way.
        if (profileViewModel != null) {
            // Start, top and end padding are copied from the root, not the pager. For example, the
            // master's own profile with profileType 1 gets bottom_tab_bar_height at the bottom,
            // and every other case gets 0.
            if (MasterManager.isMaster(getProfileViewModel().getProfileModel().getUserId())) {
                // 类型为1时为底部TAB栏预留高度
                binding.viewPager.setPadding(
                        binding.getRoot().getPaddingStart(),
                        binding.getRoot().getPaddingTop(),
                        binding.getRoot().getPaddingEnd(),
                        getProfileViewModel().getProfileModel().getProfileType() == 1
                                ? binding.getRoot().getResources().getDimensionPixelSize(R.dimen.bottom_tab_bar_height) : 0);
            } else {
                binding.viewPager.setPadding(
                        binding.getRoot().getPaddingStart(),
                        binding.getRoot().getPaddingTop(),
                        binding.getRoot().getPaddingEnd(),
                        0);
            }
        }

        // post queues the request on the UI thread after the current work, so it runs once the
        // padding change above has been applied.
        binding.viewPager.post(() -> {
            // 强制重新布局
            binding.viewPager.requestLayout();
        });
        // verticalOffset 0 means fully expanded. Refresh is then enabled only if the follow state
        // is exactly FALSE, so null or TRUE keep it off. Any negative offset disables refresh and
        // stops a running spinner.
        binding.appBarLayout.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) (appBarLayout, verticalOffset) -> {
            if (verticalOffset >= 0) {
                binding.swipeRefreshLayout.setEnabled(Boolean.FALSE.equals(getProfileViewModel().getFollowState().getValue()));
            } else {
                binding.swipeRefreshLayout.setEnabled(false);
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Lets the progress circle scale, starting at -20 px and resting at 100 px.
        binding.swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        // 设置下拉刷新的按钮的颜色
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.refresh_circle_color);
        // The flag is set before the property fragment refreshes. The spinner is stopped later by
        // the toast-event observer below.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            getProfileViewModel().setRefreshFlag();
            userPropertyFragment.refresh(binding.swipeRefreshLayout);
        });
        if (profileViewModel != null) {
            // Any non-null toast payload ends the refresh animation, whatever its value.
            getProfileViewModel().getToastEvent().observe(getViewLifecycleOwner(), event -> {
                if (event != null) {
                    final Boolean toastRes = event.consume();
                    if (toastRes != null) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }
    }

    private void setupTabs() {
        FragmentManager manager = getChildFragmentManager();
        List<String> titles = buildTabTitles();
        // The title order fixes the tab indexes: 0 moments, 1 gift, 2 accompany room, 3 about.
        // Highlight and page logic elsewhere rely on these positions.
        ProfilePagerAdapter pagerAdapter = new ProfilePagerAdapter(titles);
        BannerAdapter bannerAdapter = new BannerAdapter(manager, pagerAdapter);
        binding.viewPager.setAdapter(bannerAdapter);
        binding.includeTabLayout.tabLayout.setViewPager(binding.viewPager);
        binding.includeTabLayout.tabLayout.setBackgroundColor(Color.TRANSPARENT);
        // Created only after the tab layout is bound to the pager, since it wraps both.
        smartTabLayoutWrapper = new ProfileTabController(
                binding.viewPager,
                binding.includeTabLayout.tabLayout);

        if (getProfileViewModel().getProfileModel().getUserId() == MasterManager.getMasterId()) {
            binding.layoutMomentMsg.setVisibility(View.VISIBLE);
            binding.layoutMomentMsg.setOnClickListener(new OnSingleClickListener(200) {
                @Override
                public void onSingleClick(View v) {
                    MomentNewsUI.startActivity(getActivity(), 0);
                }
            });
            getProfileViewModel().getMomentCount().observe(getViewLifecycleOwner(), count -> {
                // A null count counts as 0. For example, a count of 2 shows the badge and plays
                // the animation, while 0 restores the plain button and hides the animation.
                if ((count == null ? 0 : count) > 0) {
                    binding.btnMomentMsg.setVisibility(View.GONE);
                    binding.momentMsgBadge.setVisibility(View.VISIBLE);
                    showMomentMsgSvga(binding.svgaMomentMsg);
                } else {
                    binding.btnMomentMsg.setVisibility(View.VISIBLE);
                    binding.momentMsgBadge.setVisibility(View.GONE);
                    hideMomentMsgSvga(binding.svgaMomentMsg);
                }
            });
        } else {
            binding.layoutMomentMsg.setVisibility(View.GONE);
        }

        // Only the own profile reacts: the floating action view and moment-message row are visible
        // on page 0 and gone on every other page.
        binding.includeTabLayout.tabLayout.setOnPageChangeListener(new ProfilePageListener() {
            @Override
            public void onPageSelected(int position) {
                if (getProfileViewModel().getProfileModel().getUserId() == MasterManager.getMasterId()) {
                    binding.momentFloatingActionView.setVisibility((position == 0 ? View.VISIBLE : View.GONE));
                    if (position == 0) {
                        binding.layoutMomentMsg.setVisibility(View.VISIBLE);
                    } else {
                        binding.layoutMomentMsg.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The first page is selected after the listener is registered.
        smartTabLayoutWrapper.selectPage(0);
    }

    private List<String> buildTabTitles() {
        // The list is copied into an ArrayList because the list from Arrays.asList has a fixed
        // size and would reject the add below.
        List<String> titles = new ArrayList<>(Arrays.asList(
                AppState.getString(R.string.profile_moment),
                AppState.getString(R.string.gift),
                AppState.getString(R.string.profile_accompany_room)
        ));
        // The fourth title differs between viewing one's own profile and someone else's.
        if (getProfileViewModel().getProfileModel().getUserId() == MasterManager.getMasterId()) {
            titles.add(AppState.getString(R.string.me_about_me));
        } else {
            titles.add(AppState.getString(R.string.me_about_ta));
        }
        return titles;
    }

    private void loadProfileData() {
        // Requests the user data, checks friend status, records the visit with state 1, then
        // clears this user from the pending and friend-apply lists.
        getProfileViewModel().requestUserData(getProfileViewModel().getProfileModel().getUserId());
        getProfileViewModel().checkFriendStatus();
        FriendRecordHelper.saveVisitRecord(getProfileViewModel().getProfileUserId(), 1);
        FriendManager.removePendingUserId(getProfileViewModel().getProfileUserId());
        FriendManager.removeFriendApply(getProfileViewModel().getProfileUserId());
    }

    private void initViewModel() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 for a missing key, so an absent user id becomes 0.
            int userId = arguments.getInt("userId");
            // 通话模块
            final int callModule = arguments.getInt("extra_call_module");
            // 从哪進來的userCard
            final int userCardFrom = arguments.getInt("userCardFrom");
            final int profileType = arguments.getInt("extra_profile_type");
            final long expectId = arguments.getLong("extra_exp_id", 0);
            final String expectText = arguments.getString("extra_exp_text", "");
            final int meetOrder = arguments.getInt("extra_meet_order", 0);
            ExpectTextData expectTextData = null;
            // An id of 0 means no expectation data, matching newInstance, which omits both keys
            // when expectTextData is null.
            if (expectId != 0) {
                expectTextData = new ExpectTextData(expectId, expectText);
            }
            ProfileModel profileModel = new ProfileModel(
                    userId,
                    callModule,
                    userCardFrom,
                    profileType,
                    expectTextData,
                    meetOrder
            );
            // The provider is scoped to this fragment. The factory and its model are only used
            // when no ProfileViewModel exists yet, so a retained instance keeps its original
            // model.
            setProfileViewModel((new ViewModelProvider(this, new ProfileViewModelFactory(profileModel))).get(ProfileViewModel.class));
        }
        if (arguments == null) {
            // Without arguments the default ProfileModel constructor is used.
            ProfileModel profileModel = new ProfileModel();
            setProfileViewModel((new ViewModelProvider(this, new ProfileViewModelFactory(profileModel))).get(ProfileViewModel.class));
        }
    }

    private void createUseCases() {
        // Clearing first stops a re-created view from adding duplicates. Each use case is built
        // against the new binding and the new view lifecycle owner.
        useCases.clear();
        useCases.addAll(Arrays.asList(
                new OtherTitleBarUseCase(binding, binding.layoutOtherTitleBar, this, getViewLifecycleOwner()),
                new MineTitleBarUseCase(binding, binding.layoutMineTitleBar, this, getViewLifecycleOwner()),
                new BottomActionBarUseCase(binding.layoutBottomActionBar, this, getViewLifecycleOwner()),
                new OrnamentFlyUseCase(binding.layoutOrnamentFly, this, getViewLifecycleOwner())
        ));
    }

    @Override
    public void onUpdate() {
        // Sends an empty message with this id through MessageProxy, then expands the app bar with
        // animation.
        MessageProxy.sendEmptyMessage(40200061);
        binding.appBarLayout.setExpanded(true, true);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The keys written here must match those read in initViewModel. The two expectation keys
         * are written only when expectTextData is non-null, and otherwise initViewModel sees id 0
         * and builds none.
         */
        public final ProfileNewUI newInstance(int userId, int callModule, int userCardFrom, int profileType, ExpectTextData expectTextData, int order) {
            final ProfileNewUI profileNewUI = new ProfileNewUI();
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            bundle.putInt("extra_call_module", callModule);
            bundle.putInt("userCardFrom", userCardFrom);
            bundle.putInt("extra_profile_type", profileType);
            if (expectTextData != null) {
                bundle.putLong("extra_exp_id", expectTextData.getExpectId());
                bundle.putString("extra_exp_text", expectTextData.getExpectText());

            }
            bundle.putInt("extra_meet_order", order);
            profileNewUI.setArguments(bundle);
            return profileNewUI;
        }

    }
}
