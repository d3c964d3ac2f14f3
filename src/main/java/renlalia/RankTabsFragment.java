/*
 * Hosts the daily, weekly, monthly and overall rank tabs in a ViewPager driven by a SmartTabLayout
 * strip. The int array passed to newInstance is stored in arguments, read back in onCreate, and
 * given to RankIdsPagerAdapter as ids together with the titles. BannerAdapter wraps that adapter
 * over the child fragment manager. Clicking a tab calls onUpdate on that page's fragment when it
 * implements FrameworkUI.UpdateCallback, as RankListFragment does by scrolling to its first row.
 */
package renlalia;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import common.adapter.BannerAdapter;
import common.ui.BaseFragment;

import home.FrameworkUI;
import home.rank2.RankIdsPagerAdapter;

import java.util.Arrays;

public class RankTabsFragment extends BaseFragment {

    /**
     * Tab labels in display order, handed to RankIdsPagerAdapter with titleTypes.
     */
    private static final String[] titles = {"日榜", "周榜", "月榜", "总榜"};
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private int[] titleTypes;

    private void setupViewPager() {
        RankIdsPagerAdapter pagerAdapter = new RankIdsPagerAdapter(Arrays.asList(titles));
        pagerAdapter.setIds(titleTypes);
        BannerAdapter bannerAdapter = new BannerAdapter(getChildFragmentManager(), pagerAdapter);
        viewPager.setAdapter(bannerAdapter);
        tabLayout.setViewPager(viewPager);
        // Opens on the first tab with no scroll animation.
        viewPager.setCurrentItem(0, false);
        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                Fragment item = bannerAdapter.getItem(position);
                // Pages that don't implement the callback ignore tab clicks.
                if (item instanceof FrameworkUI.UpdateCallback) {
                    ((FrameworkUI.UpdateCallback) item).onUpdate();
                }
            }
        });
    }

    private void bindViews(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(cn.velmeria.lmkit.R.id.viewpager);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * The varargs array is stored under "title_type" and onCreate reads it back; build this
     * fragment through this method so that argument exists.
     */
    public static RankTabsFragment newInstance(int ... titleTypes) {
        final Bundle args = new Bundle();
        args.putIntArray("title_type", titleTypes);
        final RankTabsFragment fragment = new RankTabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTypes = getArguments().getIntArray("title_type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_renlalia_rank, container, false);
        // The views must be bound first because setupViewPager uses viewPager and tabLayout.
        bindViews(view);
        setupViewPager();
        return view;
    }
}
