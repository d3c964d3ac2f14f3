/*
 * Hosts a pager of rank item pages for one rank type, one page per requested title type, with a
 * page indicator above it. newInstance stores the arguments, onCreate reads them, and
 * onViewCreated then binds the views and builds the pages. Rank type 4 uses its own layout and
 * gets its indicator title from a loader callback that shows a month label. Other types label
 * their tabs from the fixed date title table. Reselecting a tab reloads that page when it supports
 * reloading.
 */
package werewolf.rank;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.view.View;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.config.DebugSettings;
import common.ui.BaseFragment;
import common.ui.BaseFragmentPageAdapter;
import common.ui.DumpPresenter;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.Presenter;
import common.ui.UIFragment;

import home.FrameworkUI;

import java.util.ArrayList;
import java.util.List;

import moment.widget.MomentPageIndicator;
import moment.widget.PageIndicatorImp;

import werewolf.loader.WerewolfRankLoader;
import werewolf.loader.WerewolfRankLoaderFactory;
import werewolf.model.rank.WerewolfRankItem;

/**
 * 狼人杀中的排行界面
 */

public class WerewolfRankFragment extends UIFragment implements WerewolfRankLoader.RankLoadListener {

    private ViewPager viewPager;
    private MomentPageIndicator pageIndicator;

    /**
     * Read from the arguments in onCreate; each entry yields one page, so an empty array gives a
     * pager with no pages.
     */
    private int[] titleTypes;
    private int rankType;

    /**
     * Tab labels keyed by title type; for a type not present here get returns null, so that tab's
     * title is null.
     */
    private static final SparseArray<String> dateTitles = new SparseArray<String>() {
        {
            put(1, "今日");
            put(2, "本周");
            put(3, "本月");
            put(4, "");

        }
    };

    @Override
    protected Presenter createPresenter() {
        return createDumpPresenter();
    }

    /**
     * titleType is varargs, so callers list one title type per page, in tab order.
     */
    public static WerewolfRankFragment newInstance(int rankType, int... titleType) {
        Bundle args = new Bundle();
        args.putIntArray("title_type", titleType);
        args.putInt("rank_type", rankType);
        WerewolfRankFragment fragment = new WerewolfRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected List<Pair<Integer, MessageHandler>> provideMessages2(MessageHandlerBuilder builder) {
        return builder.build();
    }

    protected DumpPresenter createDumpPresenter() {
        return new DumpPresenter(this);
    }


    @Override
    public int getLayoutId() {
        // rankType stays 0 until onCreate runs, and 0 selects the ordinary layout.
        if (rankType == 4)
            return R.layout.fragment_werewolf_star_rank;
        else
            return R.layout.fragment_werewolf_rank;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTypes = getArguments().getIntArray("title_type");
        rankType = getArguments().getInt("rank_type");
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        bindViews(rootView);
        setupPages();
    }

    private void setupPages() {
        List<BaseFragment> fragmentList = new ArrayList<>(5);
        List<String> titles = new ArrayList<>();
        // Pages and titles are added in the same order, so tab position i matches page i.
        for (int titleType : titleTypes) {
            fragmentList.add(WerewolfRankItemFragment.newInstance(rankType, titleType));
            titles.add(dateTitles.get(titleType));
        }
        BaseFragmentPageAdapter adapter = new BaseFragmentPageAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // Only this branch registers the fragment as a loader listener, keyed 4 and 4, so
        // onDataLoaded is what fills the indicator for rank type 4.
        if (rankType == 4) {
            WerewolfRankLoaderFactory.registerListener(this, 4, 4);
        } else {
            pageIndicator.setData(viewPager, titles, null);
        }
        viewPager.setCurrentItem(0, false);
        // pageIndicator is used in both branches, so the star layout must provide the same
        // indicator id as the ordinary one.
        pageIndicator.setItemClickListener(new PageIndicatorImp.ItemClickListener() {
            @Override
            public void onItemClick(View v, String title, int position) {

            }

            @Override
            public void onItemReselected(View v, String title, int position) {
                // Reselecting the current tab reloads its page only when that fragment implements
                // Reloadable; other pages ignore the reselect.
                Fragment fragment = adapter.getItem(position);
                if (fragment instanceof FrameworkUI.Reloadable) {
                    ((FrameworkUI.Reloadable) fragment).reload();
                }
            }
        });
    }

    private void bindViews(View rootView) {
        pageIndicator = rootView.findViewById(R.id.pager_indicator);
        viewPager = rootView.findViewById(R.id.viewpager);
    }


    @Override
    public void onDataLoaded(boolean isSuccess, boolean clear, int requestId, int loadedCount, List<WerewolfRankItem> rankItems) {
        // Views are touched only inside the Runnable posted to the UI thread, and a failed load
        // leaves the indicator unchanged.
        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    pageIndicator.setData(viewPager, new ArrayList<String>() {
                        {
                            // A nonzero month setting becomes the single title, for example 5
                            // gives 5月; zero gives one empty title, so the indicator always gets
                            // exactly one entry.
                            int monthInt = DebugSettings.getRankMonth();
                            if (monthInt != 0) {
                                add(monthInt + "月");
                            } else {
                                add("");
                            }
                        }
                    }, null);
                }
            }
        });
    }
}
