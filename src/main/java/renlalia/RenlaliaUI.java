/*
 * Activity with three tabs of Renlalia users, a filter button and a list/grid toggle.
 * setupViewPager builds the tabs through RenlaliaPagerAdapter and opens on the middle one. The
 * filter icons open RenlaliaFilterDialog, and the right icon flips the display mode and broadcasts
 * 40160010, which the tab pages act on. Messages 40000031 and 40000030 show and hide the header
 * buttons, and 40160009 redraws the filter icon from the stored mode.
 */
package renlalia;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.screen.ViewPaddingUtil;
import common.ui.BaseActivity2;
import common.ui.PageAdapter;
import common.util.AnalyticsLogger;

import java.util.Arrays;

import renlalia.manager.RenlaliaUtils;

public class RenlaliaUI extends BaseActivity2 {

    private ViewPager viewPager;
    private YwTabLayout tabLayout;
    private ImageButton leftIconButton;
    private ImageButton rightIconButton;
    private ImageView filterAllView;
    private ImageView filterConditionView;
    private RenlaliaPagerAdapter pagerAdapter;
    /**
     * Time of the last accepted list/grid toggle, used to drop taps that come within 500 ms of it.
     */
    private long lastClickTime;

    /**
     * Registered in onCreate right after setContentView.
     */
    private int[] messageIds = {
            40160009,
            40000031,
            40000030
    };

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40000031:
                showHeaderButtons();
                break;
            case 40000030:
                hideHeaderButtons();
                break;
            case 40160009:
                // 筛选条件已更改
                updateFilterIcon();
                break;
        }
        return false;
    }

    private void hideHeaderButtons() {
        getHeader().getRightLayout().setVisibility(View.GONE);
        getHeader().getLeftLayout().setVisibility(View.GONE);
    }

    private void showHeaderButtons() {
        getHeader().getLeftLayout().setVisibility(View.VISIBLE);
        getHeader().getRightLayout().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_renlalia_new);
        registerMessages(messageIds);
    }

    @Override
    protected void onInitView() {
        FrameLayout headerLayout = findViewById(R.id.v5_common_header);
        ViewPaddingUtil.applyStatusBarPadding(headerLayout);

        leftIconButton = findViewById(R.id.left_icon_btn);
        leftIconButton.setOnClickListener(this::onLeftIconClick);

        rightIconButton = findViewById(R.id.right_icon_btn);
        rightIconButton.setOnClickListener(this::onRightIconClick);

        // Display type 1 shows the list icon and is logged as 1. Any other value shows the grid
        // icon and is logged as 2.
        if (UserSettings.getRenlaliaDisplayType() == 1) {
            rightIconButton.setImageResource(R.drawable.icon_renlalia_list_normal);
            AnalyticsLogger.logNearbyPeopleList(1);
        } else {
            rightIconButton.setImageResource(R.drawable.icon_renlalia_grid_normal);
            AnalyticsLogger.logNearbyPeopleList(2);
        }

        filterAllView = findViewById(R.id.filter_all);
        filterAllView.setOnClickListener(this::onFilterAllClick);

        filterConditionView = findViewById(R.id.filter_condition);
        filterConditionView.setOnClickListener(this::onFilterConditionClick);

        tabLayout = findViewById(R.id.renlalia_tab_layout);
        viewPager = findViewById(R.id.renlalia_viewpager);

        setupViewPager();
        // Draws the filter icon once from the stored mode. Later changes arrive through 40160009.
        updateFilterIcon();
    }

    private void onLeftIconClick(View v) {
        this.finish();
    }

    private void onRightIconClick(View v) {
        switchListMode();
    }

    /**
     * Both filter icons open the same dialog, and updateFilterIcon keeps only one of them visible.
     */
    private void onFilterAllClick(View v) {
        showFilterDialog();
    }

    private void onFilterConditionClick(View v) {
        showFilterDialog();
    }

    private void showFilterDialog() {
        RenlaliaFilterDialog dialog = new RenlaliaFilterDialog(this);
        dialog.show();
    }

    public void switchListMode() {
        // 增加500ms的控制处理，防止快速点击
        long currTime = System.currentTimeMillis();
        // For example, a tap at 1000 ms after one accepted at 700 ms is ignored. lastClickTime
        // stays at 700, so a tap at 1250 ms is accepted.
        if ((currTime - lastClickTime) < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        
        // The mode is toggled first, so the icon below reads the new display type.
        RenlaliaUtils.toggleMode();
        if (UserSettings.getRenlaliaDisplayType() == 1) {
            rightIconButton.setImageResource(R.drawable.icon_renlalia_list_normal);
            AnalyticsLogger.logTraceTemp(38);
        } else {
            rightIconButton.setImageResource(R.drawable.icon_renlalia_grid_normal);
            AnalyticsLogger.logTraceTemp(25);
        }
        // Tell the tab pages to swap between list and grid
        MessageProxy.sendEmptyMessage(40160010);
    }

    private void setupViewPager() {
        String[] tabTitles = {"推荐", "附近", "新秀"};
        pagerAdapter = new RenlaliaPagerAdapter(Arrays.asList(tabTitles));
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), pagerAdapter);
        viewPager.setAdapter(adapter);
        // A limit of 3 keeps all three tab fragments alive while paging.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        // Opens on index 1, which the pager adapter fills with loaderId 6.
        viewPager.setCurrentItem(1);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    AnalyticsLogger.logTraceTemp(21);
                } else if (position == 2) {
                    AnalyticsLogger.logTraceTemp(22);
                }
                // The pager adapter holds its fragments weakly, so this can be null, and then
                // nothing is updated.
                RenlaliaTabFragment fragment = (RenlaliaTabFragment) pagerAdapter.getCachedFragment(position);
                if (fragment != null) {
                    fragment.updateListState();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Modes 5 and 6, the values set by the dialog's male and female options, show their icon in
     * the condition view. Any other mode, including 0, shows the activated all-filter view
     * instead.
     */
    private void updateFilterIcon() {
        int mode = RenlaliaUtils.getModeSilently();
        if (mode == 5) {
            filterAllView.setVisibility(View.GONE);
            filterConditionView.setVisibility(View.VISIBLE);
            filterConditionView.setImageResource(R.drawable.renlalia_filter_male);
        } else if (mode == 6) {
            filterAllView.setVisibility(View.GONE);
            filterConditionView.setVisibility(View.VISIBLE);
            filterConditionView.setImageResource(R.drawable.renlalia_filter_female);
        } else {
            filterConditionView.setVisibility(View.GONE);
            filterAllView.setVisibility(View.VISIBLE);
            filterAllView.setActivated(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
