package home.widget;

import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import api.cpp.request.CircleApi;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.ViewPagerEx;
import cn.velmeria.pengpeng.R;

import common.util.EventLogger;
import common.data.UnreadCounter;
import common.config.AppSettings;
import common.ui.BaseFragment;
import common.ui.DelayItem;
import common.ui.DelaySource;
import common.ui.DumpPresenter;
import common.ui.HeaderStyle;
import common.ui.Presenter;
import common.ui.UIFragment;
import common.widget.RedDotTab;

import home.CircleUI;
import home.MessageUI;

import java.util.List;

import renlalia.RenlaliaSearchUI;

/**
 * Host with two tabs: messages at 0 and circle friends at 1, kept in step with the header tabs.
 */
public class CircleMessageUI extends UIFragment {

    private ViewPagerEx viewPager;

    @Override
    protected Presenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    protected List<Pair<Integer, DelayItem>> buildDelayItems(DelaySource delaySource) {
        // When this delayed event arrives the red dots on both tabs are recomputed.
        return toDelayItemList(createDelayItem(40000024, new DelayItem() {
            @Override
            public void handleMessage(Message arg1) {
                updateRedDots();
            }
        }));
    }

    protected DumpPresenter createPresenter() {
        return new DumpPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_circle_message;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initHeader(view, HeaderStyle.NONE, HeaderStyle.TAB, HeaderStyle.ICON);

        initHeaderTabs(new String[]{getString(R.string.home_message), getString(R.string.home_friends)});

        // Hidden at start because the add-friend button belongs only to the circle tab;
        // onPageSelected shows it for tab 1.
        getHeader().getRightIconButton().setVisibility(View.GONE);
        getHeader().getRightIconButton().setImageResource(R.drawable.icon_add_circle_friends);


        viewPager = (ViewPagerEx) view.findViewById(R.id.viewpager);
        // Positions map to tabs: 0 is messages, 1 is circle. getCount must stay 2 or getItem
        // returns null.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseFragment fragment = null;
                switch (position) {
                    case 0:
                        fragment = new MessageUI();
                        break;
                    case 1:
                        fragment = new CircleUI();
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        };

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                getHeader().selectTab(position);
                // The last chosen tab is stored so restoreTab can return to it when nothing is
                // unread.
                AppSettings.setCircleMessageTab(position);
                if (position == 1) {
                    getHeader().getRightIconButton().setVisibility(View.VISIBLE);
                    // The circle list is refreshed on each switch to tab 1, only when the network
                    // is up.
                    if (NetworkHelper.isAvailable(getActivity())) {
                        CircleApi.requestCircleList();
                    }
                } else {
                    getHeader().getRightIconButton().setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(fragmentPagerAdapter);
        // Runs after the adapter is set so setCurrentItem has pages to select.
        restoreTab();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            updateRedDots();
            restoreTab();
        }

    }

    /**
     * Unread messages win over unread circle items, which win over the saved tab.
     */
    private void restoreTab() {
        if (UnreadCounter.hasUnreadMessage()) {
            getHeader().selectTab(0);
            viewPager.setCurrentItem(0);
        } else if (UnreadCounter.hasUnreadCircle()){
            getHeader().selectTab(1);
            viewPager.setCurrentItem(1);
        } else {
            getHeader().selectTab(AppSettings.getCircleMessageTab());
            viewPager.setCurrentItem(AppSettings.getCircleMessageTab());
        }
    }

    /**
     * Assumes the tab layout's first two children are RedDotTab views, in the same order as the
     * pages.
     */
    private void updateRedDots() {
        if (UnreadCounter.hasUnreadMessage()) {
            ((RedDotTab) getHeader().getTabLayout().getChildAt(0)).getRedDot().show();
        } else {
            ((RedDotTab) getHeader().getTabLayout().getChildAt(0)).getRedDot().hide();
        }

        if (UnreadCounter.hasUnreadCircle()) {
            ((RedDotTab) getHeader().getTabLayout().getChildAt(1)).getRedDot().show();
        } else {
            ((RedDotTab) getHeader().getTabLayout().getChildAt(1)).getRedDot().hide();
        }
    }

    @Override
    public void onHeaderRightButtonClick(View button) {
        EventLogger.onEvent(101);
        // Opens search from the add-friend button, which is visible only on the circle tab.
        RenlaliaSearchUI.startSearch(getActivity(), 2);
    }

    @Override
    public void onHeaderTabClick(int position) {
        viewPager.setCurrentItem(position);
    }
}
