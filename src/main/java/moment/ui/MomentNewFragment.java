/*
 * Hosts the moment plaza: a header with search, publish and a record-player toggle sits above a
 * ViewPager of five DynamicMomentFragment feeds, whose order depends on AppConfig.isPlanA. Message
 * codes registered in onCreateView arrive in handleMessage2 and drive the first tab's badge, the
 * header record animation, the record player and the upload progress view. Tab taps and page
 * selection share the first-tab logic: reload that feed if LoginState reports new follow moments,
 * then clear the badge and the flag. Resume, pause and hidden changes are forwarded to the page
 * adapter, the current video player and the current feed.
 */
package moment.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.webapi.MomentApi;
import booter.App;
import booter.AppConfig;

import cn.velmeria.lmkit.ui.FragmentTabManager;
import cn.velmeria.pengpeng.R;

import common.util.EventLogger;
import common.report.StatsReporter;
import common.settings.LoginState;
import common.ui.BaseFragment;

import home.FrameworkUI;
import home.manager.HomeTabState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import moment.DynamicMomentFragment;
import moment.adapter.MomentPageAdapter;
import moment.logic.MomentActionHelper;
import moment.logic.MomentActions;
import moment.logic.MomentDataManager;
import moment.logic.plaza.MomentConfig;
import moment.logic.plaza.MomentPlazaState;
import moment.model.MomentInfo;
import moment.video.VideoManager;
import moment.widget.MomentRecordPlayerView;
import moment.widget.MomentUploadProgressView;
import moment.widget.PageIndicatorImp;

import search.SearchUI;

/**
 * 动态广场新版
 */
public class MomentNewFragment extends BaseFragment implements FragmentTabManager.OnTabListener, FrameworkUI.Reloadable {
    private MomentRecordPlayerView recordPlayerView;
    private MomentUploadProgressView uploadProgressView;
    private ViewPager viewPager;
    private List<DynamicMomentFragment> fragments;
    private MomentPageAdapter pageAdapter;
    private PageIndicatorImp pageIndicator;
    private ImageButton headerRecordButton;
    /**
     * Registered in onCreateView; each code has its own case in handleMessage2.
     */
    private int[] messageIds = {
            40000024,
            40200039,
            40200042,
            40200047,
            40200048,
            40200049
    };

    @Override
    protected boolean handleMessage2(Message msg) {
        // Every message returns false after it is handled; codes that are not listed fall to the
        // default case and do nothing.
        switch (msg.what) {
            case 40000024:
                // 更新第一个页签上的提示
                if (LoginState.hasNewFollowMoment()) {
                    pageIndicator.getTab(0).showBadge();
                } else {
                    pageIndicator.getTab(0).hideBadge();
                }
                break;
            case 40200039:
                // arg1 carries the player status, which updateRecordAnimation maps to the header
                // icon state.
                final int playStatus = msg.arg1;
                updateRecordAnimation(playStatus);
                break;
            case 40200042:
                recordPlayerView.hide();
                break;
            case 40200047:
                // The three upload messages each re-read the currently uploading moment from
                // MomentActions and skip if the view is absent.
                if (uploadProgressView != null) {
                    uploadProgressView.setUploadMomentInfo(MomentActions.getUploadingMoment());
                }
                break;
            case 40200048:
                if (uploadProgressView != null) {
                    uploadProgressView.setComplete(MomentActions.getUploadingMoment());
                }
                break;
            case 40200049:
                if (uploadProgressView != null) {
                    uploadProgressView.setProgress(MomentActions.getUploadingMoment());
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A MomentInfo passed in the arguments opens its details screen right away, before the
        // plaza layout is inflated.
        if (getArguments() != null) {
            MomentInfo info = (MomentInfo) getArguments().getSerializable("MomentInfo");
            if (info != null) {
                MomentDetailsNewUI.start(getContext(), new MomentDetailsNewUI.Params(info));
            }
        }
        registerMessages(messageIds);
        return inflater.inflate(R.layout.ui_moment_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initHeader(view);
        recordPlayerView = view.findViewById(R.id.record_player_view);
        uploadProgressView = view.findViewById(R.id.moment_upload_view);
        pageIndicator = view.findViewById(R.id.moment_pager_indicator);
        viewPager = view.findViewById(R.id.moment_viewpager);

        List<String> titles = new ArrayList<>();
        // Requests a plaza refresh on every view creation, before the tabs are built.
        MomentApi.refresh(0);
        // Titles and fragments come from the same branch, so the title at index i labels fragment
        // i.
        if (AppConfig.isPlanA) {
            titles.addAll(Arrays.asList(getResources().getStringArray(R.array.moment_plaza_title_for_a)));
            initFragmentsForA();
        } else {
            titles.addAll(Arrays.asList(getResources().getStringArray(R.array.moment_plaza_title_for_b)));
            initFragmentsForB();
        }

        pageAdapter = new MomentPageAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        pageIndicator.setup(viewPager, titles, null);
        pageIndicator.setItemClickListener(new PageIndicatorImp.ItemClickListener() {
            @Override
            public void onItemClick(View view, String title, int index) {
                // A tap on tab 0 runs the same first-tab handling as selecting page 0. The feed
                // reloads only if the flag is set, but the badge and flag are always cleared and
                // the tab is reported.
                if (index == 0) {
                    if (LoginState.hasNewFollowMoment()) {
                        Fragment fragment = pageAdapter.getItem(index);
                        if (fragment instanceof FrameworkUI.Reloadable) {
                            ((FrameworkUI.Reloadable) fragment).reload();
                        }
                    }
                    pageIndicator.getTab(0).hideBadge();
                    LoginState.setHasNewFollowMoment(false);
                    StatsReporter.reportFollowTab();
                }
            }

            @Override
            public void onItemReselect(View view, String title, int index) {
                // Tapping the tab that is already selected reloads its feed, if that feed supports
                // reloading.
                Fragment fragment = pageAdapter.getItem(index);
                if (fragment instanceof FrameworkUI.Reloadable) {
                    ((FrameworkUI.Reloadable) fragment).reload();
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int index) {
                reportTabEvent(index);
                if (index == 0) {
                    if (LoginState.hasNewFollowMoment()) {
                        Fragment fragment = pageAdapter.getItem(index);
                        if (fragment instanceof FrameworkUI.Reloadable) {
                            ((FrameworkUI.Reloadable) fragment).reload();
                        }
                    }
                    pageIndicator.getTab(0).hideBadge();
                    LoginState.setHasNewFollowMoment(false);
                    StatsReporter.reportFollowTab();
                }
                // The cast holds because both init methods fill the list only with
                // DynamicMomentFragment. The selected feed's type is recorded in MomentPlazaState,
                // and a type 8 feed also refreshes every time it is selected.
                DynamicMomentFragment fragment = (DynamicMomentFragment) pageAdapter.getItem(index);
                MomentPlazaState.setCurrentType(fragment.getMomentType());
                fragment.onSelected();
                if (fragment.getMomentType() == 8) {
                    fragment.refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            private void reportTabEvent(int index) {
                // Maps page index to an event id: 0 gives 501, 2 gives 502, 3 gives 503 and 4
                // gives 504. Index 1, or any other index, keeps the default 506.
                int tabId = 506;
                switch (index) {
                    case 0:
                        tabId = 501;
                        break;
                    case 2:
                        tabId = 502;
                        break;
                    case 3:
                        tabId = 503;
                        break;
                    case 4:
                        tabId = 504;
                        break;
                }
                EventLogger.report(tabId);
            }
        });
        // The plaza opens on the second page, not on the first tab.
        viewPager.setCurrentItem(1);
        // The badge shows when the view opens if new follow moments are already pending.
        if (LoginState.hasNewFollowMoment()) {
            pageIndicator.getTab(0).showBadge();
        }
    }

    /**
     * Index 0 holds type 5, which all the first-tab logic targets. Index 3 uses the configured
     * default type and index 4 holds type 4.
     */
    private void initFragmentsForA() {
        fragments = new ArrayList<>();
        fragments.add(DynamicMomentFragment.newInstance(5));
        fragments.add(DynamicMomentFragment.newInstance(7));
        fragments.add(DynamicMomentFragment.newInstance(1));
        fragments.add(DynamicMomentFragment.newInstance(MomentConfig.getInstance().getDefaultType()));
        fragments.add(DynamicMomentFragment.newInstance(4));
    }

    /**
     * Differs from initFragmentsForA only at indices 1 and 2, where types 1 and 7 are swapped.
     */
    private void initFragmentsForB() {
        fragments = new ArrayList<>();
        fragments.add(DynamicMomentFragment.newInstance(5));
        fragments.add(DynamicMomentFragment.newInstance(1));
        fragments.add(DynamicMomentFragment.newInstance(7));
        fragments.add(DynamicMomentFragment.newInstance(MomentConfig.getInstance().getDefaultType()));
        fragments.add(DynamicMomentFragment.newInstance(4));
    }

    @Override
    public void onDestroy() {
        // The shared data manager is released and reset before the base class tears down. The page
        // list is then cleared and the fragment is handed to the app's ref watcher.
        MomentDataManager.getInstance().release();
        MomentDataManager.getInstance().reset();
        super.onDestroy();
        if (fragments != null) {
            fragments.clear();
        }
        App.getRefWatcher(getContext()).watch(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The current page is marked visible here and invisible in onPause. A positive unread
        // count is reported on each resume.
        pageAdapter.setCurrentFragmentVisible(true);
        if (LoginState.getUnreadCount() > 0) {
            StatsReporter.reportUnread();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pageAdapter.setCurrentFragmentVisible(false);
        // Pauses whichever video player VideoManager holds as current, which may belong to any
        // feed.
        if (VideoManager.getInstance().getCurrentPlayer() != null) {
            VideoManager.getInstance().getCurrentPlayer().pause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the home tab state is set inactive and only the feed on the current
        // page is told it is shown.
        if (!hidden) {
            HomeTabState.getInstance().setActive(false);
            if (fragments != null && fragments.get(viewPager.getCurrentItem()) != null) {
                (fragments.get(viewPager.getCurrentItem())).onShown();
            }
        }
    }

    @Override
    public void reload() {
        // Reloads only the feed on the current page.
        fragments.get(viewPager.getCurrentItem()).reload();
    }

    /**
     * Wires the header. The left button opens search, right button 3 reports event 505 and opens
     * publishing, and right button 1 toggles the record player; button 1 stays hidden until
     * updateRecordAnimation shows it.
     */
    protected void initHeader(View rootView) {
        ImageButton mLeftBtn = rootView.findViewById(R.id.header_left_icon_btn);
        mLeftBtn.setImageResource(R.drawable.icon_room_search);
        mLeftBtn.setOnClickListener(v -> SearchUI.startActivity(getActivity(), 0));

        TextView mTextTitle = rootView.findViewById(R.id.common_header_text_title);
        headerRecordButton = rootView.findViewById(R.id.header_right_btn_1);
        ImageButton mRightBtn2 = rootView.findViewById(R.id.header_right_btn_2);
        Button mRightBtn3 = rootView.findViewById(R.id.header_right_btn_3);

        mTextTitle.setText(R.string.moment_title_full);
        mRightBtn3.setVisibility(View.VISIBLE);
        mRightBtn3.setText(R.string.common_publish);
        headerRecordButton.setVisibility(View.GONE);

        mRightBtn3.setOnClickListener(v -> {
            EventLogger.report(505);
            MomentActionHelper.openPublish((Context) getActivity());
        });
        headerRecordButton.setOnClickListener(v -> {
            if (recordPlayerView.getVisibility() == View.VISIBLE) {
                recordPlayerView.hide();
            } else {
                recordPlayerView.show();
            }
        });
    }

    /**
     * Status 1 shows the icon and starts its animation, and the cast requires that drawable to be
     * an AnimationDrawable. Status 2 and any unknown status clear and hide the icon. Status 3
     * stops a running animation but leaves the icon visible. Status 4 restarts the current
     * animation, loading the animated drawable first if another image is set.
     */
    private void updateRecordAnimation(int status) {
        switch (status) {
            case 1:
                headerRecordButton.setImageResource(R.drawable.moment_record_player_title_anim);
                headerRecordButton.setVisibility(View.VISIBLE);
                ((AnimationDrawable) headerRecordButton.getDrawable()).start();
                break;
            case 2:
                headerRecordButton.clearAnimation();
                headerRecordButton.setImageDrawable(null);
                headerRecordButton.setVisibility(View.GONE);
                break;
            case 3:
                if (headerRecordButton.getDrawable() instanceof AnimationDrawable) {
                    AnimationDrawable drawable = (AnimationDrawable) headerRecordButton.getDrawable();
                    if (drawable != null && drawable.isRunning()) {
                        drawable.stop();
                    }
                }
                break;
            case 4:
                AnimationDrawable drawable = null;
                if (headerRecordButton.getDrawable() instanceof AnimationDrawable) {
                    drawable = (AnimationDrawable) headerRecordButton.getDrawable();
                } else {
                    headerRecordButton.setImageResource(R.drawable.moment_record_player_title_anim);
                    drawable = (AnimationDrawable) headerRecordButton.getDrawable();
                }
                if (drawable != null) {
                    drawable.start();
                }
                break;
            default:
                headerRecordButton.clearAnimation();
                headerRecordButton.setImageDrawable(null);
                headerRecordButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onTabSelected() {
        // Acts only when the flag is set and the plaza already shows page 0; it reloads that feed
        // without clearing the flag or the badge.
        if (LoginState.hasNewFollowMoment() && viewPager != null && viewPager.getCurrentItem() == 0) {
            if (fragments.get(0) != null) {
                // 只处理第一个子页签
                fragments.get(0).reload();
            }
        }
    }
}
