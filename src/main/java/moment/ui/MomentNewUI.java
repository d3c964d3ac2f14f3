/*
 * Hosts the moments screen: a header whose right button opens the moment editor, and a ViewPager
 * of five DynamicMomentFragment pages, each created with its own type id and labelled from
 * R.array.moment_plaza_title. When the activity is started with a MomentInfo extra, it first
 * launches the details screen for that moment and still builds its own pages. onResume and onPause
 * tell the adapter whether the current page is visible, and onDestroy stops the shared audio
 * player.
 */
package moment.ui;

import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderMode;

import home.FrameworkUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import moment.DynamicMomentFragment;
import moment.MomentEditUI;
import moment.adapter.MomentPageAdapter;
import moment.data.AudioPlayerManager;
import moment.data.MomentManager;
import moment.loader.NearbyMomentLoader200;
import moment.model.MomentInfo;
import moment.widget.PageIndicatorImp;

public class MomentNewUI extends BaseActivity {
    /**
     * Empty, so registerMessages subscribes to nothing, and handleMessage, which returns false,
     * has nothing to handle.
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
            // This activity does not finish after launching the details screen; it goes on to
            // build its own layout.
            MomentDetailsNewUI.launch(getContext(), new MomentDetailsNewUI.Launcher(moment));
        }
        setContentView(R.layout.ui_moment_new);

        registerMessages(messageIds);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.ICON);
        getHeader().getTitleView().setText(R.string.moment_title_full);
        getHeader().getRightIconButton().setImageResource(R.drawable.moment_add_btn_bg);

        PageIndicatorImp pageIndicator = findViewById(R.id.moment_pager_indicator);
        ViewPager pager = findViewById(R.id.moment_viewpager);

        String[] titles = getResources().getStringArray(R.array.moment_plaza_title);
        List<String> titleList = new ArrayList<>();
        // Copied into a mutable ArrayList rather than kept as the fixed-size list from
        // Arrays.asList.
        titleList.addAll(Arrays.asList(titles));

        // The order of the fragments must match the R.array.moment_plaza_title entries, since the
        // indicator pairs titles with pages by index. The third page's type comes from
        // nearby loader.
        List<DynamicMomentFragment> fragments = new ArrayList<>();
        fragments.add(DynamicMomentFragment.newInstance(1));
        fragments.add(DynamicMomentFragment.newInstance(5));
        fragments.add(DynamicMomentFragment.newInstance(NearbyMomentLoader200.getInstance().getLoaderId()));
        fragments.add(DynamicMomentFragment.newInstance(7));
        fragments.add(DynamicMomentFragment.newInstance(4));

        pageAdapter = new MomentPageAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pageAdapter);
        pageIndicator.setData(pager, titleList, null);
        pageIndicator.setItemClickListener(new PageIndicatorImp.ItemClickListener() {
            // A first tap on a tab adds no behaviour here; only re-taps are handled.
            @Override
            public void onItemClick(View view, String item, int position) {

            }

            @Override
            public void onItemReClick(View view, String item, int position) {
                // Tapping the selected tab title again refreshes that page when it supports refresh.
                Fragment fragment = pageAdapter.getItem(position);
                if (fragment instanceof FrameworkUI.Refreshable) {
                    ((FrameworkUI.Refreshable) fragment).refresh();
                }
            }
        });
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        // The right header icon, set to moment_add_btn_bg in onInitView, opens MomentEditUI.
        MomentEditUI.startActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops whatever AudioPlayerManager is playing, so moment audio does not go on after this
        // screen is destroyed.
        AudioPlayerManager.getInstance().stopPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pageAdapter is created in onInitView, so this call assumes view setup has already run.
        pageAdapter.setCurrentFragmentVisible(true);
        // The unread news are read again only while there are some.
        if (!MomentManager.getMomentNews().isEmpty()) {
            MomentManager.refreshUnreadCount();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause passes false, the opposite of onResume.
        pageAdapter.setCurrentFragmentVisible(false);
    }
}
