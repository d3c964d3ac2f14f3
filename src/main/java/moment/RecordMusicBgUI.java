/*
 * A tab layout is bound to a pager whose adapter creates the local-music page for tab 0 and the
 * online page for tab 1. The pages do the picking and the closing. This screen handles only its
 * back button.
 */
package moment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.RecordMusicBgLayoutBinding;

import common.ui.BaseActivity2;

/**
 * Picks the background music of a voice recording, from the songs on the device or from the
 * online list. Choosing one sets it on RecordManager and the page closes this screen.
 */
public class RecordMusicBgUI extends BaseActivity2 {

    private RecordMusicBgLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_music_bg_layout);
    }

    @Override
    protected void onInflateContentView(View contentView) {
        binding = RecordMusicBgLayoutBinding.bind(contentView);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onInitView() {
        binding.musicBgBackBtn.setOnClickListener(v -> finish());
        final String[] titles = {getString(R.string.chat_room_music_local_store), getString(R.string.common_online)};
        // With this behaviour only the page on screen is resumed; the other page stays created but
        // is not resumed.
        binding.musicBgViewpage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the online page, and getCount keeps the pager to
                // the two titles.
                return position == 0 ? LocalMusicFragment.newInstance() : OnlineMusicFragment.newInstance();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // setupWithViewPager takes the tab labels from getPageTitle, so the order of titles must
        // match getItem.
        binding.musicBgTablayout.setupWithViewPager(binding.musicBgViewpage);
    }
}
