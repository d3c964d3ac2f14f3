/*
 * Shows shared music as two tabbed pages, hot and latest, with a search button. The view is
 * inflated through view binding. Once the view exists, a tab strip layout is inflated and added to
 * tabContainer, and its SmartTabLayout is bound to the pager. The pager's adapter is built from
 * parallel type and title lists on the child fragment manager. Instances come from newFragment,
 * which goes through Companion.create.
 */
package chatroom.music;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import chatroom.music.adapter.MusicListPagerAdapter;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.MusicShareFragmentBinding;

import common.ui.BaseFragment;

import java.util.List;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Fragment to show hot and latest shared music.
 */
public final class MusicShareFragment extends BaseFragment {

    private MusicShareFragmentBinding binding;

    public static final Fragment newFragment() {
        return companion.create();
    }

    public static final Companion companion = new Companion();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MusicShareFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is inflated with attachToRoot set to false and then added explicitly, so it is
        // attached exactly once.
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.music_share_tab_layout, binding.tabContainer, false);
        binding.tabContainer.addView(tabView);
        // The tab layout is looked up from the root because it lives in the view just added, not
        // in the binding's own fields.
        SmartTabLayout tabLayout = binding.getRoot().findViewById(R.id.tab_layout);
        // Using the child manager ties the page fragments to this fragment's lifecycle.
        FragmentManager childFm = getChildFragmentManager();
        // Types and titles pair up by index: type 0 is the hot title, type 1 is the latest title.
        List<Integer> types = java.util.Arrays.asList(new Integer[]{0, 1});
        List<String> titles = java.util.Arrays.asList(new String[]{getString(R.string.hot_share_musics), getString(R.string.latest_share_musics)});
        MusicListPagerAdapter adapter = new MusicListPagerAdapter(childFm, types, titles);
        binding.viewPager.setAdapter(adapter);
        tabLayout.setViewPager(binding.viewPager);
        binding.btnSearch.setOnClickListener(new SearchClickListener());
    }

    @Override
    protected boolean handleMessage(@Nullable Message message) {
        // Returning false reports that no message is handled here.
        return false;
    }

    public static final class Companion {

        private Companion() {
        }

        public final Fragment create() {
            return new MusicShareFragment();
        }
    }
}
