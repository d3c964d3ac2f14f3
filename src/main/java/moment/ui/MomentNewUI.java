package moment.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.velmeria.pengpeng.R;

import common.f.SyncManager;
import common.h.UnreadCounter;
import common.ui.BaseActivity;
import common.ui.HeaderStyle;

import home.FrameworkUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import moment.DiscoverMomentFragment;
import moment.adapter.MomentPageAdapter;
import moment.c.MomentActions;
import moment.c.MomentPlayer;
import moment.c.a.PlaybackConfig;
import moment.d.MomentInfo;
import moment.widget.PageIndicatorImp;

/**
 * Tab host for moment feeds. Opening it with a MomentInfo extra also launches the details screen
 * for that moment.
 */
public class MomentNewUI extends BaseActivity {
    /**
     * Empty, so registerMessages subscribes to nothing, and handleMessage always returns false.
     */
    private int[] messageIds = new int[]{};
    private MomentPageAdapter pageAdapter;

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MomentInfo moment = (MomentInfo) getIntent().getSerializableExtra("MomentInfo");
        if (moment != null) {
            // The details screen starts before this activity has set its own layout.
            MomentDetailsNewUI.start(getContext(), new MomentDetailsNewUI.MomentDetailsArgs(moment));
        }
        setContentView(R.layout.ui_moment_new);

        registerMessages(messageIds);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.ICON);
        getHeader().getTitleView().setText(R.string.moment_title_full);
        getHeader().getRightButton().setImageResource(R.drawable.moment_add_btn_bg);

        PageIndicatorImp pageIndicator = (PageIndicatorImp) findViewById(R.id.moment_pager_indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.moment_viewpager);

        String[] titles = getResources().getStringArray(R.array.moment_plaza_title);
        List<String> titleList = new ArrayList<>();
        titleList.addAll(Arrays.asList(titles));

        // The order of the fragments must match the R.array.moment_plaza_title entries, since the
        // indicator pairs titles with pages by index. The third page's type comes from
        // PlaybackConfig.
        List<DiscoverMomentFragment> fragments = new ArrayList<>();
        fragments.add(DiscoverMomentFragment.newInstance(1));
        fragments.add(DiscoverMomentFragment.newInstance(5));
        fragments.add(DiscoverMomentFragment.newInstance(PlaybackConfig.getInstance().getDefaultType()));
        fragments.add(DiscoverMomentFragment.newInstance(7));
        fragments.add(DiscoverMomentFragment.newInstance(4));

        pageAdapter = new MomentPageAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pageAdapter);
        pageIndicator.bind(pager, titleList, null);
        pageIndicator.setItemClickListener(new PageIndicatorImp.PageItemClickListener() {
            @Override
            public void onItemSelected(View view, String item, int position) {

            }

            @Override
            public void onItemClick(View view, String item, int position) {
                // Tapping a tab title refreshes that page when it supports refresh.
                Fragment fragment = pageAdapter.getItem(position);
                if (fragment instanceof FrameworkUI.Refreshable) {
                    ((FrameworkUI.Refreshable) fragment).refresh();
                }
            }
        });
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        MomentActions.openComposer(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is shared through a singleton, so leaving this screen stops and resets it for
        // everyone.
        MomentPlayer.getInstance().pause();
        MomentPlayer.getInstance().reset();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageAdapter.setUserVisible(true);
        // A sync runs only when unread items exist. Zero or a negative count skips it.
        if (UnreadCounter.getUnreadCount() > 0) {
            SyncManager.sync();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause passes true, the same value as onResume.
        pageAdapter.setUserVisible(true);
    }
}
