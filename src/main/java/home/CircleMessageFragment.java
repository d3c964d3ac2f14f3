/*
 * Shows a two-page pager, with the friend list on page 0 and the message list on page 1, under a
 * tab strip, along with header search and add-friend buttons and a stealth-state selector. Red-dot
 * settings set the tab badges and choose which page opens first. Selecting a page shows or hides
 * the search button and the state layout; on page 1 it asks for the user's honor, and the answer
 * comes back through onGetUserHonor. That callback shows the state layout only when the honor
 * grants stealth and page 1 is current. Registered messages refresh the badges, the stealth state
 * and the honor.
 */
package home;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.widget.ViewPagerEx;
import cn.velmeria.pengpeng.R;

import common.config.RedDotSettings;
import common.base.ConfigTableManager;
import common.config2.NobleLevelParser;
import common.toast.ToastUtil;
import common.model.UserHonorCallback;
import common.model.UserInfoDispatcher;
import common.screen.TabLayoutUtil;
import common.screen.ViewPaddingUtil;
import common.ui.DefaultPresenter;
import common.ui.FriendUiHelper;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.PresenterFragment;
import common.util.EventLogger;

import app.image.WebImageFacade;
import app.request.FriendApi;
import app.request.UserCardApi;

import home.widget.StealthStatePopupMenu;

import image.view.CircleWebImageProxyView;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import renlalia.RenlaliaSearchUI;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class CircleMessageFragment extends PresenterFragment<DefaultPresenter> implements UserHonorCallback {
    private SmartTabLayout  tabLayout;
    private ViewPagerEx     viewPager;
    private MessageListUI   messageFragment;
    private FriendListFragment friendListFragment;
    /**
     * Index of the last page that onPageSelected handled; it is compared with the new position so
     * the tab text is restyled only when the page actually changes.
     */
    private int             currentPage = 0;
    private ImageView       searchButton;
    private ViewGroup       stateLayout;
    private CircleWebImageProxyView stateAvatar;

    private void onAddFriendClick(View v) {
        EventLogger.logEvent(312);
        RenlaliaSearchUI.launchSearch(getActivity(), 2);
    }

    private void onRefreshMessage(Message msg) {
        updateTabBadges();
    }

    /**
     * The view and toast change only when arg1 is 0. An arg2 of 0 shows the online toast; any
     * other value shows the stealth toast.
     */
    private void onStealthStateChanged(Message msg) {
        if (msg.arg1 == 0) {
            updateStateView();
            if (msg.arg2 == 0) {
                ToastUtil.show(R.string.changed_to_online_state);
            } else {
                ToastUtil.show(R.string.changed_to_stealth_state);
            }
        }
    }

    /**
     * Starts a fresh honor query, whose result arrives in onGetUserHonor and decides again whether
     * the state layout is shown.
     */
    private void onUserStateRefresh(Message msg) {
        FriendUiHelper.queryUserHonor(MasterManager.getMasterId(), new UserInfoDispatcher(this), false);
    }

    /**
     * Badge indices follow the title order set in onViewCreated: index 0 is the friends tab,
     * driven by the circle flag, and index 1 is the message tab.
     */
    private void updateTabBadges() {
        TabLayoutUtil.setBadgeVisible(tabLayout, 1, RedDotSettings.getMessage());
        TabLayoutUtil.setBadgeVisible(tabLayout, 0, RedDotSettings.getCircle());
    }

    /**
     * A stealth state of 1 shows the stealth text and disables the icon. Any other value, 0
     * included, shows the online text.
     */
    private void updateStateView() {
        int stealthState = MasterManager.getMaster().getStealthState();
        TextView stateText = stateLayout.findViewById(R.id.stateText);
        ImageView forwardArrow = stateLayout.findViewById(R.id.stateIcon);
        if (stealthState == 1) {
            stateText.setText(R.string.stealth_state);
            forwardArrow.setEnabled(false);
        } else {
            forwardArrow.setEnabled(true);
            stateText.setText(R.string.online_state);
        }
    }

    private void setupPageListener() {
        // The listener is given to the tab strip, which passes pager events on to it once
        // setViewPager binds the pager.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private void trackPage(int position) {
                if (position != 0) {
                    EventLogger.logEvent(316);
                } else {
                    EventLogger.logEvent(308);
                }
            }

            @Override
            public void onPageSelected(int position) {
                trackPage(position);
                // Page 0 has no stealth selector, so the state layout is hidden directly. The
                // friend property cache is refreshed only when the network is available.
                if (position == 0) {
                    if (NetworkHelper.isAvailable(getActivity())) {
                        FriendApi.getFriendPropertyCache();
                    }
                    stateLayout.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                } else {
                    // On the message page the layout is not shown here; the honor query's callback
                    // decides that.
                    FriendUiHelper.queryUserHonor(MasterManager.getMasterId(), new UserInfoDispatcher(CircleMessageFragment.this), false);
                    searchButton.setVisibility(View.GONE);
                }
                // For example, moving from 0 to 1 calls applyDefaultTabTextStyles(tabLayout, 1, 0)
                // and then stores 1, so selecting the same page again does no restyling.
                if (currentPage != position) {
                    TabLayoutUtil.applyDefaultTabTextStyles(tabLayout, position, currentPage);
                    currentPage = position;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * Priority goes to the message red dot (page 1), then the circle red dot (page 0). With
     * neither set, page 1 opens and -1 is passed as the previous index.
     */
    private void selectInitialPage() {
        if (RedDotSettings.getMessage()) {
            viewPager.setCurrentItem(1);
            TabLayoutUtil.applyDefaultTabTextStyles(tabLayout, 1, 0);
        } else if (RedDotSettings.getCircle()) {
            viewPager.setCurrentItem(0);
            TabLayoutUtil.applyDefaultTabTextStyles(tabLayout, 0, 1);
        } else {
            viewPager.setCurrentItem(1);
            TabLayoutUtil.applyDefaultTabTextStyles(tabLayout, 1, -1);
        }
    }

    private void onSearchClick(View v) {
        // The field stays null until the adapter creates or restores page 0, so a tap before then
        // does nothing.
        if (friendListFragment != null) {
            friendListFragment.openSearch();
        }
    }

    @Override
    protected DefaultPresenter createPresenter() {
        return new DefaultPresenter(this);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages3(HandlerRegistryBuilder builder) {
        return toPairList(
                makeMessagePair(40000024, this::onRefreshMessage),
                makeMessagePair(40030064, this::onStealthStateChanged),
                makeMessagePair(40030065, this::onUserStateRefresh));
    }

    @Override
    public void onGetUserHonor(UserHonor honor) {
        NobleLevelParser parser = ConfigTableManager.INSTANCE.getTable(NobleLevelParser.class);
        // The layout is hidden when the noble table is not loaded, when the honor's noble level
        // lacks the stealth privilege, or when page 0 is current. This keeps a late honor reply
        // from showing the selector on the friends page.
        if (parser == null || !parser.hasStealthPrivilege(honor.getNoble()) || viewPager.getCurrentItem() != 1) {
            stateLayout.setVisibility(View.GONE);
        } else {
            updateStateView();
            stateLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown, the badges are refreshed and the red-dot page choice is
        // applied again, which may move the user off the page they left.
        if (!hidden) {
            updateTabBadges();
            selectInitialPage();
        } else if (viewPager.getCurrentItem() == 0 && !RedDotSettings.getCircle()) {
            viewPager.setCurrentItem(1);
            TabLayoutUtil.applyDefaultTabTextStyles(tabLayout, 1, 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String[] titles = new String[] {
                getString(R.string.home_friends),
                getString(R.string.home_message)
        };
        ViewPaddingUtil.applyStatusBarPadding(view.findViewById(R.id.v5_common_header));
        searchButton = view.findViewById(R.id.search_friend);

        stateLayout = view.findViewById(R.id.layoutState);
        stateAvatar = view.findViewById(R.id.stateAvatar);
        ImageView stateArrow = view.findViewById(R.id.stateArrow);
        // The first handler turns stealth off only when it is currently 1, and the second turns it
        // on only when it is currently 0, so picking the current state sends no request.
        StealthStatePopupMenu stealthStatePopupMenu = new StealthStatePopupMenu(
                requireActivity(),
                v -> {
                    if (MasterManager.getMaster().getStealthState() == 1) {
                        UserCardApi.setStealthState(false);
                    }
                },
                v -> {
                    if (MasterManager.getMaster().getStealthState() == 0) {
                        UserCardApi.setStealthState(true);
                    }
                });
        stealthStatePopupMenu.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This undoes the upward arrow that the click listener sets before showing the
                // menu.
                stateArrow.setImageResource(R.drawable.stealth_state_arrow_down);
                stateLayout.requestFocus();
            }
        });
        stateLayout.setOnClickListener(new OnSingleClickListener(100) {
            @Override
            public void onSingleClick(View v) {
                stateArrow.setImageResource(R.drawable.stealth_state_arrow_up);
                stealthStatePopupMenu.showPopupWindow(stateLayout);
            }
        });

        // 动态添加自定义Tab布局
        FrameLayout header = view.findViewById(R.id.tab_container);
        // The tab layout is inflated without being attached and then added by hand; tabLayout is
        // looked up only after that, because before that it is not in the header.
        View customTabView = LayoutInflater.from(getContext()).inflate(R.layout.home_header_tab_layout, header, false);
        header.addView(customTabView);
        
        tabLayout = header.findViewById(R.id.tab_layout);
        // The pager id comes from the lmkit library's resources, not from the app's R.
        viewPager = view.findViewById(cn.velmeria.lmkit.R.id.viewpager);
        searchButton.setOnClickListener(this::onSearchClick);
        view.findViewById(R.id.add_friend).setOnClickListener(this::onAddFriendClick);

        // The adapter uses the child fragment manager, which calls getItem only for a page it does
        // not already hold. The instantiateItem override also picks up fragments the manager
        // restored, so both fields point at the fragments actually shown.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        friendListFragment = new FriendListFragment();
                        return friendListFragment;
                    case 1:
                        messageFragment = new MessageListUI();
                        return messageFragment;
                }
                return null;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                if (position == 0) {
                    friendListFragment = (FriendListFragment) item;
                } else if (position == 1) {
                    messageFragment = (MessageListUI) item;
                }
                return item;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The title order fixes the page indices used across this class: 0 is friends and
                // 1 is messages.
                return titles[position];
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        };
        WebImageFacade.getEmptyDisplayCompanion().loadAvatar(MasterManager.getMasterId(), stateAvatar);
        setupPageListener();
        // selectInitialPage runs after the adapter and the tab strip are bound, because
        // setCurrentItem needs a populated pager and the tab styling needs the tab views.
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        selectInitialPage();
        // This first honor query sets the state layout's visibility for whichever page was just
        // selected.
        FriendUiHelper.queryUserHonor(MasterManager.getMasterId(), new UserInfoDispatcher(CircleMessageFragment.this), false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint is passed to the message list only while it is the current page, so
        // it is not told it is visible from behind the friends page.
        if (messageFragment != null && viewPager.getCurrentItem() == 1) {
            messageFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public int getUserID() {
        return MasterManager.getMasterId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_circle_message;
    }
}
