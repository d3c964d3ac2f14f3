/*
 * Hosts the moment plaza, a ViewPager of moment list fragments under a tab strip, and keeps its
 * header widgets in step with message-bus events. Message ids are registered in onCreateView, and
 * handleMessage routes each one to the record-player view, the upload progress view, the
 * send-failure tip, the news tip or the tab badge. Page selection, tab clicks and host callbacks
 * (onUpdate, onTabSelected, onHiddenChanged) forward refresh or sync calls to the adapter's
 * fragments. Scroll offsets reported by the adapter through onPageChanged slide the top layout up
 * by at most 54dp, and resetScroll returns it to the top. Per-tab counts are reported when the
 * fragment is hidden, or on message 47 while the host's current tab is 4.
 */
package moment.ui;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.FragmentTabManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.config.RedDotSettings;
import common.log.LogUtil;
import common.screen.TabLayoutUtil;
import common.screen.ViewPaddingUtil;
import common.svga.SvgaManager;
import common.svga.SvgaResult;
import common.ui.BaseFragment;
import common.util.EventLogger;
import common.util.RedDotManager;
import common.util.StoragePaths;

import app.AppContextHolder;
import app.FileUtil;
import app.image.WebImageFacade;
import app.request.UserCardApi;
import app.webapi.TraceLogApi;

import home.FrameworkUI;
import home.manager.HomeTabState;

import image.view.WebImageProxyView;

import java.util.HashMap;
import java.util.Map;

import moment.DynamicMomentFragment;
import moment.MomentNewsUI;
import moment.UserMomentUI;
import moment.adapter.MomentPagerAdapter;
import moment.data.AudioPlayerManager;
import moment.data.MomentManager;
import moment.loader.NearbyMomentLoader200;
import moment.model.MomentInfo;
import moment.model.MomentNews;
import moment.video.YwVideoPlayer;
import moment.video.VideoPlayerManager;
import moment.widget.MomentRecordPlayerView;
import moment.widget.MomentUploadProgressView;

import search.SearchUI;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Moment 广场页（滑动Tab：关注/推荐/附近等）
 */
public class MomentPlazaUI extends BaseFragment implements FrameworkUI.UpdateCallback, FragmentTabManager.OnTabListener, View.OnClickListener, MomentPagerAdapter.PageChangeListener {

    /**
     * Built in onViewCreated from tabTypes and the tab-name array; onPause, onResume and
     * onHiddenChanged use it directly, so they depend on onViewCreated having run.
     */
    private MomentPagerAdapter pagerAdapter;
    private SVGAImageView playSvga;
    private MomentRecordPlayerView recordPlayerView;
    private MomentUploadProgressView uploadProgressView;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Registered in onCreateView; an id here only has an effect if handleMessage has a case for
     * it. Ids 40200053 to 40200056 are only sent from this class, not registered.
     */
    private int[] messageIds = new int[]{
                    40000024,
                    40200039,
                    40200042,
                    40200047,
                    40200048,
                    40200049,
                    40200022,
                    40200041,
                    40200008,
                    40200057,
                    40140044,
                    40140049,
                    47
    };

    /**
     * Receives the result of playSvgaAnimation: on success it sets the loaded drawable on playSvga
     * and calls t(), on error it calls w(). onDestroy sets the field to null.
     */
    private SvgaManager.LoadListener svgaCallback = new SvgaManager.LoadListener() {
        @Override
        public void onResult(SvgaResult result) {
            Log.i("kiro-svga-mo", "onComplete");
            playSvga.setImageDrawable(result.getSvgaDrawable());
            playSvga.t();
        }

        @Override
        public void onError() {
            Log.i("kiro-svga-mo", "onComplete");
            playSvga.w();
        }
    };
    private TextView sendFailureTip;
    private View newsTipLayout;
    private WebImageProxyView newsAvatar;
    private TextView newsTipText;
    private LinearLayout topLayout;

    /**
     * Kept between 0 and the 54dp maximum by onPageChanged and set back to 0 by resetScroll; it
     * must match the actual scroll of topLayout.
     */
    private int scrollOffset = 0; // 滑动的y轴偏移量

    /**
     * Starts at 1 to match the default selection made at the end of onViewCreated; onPageSelected
     * passes it as the previous index when restyling tab text.
     */
    private int currentPage = 1;
    /**
     * 各Tab对应的动态类型
     */
    private int[] tabTypes = new int[]{
            5,
            7,
            1,
            NearbyMomentLoader200.getInstance().getLoaderId()};


    /**
     * Returns false for every id, including the ones it handles.
     */
    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40000024:
                TabLayoutUtil.setBadgeVisible(tabLayout, 0, RedDotSettings.getMomentFriend());
                break;
            case 40200039:
                int state = message.arg1;
                // State 1 opens the record player panel before handleRecordState shows and loads
                // the animation.
                if (1 == state) {
                    recordPlayerView.show();
                }
                handleRecordState(state);
                break;

            case 40200042:
                recordPlayerView.hide();
                // Sends the same follow-up id as the svga click handler does when it hides the
                // panel.
                MessageProxy.sendEmptyMessage(40200054);
                break;
            case 40200047:
                // Messages are registered in onCreateView, before onViewCreated finds this view,
                // so it can still be null here.
                if (uploadProgressView != null) {
                    uploadProgressView.setUploadMomentInfo(MomentManager.getUploadState());
                    MessageProxy.sendEmptyMessage(40200055);
                }
                break;
            case 40200048:
                if (uploadProgressView != null) {
                    // Completion sends 40200056, while start (40200047) and progress (40200049)
                    // both send 40200055.
                    uploadProgressView.setComplete(MomentManager.getUploadState());
                    MessageProxy.sendEmptyMessage(40200056);
                }
                break;

            case 40200049:
                if (uploadProgressView != null) {
                    uploadProgressView.setProgress(MomentManager.getUploadState());
                    MessageProxy.sendEmptyMessage(40200055);
                }
                break;
            case 40200057:
                updateSendFailureTip();
                updateNewsTipView();
                break;
            case 40200022:
                updateSendFailureTip();
                break;
            case 40200008:
                updateNewsTipView();
                break;
            case 40140044:
            case 40140049:
                LogUtil.log("MomentNewUI", "com from own coin");
                // Index 2 is the third tab, whose type in tabTypes is 1.
                if (viewPager != null) {
                    viewPager.setCurrentItem(2);
                }
                break;
            case 47:
                // Counts are reported only while the host's current tab is 4; otherwise the
                // message is ignored.
                if (FrameworkUI.getCurrentTab() == 4) {
                    reportTabCounts();
                }
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // (+) 跳转至moment详情页面
        if (getArguments() != null) {
            // A MomentInfo passed under the "MomentInfo" key opens the detail screen at once,
            // while the plaza view is still inflated and returned below.
            MomentInfo info = (MomentInfo) getArguments().getSerializable("MomentInfo");
            if (info != null) {
                MomentDetailsNewUI.launch(getContext(), new MomentDetailsNewUI.Launcher(info));
            }
        }
        // Registration happens here, before onViewCreated binds the view fields that handleMessage
        // uses.
        registerMessages(messageIds);
        return inflater.inflate(R.layout.ui_moment_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewPaddingUtil.applyStatusBarPadding(view.findViewById(R.id.v5_common_header));
        topLayout = view.findViewById(R.id.layout_top);
        sendFailureTip = view.findViewById(R.id.moment_send_failure_tip);
        sendFailureTip.setOnClickListener(this);

        newsTipLayout = view.findViewById(R.id.layout_news_tip);
        newsAvatar = view.findViewById(R.id.news_avatar);
        newsTipText = view.findViewById(R.id.news_tip);
        newsTipLayout.setOnClickListener(this);

        playSvga = view.findViewById(R.id.momentRecordPlaySvga);
        recordPlayerView = view.findViewById(R.id.record_player_view);
        uploadProgressView = view.findViewById(R.id.moment_upload_view);
        viewPager = view.findViewById(R.id.moment_viewpager);

        UserCardApi.getFocusList(0);
        // (+) 加载Tab适配器
        String[] tabNames = getResources().getStringArray(R.array.moment_plaza_title_for_a);
        FrameLayout layout = view.findViewById(R.id.tab_container);
        // The tab strip is inflated into tab_container first, so tab_layout can only be looked up
        // after addView.
        layout.addView(LayoutInflater.from(getContext()).inflate(R.layout.home_header_tab_layout, layout, false));
        tabLayout = layout.findViewById(R.id.tab_layout);
        // Passing this as the PageChangeListener is what routes list scroll offsets to
        // onPageChanged.
        pagerAdapter = new MomentPagerAdapter(getChildFragmentManager(), tabTypes, tabNames, this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // (+) viewpager页面状态改变监听者
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                logPageEvent(position);
                resetScroll();
                // Selecting the same page again skips restyling; otherwise the new and previous
                // tabs are restyled and currentPage moves on.
                if (currentPage != position) {
                    // 页面设置粗体
                    TabLayoutUtil.applyDefaultTabTextStyles(tabLayout, position, currentPage);
                    currentPage = position;
                }
                // Page 0 marks the current fragment as recommended only while the friend red dot
                // is set, then always hides its badge and refreshes every dot. Any other page
                // clears the flag.
                if (position == 0) {
                    if (RedDotSettings.getMomentFriend()) {
                        BaseFragment fragment = pagerAdapter.getCurrentFragment();
                        if (fragment instanceof DynamicMomentFragment) {
                            ((DynamicMomentFragment) fragment).setRecommendFlag(true);
                        }
                    }
                    TabLayoutUtil.setBadgeVisible(tabLayout, position, false);
                    RedDotManager.refreshEveryDot();
                } else {
                    BaseFragment fragment = pagerAdapter.getCurrentFragment();
                    if (fragment instanceof DynamicMomentFragment) {
                        ((DynamicMomentFragment) fragment).setRecommendFlag(false);
                    }
                }
                // The cast assumes every page returned by the adapter is a DynamicMomentFragment.
                DynamicMomentFragment fragment = (DynamicMomentFragment) pagerAdapter.getItem(position);
                fragment.requestSync();
            }
        });

        // The clicked index is ignored; the refresh goes to whatever fragment the adapter reports
        // as current.
        tabLayout.setOnTabClickListener((index) -> refreshCurrentFragment(index));
        setupListeners(view);


        // (+) 设置是否开启小圆点
        TabLayoutUtil.setBadgeVisible(tabLayout, 0, RedDotSettings.getMomentFriend());
        // (+) 默认选中第二个页面
        TabLayoutUtil.applyDefaultTabTextStyles(tabLayout, 1, -1);
        viewPager.setCurrentItem(1, false);
    }


    /**
     * The failure tip and news tip get their click listener in onViewCreated; these two views
     * complete the set handled by onClick.
     */
    private void setupListeners(View rootView) {
        rootView.findViewById(R.id.momentRecordPlaySvga).setOnClickListener(this);
        rootView.findViewById(R.id.moment_search_icon).setOnClickListener(this);
    }

    /**
     * Acts only when the friend red dot is set and page 0 is showing, and forwards onUpdate to
     * page 0 if it implements UpdateCallback.
     */
    @Override
    public void onTabSelected() {
        if (RedDotSettings.getMomentFriend() && viewPager != null) {
            if (viewPager.getCurrentItem() == 0) {
                BaseFragment baseFragment = (BaseFragment) pagerAdapter.getItem(0);
                if (baseFragment instanceof FrameworkUI.UpdateCallback) {
                    ((FrameworkUI.UpdateCallback) baseFragment).onUpdate();
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding reports the accumulated tab counts. Showing marks HomeTabState inactive, syncs
        // the visible list and puts the header back at the top.
        if (hidden) {
            reportTabCounts();
        } else {
            HomeTabState.getInstance().setActive(false);
            if (pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof DynamicMomentFragment) {
                ((DynamicMomentFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).syncListState();
            }
            resetScroll();
        }
    }


    // (+) 重新滑动时进行设置初始值
    private void resetScroll() {
        // Clearing the offset as well as the scroll keeps the next onPageChanged clamp starting
        // from a fully shown header.
        scrollOffset = 0;
        topLayout.scrollTo(0, 0);
    }

    @Override
    public void onUpdate() {
        BaseFragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment instanceof FrameworkUI.UpdateCallback) {
            ((FrameworkUI.UpdateCallback) fragment).onUpdate();
        }
        resetScroll();
    }

    @Override
    public void onDestroy() {
        // The audio player is stopped and its headset receiver disabled only here, when the
        // fragment is destroyed.
        AudioPlayerManager.getInstance().stopPlay();
        AudioPlayerManager.getInstance().disableHeadsetReceiver();
        svgaCallback = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pages are told they are invisible, and the shared video player, if any, is released.
        pagerAdapter.setFragmentVisible(false);
        YwVideoPlayer player = VideoPlayerManager.getInstance().getPlayer();
        if (player != null) {
            player.release();
        }
        // Calls x(false) only when the animation view is visible and k() returns true; onResume
        // calls t() in the opposite case.
        if (playSvga != null && playSvga.getVisibility() == View.VISIBLE && playSvga.k()) {
            playSvga.x(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        pagerAdapter.setFragmentVisible(true);
        // The task dot is cleared only when the discover moment count is positive.
        if (RedDotSettings.getDiscoverMomentCount() > 0) {
            RedDotManager.clearTaskDot();
        }
        updateNewsTipView();
        resetScroll();
        if (playSvga != null && playSvga.getVisibility() == View.VISIBLE && !playSvga.k()) {
            playSvga.t();
        }
    }

    /**
     * Position 0 logs 501, 2 logs 503, 3 logs 502, 4 logs 504; every other position, including the
     * default page 1, logs 506.
     */
    private void logPageEvent(int position) {
        int event;
        switch (position) {
            case 0:
                event = 501;
                break;
            case 2:
                event = 503;
                break;
            case 3:
                event = 502;
                break;
            case 4:
                event = 504;
                break;
            default:
                event = 506;
                break;
        }
        EventLogger.log(event);
    }

    // 根据语音播放状态更新播放动画
    private void handleRecordState(int state) {
        switch (state) {
            case 1:
                playSvga.setVisibility(View.VISIBLE);
                if (MomentPlazaUI.this.isDarkTheme(getContext())) {
                    playSvgaAnimation(playSvga, "moment_play_dark1.svga", svgaCallback);
                } else {
                    playSvgaAnimation(playSvga, "moment_play3.svga", svgaCallback);
                }
                break;
            case 4:
                playSvga.t();
                break;
            case 3:
                playSvga.x(false);
                break;
            default:
                playSvga.x(true);
                playSvga.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.moment_search_icon:
                // 搜索动态
                EventLogger.log(507);
                SearchUI.startActivity(getActivity(), 0);
                break;
            case R.id.moment_send_failure_tip:
                UserMomentUI.startActivity(getActivity(), MasterManager.getMasterId());
                break;
            case R.id.layout_news_tip:
                MomentNewsUI.startActivity(getActivity(), 1);
                break;
            case R.id.momentRecordPlaySvga:
                // Toggles the record player panel, sending 40200054 when hiding it and 40200053
                // when showing it.
                if (recordPlayerView.getVisibility() == View.VISIBLE) {
                    recordPlayerView.hide();
                    MessageProxy.sendEmptyMessage(40200054);
                } else {
                    recordPlayerView.show();
                    MessageProxy.sendEmptyMessage(40200053);
                }
            default:
                break;
        }
    }

    protected void updateSendFailureTip() {
        // Visible exactly when MomentManager reports failed moments.
        if (MomentManager.hasFailedMoments()) {
            sendFailureTip.setVisibility(View.VISIBLE);
        } else {
            sendFailureTip.setVisibility(View.GONE);
        }
    }

    /**
     * The count comes from the size of the news list and the avatar from its first entry. For
     * example, 3 news items put "3" into the formatted tip string; an empty list hides the layout.
     */
    protected void updateNewsTipView() {
        int news = MomentManager.getMomentNews().size();
        if (news > 0) {
            newsTipLayout.setVisibility(View.VISIBLE);
            if (MomentManager.getMomentNews().size() > 0) {
                MomentNews newsData = MomentManager.getMomentNews().get(0);
                if (newsData != null) {
                    WebImageFacade.getBitmapHelperCompanion().displayAvatar(newsData.getUserId(), newsAvatar);
                }
            }
            newsTipText.setText(String.format(AppContextHolder.getApplication().getString(R.string.moment_latest_news_tip), news + ""));
        } else
            newsTipLayout.setVisibility(View.GONE);
    }

    /**
     * If k() is true, w() is called first. The asset is copied from assets/svga/<name> to the
     * storage path only when that file is missing, so later calls reuse the copy; the load result
     * arrives through the callback.
     */
    private void playSvgaAnimation(SVGAImageView view, String svgaName, SvgaManager.LoadListener callback) {
        if (view.k()) {
            view.w();
        }
        if (!FileUtil.exists(StoragePaths.accompanyRoomFile(svgaName))) {
            FileUtil.copyAsset(AppContextHolder.getApplication().getAssets(), "svga/" + svgaName, StoragePaths.accompanyRoomFile(svgaName));
        }
        SvgaManager.getInstance().loadFromPath(StoragePaths.accompanyRoomFile(svgaName), callback);
    }

    /**
     * Each tab type's count is asked from the adapter and mapped to a report key: type 5 to 1,
     * type 7 to 2, type 1 to 3, and the nearby loader id to 4. Zero counts are left out, so if
     * only type 7 has 3, the map sent is {2=3}; it can also be empty.
     */
    private void reportTabCounts() {
        if (pagerAdapter == null) {
            return;
        }
        Map<Integer, Integer> counts = new HashMap<>();
        int followsCount = pagerAdapter.consumeCompletedCount(5);
        if (followsCount > 0) {
            counts.put(1, followsCount);
        }

        int chearsCount = pagerAdapter.consumeCompletedCount(7);
        if (chearsCount > 0) {
            counts.put(2, chearsCount);
        }

        int recommendCount = pagerAdapter.consumeCompletedCount(1);
        if (recommendCount > 0) {
            counts.put(3, recommendCount);
        }

        int meetingCount = pagerAdapter.consumeCompletedCount(NearbyMomentLoader200.getInstance().getLoaderId());
        if (meetingCount > 0) {
            counts.put(4, meetingCount);
        }

        // 上报页面数量
        TraceLogApi.logThreadBrowseCount(counts);
        // 上报页面滑动tabId
        TraceLogApi.logThreadListSlide(pagerAdapter.takeSelectedCodes());
    }

    /**
     * 点击Tab时刷新当前页面
     */
    private void refreshCurrentFragment(int index) {
        // Same refresh as onUpdate but without resetting the header scroll.
        BaseFragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment instanceof FrameworkUI.UpdateCallback) {
            ((FrameworkUI.UpdateCallback) fragment).onUpdate();
        }
    }

    /**
     * A zero offset or an unbound header returns at once.
     */
    @Override
    public void onPageChanged(int offset) {
        if (topLayout == null || offset == 0) {
            return;
        }
        // 最大滑动偏移量
        int maxScrollOffset = ViewHelper.dp2px(getContext(), 54.0F);
        // Subtracting means a negative offset collapses the header further; the result is clamped
        // to 0..max.
        scrollOffset -= offset;
        if (scrollOffset < 0) {
            scrollOffset = 0;
        } else if (scrollOffset > maxScrollOffset) {
            scrollOffset = maxScrollOffset;
        }
        // At either end an absolute scrollTo snaps the header into place; in between it moves by
        // -offset. For example, with max 162px, an offset of 150 and a move of -20 gives 170,
        // clamped to 162, so the header is scrolled to 162. With an offset of 40 and a move of -20
        // it becomes 60, and the header is scrolled by 20.
        if (scrollOffset == maxScrollOffset) {
            topLayout.scrollTo(0, maxScrollOffset);
        } else if (scrollOffset == 0) {
            topLayout.scrollTo(0, 0);
        } else {
            topLayout.scrollBy(0, -offset);
        }
    }
}
