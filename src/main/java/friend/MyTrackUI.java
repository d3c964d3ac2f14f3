/*
 * Shows the master's footprints in a three-tab pager and clears the shown tab on the header's
 * right text button. The binding set in onInflateContentView is used by onInitView and the click
 * handler. The pager's page index is the track type that is handed to both FriendRecordHelper and
 * the adapter.
 */
package friend;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiMyTrackBinding;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.ui.PageAdapter;

import friend.focus.FriendRecordHelper;

import java.util.Arrays;

/**
 * The master's footprints: rooms visited, users visited and moments shared, one tab each. The
 * header's right button clears the footprints of the tab shown.
 */
public class MyTrackUI extends BaseActivity2 {

    private UiMyTrackBinding binding;
    private TrackPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_my_track);
    }

    @Override
    protected void onInflateContentView(View contentView) {
        binding = UiMyTrackBinding.bind(contentView);
    }

    @Override
    protected void onInitView() {
        // The left side is an icon, the middle is empty and the right side is text; the tab strip
        // fills the header's tab container instead of a title.
        initHeader(HeaderMode.ICON, HeaderMode.NONE, HeaderMode.TEXT);
        getHeader().getRightTextView().setText(R.string.common_clear);
        // The tab order fixes the track types: index 0 is rooms, 1 is users and 2 is moments.
        pagerAdapter = new TrackPagerAdapter(Arrays.asList(getString(R.string.my_track_room),
                getString(R.string.my_track_friend), getString(R.string.my_track_moment)));
        binding.homeViewpager.setAdapter(new PageAdapter(getSupportFragmentManager(), pagerAdapter));
        YwTabLayout tabLayout = (YwTabLayout) LayoutInflater.from(this).inflate(R.layout.layout_tab, null);
        tabLayout.setupWithViewPager(binding.homeViewpager);
        binding.v5CommonHeader.commonHeaderTabContainer.addView(tabLayout);
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        // The third tab, for example, gives 2. The stored records are deleted first, then the
        // adapter drops its own copy, so the page empties without a reload.
        int trackType = binding.homeViewpager.getCurrentItem();
        FriendRecordHelper.deleteRecordsByUser(trackType);
        pagerAdapter.clearTrack(trackType);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
